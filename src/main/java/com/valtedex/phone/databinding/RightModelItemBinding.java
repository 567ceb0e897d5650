/*
 * Binds the right_model_item layout, a ConstraintLayout root holding a TextView. inflate reads the
 * layout and calls bind. bind uses the root as both rootView and rightRecycle, finds tv_right
 * beneath it and wraps the pair in a holder of final fields.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RightModelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rightRecycle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public static RightModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself, which bind needs. Adding
    // the root to parent is done by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.right_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private RightModelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rightRecycle, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.rightRecycle = rightRecycle;
    this.tvRight = tvRight;
  }

  @NonNull
  public static RightModelItemBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException whether or not tv_right exists.
    ConstraintLayout rightRecycle = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_right;
      TextView tvRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new RightModelItemBinding((ConstraintLayout) rootView, rightRecycle, tvRight);
    }
    // The only id tried is tv_right, so a failed bind here always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
