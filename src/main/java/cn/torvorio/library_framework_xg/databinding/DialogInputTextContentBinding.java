package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Binding for the text input dialog: two TextView buttons, an EditText for the entered content,
 * and title and description text.
 */
public final class DialogInputTextContentBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final TextView btnCancel;

  @p0_2
  public final TextView btnConfirm;

  @p0_2
  public final EditText inputDialogContentEt;

  @p0_2
  public final TextView inputDialogDescTv;

  @p0_2
  public final TextView inputDialogTitleTv;

  @p0_2
  public static DialogInputTextContentBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogInputTextContentBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // The view is added to parent here rather than by the inflater, so the same bind call covers
    // both the attached and the unattached case.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogInputTextContent, parent, false);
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

  private DialogInputTextContentBinding(@p0_2 LinearLayout rootView, @p0_2 TextView btnCancel,
      @p0_2 TextView btnConfirm, @p0_2 EditText inputDialogContentEt,
      @p0_2 TextView inputDialogDescTv, @p0_2 TextView inputDialogTitleTv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.inputDialogContentEt = inputDialogContentEt;
    this.inputDialogDescTv = inputDialogDescTv;
    this.inputDialogTitleTv = inputDialogTitleTv;
  }

  @p0_2
  public static DialogInputTextContentBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each check, so after a break it holds exactly the id that was
      // missing.
      id = ResourceIds.ResourceTable.btnCancel;
      TextView btnCancel = c_2.a(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnConfirm;
      TextView btnConfirm = c_2.a(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.inputDialogContentEt;
      EditText inputDialogContentEt = c_2.a(rootView, id);
      if (inputDialogContentEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.inputDialogDescTv;
      TextView inputDialogDescTv = c_2.a(rootView, id);
      if (inputDialogDescTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.inputDialogTitleTv;
      TextView inputDialogTitleTv = c_2.a(rootView, id);
      if (inputDialogTitleTv == null) {
        break missingId;
      }

      return new DialogInputTextContentBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          inputDialogContentEt, inputDialogDescTv, inputDialogTitleTv);
    }
    // Reached only through a break. With btnCancel present but btnConfirm missing, the message
    // names btnConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
