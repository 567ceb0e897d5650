/*
 * Holds typed references to the device selection screen: a LinearLayout root, a header container
 * with its nested header binding, a TabLayout and a ViewPager2, a total-selected TextView and a
 * next TextView. inflate creates the tree from R.layout.activitySelectDeviceLayout and passes it
 * to bind. bind must find all six IDs under the root before it constructs the instance. Nothing
 * here connects the TabLayout to the ViewPager2, so any linking of tabs to pages is done by the
 * caller.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valtedex.phone.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 选择设备页面
 */
public final class ActivitySelectDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNext;

    @NonNull
    public final ViewPager2 mySelectVp;

    @NonNull
    public final LinearLayout pageHeaderContainer;

    /**
     * Holds the header's binding, not its View; bind applies LayoutPageHeaderBinding.bind to the
     * included view.
     */
    @NonNull
    public final LayoutPageHeaderBinding pageHeaderContainerInclude;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTotalSelected;

    private ActivitySelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
            @NonNull ViewPager2 mySelectVp, @NonNull LinearLayout pageHeaderContainer,
            @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
            @NonNull TabLayout tabLayout, @NonNull TextView tvTotalSelected) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.mySelectVp = mySelectVp;
        this.pageHeaderContainer = pageHeaderContainer;
        this.pageHeaderContainerInclude = pageHeaderContainerInclude;
        this.tabLayout = tabLayout;
        this.tvTotalSelected = tvTotalSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the root therefore gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree itself, so it always returns the layout root;
        // addView below performs the attach only when it is requested.
        View root = inflater.inflate(R.layout.activitySelectDeviceLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectDeviceBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // The order is btnNext, mySelectVp, pageHeaderContainer, pageHeaderContainerInclude,
        // tabLayout, tvTotalSelected. If only tabLayout were missing, the first four would
        // succeed, id would be set to R.id.tabLayout, its lookup would return null, and the
        // message would name tabLayout.
        missingId: {
            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.mySelectVp;
            ViewPager2 mySelectVp = ViewBindings.findChildViewById(rootView, id);
            if (mySelectVp == null) {
                break missingId;
            }

            id = R.id.pageHeaderContainer;
            LinearLayout pageHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (pageHeaderContainer == null) {
                break missingId;
            }

            id = R.id.pageHeaderContainerInclude;
            // Fetched as a plain View because only the nested binding needs the concrete views
            // inside it.
            View pageHeaderContainerInclude = ViewBindings.findChildViewById(rootView, id);
            if (pageHeaderContainerInclude == null) {
                break missingId;
            }
            // Runs only after the included view was found, so the nested bind always receives a
            // non-null view.
            LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvTotalSelected;
            TextView tvTotalSelected = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalSelected == null) {
                break missingId;
            }

            return new ActivitySelectDeviceBinding((LinearLayout) rootView, btnNext, mySelectVp,
                    pageHeaderContainer, binding_pageHeaderContainerInclude, tabLayout,
                    tvTotalSelected);
        }
        // The message carries the resource name of whichever lookup broke out first, not a list of
        // every missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
