/*
 * Binds the four text views of one activation-history entry layout. inflate loads that layout,
 * optionally attaches it, and passes the root to bind. bind resolves tvCode, tvSpecification,
 * tvUsedAtTime and tvValidTo in that order and throws an exception naming the first one that is
 * absent.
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

public final class ActivityActivationHistoryItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the entry layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvSpecification;

  @NonNull
  public final TextView tvUsedAtTime;

  @NonNull
  public final TextView tvValidTo;

  private ActivityActivationHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCode, @NonNull TextView tvSpecification, @NonNull TextView tvUsedAtTime,
      @NonNull TextView tvValidTo) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvSpecification = tvSpecification;
    this.tvUsedAtTime = tvUsedAtTime;
    this.tvValidTo = tvValidTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; it must be non-null only
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activityActivationHistoryItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationHistoryItemBinding bind(@NonNull View rootView) {
    // The id of the first view that is not found is kept for the error message.
    int id;
    // Lookups stop at the first null. For an entry lacking tvUsedAtTime, id ends as that id and
    // tvValidTo is never searched.
    missingId: {
      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvSpecification;
      TextView tvSpecification = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecification == null) {
        break missingId;
      }

      id = R.id.tvUsedAtTime;
      TextView tvUsedAtTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedAtTime == null) {
        break missingId;
      }

      id = R.id.tvValidTo;
      TextView tvValidTo = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTo == null) {
        break missingId;
      }

      // Every field is non-null here, because each null result left the block before this point.
      return new ActivityActivationHistoryItemBinding((LinearLayout) rootView, tvCode,
          tvSpecification, tvUsedAtTime, tvValidTo);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
