/*
 * Holds the views of one row in a brand list: the root LinearLayout, exposed both through getRoot
 * and as itemContainer, and a TextView named tvBrand. inflate builds the row from
 * R.layout.activitySylaVoFragmentLeftBrandItemLayout and hands it to bind. bind checks only the
 * single child ID, so it needs no labeled block.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivitySylaVoFragmentLeftBrandItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final TextView tvBrand;

    private ActivitySylaVoFragmentLeftBrandItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemContainer, @NonNull TextView tvBrand) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.tvBrand = tvBrand;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySylaVoFragmentLeftBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySylaVoFragmentLeftBrandItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the row root layout params of the parent's
        // type without adding the row to the parent.
        View root = inflater.inflate(R.layout.activitySylaVoFragmentLeftBrandItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySylaVoFragmentLeftBrandItemBinding bind(@NonNull View rootView) {
        // itemContainer is the root itself, taken by cast because findChildViewById skips the
        // root; a root that is not a LinearLayout throws ClassCastException before tvBrand is
        // looked up.
        LinearLayout itemContainer = (LinearLayout) rootView;

        int id = R.id.tvBrand;
        TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
        // With only one required child, a missing tvBrand throws at once, and the message carries
        // its resource name.
        if (tvBrand == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed twice, so getRoot() and itemContainer return the same view.
        return new ActivitySylaVoFragmentLeftBrandItemBinding((LinearLayout) rootView,
                itemContainer, tvBrand);
    }
}
