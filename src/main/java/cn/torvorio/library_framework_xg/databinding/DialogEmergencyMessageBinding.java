package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Binding for the emergency message dialog. Six child views are required, and the seventh field is
 * the root itself.
 */
public final class DialogEmergencyMessageBinding implements b_2 {
  @p0_2
  private final RelativeLayout rootView;

  @p0_2
  public final TextView cancelTv;

  @p0_2
  public final TextView confirmTv;

  @p0_2
  public final ImageView containerTopImage;

  @p0_2
  public final LinearLayout contentContainer;

  @p0_2
  public final TextView contentTv;

  @p0_2
  public final TextView titleTv;

  @p0_2
  public final RelativeLayout updateRootContainer;

  @p0_2
  public static DialogEmergencyMessageBinding inflate(@p0_2 LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from the layout file take effect only once it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @p0_2
  public static DialogEmergencyMessageBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.ColorIds.dialogEmergencyMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @p0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DialogEmergencyMessageBinding(@p0_2 RelativeLayout rootView, @p0_2 TextView cancelTv,
      @p0_2 TextView confirmTv, @p0_2 ImageView containerTopImage,
      @p0_2 LinearLayout contentContainer, @p0_2 TextView contentTv,
      @p0_2 TextView titleTv, @p0_2 RelativeLayout updateRootContainer) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.containerTopImage = containerTopImage;
    this.contentContainer = contentContainer;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
    this.updateRootContainer = updateRootContainer;
  }

  @p0_2
  public static DialogEmergencyMessageBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Six ids are checked in order. The first null stops the checks, and its name goes into the
      // exception.
      id = ResourceIds.ResourceTable.cancelTv;
      TextView cancelTv = c_2.a(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.confirmTv;
      TextView confirmTv = c_2.a(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.containerTopImage;
      ImageView containerTopImage = c_2.a(rootView, id);
      if (containerTopImage == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.contentContainer;
      LinearLayout contentContainer = c_2.a(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.contentTv;
      TextView contentTv = c_2.a(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = c_2.a(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // updateRootContainer is not looked up by id. It is the same object as rootView, so it can
      // never be reported missing, and both fields always refer to one view.
      RelativeLayout updateRootContainer = (RelativeLayout) rootView;

      // Both root casts throw ClassCastException if the layout root is not a RelativeLayout.
      return new DialogEmergencyMessageBinding((RelativeLayout) rootView, cancelTv, confirmTv,
          containerTopImage, contentContainer, contentTv, titleTv, updateRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
