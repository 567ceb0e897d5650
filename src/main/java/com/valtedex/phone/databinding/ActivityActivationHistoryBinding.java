/*
 * Gives typed access to the activation-history screen: an empty-state container, the page header,
 * and a RecyclerView inside a SmartRefreshLayout. The inflate overloads inflate the history layout
 * and delegate to bind. bind looks up five children in a fixed order and wraps the included header
 * in a LayoutPageHeaderBinding. It either returns a fully populated binding or throws an exception
 * naming the first missing id.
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

public final class ActivityActivationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cotainerEmpty;

  /**
   * Typed as LinearLayout here, while the activation-code binding types the same id as
   * FrameLayout. If this layout puts a different view class under the id, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityActivationHistoryBinding(@NonNull LinearLayout rootView,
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
  public static ActivityActivationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens through addView when asked.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activityActivationHistoryLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationHistoryBinding bind(@NonNull View rootView) {
    // The id of the first view that is not found is kept for the error message.
    int id;
    // The lookup order decides which id is reported when several are missing: cotainerEmpty is
    // checked first and refreshLayout last.
    missingId: {
      id = R.id.cotainerEmpty;
      LinearLayout cotainerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cotainerEmpty == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainerInclude;
      View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainerInclude == null) {
        break missingId;
      }
      // The header view is wrapped immediately, before recyclerView and refreshLayout are looked
      // up.
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise the result is a
      // ClassCastException rather than the missing-view error.
      return new ActivityActivationHistoryBinding((LinearLayout) rootView, cotainerEmpty,
          pageHeaderContainer, binding_pageHeaderContainerInclude, recyclerView, refreshLayout);
    }
    // Reached only through a break, with id still holding the id of the failed lookup, which
    // getResourceName converts to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
