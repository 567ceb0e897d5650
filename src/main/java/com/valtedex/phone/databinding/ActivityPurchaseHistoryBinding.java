/*
 * Holds typed references to the views of the purchase history screen: a root LinearLayout, an
 * empty-state container, a header container with its nested header binding, a RecyclerView and a
 * SmartRefreshLayout. inflate builds the view tree from R.layout.activityPurchaseHistoryLayout and
 * passes it to bind. bind looks up every child by ID and either returns a fully populated instance
 * or throws. The constructor is private, so bind is the only way to get an instance, and every
 * public field is non-null once one exists.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 购买历史记录页面
 */
public final class ActivityPurchaseHistoryBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The field name cotainerEmpty matches the ID R.id.cotainerEmpty. Renaming one without the
     * other breaks the lookup in bind.
     */
    @NonNull
    public final LinearLayout cotainerEmpty;

    @NonNull
    public final LinearLayout pageHeaderContainer;

    /**
     * Holds a nested binding rather than a View, so the header's own child views are reached
     * through this object; bind builds it with LayoutPageHeaderBinding.bind on the view whose ID
     * is pageHeaderContainerInclude.
     */
    @NonNull
    public final LayoutPageHeaderBinding pageHeaderContainerInclude;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ActivityPurchaseHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cotainerEmpty, @NonNull LinearLayout pageHeaderContainer,
            @NonNull LayoutPageHeaderBinding pageHeaderContainerInclude,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.cotainerEmpty = cotainerEmpty;
        this.pageHeaderContainer = pageHeaderContainer;
        this.pageHeaderContainerInclude = pageHeaderContainerInclude;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because with true the inflater would return the
        // parent and bind would search the wrong tree; the parent only supplies layout params, and
        // attaching happens below.
        View root = inflater.inflate(R.layout.activityPurchaseHistoryLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurchaseHistoryBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // If both recyclerView and refreshLayout are absent, the sequence stops at recyclerView,
        // because it is checked first, and only that ID is reported.
        missingId: {
            id = R.id.cotainerEmpty;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when nothing matches.
            LinearLayout cotainerEmpty = ViewBindings.findChildViewById(rootView, id);
            if (cotainerEmpty == null) {
                break missingId;
            }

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
            LayoutPageHeaderBinding binding_pageHeaderContainerInclude = LayoutPageHeaderBinding.bind(pageHeaderContainerInclude);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast assumes the layout's root is a
            // LinearLayout, and any other root type throws ClassCastException here.
            return new ActivityPurchaseHistoryBinding((LinearLayout) rootView, cotainerEmpty,
                    pageHeaderContainer, binding_pageHeaderContainerInclude, recyclerView,
                    refreshLayout);
        }
        // getResourceName turns the numeric ID into a package:id/entry string, so the message ends
        // with something like id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
