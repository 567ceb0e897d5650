package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Holds the root FrameLayout, the progress bar and the web view container of one inflated layout.
 */
public final class ActivityWebviewFragmentBinding implements b_2 {
  @p0_2
  private final FrameLayout rootView;

  @p0_2
  public final ProgressBar pb;

  @p0_2
  public final FrameLayout webViewContainer;

  @p0_2
  public static ActivityWebviewFragmentBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static ActivityWebviewFragmentBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added afterwards, so the returned view is the layout
    // root rather than the parent.
    View root = inflater.inflate(ResourceIds.ColorIds.activityWebviewFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @p0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityWebviewFragmentBinding(@p0_2 FrameLayout rootView, @p0_2 ProgressBar pb,
      @p0_2 FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.pb = pb;
    this.webViewContainer = webViewContainer;
  }

  @p0_2
  public static ActivityWebviewFragmentBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in field order. If several are missing, only the first, pb, is named in
      // the error.
      id = ResourceIds.ResourceTable.pb;
      ProgressBar pb = c_2.a(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.webViewContainer;
      FrameLayout webViewContainer = c_2.a(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView must itself be a FrameLayout or this cast throws.
      return new ActivityWebviewFragmentBinding((FrameLayout) rootView, pb, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
