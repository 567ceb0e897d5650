/*
 * Finds the map view in the fragment_map layout and keeps it with the root. inflate always
 * inflates detached and attaches afterwards, and bind fails at once when the map is absent.
 */
package com.weltario.library_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.MapView;
import com.valtedex.phone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the map view of R.layout.fragment_map (MapFragment's view), whose root must be a
 * FrameLayout.
 */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView map;

  private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull MapView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind casts to FrameLayout. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id = R.id.map;
    MapView map = ViewBindings.findChildViewById(rootView, id);
    if (map == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing here, with the missing id's resource name, keeps a binding from ever holding a
      // null map.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentMapBinding((FrameLayout) rootView, map);
  }
}
