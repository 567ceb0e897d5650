/*
 * Wraps the agreement dialog layout, exposing an agreement text view and four text views (agree,
 * not agree, privacy policy, user agreement) as final fields. inflate creates the view tree and
 * defers to bind. bind resolves the five children in declaration order and builds the holder only
 * when every one is present. Otherwise it throws with the resource name of the first missing view.
 * Callers that already own an inflated root can call bind directly.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds references only; it installs no listeners and changes no view state.
 */
public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnNotAgree;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnUserAgreement;

  /**
   * Produces a detached tree with no parent layout params.
   */
  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated view itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(ResourceIds.ColorIds.dialogAgreement, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementTv,
      @NonNull TextView btnAgree, @NonNull TextView btnNotAgree,
      @NonNull TextView btnPrivacyPolicy, @NonNull TextView btnUserAgreement) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.btnAgree = btnAgree;
    this.btnNotAgree = btnNotAgree;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so reordering these blocks changes which id an error reports
      // when several views are absent.
      id = ResourceIds.ResourceTable.agreementTv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnNotAgree;
      TextView btnNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAgree == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnUserAgreement;
      TextView btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      // All five lookups must succeed to reach this point; the root is cast to LinearLayout,
      // matching getRoot's return type.
      return new DialogAgreementBinding((LinearLayout) rootView, agreementTv, btnAgree, btnNotAgree,
          btnPrivacyPolicy, btnUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
