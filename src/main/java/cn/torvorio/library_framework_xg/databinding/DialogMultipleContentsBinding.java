package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Binding for the dialog with a title, a content LinearLayout and cancel and confirm TextViews.
 */
public final class DialogMultipleContentsBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final TextView btnCancel;

  @p0_2
  public final TextView btnConfirm;

  @p0_2
  public final LinearLayout contentContainer;

  @p0_2
  public final TextView titleTv;

  @p0_2
  public static DialogMultipleContentsBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogMultipleContentsBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, otherwise addView is called on null.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogMultipleContents, parent, false);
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

  private DialogMultipleContentsBinding(@p0_2 LinearLayout rootView,
      @p0_2 TextView btnCancel, @p0_2 TextView btnConfirm,
      @p0_2 LinearLayout contentContainer, @p0_2 TextView titleTv) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.contentContainer = contentContainer;
    this.titleTv = titleTv;
  }

  @p0_2
  public static DialogMultipleContentsBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, and the first missing view ends them. Views after it are not
      // examined.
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

      id = ResourceIds.ResourceTable.contentContainer;
      LinearLayout contentContainer = c_2.a(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = c_2.a(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogMultipleContentsBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          contentContainer, titleTv);
    }
    // Missing views surface as NullPointerException carrying the full resource name, not as a null
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
