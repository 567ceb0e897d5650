package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Holds the close icon, title and content text of the info dialog. The layout root must be a
 * LinearLayout.
 */
public final class DialogInfoBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final ImageView ivClose;

  @p0_2
  public final TextView tvContent;

  @p0_2
  public final TextView tvTitle;

  @p0_2
  public static DialogInfoBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogInfoBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parameters be built for it while this method still
    // returns the layout root, not the parent.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogInfo, parent, false);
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

  private DialogInfoBinding(@p0_2 LinearLayout rootView, @p0_2 ImageView ivClose,
      @p0_2 TextView tvContent, @p0_2 TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @p0_2
  public static DialogInfoBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ivClose is checked first, so a layout lacking every child reports ivClose.
      id = ResourceIds.ResourceTable.ivClose;
      ImageView ivClose = c_2.a(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.tvContent;
      TextView tvContent = c_2.a(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.tvTitle;
      TextView tvTitle = c_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three views are found, so no field of the result is null.
      return new DialogInfoBinding((LinearLayout) rootView, ivClose, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
