/*
 * Holds typed references to the views of a layout whose root is a LinearLayout, so callers need
 * not look them up again. The inflate overloads build the view tree and pass its root to bind.
 * bind finds each child by id in a fixed order, wraps the included page header in its own
 * LayoutPageHeaderBinding, and only then calls the private constructor. If any lookup comes back
 * null, bind stops at that view and throws a NullPointerException naming its id, so a returned
 * instance has every field set.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityBatchActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerBtnExpand;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final RecyclerView rvPhoneList;

  @NonNull
  public final ImageView rvTriangle;

  @NonNull
  public final TextView tvSelectedCount;

  private ActivityBatchActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBtnExpand,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull LinearLayout pageHeaderContainer,
      @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
      @NonNull RecyclerView rvPhoneList, @NonNull ImageView rvTriangle,
      @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.containerBtnExpand = containerBtnExpand;
    this.fragmentContainerView = fragmentContainerView;
    this.pageHeaderContainer = pageHeaderContainer;
    this.pageHeaderContainerInclude = pageHeaderContainerInclude;
    this.rvPhoneList = rvPhoneList;
    this.rvTriangle = rvTriangle;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, so a given parent only supplies layout params
    // and the inflated layout, not the parent, is returned; the addView below does the attaching,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activityBatchActionLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was absent; e.g. if
    // rvTriangle is missing, the five checks before it pass, the break leaves id at
    // R.id.rvTriangle, and tvSelectedCount is never looked up.
    missingId: {
      id = R.id.containerBtnExpand;
      LinearLayout containerBtnExpand = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBtnExpand == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      LinearLayout pageHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainerInclude;
      View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainerInclude == null) {
        break missingId;
      }
      // Lookups inside the included header are delegated to LayoutPageHeaderBinding.bind, called
      // on the view just found.
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.rvPhoneList;
      RecyclerView rvPhoneList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneList == null) {
        break missingId;
      }

      id = R.id.rvTriangle;
      ImageView rvTriangle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rvTriangle == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Casting the root needs the layout's top element to be a LinearLayout; otherwise this
      // throws ClassCastException, but only after every child was found.
      return new ActivityBatchActionBinding((LinearLayout) rootView, containerBtnExpand,
          fragmentContainerView, pageHeaderContainer, binding_pageHeaderContainerInclude,
          rvPhoneList, rvTriangle, tvSelectedCount);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
