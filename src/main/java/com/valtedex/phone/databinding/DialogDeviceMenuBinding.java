/*
 * Binds the dialog_device_menu layout, whose root is a FrameLayout. inflate reads the layout and
 * passes the root to bind, which finds ten child views by id (three images, six cards and one text
 * view) and keeps them with the root in final fields. Every field is set once in the private
 * constructor, so a holder exists only when all ten lookups succeeded. Callers reach the children
 * through the public fields and the FrameLayout through getRoot.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogDeviceMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView icRenamePhone;

  @NonNull
  public final ImageView ivBtnIcon;

  @NonNull
  public final CardView menuBtnEnterDevice;

  @NonNull
  public final CardView menuBtnInfo;

  @NonNull
  public final CardView menuBtnModification;

  @NonNull
  public final CardView menuBtnReboot;

  @NonNull
  public final CardView menuBtnReplace;

  @NonNull
  public final CardView menuBtnReset;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static DialogDeviceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the result is the menu's own root. When
    // attachToParent is true, the root is added to parent here, after inflation.
    View root = inflater.inflate(R.layout.dialog_device_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Arguments arrive in the same order that bind finds the views. Swapping two of the same type,
   * such as two CardViews, would still compile but would bind the wrong views.
   */
  private DialogDeviceMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView icRenamePhone, @NonNull ImageView ivBtnIcon,
      @NonNull CardView menuBtnEnterDevice, @NonNull CardView menuBtnInfo,
      @NonNull CardView menuBtnModification, @NonNull CardView menuBtnReboot,
      @NonNull CardView menuBtnReplace, @NonNull CardView menuBtnReset, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.icRenamePhone = icRenamePhone;
    this.ivBtnIcon = ivBtnIcon;
    this.menuBtnEnterDevice = menuBtnEnterDevice;
    this.menuBtnInfo = menuBtnInfo;
    this.menuBtnModification = menuBtnModification;
    this.menuBtnReboot = menuBtnReboot;
    this.menuBtnReplace = menuBtnReplace;
    this.menuBtnReset = menuBtnReset;
    this.tvName = tvName;
  }

  @NonNull
  public static DialogDeviceMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The casts assume the layout's widget types, so a btn_close that is not an ImageView throws
      // ClassCastException here instead of the missing-view error.
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ic_rename_phone;
      ImageView icRenamePhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icRenamePhone == null) {
        break missingId;
      }

      id = R.id.iv_btn_icon;
      ImageView ivBtnIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnIcon == null) {
        break missingId;
      }

      id = R.id.menu_btn_enter_device;
      CardView menuBtnEnterDevice = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnEnterDevice == null) {
        break missingId;
      }

      id = R.id.menu_btn_info;
      CardView menuBtnInfo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnInfo == null) {
        break missingId;
      }

      id = R.id.menu_btn_modification;
      CardView menuBtnModification = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnModification == null) {
        break missingId;
      }

      id = R.id.menu_btn_reboot;
      CardView menuBtnReboot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnReboot == null) {
        break missingId;
      }

      id = R.id.menu_btn_replace;
      CardView menuBtnReplace = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnReplace == null) {
        break missingId;
      }

      id = R.id.menu_btn_reset;
      CardView menuBtnReset = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (menuBtnReset == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, the type that getRoot returns, and any other root class
      // fails on this cast.
      return new DialogDeviceMenuBinding((FrameLayout) rootView, btnClose, icRenamePhone, ivBtnIcon,
          menuBtnEnterDevice, menuBtnInfo, menuBtnModification, menuBtnReboot, menuBtnReplace,
          menuBtnReset, tvName);
    }
    // For example, if the nine views before tv_name are found but tv_name is not, id still holds
    // R.id.tv_name. The message then ends with its resource name, in the package:type/entry form
    // that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
