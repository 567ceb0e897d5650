/*
 * Binds the layout_page_header layout. inflate reads the layout and passes the root to bind, which
 * finds the back button image, the background container and the title text by id, then stores them
 * with the root. The public headerOutContainer is the root itself, so it and getRoot return the
 * same RelativeLayout. All three lookups must succeed before any holder is built.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LayoutPageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerLayoutBtnBack;

  @NonNull
  public final RelativeLayout headerLayoutContainerForBg;

  @NonNull
  public final TextView headerLayoutTitleTv;

  @NonNull
  public final RelativeLayout headerOutContainer;

  @NonNull
  public static LayoutPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent is left to addView below, so the method can return the header root
    // itself. The parent, if any, still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_page_header, parent, false);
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

  private LayoutPageHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerLayoutBtnBack, @NonNull RelativeLayout headerLayoutContainerForBg,
      @NonNull TextView headerLayoutTitleTv, @NonNull RelativeLayout headerOutContainer) {
    this.rootView = rootView;
    this.headerLayoutBtnBack = headerLayoutBtnBack;
    this.headerLayoutContainerForBg = headerLayoutContainerForBg;
    this.headerLayoutTitleTv = headerLayoutTitleTv;
    this.headerOutContainer = headerOutContainer;
  }

  @NonNull
  public static LayoutPageHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // These ids are written with the full package name, which resolves to the same R class that
      // the import names.
      id = com.valtedex.phone.R.id.header_layout_btn_back;
      ImageView headerLayoutBtnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutBtnBack == null) {
        break missingId;
      }

      id = com.valtedex.phone.R.id.header_layout_container_for_bg;
      RelativeLayout headerLayoutContainerForBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutContainerForBg == null) {
        break missingId;
      }

      id = com.valtedex.phone.R.id.header_layout_title_tv;
      TextView headerLayoutTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutTitleTv == null) {
        break missingId;
      }

      // This is taken from the root rather than looked up, because findChildViewById only searches
      // views below the root.
      RelativeLayout headerOutContainer = (RelativeLayout) rootView;

      return new LayoutPageHeaderBinding((RelativeLayout) rootView, headerLayoutBtnBack,
          headerLayoutContainerForBg, headerLayoutTitleTv, headerOutContainer);
    }
    // If only header_layout_title_tv is absent, the first two lookups pass, id is left at that id
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
