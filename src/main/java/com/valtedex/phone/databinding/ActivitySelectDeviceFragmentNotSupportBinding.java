/*
 * Binds a LinearLayout-rooted layout that holds a single TextView under R.id.g1. inflate ends in
 * bind, which returns an instance only when that child exists and otherwise throws with the id's
 * resource name.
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

public final class ActivitySelectDeviceFragmentNotSupportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private ActivitySelectDeviceFragmentNotSupportBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySelectDeviceFragmentNotSupportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentNotSupportBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached so that this returns the layout root. It is added to
        // viewGroup only on request, and viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.A, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentNotSupportBinding bind(@NonNull View view) {
        int i = R.id.g1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // Only children of view are searched, so the root itself never counts as the text
            // view. The root must be a LinearLayout for this cast.
            return new ActivitySelectDeviceFragmentNotSupportBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
