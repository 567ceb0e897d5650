/*
 * Holds typed references to eleven child views of an inflated layout whose root is a FrameLayout.
 * The two inflate overloads produce the view tree and pass its root to bind; bind resolves each
 * child by id and calls the private constructor only if all are present, so a returned instance
 * never carries a null field. Code that already owns a root view can call bind alone.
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

public final class ActivityMainFragmentIndexItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bodyAdd;

  @NonNull
  public final CardView bodyNormal;

  @NonNull
  public final ImageView btnCopyName;

  @NonNull
  public final ImageView btnMainButton;

  @NonNull
  public final ImageView btnMoreInfo;

  @NonNull
  public final LinearLayout containerDetail;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final TextView tvDeviceCountdown;

  @NonNull
  public final TextView tvDeviceHardware;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRebooting;

  /**
   * Reachable only from bind; the parameter order here is the order bind must pass its arguments
   * in.
   */
  private ActivityMainFragmentIndexItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bodyAdd, @NonNull CardView bodyNormal, @NonNull ImageView btnCopyName,
      @NonNull ImageView btnMainButton, @NonNull ImageView btnMoreInfo,
      @NonNull LinearLayout containerDetail, @NonNull ImageView ivScreen,
      @NonNull TextView tvDeviceCountdown, @NonNull TextView tvDeviceHardware,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRebooting) {
    this.rootView = rootView;
    this.bodyAdd = bodyAdd;
    this.bodyNormal = bodyNormal;
    this.btnCopyName = btnCopyName;
    this.btnMainButton = btnMainButton;
    this.btnMoreInfo = btnMoreInfo;
    this.containerDetail = containerDetail;
    this.ivScreen = ivScreen;
    this.tvDeviceCountdown = tvDeviceCountdown;
    this.tvDeviceHardware = tvDeviceHardware;
    this.tvDeviceName = tvDeviceName;
    this.tvRebooting = tvRebooting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held at false because with true the inflater returns the parent, not this layout's
    // root; the parent still lets the inflater build fitting layout params.
    View root = inflater.inflate(R.layout.activityMainFragmentIndexItem, parent, false);
    if (attachToParent) {
      // addView runs on parent directly, so passing true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated root; it must be a FrameLayout and hold all eleven ids, else bind
   * throws and builds nothing.
   */
  @NonNull
  public static ActivityMainFragmentIndexItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the search.
    int id;
    // Each failed lookup breaks out of this block, skipping the return; id is set before each
    // lookup, so after a break it names the view not found, for example R.id.containerDetail when
    // the first five were found and that one was not.
    missingId: {
      id = R.id.bodyAdd;
      // A view that exists under this id but is not a FrameLayout fails the inferred cast with
      // ClassCastException rather than producing null.
      FrameLayout bodyAdd = ViewBindings.findChildViewById(rootView, id);
      if (bodyAdd == null) {
        break missingId;
      }

      id = R.id.bodyNormal;
      CardView bodyNormal = ViewBindings.findChildViewById(rootView, id);
      if (bodyNormal == null) {
        break missingId;
      }

      id = R.id.btnCopyName;
      ImageView btnCopyName = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyName == null) {
        break missingId;
      }

      id = R.id.btnMainButton;
      ImageView btnMainButton = ViewBindings.findChildViewById(rootView, id);
      if (btnMainButton == null) {
        break missingId;
      }

      id = R.id.btnMoreInfo;
      ImageView btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.containerDetail;
      LinearLayout containerDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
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

      id = R.id.tvDeviceHardware;
      TextView tvDeviceHardware = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceHardware == null) {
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

      // Same order as the constructor; the four ImageViews or the four TextViews would still
      // compile if swapped but would bind the wrong views.
      return new ActivityMainFragmentIndexItemBinding((FrameLayout) rootView, bodyAdd, bodyNormal,
          btnCopyName, btnMainButton, btnMoreInfo, containerDetail, ivScreen, tvDeviceCountdown,
          tvDeviceHardware, tvDeviceName, tvRebooting);
    }
    // The resource name makes the exception message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
