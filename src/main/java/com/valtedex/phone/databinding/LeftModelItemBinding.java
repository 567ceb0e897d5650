/*
 * Binds the left_model_item layout, a ConstraintLayout root holding a TextView. inflate reads the
 * layout first and then calls bind. bind takes the root as both rootView and leftRecycle, looks up
 * tv_left beneath it and builds the holder.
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

public final class LeftModelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout leftRecycle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public static LeftModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value as the item root. When attachToParent
    // is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.left_model_item, parent, false);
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

  private LeftModelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout leftRecycle, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.leftRecycle = leftRecycle;
    this.tvLeft = tvLeft;
  }

  @NonNull
  public static LeftModelItemBinding bind(@NonNull View rootView) {
    // The root cast happens before any lookup, so a root of another type throws ClassCastException
    // even when tv_left exists.
    ConstraintLayout leftRecycle = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_left;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new LeftModelItemBinding((ConstraintLayout) rootView, leftRecycle, tvLeft);
    }
    // tv_left is the only id tried, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
