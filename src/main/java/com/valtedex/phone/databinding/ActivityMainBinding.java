/*
 * Binds a layout whose root is a RelativeLayout holding three TextViews and a ViewPager2. The root
 * also serves as the main fragment container, so bind takes it as it is and looks up only the four
 * children, in order, before building the instance. A missing child aborts with a
 * NullPointerException naming its id.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object that getRoot returns; both come from the single rootView argument in bind.
   */
  @NonNull
  public final RelativeLayout mainFragmentContainer;

  @NonNull
  public final TextView tvBtnBuy;

  @NonNull
  public final TextView tvBtnIndex;

  @NonNull
  public final TextView tvBtnMine;

  @NonNull
  public final ViewPager2 vpNoScroll;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainFragmentContainer, @NonNull TextView tvBtnBuy,
      @NonNull TextView tvBtnIndex, @NonNull TextView tvBtnMine, @NonNull ViewPager2 vpNoScroll) {
    this.rootView = rootView;
    this.mainFragmentContainer = mainFragmentContainer;
    this.tvBtnBuy = tvBtnBuy;
    this.tvBtnIndex = tvBtnIndex;
    this.tvBtnMine = tvBtnMine;
    this.vpNoScroll = vpNoScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so a given parent only supplies layout params; addView next does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activityMain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Because the container is the root, it needs no id lookup and is never the view named in the
    // error below; a root that is not a RelativeLayout fails this cast with ClassCastException
    // before any child is checked.
    missingId: {
      // The root view itself is the main fragment container.
      RelativeLayout mainFragmentContainer = (RelativeLayout) rootView;

      id = R.id.tvBtnBuy;
      TextView tvBtnBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuy == null) {
        break missingId;
      }

      id = R.id.tvBtnIndex;
      TextView tvBtnIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnIndex == null) {
        break missingId;
      }

      id = R.id.tvBtnMine;
      TextView tvBtnMine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMine == null) {
        break missingId;
      }

      // E.g. if vpNoScroll is missing, the three TextView checks pass, id is left at
      // R.id.vpNoScroll, and the message names it.
      id = R.id.vpNoScroll;
      ViewPager2 vpNoScroll = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpNoScroll == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, mainFragmentContainer, tvBtnBuy,
          tvBtnIndex, tvBtnMine, vpNoScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
