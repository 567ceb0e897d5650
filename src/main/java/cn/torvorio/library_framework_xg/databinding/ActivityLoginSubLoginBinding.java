/*
 * Binds the login form sub-layout, both when it is inflated on its own and when
 * ActivityLoginBinding calls bind on the included view. bind looks up five children by id, reuses
 * the root itself as loginContainer, and passes all of them to the private constructor. The first
 * missing child ends the lookup with a NullPointerException naming it.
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

public final class ActivityLoginSubLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginBtn;

  /**
   * Holds the same object as rootView, because bind assigns the cast root rather than searching
   * for a child.
   */
  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginForgetPwdBtn;

  @NonNull
  public final EditText loginPhoneEt;

  @NonNull
  public final EditText loginPwdEt;

  @NonNull
  public final ImageView loginPwdVisibilityIv;

  @NonNull
  public static ActivityLoginSubLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSubLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back for bind, with parent only supplying
    // layout params. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.ColorIds.activityLoginSubLogin, parent, false);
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

  private ActivityLoginSubLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginBtn,
      @NonNull LinearLayout loginContainer, @NonNull TextView loginForgetPwdBtn,
      @NonNull EditText loginPhoneEt, @NonNull EditText loginPwdEt,
      @NonNull ImageView loginPwdVisibilityIv) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginContainer = loginContainer;
    this.loginForgetPwdBtn = loginForgetPwdBtn;
    this.loginPhoneEt = loginPhoneEt;
    this.loginPwdEt = loginPwdEt;
    this.loginPwdVisibilityIv = loginPwdVisibilityIv;
  }

  @NonNull
  public static ActivityLoginSubLoginBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.ResourceTable.resLoginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // There is no lookup and no id update here because the container is the root. A root that is
      // not a LinearLayout throws ClassCastException at this cast, before the later children are
      // searched.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = ResourceIds.ResourceTable.resLoginForgetPwdBtn;
      TextView loginForgetPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginForgetPwdBtn == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resLoginPhoneEt;
      EditText loginPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resLoginPwdEt;
      EditText loginPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdEt == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resLoginPwdVisibilityIv;
      ImageView loginPwdVisibilityIv = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdVisibilityIv == null) {
        break missingId;
      }

      return new ActivityLoginSubLoginBinding((LinearLayout) rootView, loginBtn, loginContainer,
          loginForgetPwdBtn, loginPhoneEt, loginPwdEt, loginPwdVisibilityIv);
    }
    // At this point id is the one last assigned, which is the lookup that failed; getResourceName
    // renders it as a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
