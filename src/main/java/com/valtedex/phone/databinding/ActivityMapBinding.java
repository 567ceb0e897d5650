/*
 * Binds the activityMap layout through ten lookups in a fixed order. One of them is an included
 * sub-layout, whose root is wrapped in its own LayoutPageHeaderBinding. Either inflate overload
 * inflates the layout and passes its root to bind. bind throws, naming the first missing id, or
 * otherwise stores every result in one object. Callers reach the header's views through
 * pageHeaderContainerInclude rather than through a plain View field.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivKeywordClear;

  @NonNull
  public final LinearLayout pageHeaderContainer;

  /**
   * Holds a binding object, not a view. bind finds the included root by id and builds this binding
   * from it, so its own fields give access to the header's children.
   */
  @NonNull
  public final LayoutPageHeaderBinding pageHeaderContainerInclude;

  @NonNull
  public final ProgressBar pbCurrentAddressLoading;

  @NonNull
  public final FrameLayout searchLoading;

  @NonNull
  public final RecyclerView searchResultRv;

  @NonNull
  public final TextView tvBtnRealLocation;

  @NonNull
  public final TextView tvBtnSelect;

  @NonNull
  public final TextView tvCurrentAddress;

  /**
   * Stores its arguments unchanged. The include parameter takes the LayoutPageHeaderBinding that
   * bind has already built, not the raw View.
   */
  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull EditText etKeyword,
      @NonNull ImageView ivKeywordClear, @NonNull LinearLayout pageHeaderContainer,
      @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
      @NonNull ProgressBar pbCurrentAddressLoading, @NonNull FrameLayout searchLoading,
      @NonNull RecyclerView searchResultRv, @NonNull TextView tvBtnRealLocation,
      @NonNull TextView tvBtnSelect, @NonNull TextView tvCurrentAddress) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.ivKeywordClear = ivKeywordClear;
    this.pageHeaderContainer = pageHeaderContainer;
    this.pageHeaderContainerInclude = pageHeaderContainerInclude;
    this.pbCurrentAddressLoading = pbCurrentAddressLoading;
    this.searchLoading = searchLoading;
    this.searchResultRv = searchResultRv;
    this.tvBtnRealLocation = tvBtnRealLocation;
    this.tvBtnSelect = tvBtnSelect;
    this.tvCurrentAddress = tvCurrentAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view passed to bind is the layout root. When attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activityMap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etKeyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.ivKeywordClear;
      ImageView ivKeywordClear = ViewBindings.findChildViewById(rootView, id);
      if (ivKeywordClear == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainer;
      LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainer == null) {
        break missingId;
      }

      id = R.id.pageHeaderContainerInclude;
      // Found as a plain View and then passed to LayoutPageHeaderBinding.bind. If this id is
      // absent, the error names pageHeaderContainerInclude.
      View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderContainerInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces ahead of
      // a missing view later in this list.
      LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

      id = R.id.pbCurrentAddressLoading;
      ProgressBar pbCurrentAddressLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCurrentAddressLoading == null) {
        break missingId;
      }

      id = R.id.searchLoading;
      FrameLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.searchResultRv;
      RecyclerView searchResultRv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRv == null) {
        break missingId;
      }

      id = R.id.tvBtnRealLocation;
      TextView tvBtnRealLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRealLocation == null) {
        break missingId;
      }

      id = R.id.tvBtnSelect;
      TextView tvBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelect == null) {
        break missingId;
      }

      id = R.id.tvCurrentAddress;
      TextView tvCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddress == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last step, so a root of another type fails here even
      // when all ten lookups passed.
      return new ActivityMapBinding((LinearLayout) rootView, etKeyword, ivKeywordClear,
          pageHeaderContainer, binding_pageHeaderContainerInclude, pbCurrentAddressLoading,
          searchLoading, searchResultRv, tvBtnRealLocation, tvBtnSelect, tvCurrentAddress);
    }
    // Reached only through a break, with id holding the first id found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
