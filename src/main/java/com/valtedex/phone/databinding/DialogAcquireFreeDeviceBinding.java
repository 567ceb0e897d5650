/*
 * Binds the dialog_acquire_free_device layout. inflate reads the layout and passes the root to
 * bind, which looks up six child views by id in a fixed order and casts each to its widget type.
 * bind packs them with the root into a holder of final fields. The root is stored twice, as
 * rootView behind getRoot and as the public updateRootContainer, so both refer to the same
 * RelativeLayout. A layout missing any of the six ids makes bind throw before any holder exists.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogAcquireFreeDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout containerBody;

  @NonNull
  public final ImageView containerTopImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout updateRootContainer;

  @NonNull
  public static DialogAcquireFreeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcquireFreeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the inflated root, whereas true would make the inflater
    // return the parent instead. The parent still supplies layout parameters, and attachToParent
    // is applied by addView below.
    View root = inflater.inflate(R.layout.dialog_acquire_free_device, parent, false);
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

  private DialogAcquireFreeDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull LinearLayout containerBody,
      @NonNull ImageView containerTopImage, @NonNull LinearLayout contentContainer,
      @NonNull TextView titleTv, @NonNull RelativeLayout updateRootContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.containerBody = containerBody;
    this.containerTopImage = containerTopImage;
    this.contentContainer = contentContainer;
    this.titleTv = titleTv;
    this.updateRootContainer = updateRootContainer;
  }

  @NonNull
  public static DialogAcquireFreeDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Each lookup is cast straight to the expected type. A view with the right id but another
      // class throws ClassCastException rather than reaching the missing-id path.
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.container_body;
      LinearLayout containerBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      id = R.id.container_top_image;
      ImageView containerTopImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (containerTopImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This field comes from the root itself rather than from a lookup, since findChildViewById
      // searches only the root's descendants.
      RelativeLayout updateRootContainer = (RelativeLayout) rootView;

      return new DialogAcquireFreeDeviceBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          containerBody, containerTopImage, contentContainer, titleTv, updateRootContainer);
    }
    // This is reached only through a break, and id still holds the last id tried. If
    // container_body is absent after both buttons were found, the message names container_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
