/*
 * Binds the activity_welcome layout to typed fields. inflate reads the layout and hands the root
 * to bind, which looks up the two required child views by id. bind then wraps those views with the
 * root in a holder of final fields. Callers either inflate fresh views or call bind on a root that
 * already exists, then reach the children through the public fields and the root through getRoot.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final View welcomeBgView;

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the new root rather than the parent. The parent, when
    // given, still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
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

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull View centerLine,
      @NonNull View welcomeBgView) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.welcomeBgView = welcomeBgView;
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.welcome_bg_view;
      View welcomeBgView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBgView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even after both lookups succeed.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, centerLine, welcomeBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
