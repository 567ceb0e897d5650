/*
 * Binds one row layout, rooted at a LinearLayout, to a checkbox and three labels. inflate ends in
 * bind, which checks the four children in a fixed order and builds the instance only when all are
 * present. The fields are final and set once.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivitySelectDeviceFragmentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final TextView tvDeviceCountdown2;

    @NonNull
    public final TextView tvDeviceName2;

    @NonNull
    public final TextView tvRebooting2;

    /**
     * Private, so instances come only from bind, after all four lookups have succeeded.
     */
    private ActivitySelectDeviceFragmentItemBinding(@NonNull LinearLayout linearLayout, @NonNull CheckBox checkBox,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.cbSelect = checkBox;
        this.tvDeviceCountdown2 = textView;
        this.tvDeviceName2 = textView2;
        this.tvRebooting2 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySelectDeviceFragmentItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the row root gets no layout parameters from a container. Passing a
        // parent with attachToParent false lets the inflater build them from that parent and still
        // leaves the add to the caller.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches, so the returned view is always the row root that bind
        // expects. A true flag with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.z, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentItemBinding bind(@NonNull View view) {
        // R.id.G is also looked up in the screen binding. Each lookup is given view as the root to
        // search, so ids shared between layouts are found per tree. i names the first missing
        // view.
        int i = R.id.G;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = R.id.G1;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.J1;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.V1;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        // Each cast fixes the widget type expected at its id. A mismatch throws
                        // ClassCastException, not the NullPointerException below.
                        return new ActivitySelectDeviceFragmentItemBinding((LinearLayout) view, checkBox, textView, textView2,
                                textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
