/*
 * Holds typed references to thirteen child views of an inflated layout whose root is a
 * FrameLayout, so callers reach them without repeated id lookups. Either inflate overload builds
 * the view tree and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves every child by id and reaches the private constructor only when all are
 * found, so each public field of an instance refers to a real view.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ActivityMainFragmentIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnApplyFree;

  @NonNull
  public final TextView btnApplyFreeDesc;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final TextView notificationContentTv;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout phoneDetailContainer;

  @NonNull
  public final ImageView refIv;

  @NonNull
  public final RecyclerView rvPhoneList;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final TextView tvWelcomeToMe;

  /**
   * Private, so bind is the only route to an instance; it stores each reference as given and
   * checks nothing, relying on bind having already found every view.
   */
  private ActivityMainFragmentIndexBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnApplyFree, @NonNull TextView btnApplyFreeDesc,
      @NonNull TextView btnRecharge, @NonNull FrameLayout emptyContainer,
      @NonNull ScrollingPagerIndicator indicator, @NonNull LinearLayout notificationContainer,
      @NonNull TextView notificationContentTv, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout phoneDetailContainer, @NonNull ImageView refIv,
      @NonNull RecyclerView rvPhoneList, @NonNull TextView tvTimeLeft,
      @NonNull TextView tvWelcomeToMe) {
    this.rootView = rootView;
    this.btnApplyFree = btnApplyFree;
    this.btnApplyFreeDesc = btnApplyFreeDesc;
    this.btnRecharge = btnRecharge;
    this.emptyContainer = emptyContainer;
    this.indicator = indicator;
    this.notificationContainer = notificationContainer;
    this.notificationContentTv = notificationContentTv;
    this.pbLoading = pbLoading;
    this.phoneDetailContainer = phoneDetailContainer;
    this.refIv = refIv;
    this.rvPhoneList = rvPhoneList;
    this.tvTimeLeft = tvTimeLeft;
    this.tvWelcomeToMe = tvWelcomeToMe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainFragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attach stays
    // false because with true the inflater returns the parent instead of the layout root, which
    // bind could not use.
    View root = inflater.inflate(R.layout.activityMainFragmentIndex, parent, false);
    // A caller asking for attachment must supply a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout with a descendant for every id below; returns a new
   * binding when all are found and otherwise throws without building one.
   */
  @NonNull
  public static ActivityMainFragmentIndexBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing ends the search.
    int id;
    // A break skips the return and lands on the error code with id still holding the last id
    // tried; if the first two views are found but btnRecharge is not, id equals R.id.btnRecharge
    // and that name goes into the message.
    missingId: {
      id = R.id.btnApplyFree;
      // The result type is inferred from the variable, so null means no match, while a match of
      // some other view class raises ClassCastException here instead of reaching the error path.
      TextView btnApplyFree = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFree == null) {
        break missingId;
      }

      id = R.id.btnApplyFreeDesc;
      TextView btnApplyFreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFreeDesc == null) {
        break missingId;
      }

      id = R.id.btnRecharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationContentTv;
      TextView notificationContentTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentTv == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.phoneDetailContainer;
      LinearLayout phoneDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneDetailContainer == null) {
        break missingId;
      }

      id = R.id.refIv;
      ImageView refIv = ViewBindings.findChildViewById(rootView, id);
      if (refIv == null) {
        break missingId;
      }

      id = R.id.rvPhoneList;
      RecyclerView rvPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneList == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.tvWelcomeToMe;
      TextView tvWelcomeToMe = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeToMe == null) {
        break missingId;
      }

      // The cast fails unless the root is a FrameLayout, and the arguments must follow the
      // constructor's order exactly because many share the TextView type and a swap would still
      // compile.
      return new ActivityMainFragmentIndexBinding((FrameLayout) rootView, btnApplyFree,
          btnApplyFreeDesc, btnRecharge, emptyContainer, indicator, notificationContainer,
          notificationContentTv, pbLoading, phoneDetailContainer, refIv, rvPhoneList, tvTimeLeft,
          tvWelcomeToMe);
    }
    // Converts the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
