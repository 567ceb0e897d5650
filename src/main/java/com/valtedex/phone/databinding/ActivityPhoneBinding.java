/*
 * Holds the views of the activity_phone layout. inflate builds the layout without attaching it and
 * adds it to the parent only when asked. It then hands the view to bind, which looks up each
 * required child by id and throws if one is missing. The root view is itself the RelativeLayout,
 * so getRoot and fragmentContainer return the same object.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valtedex.phone.R;

public final class ActivityPhoneBinding {
    @NonNull
    public final LinearLayout containerSharedDevices;
    @NonNull
    public final RelativeLayout fragmentContainer;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvBtnRelease;
    @NonNull
    public final TextView tvDeviceTimeLeft;

    private ActivityPhoneBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.containerSharedDevices = linearLayout;
        this.fragmentContainer = relativeLayout2;
        this.tvBtnRelease = textView;
        this.tvDeviceTimeLeft = textView2;
    }

    @NonNull
    public static ActivityPhoneBinding bind(@NonNull View view) {
        int i;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_shared_devices);
        if (linearLayout != null) {
            // The inflated root is the fragment container itself, so the same view is passed twice
            // to the constructor.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvBtnRelease);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvDeviceTimeLeft);
                if (textView2 != null) {
                    return new ActivityPhoneBinding(relativeLayout, linearLayout, relativeLayout, textView, textView2);
                }
                i = R.id.tvDeviceTimeLeft;
            } else {
                i = R.id.tvBtnRelease;
            }
        } else {
            i = R.id.container_shared_devices;
        }
        // Children are checked in the order container, release button, time label, and the message
        // names the first one found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPhoneBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the result stays detached and the caller must add it, for
        // example through setContentView.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPhoneBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false and calling addView by hand keeps attachment in one place, and
        // attachToParent true needs a non-null viewGroup or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_phone, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
