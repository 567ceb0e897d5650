/*
 * Binds the activity web-view layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally attaches it, and hands the root to bind. bind looks up the header
 * container, the status-bar view and the swipe-refresh layout by id. Both inflate overloads and
 * callers holding an already inflated view go through the same checks in bind. A successful bind
 * yields a holder whose four final fields are all non-null.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Instances can only be created through bind, because the constructor is private.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final View viewForStatusBar;

  @NonNull
  public final SwipeRefreshLayout webviewSrl;

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the view is added below only on request.
    View root = inflater.inflate(ResourceIds.ColorIds.activityWebview, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pageHeaderContainer, @NonNull View viewForStatusBar,
      @NonNull SwipeRefreshLayout webviewSrl) {
    this.rootView = rootView;
    this.pageHeaderContainer = pageHeaderContainer;
    this.viewForStatusBar = viewForStatusBar;
    this.webviewSrl = webviewSrl;
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.ResourceTable.pageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.viewForStatusBar;
      View viewForStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewForStatusBar == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.webviewSrl;
      SwipeRefreshLayout webviewSrl = ViewBindings.findChildViewById(rootView, id);
      if (webviewSrl == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new ActivityWebviewBinding((LinearLayout) rootView, pageHeaderContainer, viewForStatusBar,
          webviewSrl);
    }
    // id holds the lookup that failed, so the message names that view, for example the status-bar
    // view when the header was found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
