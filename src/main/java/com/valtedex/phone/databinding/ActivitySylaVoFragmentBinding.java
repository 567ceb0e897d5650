/*
 * Holds typed references to a layout rooted at a RelativeLayout, which is also exposed as main.
 * The layout has two RecyclerViews, rvLeftBrand and rvRightModel, a ProgressBar, a body container
 * and a button container holding btnSave and tvBtnDesc. inflate builds the tree from
 * R.layout.activitySylaVoFragmentLayout. bind resolves seven child IDs before the private
 * constructor runs and throws at the first missing one.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * getRoot and main are typed as RelativeLayout, so callers can use RelativeLayout members on the
 * root without a cast.
 */
public final class ActivitySylaVoFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final LinearLayout containerBody;

    @NonNull
    public final LinearLayout containerButton;

    /**
     * Refers to the same object as rootView; bind takes it from the root rather than by ID.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvLeftBrand;

    @NonNull
    public final RecyclerView rvRightModel;

    @NonNull
    public final TextView tvBtnDesc;

    /**
     * The parameters come in the order bind passes them, and both rootView and main receive the
     * cast root.
     */
    private ActivitySylaVoFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnSave, @NonNull LinearLayout containerBody,
            @NonNull LinearLayout containerButton, @NonNull RelativeLayout main,
            @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvLeftBrand,
            @NonNull RecyclerView rvRightModel, @NonNull TextView tvBtnDesc) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.containerBody = containerBody;
        this.containerButton = containerButton;
        this.main = main;
        this.pbLoading = pbLoading;
        this.rvLeftBrand = rvLeftBrand;
        this.rvRightModel = rvRightModel;
        this.tvBtnDesc = tvBtnDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySylaVoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySylaVoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree here, so bind always receives the RelativeLayout
        // root rather than the parent.
        View root = inflater.inflate(R.layout.activitySylaVoFragmentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySylaVoFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The order is btnSave, containerBody, containerButton, pbLoading, rvLeftBrand,
        // rvRightModel, tvBtnDesc. If rvRightModel and tvBtnDesc are both absent, id is
        // R.id.rvRightModel at the break and only that view is named.
        missingId: {
            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.containerBody;
            LinearLayout containerBody = ViewBindings.findChildViewById(rootView, id);
            if (containerBody == null) {
                break missingId;
            }

            id = R.id.containerButton;
            LinearLayout containerButton = ViewBindings.findChildViewById(rootView, id);
            if (containerButton == null) {
                break missingId;
            }

            // Taken from the root because findChildViewById only searches descendants; a root of
            // another type throws ClassCastException here, before pbLoading is checked.
            RelativeLayout main = (RelativeLayout) rootView;

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rvLeftBrand;
            RecyclerView rvLeftBrand = ViewBindings.findChildViewById(rootView, id);
            if (rvLeftBrand == null) {
                break missingId;
            }

            id = R.id.rvRightModel;
            RecyclerView rvRightModel = ViewBindings.findChildViewById(rootView, id);
            if (rvRightModel == null) {
                break missingId;
            }

            id = R.id.tvBtnDesc;
            TextView tvBtnDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnDesc == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the first argument and main are the
            // same cast root.
            return new ActivitySylaVoFragmentBinding((RelativeLayout) rootView, btnSave,
                    containerBody, containerButton, main, pbLoading, rvLeftBrand, rvRightModel,
                    tvBtnDesc);
        }
        // Converts the numeric ID of the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
