/*
 * Binds the float-window layout to typed view fields. inflate builds the view tree from
 * layout_float_window and passes its root to bind. bind uses the root itself as the handler
 * container and looks up the iv_handler image inside it. If that image is absent, bind throws a
 * NullPointerException naming the missing ID.
 */
package com.valtedex.lib_telribex_yidong.databinding;

import com.valtedex.phone.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutFloatWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout floatHandlerContainer;

  @NonNull
  public final ImageView ivHandler;

  private LayoutFloatWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout floatHandlerContainer, @NonNull ImageView ivHandler) {
    this.rootView = rootView;
    this.floatHandlerContainer = floatHandlerContainer;
    this.ivHandler = ivHandler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the view can be added by hand below; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatWindowBinding bind(@NonNull View rootView) {

    // The root is cast directly, so the layout's root element must be a RelativeLayout.
    RelativeLayout floatHandlerContainer = (RelativeLayout) rootView;

    int id;
    // A failed lookup breaks out of this labelled block to the error path, and id still holds the
    // ID that was sought.
    missingId: {
      id = R.id.iv_handler;
      ImageView ivHandler = ViewBindings.findChildViewById(rootView, id);
      if (ivHandler == null) {
        break missingId;
      }

      return new LayoutFloatWindowBinding((RelativeLayout) rootView, floatHandlerContainer,
          ivHandler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
