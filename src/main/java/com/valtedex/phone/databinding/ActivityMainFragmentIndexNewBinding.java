/*
 * Binds the views of the activityMainFragmentIndexNew layout to typed, final fields so callers can
 * reach them without their own findViewById calls. Callers either use an inflate overload, which
 * inflates the layout and passes its root to bind, or call bind directly on a root view they
 * already hold. bind looks up the twenty-four child ids in a fixed order. It either builds the
 * object through the private constructor or throws on the first id it cannot find. The finished
 * object holds no other state, and its fields and getRoot return the same view instances for its
 * whole life.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class is final and its constructor private, so bind is the only way an instance is made, and
 * bind passes each view only after checking that it is non-null.
 */
public final class ActivityMainFragmentIndexNewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the child views below, which are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor. Because bind rejects every null lookup,
   * each field always refers to a view found under rootView.
   */
  @NonNull
  public final RelativeLayout bodyContainer;

  @NonNull
  public final ImageView btnActionMenu;

  @NonNull
  public final TextView btnApplyFree;

  @NonNull
  public final TextView btnApplyFreeDesc;

  @NonNull
  public final TextView btnBatchAction;

  @NonNull
  public final CardView btnBatchActionChange;

  @NonNull
  public final CardView btnBatchActionInstallApp;

  @NonNull
  public final CardView btnBatchActionModifyProperty;

  @NonNull
  public final CardView btnBatchActionReboot;

  @NonNull
  public final CardView btnBatchActionReset;

  @NonNull
  public final CardView btnBatchActionUploadFile;

  @NonNull
  public final TextView btnPhoneType;

  @NonNull
  public final LinearLayout containerActionAndMenu;

  @NonNull
  public final RelativeLayout containerDialog;

  @NonNull
  public final FrameLayout containerListAndLoading;

  @NonNull
  public final FrameLayout containerMainLoading;

  @NonNull
  public final LinearLayout containerTypeAndSelect;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final TextView notificationContentTv;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageView refIv;

  @NonNull
  public final RecyclerView rvPhoneList;

  @NonNull
  public final TextView tvWelcomeToMe;

  /**
   * Only stores its arguments, since all checking happens in bind. Adding a field means changing
   * this signature, bind's lookup chain and bind's constructor call together. Many parameters
   * share a type, so an argument in the wrong position still compiles and puts a view in the wrong
   * field.
   */
  private ActivityMainFragmentIndexNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bodyContainer, @NonNull ImageView btnActionMenu,
      @NonNull TextView btnApplyFree, @NonNull TextView btnApplyFreeDesc,
      @NonNull TextView btnBatchAction, @NonNull CardView btnBatchActionChange,
      @NonNull CardView btnBatchActionInstallApp,
      @NonNull CardView btnBatchActionModifyProperty, @NonNull CardView btnBatchActionReboot,
      @NonNull CardView btnBatchActionReset, @NonNull CardView btnBatchActionUploadFile,
      @NonNull TextView btnPhoneType, @NonNull LinearLayout containerActionAndMenu,
      @NonNull RelativeLayout containerDialog, @NonNull FrameLayout containerListAndLoading,
      @NonNull FrameLayout containerMainLoading, @NonNull LinearLayout containerTypeAndSelect,
      @NonNull FrameLayout emptyContainer, @NonNull LinearLayout notificationContainer,
      @NonNull TextView notificationContentTv, @NonNull ProgressBar pbLoading,
      @NonNull ImageView refIv, @NonNull RecyclerView rvPhoneList,
      @NonNull TextView tvWelcomeToMe) {
    this.rootView = rootView;
    this.bodyContainer = bodyContainer;
    this.btnActionMenu = btnActionMenu;
    this.btnApplyFree = btnApplyFree;
    this.btnApplyFreeDesc = btnApplyFreeDesc;
    this.btnBatchAction = btnBatchAction;
    this.btnBatchActionChange = btnBatchActionChange;
    this.btnBatchActionInstallApp = btnBatchActionInstallApp;
    this.btnBatchActionModifyProperty = btnBatchActionModifyProperty;
    this.btnBatchActionReboot = btnBatchActionReboot;
    this.btnBatchActionReset = btnBatchActionReset;
    this.btnBatchActionUploadFile = btnBatchActionUploadFile;
    this.btnPhoneType = btnPhoneType;
    this.containerActionAndMenu = containerActionAndMenu;
    this.containerDialog = containerDialog;
    this.containerListAndLoading = containerListAndLoading;
    this.containerMainLoading = containerMainLoading;
    this.containerTypeAndSelect = containerTypeAndSelect;
    this.emptyContainer = emptyContainer;
    this.notificationContainer = notificationContainer;
    this.notificationContentTv = notificationContentTv;
    this.pbLoading = pbLoading;
    this.refIv = refIv;
    this.rvPhoneList = rvPhoneList;
    this.tvWelcomeToMe = tvWelcomeToMe;
  }

  /**
   * Returns the view that bind received, which is the inflated layout's top-level LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ActivityMainFragmentIndexNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFragmentIndexNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout
    // parameters. Attaching, when asked, is done by addView below, so the view handed to bind is
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activityMainFragmentIndexNew, parent, false);
    // parent is @Nullable, but it must be non-null when attachToParent is true, or addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the layout has already
    // been attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainFragmentIndexNewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it, where id still
    // holds the id that was not found. Success returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      // Lookups run in this fixed order and the first missing id stops the chain. When several
      // views are absent, only the earliest one in this list is named in the error.
      id = R.id.bodyContainer;
      // findChildViewById searches the views below rootView and returns null when nothing matches.
      // The result is cast to the variable's type, so an id found on a view of another class
      // throws ClassCastException here instead of reaching the null check.
      RelativeLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.btnActionMenu;
      ImageView btnActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnActionMenu == null) {
        break missingId;
      }

      id = R.id.btnApplyFree;
      TextView btnApplyFree = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFree == null) {
        break missingId;
      }

      id = R.id.btnApplyFreeDesc;
      TextView btnApplyFreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFreeDesc == null) {
        break missingId;
      }

      id = R.id.btnBatchAction;
      TextView btnBatchAction = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchAction == null) {
        break missingId;
      }

      id = R.id.btnBatchActionChange;
      CardView btnBatchActionChange = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionChange == null) {
        break missingId;
      }

      id = R.id.btnBatchActionInstallApp;
      CardView btnBatchActionInstallApp = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionInstallApp == null) {
        break missingId;
      }

      id = R.id.btnBatchActionModifyProperty;
      CardView btnBatchActionModifyProperty = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionModifyProperty == null) {
        break missingId;
      }

      id = R.id.btnBatchActionReboot;
      CardView btnBatchActionReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionReboot == null) {
        break missingId;
      }

      id = R.id.btnBatchActionReset;
      CardView btnBatchActionReset = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionReset == null) {
        break missingId;
      }

      id = R.id.btnBatchActionUploadFile;
      CardView btnBatchActionUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchActionUploadFile == null) {
        break missingId;
      }

      id = R.id.btnPhoneType;
      TextView btnPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneType == null) {
        break missingId;
      }

      id = R.id.containerActionAndMenu;
      LinearLayout containerActionAndMenu = ViewBindings.findChildViewById(rootView, id);
      if (containerActionAndMenu == null) {
        break missingId;
      }

      id = R.id.containerDialog;
      RelativeLayout containerDialog = ViewBindings.findChildViewById(rootView, id);
      if (containerDialog == null) {
        break missingId;
      }

      id = R.id.containerListAndLoading;
      FrameLayout containerListAndLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerListAndLoading == null) {
        break missingId;
      }

      id = R.id.containerMainLoading;
      FrameLayout containerMainLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerMainLoading == null) {
        break missingId;
      }

      id = R.id.containerTypeAndSelect;
      LinearLayout containerTypeAndSelect = ViewBindings.findChildViewById(rootView, id);
      if (containerTypeAndSelect == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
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

      id = R.id.tvWelcomeToMe;
      TextView tvWelcomeToMe = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeToMe == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after every child is found, so a root of another type
      // fails here even when all twenty-four ids exist.
      return new ActivityMainFragmentIndexNewBinding((LinearLayout) rootView, bodyContainer,
          btnActionMenu, btnApplyFree, btnApplyFreeDesc, btnBatchAction, btnBatchActionChange,
          btnBatchActionInstallApp, btnBatchActionModifyProperty, btnBatchActionReboot,
          btnBatchActionReset, btnBatchActionUploadFile, btnPhoneType, containerActionAndMenu,
          containerDialog, containerListAndLoading, containerMainLoading, containerTypeAndSelect,
          emptyContainer, notificationContainer, notificationContentTv, pbLoading, refIv,
          rvPhoneList, tvWelcomeToMe);
    }
    // getResourceName turns the int id into its full resource name, in package:type/entry form, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
