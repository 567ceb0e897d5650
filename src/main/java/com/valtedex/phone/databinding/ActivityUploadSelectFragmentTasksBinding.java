/*
 * Binds a LinearLayout-rooted layout to a container layout and a RecyclerView. inflate ends in
 * bind, which requires both children and otherwise throws NullPointerException naming the first
 * one not found.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectFragmentTasksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerNoTask;

    @NonNull
    public final RecyclerView rvTasks;

    /**
     * Called only from bind once both children are found, so neither field is null.
     */
    private ActivityUploadSelectFragmentTasksBinding(@NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.containerNoTask = linearLayout2;
        this.rvTasks = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view, so bind receives the layout root. A requested
        // attach goes through addView and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.F, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksBinding bind(@NonNull View view) {
        // R.id.U is sought first, so when both children are absent the message names R.id.U.
        // R.id.Z0 is reported only when R.id.U was found.
        int i = R.id.U;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.Z0;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                return new ActivityUploadSelectFragmentTasksBinding((LinearLayout) view, linearLayout, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
