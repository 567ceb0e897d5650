package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import d5.b_2;
import d5.c_2;

import r.p0_2;
import r.r0_2;

/**
 * Holds the agreement dialog's text and its four TextView buttons. All five are required in the
 * layout, or bind throws.
 */
public final class DialogAgreementBinding implements b_2 {
  @p0_2
  private final LinearLayout rootView;

  @p0_2
  public final TextView agreementTv;

  @p0_2
  public final TextView btnAgree;

  @p0_2
  public final TextView btnNotAgree;

  @p0_2
  public final TextView btnPrivacyPolicy;

  @p0_2
  public final TextView btnUserAgreement;

  @p0_2
  public static DialogAgreementBinding inflate(@p0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, otherwise addView is called on null.
   */
  @p0_2
  public static DialogAgreementBinding inflate(@p0_2 LayoutInflater inflater,
      @r0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.ColorIds.dialogAgreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @p0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogAgreementBinding(@p0_2 LinearLayout rootView, @p0_2 TextView agreementTv,
      @p0_2 TextView btnAgree, @p0_2 TextView btnNotAgree,
      @p0_2 TextView btnPrivacyPolicy, @p0_2 TextView btnUserAgreement) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.btnAgree = btnAgree;
    this.btnNotAgree = btnNotAgree;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnUserAgreement = btnUserAgreement;
  }

  @p0_2
  public static DialogAgreementBinding bind(@p0_2 View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported. With btnAgree and btnUserAgreement both
      // missing, only btnAgree appears in the message.
      id = ResourceIds.ResourceTable.agreementTv;
      TextView agreementTv = c_2.a(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnAgree;
      TextView btnAgree = c_2.a(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnNotAgree;
      TextView btnNotAgree = c_2.a(rootView, id);
      if (btnNotAgree == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = c_2.a(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.btnUserAgreement;
      TextView btnUserAgreement = c_2.a(rootView, id);
      if (btnUserAgreement == null) {
        break missingId;
      }

      return new DialogAgreementBinding((LinearLayout) rootView, agreementTv, btnAgree, btnNotAgree,
          btnPrivacyPolicy, btnUserAgreement);
    }
    // getResourceName gives the full package:type/entry form, so the message names the missing id
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
