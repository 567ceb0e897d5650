/*
 * Holds the views of the emergency-message dialog under a RelativeLayout root: title and content
 * text, a top image, a content container, and confirm and cancel text views. inflate produces the
 * tree and calls bind. bind resolves six children by id in order and stops at the first gap with a
 * NullPointerException that carries the resource name. updateRootContainer is not looked up like
 * the children: it is the root view itself, so it and getRoot refer to the same object.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogEmergencyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView containerTopImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Same instance as rootView, exposed publicly.
   */
  @NonNull
  public final RelativeLayout updateRootContainer;

  @NonNull
  public static DialogEmergencyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null and the result is detached; with true, parent
   * must be non-null.
   */
  @NonNull
  public static DialogEmergencyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the dialog root, not the parent, before bind
    // inspects it.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogEmergencyMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DialogEmergencyMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull ImageView containerTopImage,
      @NonNull LinearLayout contentContainer, @NonNull TextView contentTv,
      @NonNull TextView titleTv, @NonNull RelativeLayout updateRootContainer) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.containerTopImage = containerTopImage;
    this.contentContainer = contentContainer;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
    this.updateRootContainer = updateRootContainer;
  }

  @NonNull
  public static DialogEmergencyMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id names exactly the view that
      // failed.
      id = ResourceIds.ResourceTable.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.containerTopImage;
      ImageView containerTopImage = ViewBindings.findChildViewById(rootView, id);
      if (containerTopImage == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup is needed; the cast fails with
      // ClassCastException if the root is another view type.
      RelativeLayout updateRootContainer = (RelativeLayout) rootView;

      // The root cast repeats the one above, so rootView and updateRootContainer reference the
      // same RelativeLayout.
      return new DialogEmergencyMessageBinding((RelativeLayout) rootView, cancelTv, confirmTv,
          containerTopImage, contentContainer, contentTv, titleTv, updateRootContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
