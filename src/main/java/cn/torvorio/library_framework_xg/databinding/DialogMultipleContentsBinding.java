/*
 * Exposes the multiple-contents dialog layout as fields: a title, a LinearLayout content
 * container, and cancel and confirm text views. Both inflate overloads end in bind. bind checks
 * the four children in order and either returns the filled holder or throws with the name of the
 * first missing id. The holder keeps only the references found at bind time; anything added to
 * contentContainer later is reached through that container.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogMultipleContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Must be a LinearLayout in the layout; otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleTv;

  /**
   * Equivalent to inflate(inflater, null, false): detached, with no parent layout params.
   */
  @NonNull
  public static DialogMultipleContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the dialog root; attachment is handled below.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogMultipleContents, parent, false);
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

  private DialogMultipleContentsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull LinearLayout contentContainer, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.contentContainer = contentContainer;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogMultipleContentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cancel is checked first, then confirm, container and title; the first null ends the block.
      id = ResourceIds.ResourceTable.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root is cast to LinearLayout.
      return new DialogMultipleContentsBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          contentContainer, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
