/*
 * Holds typed references to the views of the activation-code screen layout, so callers don't
 * repeat id lookups. Both inflate overloads inflate that layout and hand the root to bind. bind
 * resolves each required child by id in a fixed order and builds the instance through the private
 * constructor. If any view is missing, it throws instead of returning a partly filled binding. The
 * included page header is wrapped in its own LayoutPageHeaderBinding, and all fields are final,
 * set once from the view tree as it stood when bind ran.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityActivationCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so the layout's top element
   * must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout containerType;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCodeClear;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final FrameLayout pageHeaderContainer;

  /**
   * This is a nested binding built from the included header view, not a View, so the header's own
   * children are reached through this object.
   */
  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvSelectedType;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityActivationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHistory,
      @NonNull TextView btnOk, @NonNull LinearLayout containerType, @NonNull EditText etCode,
      @NonNull ImageView ivCodeClear, @NonNull ImageView ivMore,
      @NonNull FrameLayout pageHeaderContainer,
      @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude, @NonNull TabLayout tabLayout,
      @NonNull TextView tvCopyright, @NonNull TextView tvSelectedType) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.btnOk = btnOk;
    this.containerType = containerType;
    this.etCode = etCode;
    this.ivCodeClear = ivCodeClear;
    this.ivMore = ivMore;
    this.pageHeaderContainer = pageHeaderContainer;
    this.pageHeaderContainerInclude = pageHeaderContainerInclude;
    this.tabLayout = tabLayout;
    this.tvCopyright = tvCopyright;
    this.tvSelectedType = tvSelectedType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only lets the inflater build layout params for the
    // root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activityActivationCodeLayout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationCodeBinding bind(@NonNull View rootView) {
    // The id of the first view that is not found is kept for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the error path with id still holding the failed id. For example, if etCode is
    // absent, btnHistory, btnOk and containerType are found first and the message names etCode.
    missingId: {
      id = R.id.btnHistory;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.containerType;
      LinearLayout containerType = ViewBindings.findChildViewById(rootView, id);
      if (containerType == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivCodeClear;
      ImageView ivCodeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeClear == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      FrameLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainerInclude;
      // Fetched as a plain View because it is passed to LayoutPageHeaderBinding.bind rather than
      // stored directly.
      View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainerInclude == null) {
        break missingId;
      }
      // The header is bound before tabLayout and the later views are looked up, so any exception
      // from that call surfaces ahead of a later missing view.
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvSelectedType;
      TextView tvSelectedType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedType == null) {
        break missingId;
      }

      return new ActivityActivationCodeBinding((LinearLayout) rootView, btnHistory, btnOk,
          containerType, etCode, ivCodeClear, ivMore, pageHeaderContainer,
          binding_pageHeaderContainerInclude, tabLayout, tvCopyright, tvSelectedType);
    }
    // Reached only after a break. getResourceName turns the numeric id into its resource name for
    // the message, and it throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
