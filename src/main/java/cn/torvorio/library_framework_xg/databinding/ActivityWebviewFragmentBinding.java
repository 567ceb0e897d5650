/*
 * Gives typed access to the web-view fragment layout, a FrameLayout root holding a progress bar
 * and a container frame. Both inflate overloads route through bind. bind resolves the two children
 * in order and either returns the holder or throws, naming the first absent id.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params; attachment is decided separately
    // below.
    View root = inflater.inflate(ResourceIds.ColorIds.activityWebviewFragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityWebviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pb,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.pb = pb;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public static ActivityWebviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are missing the exception names the
      // progress bar.
      id = ResourceIds.ResourceTable.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view error.
      return new ActivityWebviewFragmentBinding((FrameLayout) rootView, pb, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
