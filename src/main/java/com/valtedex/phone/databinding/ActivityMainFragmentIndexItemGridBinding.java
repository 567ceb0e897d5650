/*
 * Binds an inflated layout rooted in a FrameLayout to ten typed fields, one per required child
 * view. inflate creates the tree and forwards its root to bind, which looks up every child by id
 * and either builds an instance through the private constructor or throws, so no instance exists
 * with a missing view. Several id names match those the item binding requires, but this set adds
 * btnRecharge and imageView and leaves out others, so each layout must satisfy its own list.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMainFragmentIndexItemGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyAdd;

  @NonNull
  public final CardView bodyNormal;

  @NonNull
  public final ImageView btnMoreInfo;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final TextView tvDeviceCountdown;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRebooting;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityMainFragmentIndexItemGridBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bodyAdd, @NonNull CardView bodyNormal, @NonNull ImageView btnMoreInfo,
      @NonNull TextView btnRecharge, @NonNull LinearLayout containerDetail,
      @NonNull ImageView imageView, @NonNull ImageView ivScreen,
      @NonNull TextView tvDeviceCountdown, @NonNull TextView tvDeviceName,
      @NonNull TextView tvRebooting) {
    this.rootView = rootView;
    this.bodyAdd = bodyAdd;
    this.bodyNormal = bodyNormal;
    this.btnMoreInfo = btnMoreInfo;
    this.btnRecharge = btnRecharge;
    this.containerDetail = containerDetail;
    this.imageView = imageView;
    this.ivScreen = ivScreen;
    this.tvDeviceCountdown = tvDeviceCountdown;
    this.tvDeviceName = tvDeviceName;
    this.tvRebooting = tvRebooting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentIndexItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentIndexItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params but attach stays false; a true value would make the
    // inflater return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activityMainFragmentIndexItemGrid, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing all ten ids; otherwise the method throws.
   */
  @NonNull
  public static ActivityMainFragmentIndexItemGridBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the search.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view; if bodyAdd and
    // bodyNormal are found and btnMoreInfo is not, the error names btnMoreInfo.
    missingId: {
      id = R.id.bodyAdd;
      FrameLayout bodyAdd = ViewBindings.findChildViewById(rootView, id);
      if (bodyAdd == null) {
        break missingId;
      }

      id = R.id.bodyNormal;
      CardView bodyNormal = ViewBindings.findChildViewById(rootView, id);
      if (bodyNormal == null) {
        break missingId;
      }

      id = R.id.btnMoreInfo;
      ImageView btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.btnRecharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.containerDetail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Looked up like the rest, under R.id.imageView; a view there of another class throws
      // ClassCastException instead of breaking out.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivScreen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.tvDeviceCountdown;
      TextView tvDeviceCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCountdown == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvRebooting;
      TextView tvRebooting = ViewBindings.findChildViewById(rootView, id);
      if (tvRebooting == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; the three ImageViews and four TextViews
      // could be swapped without a compile error.
      return new ActivityMainFragmentIndexItemGridBinding((FrameLayout) rootView, bodyAdd,
          bodyNormal, btnMoreInfo, btnRecharge, containerDetail, imageView, ivScreen,
          tvDeviceCountdown, tvDeviceName, tvRebooting);
    }
    // The id is resolved to a resource name only on failure, so the success path does no resource
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
