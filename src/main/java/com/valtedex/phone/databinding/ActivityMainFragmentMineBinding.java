/*
 * Binds the activityMainFragmentMine layout's twelve child views to public final fields of one
 * object. Either inflate overload inflates the layout and hands its root to bind, and bind can
 * also be called on an existing root. bind checks each id in turn and throws, naming the first one
 * that is absent. Otherwise it wraps the root, cast to LinearLayout, together with the views it
 * found.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMainFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerNormalApp;

  @NonNull
  public final LinearLayout containerUserInfo;

  @NonNull
  public final TextView tvBtnAboutUs;

  @NonNull
  public final TextView tvBtnActivationCode;

  @NonNull
  public final TextView tvBtnBuyHistory;

  @NonNull
  public final TextView tvBtnCustomService;

  /**
   * Typed LinearLayout despite its tvBtn prefix, so the layout must declare this id on a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout tvBtnCustomServiceContainer;

  @NonNull
  public final TextView tvBtnDeviceManagement;

  @NonNull
  public final TextView tvBtnHelpDesk;

  @NonNull
  public final TextView tvBtnLogout;

  @NonNull
  public final TextView tvBtnUnregister;

  @NonNull
  public final TextView tvUserAccount;

  /**
   * Stores its arguments as given. Every parameter is a TextView or a LinearLayout, so arguments
   * passed in the wrong position still compile and put views in the wrong fields.
   */
  private ActivityMainFragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNormalApp, @NonNull LinearLayout containerUserInfo,
      @NonNull TextView tvBtnAboutUs, @NonNull TextView tvBtnActivationCode,
      @NonNull TextView tvBtnBuyHistory, @NonNull TextView tvBtnCustomService,
      @NonNull LinearLayout tvBtnCustomServiceContainer,
      @NonNull TextView tvBtnDeviceManagement, @NonNull TextView tvBtnHelpDesk,
      @NonNull TextView tvBtnLogout, @NonNull TextView tvBtnUnregister,
      @NonNull TextView tvUserAccount) {
    this.rootView = rootView;
    this.containerNormalApp = containerNormalApp;
    this.containerUserInfo = containerUserInfo;
    this.tvBtnAboutUs = tvBtnAboutUs;
    this.tvBtnActivationCode = tvBtnActivationCode;
    this.tvBtnBuyHistory = tvBtnBuyHistory;
    this.tvBtnCustomService = tvBtnCustomService;
    this.tvBtnCustomServiceContainer = tvBtnCustomServiceContainer;
    this.tvBtnDeviceManagement = tvBtnDeviceManagement;
    this.tvBtnHelpDesk = tvBtnHelpDesk;
    this.tvBtnLogout = tvBtnLogout;
    this.tvBtnUnregister = tvBtnUnregister;
    this.tvUserAccount = tvUserAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the result unattached and the root's XML layout
    // parameters unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding it. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activityMainFragmentMine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainFragmentMineBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // On any null lookup, control jumps past this block with id set to that view's id. The return
    // inside the block is the only success path.
    missingId: {
      id = R.id.containerNormalApp;
      LinearLayout containerNormalApp = ViewBindings.findChildViewById(rootView, id);
      if (containerNormalApp == null) {
        break missingId;
      }

      id = R.id.containerUserInfo;
      LinearLayout containerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerUserInfo == null) {
        break missingId;
      }

      id = R.id.tvBtnAboutUs;
      TextView tvBtnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAboutUs == null) {
        break missingId;
      }

      id = R.id.tvBtnActivationCode;
      TextView tvBtnActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnActivationCode == null) {
        break missingId;
      }

      id = R.id.tvBtnBuyHistory;
      TextView tvBtnBuyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuyHistory == null) {
        break missingId;
      }

      id = R.id.tvBtnCustomService;
      TextView tvBtnCustomService = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCustomService == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, so if the layout puts this id on a TextView, the assignment
      // throws ClassCastException rather than reaching the null check.
      id = R.id.tvBtnCustomServiceContainer;
      LinearLayout tvBtnCustomServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCustomServiceContainer == null) {
        break missingId;
      }

      id = R.id.tvBtnDeviceManagement;
      TextView tvBtnDeviceManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDeviceManagement == null) {
        break missingId;
      }

      id = R.id.tvBtnHelpDesk;
      TextView tvBtnHelpDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnHelpDesk == null) {
        break missingId;
      }

      id = R.id.tvBtnLogout;
      TextView tvBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLogout == null) {
        break missingId;
      }

      id = R.id.tvBtnUnregister;
      TextView tvBtnUnregister = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUnregister == null) {
        break missingId;
      }

      id = R.id.tvUserAccount;
      TextView tvUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout throws ClassCastException
      // only after all twelve lookups succeed.
      return new ActivityMainFragmentMineBinding((LinearLayout) rootView, containerNormalApp,
          containerUserInfo, tvBtnAboutUs, tvBtnActivationCode, tvBtnBuyHistory, tvBtnCustomService,
          tvBtnCustomServiceContainer, tvBtnDeviceManagement, tvBtnHelpDesk, tvBtnLogout,
          tvBtnUnregister, tvUserAccount);
    }
    // Reached only through a break. It resolves the int id to its full resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
