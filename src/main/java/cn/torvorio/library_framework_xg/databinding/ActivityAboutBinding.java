/*
 * Binds the about screen's layout to typed view references. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind looks up nine required child views by id and hands
 * them to the private constructor, which is the only place an instance is built, so every public
 * field is non-null once construction succeeds. If any of those children is missing, bind throws
 * instead of returning a partial binding, and a root that is not a RelativeLayout fails at the
 * cast.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object bind received; getRoot returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoIv;

  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final TextView btnCheckUpdateText;

  @NonNull
  public final LinearLayout checkUpdateBtn;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs, while
    // parent still supplies layout params. Attaching is then done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(ResourceIds.ColorIds.activityAbout, parent, false);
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

  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogoIv,
      @NonNull TextView appVersionTv, @NonNull TextView btnCheckUpdateText,
      @NonNull LinearLayout checkUpdateBtn, @NonNull View dividerMiddle,
      @NonNull LinearLayout pageHeaderContainer, @NonNull TextView tvIcp,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.appLogoIv = appLogoIv;
    this.appVersionTv = appVersionTv;
    this.btnCheckUpdateText = btnCheckUpdateText;
    this.checkUpdateBtn = checkUpdateBtn;
    this.dividerMiddle = dividerMiddle;
    this.pageHeaderContainer = pageHeaderContainer;
    this.tvIcp = tvIcp;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break reports exactly the view that was
      // absent. Lookups run in field order and stop at the first missing one.
      id = ResourceIds.ResourceTable.resAppLogoIv;
      ImageView appLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (appLogoIv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resAppVersionTv;
      TextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resBtnCheckUpdateText;
      TextView btnCheckUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckUpdateText == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resCheckUpdateBtn;
      LinearLayout checkUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateBtn == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resDividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resPageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resTvIcp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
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

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, even though every child lookup succeeded.
      return new ActivityAboutBinding((RelativeLayout) rootView, appLogoIv, appVersionTv,
          btnCheckUpdateText, checkUpdateBtn, dividerMiddle, pageHeaderContainer, tvIcp,
          tvPrivacyPolicy, tvUserAgreement);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message. For example, a layout lacking the version text fails on the
    // second lookup and names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
