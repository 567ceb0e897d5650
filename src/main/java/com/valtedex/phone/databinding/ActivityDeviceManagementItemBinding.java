/*
 * Binds an item layout rooted in a LinearLayout that holds five required TextViews. inflate
 * creates the views and passes the root to bind. bind fetches the five views in field order and
 * calls the private constructor only after all are found. A missing view stops the search and
 * produces a NullPointerException whose message names the id that was absent.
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

public final class ActivityDeviceManagementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnRecharge;

  @NonNull
  public final TextView tvChangeLeft;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipType;

  /**
   * Private, so every instance comes from bind, with all five arguments already checked to be
   * non-null.
   */
  private ActivityDeviceManagementItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBtnRecharge, @NonNull TextView tvChangeLeft, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvTitle, @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.tvBtnRecharge = tvBtnRecharge;
    this.tvChangeLeft = tvChangeLeft;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTitle = tvTitle;
    this.tvVipType = tvVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent gives the root that parent's layout params,
    // leaving attachment to the addView call below.
    View root = inflater.inflate(R.layout.activityDeviceManagementItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManagementItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so after a break id identifies the absent view;
    // with tvTimeLeft missing, the first two checks pass, the third breaks with id equal to
    // R.id.tvTimeLeft, and the message names it.
    missingId: {
      id = R.id.tvBtnRecharge;
      TextView tvBtnRecharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRecharge == null) {
        break missingId;
      }

      id = R.id.tvChangeLeft;
      TextView tvChangeLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLeft == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVipType;
      TextView tvVipType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityDeviceManagementItemBinding((LinearLayout) rootView, tvBtnRecharge,
          tvChangeLeft, tvTimeLeft, tvTitle, tvVipType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
