/*
 * Binds the never-again dialog layout: title and description text views, a confirm text view, and
 * a LinearLayout plus a checkbox. inflate produces the tree and calls bind. bind resolves the five
 * children in order and returns the holder, or throws a NullPointerException naming the first
 * missing id. bind may also be called directly on a root that is already inflated.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogNeverAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Bound as a LinearLayout, so the view with this id must be one, or the assignment in bind
   * fails.
   */
  @NonNull
  public final LinearLayout btnNeverAgain;

  /**
   * Looked up on its own, separately from btnNeverAgain; bind requires both ids to be present.
   */
  @NonNull
  public final CheckBox cbNeverAgain;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public static DialogNeverAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeverAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be created; the returned view stays the
    // dialog root.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogNeverAgain, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogNeverAgainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull LinearLayout btnNeverAgain, @NonNull CheckBox cbNeverAgain,
      @NonNull TextView descTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnNeverAgain = btnNeverAgain;
    this.cbNeverAgain = cbNeverAgain;
    this.descTv = descTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogNeverAgainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.ResourceTable.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnNeverAgain;
      LinearLayout btnNeverAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnNeverAgain == null) {
        break missingId;
      }

      // The generic lookup result is cast to CheckBox on assignment, so a mismatched view type
      // throws ClassCastException rather than the missing-view error.
      id = ResourceIds.ResourceTable.cbNeverAgain;
      CheckBox cbNeverAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbNeverAgain == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All five children exist at this point; the root must be a LinearLayout for the cast.
      return new DialogNeverAgainBinding((LinearLayout) rootView, btnConfirm, btnNeverAgain,
          cbNeverAgain, descTv, titleTv);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
