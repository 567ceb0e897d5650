/*
 * Binds the login screen's layout. bind resolves ten required views plus two included sub-layouts,
 * each wrapped in its own binding (ActivityLoginSubLoginBinding and
 * ActivityLoginSubRegisterBinding), so one call yields typed access to the whole screen. inflate
 * feeds the freshly inflated root into bind, and the private constructor only stores what bind
 * found, so every field is non-null on success. Any missing view, whether in this layout or inside
 * either sub-layout, ends in a NullPointerException naming that view's resource.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreementContainer;

  /**
   * Binding for the included login form, built by ActivityLoginSubLoginBinding.bind on the view
   * found under resBodyLogin; its root is that included view.
   */
  @NonNull
  public final ActivityLoginSubLoginBinding bodyLogin;

  /**
   * Binding for the included registration form, built the same way from the view found under
   * resBodyRegister.
   */
  @NonNull
  public final ActivityLoginSubRegisterBinding bodyRegister;

  @NonNull
  public final TextView btnMain;

  @NonNull
  public final CheckBox cbAgreeAll;

  @NonNull
  public final LinearLayout cbContainer;

  @NonNull
  public final ImageView ivTopLogo;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; the manual
    // addView then attaches it. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.ColorIds.activityLogin, parent, false);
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

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementContainer, @NonNull ActivityLoginSubLoginBinding bodyLogin,
      @NonNull ActivityLoginSubRegisterBinding bodyRegister, @NonNull TextView btnMain,
      @NonNull CheckBox cbAgreeAll, @NonNull LinearLayout cbContainer,
      @NonNull ImageView ivTopLogo, @NonNull LinearLayout pageHeaderContainer,
      @NonNull TabLayout tabLayout, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.bodyLogin = bodyLogin;
    this.bodyRegister = bodyRegister;
    this.btnMain = btnMain;
    this.cbAgreeAll = cbAgreeAll;
    this.cbContainer = cbContainer;
    this.ivTopLogo = ivTopLogo;
    this.pageHeaderContainer = pageHeaderContainer;
    this.tabLayout = tabLayout;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.ResourceTable.resAgreementContainer;
      LinearLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resBodyLogin;
      // Looked up as a plain View because the included layout is bound separately; the typed
      // binding comes from the nested bind call.
      View bodyLogin = ViewBindings.findChildViewById(rootView, id);
      if (bodyLogin == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if the sub-layout lacks a view. That
      // message names the inner view rather than resBodyLogin, and the throw happens before the
      // remaining outer views are checked.
      ActivityLoginSubLoginBinding bodyLogin_binding = ActivityLoginSubLoginBinding.bind(bodyLogin);

      id = ResourceIds.ResourceTable.resBodyRegister;
      View bodyRegister = ViewBindings.findChildViewById(rootView, id);
      if (bodyRegister == null) {
        break missingId;
      }
      // Same as above for the register sub-layout; it runs only after the login sub-layout has
      // bound successfully.
      ActivityLoginSubRegisterBinding bodyRegister_binding = ActivityLoginSubRegisterBinding.bind(bodyRegister);

      id = ResourceIds.ResourceTable.resBtnMain;
      TextView btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resCbAgreeAll;
      CheckBox cbAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeAll == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resCbContainer;
      LinearLayout cbContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resIvTopLogo;
      ImageView ivTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLogo == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resPageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resTvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resTvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new ActivityLoginBinding((LinearLayout) rootView, agreementContainer,
          bodyLogin_binding, bodyRegister_binding, btnMain, cbAgreeAll, cbContainer, ivTopLogo,
          pageHeaderContainer, tabLayout, tvPrivacyPolicy, tvUserAgreement);
    }
    // Only a break from the block reaches this point; id then holds the last id assigned, which is
    // the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
