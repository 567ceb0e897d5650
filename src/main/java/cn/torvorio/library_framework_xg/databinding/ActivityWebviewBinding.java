package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Holds the root and three required child views of one inflated layout. Every field is set once
 * through bind and is non-null after a successful bind.
 */
public final class ActivityWebviewBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final LinearLayout pageHeaderContainer;

  @p0_2
  public final View viewForStatusBar;

  @p0_2
  public final SwipeRefreshLayout webviewSrl;

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against any container.
   */
  @p0_2
  public static ActivityWebviewBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static ActivityWebviewBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters fit it. The view is added below, so
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(ResourceIds.ColorIds.activityWebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityWebviewBinding(@p0_2 LinearLayout rootView,
      @p0_2 LinearLayout pageHeaderContainer, @p0_2 View viewForStatusBar,
      @p0_2 SwipeRefreshLayout webviewSrl) {
    this.rootView = rootView;
    this.pageHeaderContainer = pageHeaderContainer;
    this.viewForStatusBar = viewForStatusBar;
    this.webviewSrl = webviewSrl;
  }

  @p0_2
  public static ActivityWebviewBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.ResourceTable.pageHeaderContainer;
      LinearLayout pageHeaderContainer = c_2.a(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.viewForStatusBar;
      View viewForStatusBar = c_2.a(rootView, id);
      if (viewForStatusBar == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.webviewSrl;
      SwipeRefreshLayout webviewSrl = c_2.a(rootView, id);
      if (webviewSrl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityWebviewBinding((LinearLayout) rootView, pageHeaderContainer, viewForStatusBar,
          webviewSrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
