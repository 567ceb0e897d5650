/*
 * Gives typed access to seven child views, all with names ending in 2, of a layout whose root is a
 * FrameLayout. inflate builds the tree and hands the root to bind, and bind returns an instance
 * only after finding every view, throwing otherwise.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMainFragmentIndexItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bodyList;

  @NonNull
  public final ImageView btnMoreInfo2;

  @NonNull
  public final TextView btnRecharge2;

  @NonNull
  public final TextView btnStart2;

  @NonNull
  public final TextView tvDeviceCountdown2;

  @NonNull
  public final TextView tvDeviceName2;

  @NonNull
  public final TextView tvRebooting2;

  /**
   * bind is the sole caller; it passes references in this parameter order.
   */
  private ActivityMainFragmentIndexItemListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bodyList, @NonNull ImageView btnMoreInfo2,
      @NonNull TextView btnRecharge2, @NonNull TextView btnStart2,
      @NonNull TextView tvDeviceCountdown2, @NonNull TextView tvDeviceName2,
      @NonNull TextView tvRebooting2) {
    this.rootView = rootView;
    this.bodyList = bodyList;
    this.btnMoreInfo2 = btnMoreInfo2;
    this.btnRecharge2 = btnRecharge2;
    this.btnStart2 = btnStart2;
    this.tvDeviceCountdown2 = tvDeviceCountdown2;
    this.tvDeviceName2 = tvDeviceName2;
    this.tvRebooting2 = tvRebooting2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentIndexItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentIndexItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns this layout's root, not the parent; attachment
    // happens below on request.
    View root = inflater.inflate(R.layout.activityMainFragmentIndexItemList, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all seven ids, or this throws.
   */
  @NonNull
  public static ActivityMainFragmentIndexItemListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the search.
    int id;
    // id is set before every lookup, so after a break it holds the id not found; with bodyList and
    // btnMoreInfo2 found and btnRecharge2 missing, the message names btnRecharge2.
    missingId: {
      id = R.id.bodyList;
      // A view under this id that is not a LinearLayout causes ClassCastException here, not a
      // break.
      LinearLayout bodyList = ViewBindings.findChildViewById(rootView, id);
      if (bodyList == null) {
        break missingId;
      }

      id = R.id.btnMoreInfo2;
      ImageView btnMoreInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo2 == null) {
        break missingId;
      }

      id = R.id.btnRecharge2;
      TextView btnRecharge2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge2 == null) {
        break missingId;
      }

      id = R.id.btnStart2;
      TextView btnStart2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStart2 == null) {
        break missingId;
      }

      id = R.id.tvDeviceCountdown2;
      TextView tvDeviceCountdown2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCountdown2 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName2;
      TextView tvDeviceName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName2 == null) {
        break missingId;
      }

      id = R.id.tvRebooting2;
      TextView tvRebooting2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRebooting2 == null) {
        break missingId;
      }

      // Five TextViews sit in a row here, so the order must match the constructor exactly; a swap
      // among them would compile but bind the wrong views.
      return new ActivityMainFragmentIndexItemListBinding((FrameLayout) rootView, bodyList,
          btnMoreInfo2, btnRecharge2, btnStart2, tvDeviceCountdown2, tvDeviceName2, tvRebooting2);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
