/*
 * Binds a layout rooted at a FrameLayout to a single TextView stored as btnSelect. inflate ends in
 * bind, which builds the instance only when the text view under R.id.E is found.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectFragmentFilesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnSelect;

    private ActivityUploadSelectFragmentFilesBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.btnSelect = textView;
    }

    /**
     * Narrows getRoot to FrameLayout to match the cast made in bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectFragmentFilesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectFragmentFilesBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. Any attach is a
        // separate addView on a viewGroup that must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.E, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectFragmentFilesBinding bind(@NonNull View view) {
        int i = R.id.E;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // A root that is not a FrameLayout throws ClassCastException here.
            return new ActivityUploadSelectFragmentFilesBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
