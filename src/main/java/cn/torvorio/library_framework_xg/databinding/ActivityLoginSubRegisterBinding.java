/*
 * Binds the registration form sub-layout, used standalone through inflate or by
 * ActivityLoginBinding on its included view. bind searches for eight children in field order,
 * takes the root view itself as registerContainer, and passes everything to the private
 * constructor, the only place the fields are set. The first child not found stops the search, and
 * the method throws a NullPointerException carrying that child's resource name, so a half-filled
 * binding is never returned.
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

public final class ActivityLoginSubRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView registerBtn;

  /**
   * Same object as rootView; bind takes the cast root instead of a looked-up child.
   */
  @NonNull
  public final LinearLayout registerContainer;

  @NonNull
  public final EditText registerGraphicalVerifyEt;

  @NonNull
  public final ImageView registerGraphicalVerifyIv;

  @NonNull
  public final EditText registerPhoneNumEt;

  @NonNull
  public final EditText registerPwdEt;

  @NonNull
  public final ImageView registerPwdVisibilityIv;

  @NonNull
  public final EditText registerSmsEt;

  @NonNull
  public final TextView registerSmsRequestBtn;

  @NonNull
  public static ActivityLoginSubRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so no container layout params are applied and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSubRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the sub-layout's own root, which
    // bind needs. Attaching happens below only when asked, and then requires a non-null parent.
    View root = inflater.inflate(ResourceIds.ColorIds.activityLoginSubRegister, parent, false);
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

  private ActivityLoginSubRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView registerBtn, @NonNull LinearLayout registerContainer,
      @NonNull EditText registerGraphicalVerifyEt, @NonNull ImageView registerGraphicalVerifyIv,
      @NonNull EditText registerPhoneNumEt, @NonNull EditText registerPwdEt,
      @NonNull ImageView registerPwdVisibilityIv, @NonNull EditText registerSmsEt,
      @NonNull TextView registerSmsRequestBtn) {
    this.rootView = rootView;
    this.registerBtn = registerBtn;
    this.registerContainer = registerContainer;
    this.registerGraphicalVerifyEt = registerGraphicalVerifyEt;
    this.registerGraphicalVerifyIv = registerGraphicalVerifyIv;
    this.registerPhoneNumEt = registerPhoneNumEt;
    this.registerPwdEt = registerPwdEt;
    this.registerPwdVisibilityIv = registerPwdVisibilityIv;
    this.registerSmsEt = registerSmsEt;
    this.registerSmsRequestBtn = registerSmsRequestBtn;
  }

  @NonNull
  public static ActivityLoginSubRegisterBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names only the
      // first; the register button is checked before any other.
      id = ResourceIds.ResourceTable.resRegisterBtn;
      TextView registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      // The container is the root, so no id is set or searched. The cast throws ClassCastException
      // for a root that is not a LinearLayout.
      LinearLayout registerContainer = (LinearLayout) rootView;

      id = ResourceIds.ResourceTable.resRegisterGraphicalVerifyEt;
      EditText registerGraphicalVerifyEt = ViewBindings.findChildViewById(rootView, id);
      if (registerGraphicalVerifyEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterGraphicalVerifyIv;
      ImageView registerGraphicalVerifyIv = ViewBindings.findChildViewById(rootView, id);
      if (registerGraphicalVerifyIv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterPhoneNumEt;
      EditText registerPhoneNumEt = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterPwdEt;
      EditText registerPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterPwdVisibilityIv;
      ImageView registerPwdVisibilityIv = ViewBindings.findChildViewById(rootView, id);
      if (registerPwdVisibilityIv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterSmsEt;
      EditText registerSmsEt = ViewBindings.findChildViewById(rootView, id);
      if (registerSmsEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resRegisterSmsRequestBtn;
      TextView registerSmsRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerSmsRequestBtn == null) {
        break missingId;
      }

      // Casts rootView a second time; the result is the same object already held in
      // registerContainer.
      return new ActivityLoginSubRegisterBinding((LinearLayout) rootView, registerBtn,
          registerContainer, registerGraphicalVerifyEt, registerGraphicalVerifyIv,
          registerPhoneNumEt, registerPwdEt, registerPwdVisibilityIv, registerSmsEt,
          registerSmsRequestBtn);
    }
    // The id named here is whatever was assigned just before the failed lookup, for example
    // resRegisterSmsEt when the SMS field is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
