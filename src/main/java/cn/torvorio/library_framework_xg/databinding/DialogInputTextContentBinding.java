/*
 * Gives typed access to the text-input dialog layout: title and description text views, an
 * editable content field, and cancel and confirm text views inside a LinearLayout. inflate builds
 * the tree, attaches it only if asked, then calls bind. bind resolves the five children in field
 * order and constructs the holder once all are found. Any absent child aborts with a
 * NullPointerException carrying its resource name, so a half-filled holder never exists.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogInputTextContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final EditText inputDialogContentEt;

  @NonNull
  public final TextView inputDialogDescTv;

  @NonNull
  public final TextView inputDialogTitleTv;

  @NonNull
  public static DialogInputTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the dialog root that bind expects.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogInputTextContent, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogInputTextContentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull EditText inputDialogContentEt,
      @NonNull TextView inputDialogDescTv, @NonNull TextView inputDialogTitleTv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.inputDialogContentEt = inputDialogContentEt;
    this.inputDialogDescTv = inputDialogDescTv;
    this.inputDialogTitleTv = inputDialogTitleTv;
  }

  @NonNull
  public static DialogInputTextContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The generic lookup result is cast to EditText on assignment, so a view of another type
      // under this id raises ClassCastException instead of the missing-view error.
      id = ResourceIds.ResourceTable.inputDialogContentEt;
      EditText inputDialogContentEt = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogContentEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.inputDialogDescTv;
      TextView inputDialogDescTv = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogDescTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.inputDialogTitleTv;
      TextView inputDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (inputDialogTitleTv == null) {
        break missingId;
      }

      // Every lookup has succeeded; the root must be a LinearLayout for this cast.
      return new DialogInputTextContentBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          inputDialogContentEt, inputDialogDescTv, inputDialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
