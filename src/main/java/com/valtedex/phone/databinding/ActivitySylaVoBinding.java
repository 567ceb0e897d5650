/*
 * Holds typed references to the model editing screen, whose root LinearLayout is also exposed as
 * the field main. The layout contains a header with a nested header binding, two RecyclerViews, a
 * ConstraintLayout, an ImageView, a ProgressBar, two TextViews, several nested LinearLayouts and a
 * LinearLayoutCompat. inflate builds the tree from R.layout.activitySylaVoLayout. bind then
 * resolves twelve child IDs in a fixed order and throws at the first one that is missing. The
 * instance is built only when all twelve are present, so every field is non-null.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 型号修改页面
 */
public final class ActivitySylaVoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field name starts with an uppercase letter and matches the ID R.id.ModelSimulationLayout
     * exactly; bind looks it up by that ID.
     */
    @NonNull
    public final ConstraintLayout ModelSimulationLayout;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final RecyclerView leftRecycle;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linerlayoutContent;

    /**
     * Refers to the same object as rootView and getRoot(); bind takes it from the root by cast
     * rather than by ID, because findChildViewById skips the root view itself.
     */
    @NonNull
    public final LinearLayout main;

    @NonNull
    public final LinearLayout pageHeaderContainer;

    /**
     * Holds a nested binding for the included header, not a View; bind builds it with
     * LayoutPageHeaderBinding.bind.
     */
    @NonNull
    public final LayoutPageHeaderBinding pageHeaderContainerInclude;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final LinearLayoutCompat rightLinearLayoutCompat;

    @NonNull
    public final RecyclerView rightRecycle;

    @NonNull
    public final TextView saveSylaVo;

    @NonNull
    public final TextView tvModelName;

    /**
     * Takes fourteen parameters in the order bind passes them; rootView and main receive the same
     * root object.
     */
    private ActivitySylaVoBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout ModelSimulationLayout, @NonNull ImageView appIcon,
            @NonNull RecyclerView leftRecycle, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linerlayoutContent, @NonNull LinearLayout main,
            @NonNull LinearLayout pageHeaderContainer,
            @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
            @NonNull ProgressBar pbLoading, @NonNull LinearLayoutCompat rightLinearLayoutCompat,
            @NonNull RecyclerView rightRecycle, @NonNull TextView saveSylaVo,
            @NonNull TextView tvModelName) {
        this.rootView = rootView;
        this.ModelSimulationLayout = ModelSimulationLayout;
        this.appIcon = appIcon;
        this.leftRecycle = leftRecycle;
        this.linearLayout = linearLayout;
        this.linerlayoutContent = linerlayoutContent;
        this.main = main;
        this.pageHeaderContainer = pageHeaderContainer;
        this.pageHeaderContainerInclude = pageHeaderContainerInclude;
        this.pbLoading = pbLoading;
        this.rightLinearLayoutCompat = rightLinearLayoutCompat;
        this.rightRecycle = rightRecycle;
        this.saveSylaVo = saveSylaVo;
        this.tvModelName = tvModelName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySylaVoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySylaVoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root rather than the parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.activitySylaVoLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySylaVoBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // For instance, if appIcon and pbLoading were both missing, the first break would happen
        // at appIcon, its name would be reported, and the later lookups would never run.
        missingId: {
            id = R.id.ModelSimulationLayout;
            ConstraintLayout ModelSimulationLayout = ViewBindings.findChildViewById(rootView, id);
            if (ModelSimulationLayout == null) {
                break missingId;
            }

            id = R.id.appIcon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.leftRecycle;
            RecyclerView leftRecycle = ViewBindings.findChildViewById(rootView, id);
            if (leftRecycle == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linerlayoutContent;
            LinearLayout linerlayoutContent = ViewBindings.findChildViewById(rootView, id);
            if (linerlayoutContent == null) {
                break missingId;
            }

            // Needs no null check because the root always exists, but a root that is not a
            // LinearLayout throws ClassCastException here instead of the missing-view exception.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.pageHeaderContainer;
            LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (pageHeaderContainer == null) {
                break missingId;
            }

            id = R.id.pageHeaderContainerInclude;
            View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
            if (pageHeaderContainerInclude == null) {
                break missingId;
            }
            // Reached only once the included view is found, so the nested bind never receives
            // null.
            LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rightLinearLayoutCompat;
            LinearLayoutCompat rightLinearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
            if (rightLinearLayoutCompat == null) {
                break missingId;
            }

            id = R.id.rightRecycle;
            RecyclerView rightRecycle = ViewBindings.findChildViewById(rootView, id);
            if (rightRecycle == null) {
                break missingId;
            }

            id = R.id.saveSylaVo;
            TextView saveSylaVo = ViewBindings.findChildViewById(rootView, id);
            if (saveSylaVo == null) {
                break missingId;
            }

            id = R.id.tvModelName;
            TextView tvModelName = ViewBindings.findChildViewById(rootView, id);
            if (tvModelName == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, so it and main end up as the same
            // reference.
            return new ActivitySylaVoBinding((LinearLayout) rootView, ModelSimulationLayout,
                    appIcon, leftRecycle, linearLayout, linerlayoutContent, main,
                    pageHeaderContainer, binding_pageHeaderContainerInclude, pbLoading,
                    rightLinearLayoutCompat, rightRecycle, saveSylaVo, tvModelName);
        }
        // Resolves the ID of the first failed lookup to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
