/*
 * Wraps a layout rooted in a LinearLayout that holds the LinearLayout cotainerEmpty, a header
 * container with an included header binding, a RecyclerView and a SmartRefreshLayout. bind
 * resolves the five children in a fixed order, building the nested header binding from the
 * included view. It returns a fully populated instance or throws a NullPointerException naming the
 * first missing id. The inflate overloads create the tree and defer to bind.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cotainerEmpty;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SmartRefreshLayout, so bind's cast fails with ClassCastException if the view at this
   * id is a different class.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityDeviceManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cotainerEmpty, @NonNull LinearLayout pageHeaderContainer,
      @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.cotainerEmpty = cotainerEmpty;
    this.pageHeaderContainer = pageHeaderContainer;
    this.pageHeaderContainerInclude = pageHeaderContainerInclude;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a supplied parent only provides layout params, and the
    // addView call attaches the root when requested.
    View root = inflater.inflate(R.layout.activityDeviceManagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view; e.g. if recyclerView is absent, id equals R.id.recyclerView at the
    // break and refreshLayout is never looked up.
    missingId: {
      id = R.id.cotainerEmpty;
      LinearLayout cotainerEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cotainerEmpty == null) {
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
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The cast runs before the null check, and a null result passes through it unchanged.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityDeviceManagementBinding((LinearLayout) rootView, cotainerEmpty,
          pageHeaderContainer, binding_pageHeaderContainerInclude, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
