/*
 * Binds the password change screen's layout to typed view references. inflate turns the layout
 * resource into a view tree and passes its root to bind, which finds nine required children by id
 * in field order and gives them to the private constructor. All fields are final and set only
 * there, so once bind returns, every reference is non-null. A layout missing any child makes bind
 * throw a NullPointerException naming the first absent view instead.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it must be a LinearLayout for bind's final cast to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnIvShowPwd;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnSmsCode;

  @NonNull
  public final EditText etGarphicalVerifyCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final ImageView ivGarphicalVerifyCode;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind. A true attachToParent
    // then adds it by hand and needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(ResourceIds.ColorIds.activityUpdatePassword, parent, false);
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

  private ActivityUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnIvShowPwd, @NonNull TextView btnOk, @NonNull TextView btnSmsCode,
      @NonNull EditText etGarphicalVerifyCode, @NonNull EditText etPassword,
      @NonNull EditText etPhoneNumber, @NonNull EditText etSmsCode,
      @NonNull ImageView ivGarphicalVerifyCode, @NonNull LinearLayout pageHeaderContainer) {
    this.rootView = rootView;
    this.btnIvShowPwd = btnIvShowPwd;
    this.btnOk = btnOk;
    this.btnSmsCode = btnSmsCode;
    this.etGarphicalVerifyCode = etGarphicalVerifyCode;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etSmsCode = etSmsCode;
    this.ivGarphicalVerifyCode = ivGarphicalVerifyCode;
    this.pageHeaderContainer = pageHeaderContainer;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so a break leaves the failing id in place for the
      // message below.
      id = ResourceIds.ResourceTable.resBtnIvShowPwd;
      ImageView btnIvShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnIvShowPwd == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resBtnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resBtnSmsCode;
      TextView btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resEtGarphicalVerifyCode;
      EditText etGarphicalVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etGarphicalVerifyCode == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resEtPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resEtPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resEtSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resIvGarphicalVerifyCode;
      ImageView ivGarphicalVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivGarphicalVerifyCode == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resPageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ActivityUpdatePasswordBinding((LinearLayout) rootView, btnIvShowPwd, btnOk,
          btnSmsCode, etGarphicalVerifyCode, etPassword, etPhoneNumber, etSmsCode,
          ivGarphicalVerifyCode, pageHeaderContainer);
    }
    // Only reached by a break; getResourceName turns the failing id into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
