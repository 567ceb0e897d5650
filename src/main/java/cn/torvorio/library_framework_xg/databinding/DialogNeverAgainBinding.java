package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Binding for the never-again dialog. btnNeverAgain is a LinearLayout while cbNeverAgain is a
 * separate CheckBox, and both are required.
 */
public final class DialogNeverAgainBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final TextView btnConfirm;

  @p0_2
  public final LinearLayout btnNeverAgain;

  @p0_2
  public final CheckBox cbNeverAgain;

  @p0_2
  public final TextView descTv;

  @p0_2
  public final TextView titleTv;

  @p0_2
  public static DialogNeverAgainBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogNeverAgainBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root. The parent, if asked for, is
    // attached by the following step.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogNeverAgain, parent, false);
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

  private DialogNeverAgainBinding(@p0_2 LinearLayout rootView, @p0_2 TextView btnConfirm,
      @p0_2 LinearLayout btnNeverAgain, @p0_2 CheckBox cbNeverAgain,
      @p0_2 TextView descTv, @p0_2 TextView titleTv) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnNeverAgain = btnNeverAgain;
    this.cbNeverAgain = cbNeverAgain;
    this.descTv = descTv;
    this.titleTv = titleTv;
  }

  @p0_2
  public static DialogNeverAgainBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Five ids are checked in field order, and the first missing one is the only one reported.
      id = ResourceIds.ResourceTable.btnConfirm;
      TextView btnConfirm = c_2.a(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnNeverAgain;
      LinearLayout btnNeverAgain = c_2.a(rootView, id);
      if (btnNeverAgain == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.cbNeverAgain;
      CheckBox cbNeverAgain = c_2.a(rootView, id);
      if (cbNeverAgain == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.descTv;
      TextView descTv = c_2.a(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = c_2.a(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five views are present, so no field of the result is null.
      return new DialogNeverAgainBinding((LinearLayout) rootView, btnConfirm, btnNeverAgain,
          cbNeverAgain, descTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
