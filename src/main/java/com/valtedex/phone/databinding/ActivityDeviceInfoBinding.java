/*
 * Gives direct, typed access to the views of a layout rooted in a LinearLayout: an ImageView, a
 * header container, an included header with its own binding, and six TextViews. inflate creates
 * the view tree and hands the root to bind. bind checks the children one by one in field order and
 * builds the instance only once all are present. The first absent view ends the search and raises
 * a NullPointerException carrying that view's resource name, so views after it are not checked.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  /**
   * Holds the nested header binding, built from the view found under this id, rather than the view
   * itself.
   */
  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final TextView tvCpu;

  @NonNull
  public final TextView tvInstanceId;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvOs;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvType;

  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCopy,
      @NonNull LinearLayout pageHeaderContainer,
      @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude, @NonNull TextView tvCpu,
      @NonNull TextView tvInstanceId, @NonNull TextView tvMemory, @NonNull TextView tvOs,
      @NonNull TextView tvStorage, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.pageHeaderContainer = pageHeaderContainer;
    this.pageHeaderContainerInclude = pageHeaderContainerInclude;
    this.tvCpu = tvCpu;
    this.tvInstanceId = tvInstanceId;
    this.tvMemory = tvMemory;
    this.tvOs = tvOs;
    this.tvStorage = tvStorage;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; a non-null parent still shapes the root's layout params, and
    // the addView below does any attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activityDeviceInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the code after this block can report which view failed;
    // e.g. if tvOs is missing, the checks from ivCopy through tvMemory pass, the break leaves id
    // at R.id.tvOs, and tvStorage and tvType are never looked up.
    missingId: {
      id = R.id.ivCopy;
      ImageView ivCopy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      LinearLayout pageHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainerInclude;
      View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainerInclude == null) {
        break missingId;
      }
      // Delegates the header's inner lookups to LayoutPageHeaderBinding.bind on the included view.
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.tvCpu;
      TextView tvCpu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCpu == null) {
        break missingId;
      }

      id = R.id.tvInstanceId;
      TextView tvInstanceId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceId == null) {
        break missingId;
      }

      id = R.id.tvMemory;
      TextView tvMemory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tvOs;
      TextView tvOs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOs == null) {
        break missingId;
      }

      id = R.id.tvStorage;
      TextView tvStorage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ActivityDeviceInfoBinding((LinearLayout) rootView, ivCopy, pageHeaderContainer,
          binding_pageHeaderContainerInclude, tvCpu, tvInstanceId, tvMemory, tvOs, tvStorage,
          tvType);
    }
    // getResourceName gives the id's package:type/entry form, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
