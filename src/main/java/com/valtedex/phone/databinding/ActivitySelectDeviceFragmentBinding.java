/*
 * Binds one device-selection layout rooted at a LinearLayout to typed fields for a checkbox, two
 * container layouts, a RecyclerView and a count label. Both inflate methods end in bind. bind
 * finds each child under the root and only then calls the private constructor, so every field is
 * set once and is never null.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivitySelectDeviceFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final LinearLayout containerEmpty;

    @NonNull
    public final LinearLayout containerLoading;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvCount;

    private ActivitySelectDeviceFragmentBinding(@NonNull LinearLayout linearLayout, @NonNull CheckBox checkBox,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.cbSelect = checkBox;
        this.containerEmpty = linearLayout2;
        this.containerLoading = linearLayout3;
        this.rv = recyclerView;
        this.tvCount = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySelectDeviceFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // needs, rather than the parent. The add is done by hand afterwards, so a true
        // attachToParent needs a non-null viewGroup for addView.
        View inflate = layoutInflater.inflate(R.layout.y, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySelectDeviceFragmentBinding bind(@NonNull View view) {
        // findChildViewById searches below view and skips view itself. i always holds the id being
        // sought, so if R.id.G and R.id.P are found but R.id.R is not, the exception names R.id.R.
        int i = R.id.G;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = R.id.P;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.R;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.V0;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = R.id.C1;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            // The cast needs the root to be a LinearLayout. Any other root type
                            // throws ClassCastException here instead of reaching the
                            // NullPointerException below.
                            return new ActivitySelectDeviceFragmentBinding((LinearLayout) view, checkBox, linearLayout,
                                    linearLayout2, recyclerView, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
