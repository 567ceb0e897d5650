/*
 * Binds the update dialog layout, whose RelativeLayout root holds a top image, content text and
 * container, cancel and confirm texts, and a downloading section with a progress bar and title,
 * size and progress texts. Both inflate methods delegate to bind, which resolves the ten children
 * by ID in a fixed order and throws on the first one absent, so a built binding never holds a null
 * field. The root is exposed twice, through getRoot and through updateRootContainer.
 */
package cn.torvorio.library_framework_xg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView containerTopImage;

  @NonNull
  public final TextView updateCancelTv;

  @NonNull
  public final TextView updateConfirmTv;

  @NonNull
  public final LinearLayout updateContentContainer;

  @NonNull
  public final TextView updateContentTv;

  @NonNull
  public final LinearLayout updateDownloadingContainer;

  @NonNull
  public final ProgressBar updateDownloadingPb;

  @NonNull
  public final TextView updateDownloadingProgressTv;

  @NonNull
  public final TextView updateDownloadingSizeTv;

  @NonNull
  public final TextView updateDownloadingTitleTv;

  /**
   * Refers to the same object as rootView; it comes from the root cast, not from a lookup by ID.
   */
  @NonNull
  public final RelativeLayout updateRootContainer;

  /**
   * Private so that instances come only from bind, which has checked every argument.
   */
  private DialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView containerTopImage,
      @NonNull TextView updateCancelTv, @NonNull TextView updateConfirmTv,
      @NonNull LinearLayout updateContentContainer, @NonNull TextView updateContentTv,
      @NonNull LinearLayout updateDownloadingContainer, @NonNull ProgressBar updateDownloadingPb,
      @NonNull TextView updateDownloadingProgressTv, @NonNull TextView updateDownloadingSizeTv,
      @NonNull TextView updateDownloadingTitleTv, @NonNull RelativeLayout updateRootContainer) {
    // The fields are final and set once here, so a binding keeps the same views for its whole
    // life.
    this.rootView = rootView;
    this.containerTopImage = containerTopImage;
    this.updateCancelTv = updateCancelTv;
    this.updateConfirmTv = updateConfirmTv;
    this.updateContentContainer = updateContentContainer;
    this.updateContentTv = updateContentTv;
    this.updateDownloadingContainer = updateDownloadingContainer;
    this.updateDownloadingPb = updateDownloadingPb;
    this.updateDownloadingProgressTv = updateDownloadingProgressTv;
    this.updateDownloadingSizeTv = updateDownloadingSizeTv;
    this.updateDownloadingTitleTv = updateDownloadingTitleTv;
    this.updateRootContainer = updateRootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing false stops the inflater from
    // attaching, so the addView below adds the root exactly once.
    View root = inflater.inflate(ResourceIds.LayoutIds.dialogUpdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
// Lookups run in field order; a null result breaks out of this block with id left on the failing
// ID, and the later lookups are skipped.
missingId: {
      id = ResourceIds.ResourceTable.resContainerTopImage;
      ImageView containerTopImage = ViewBindings.findChildViewById(rootView, id);
      if (containerTopImage == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateCancelTv;
      TextView updateCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (updateCancelTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateConfirmTv;
      TextView updateConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (updateConfirmTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateContentContainer;
      LinearLayout updateContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateContentTv;
      TextView updateContentTv = ViewBindings.findChildViewById(rootView, id);
      if (updateContentTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateDownloadingContainer;
      LinearLayout updateDownloadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadingContainer == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateDownloadingPb;
      // findChildViewById returns the found view cast to the declared type, so a view with this ID
      // that is not a ProgressBar fails with ClassCastException rather than the missing-view
      // error.
      ProgressBar updateDownloadingPb = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadingPb == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateDownloadingProgressTv;
      TextView updateDownloadingProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadingProgressTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateDownloadingSizeTv;
      TextView updateDownloadingSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadingSizeTv == null) {
        break missingId;
      }

      id = ResourceIds.ResourceTable.resUpdateDownloadingTitleTv;
      TextView updateDownloadingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadingTitleTv == null) {
        break missingId;
      }

      // The root has no lookup and so can never be reported missing; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout updateRootContainer = (RelativeLayout) rootView;

      return new DialogUpdateBinding((RelativeLayout) rootView, containerTopImage, updateCancelTv,
          updateConfirmTv, updateContentContainer, updateContentTv, updateDownloadingContainer,
          updateDownloadingPb, updateDownloadingProgressTv, updateDownloadingSizeTv,
          updateDownloadingTitleTv, updateRootContainer);
    }
    // Only reached through a break, so id is always one of the ten looked-up IDs and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
