/*
 * Binds one app row, rooted at a LinearLayout, to a checkbox, an icon and two labels. inflate
 * always finishes in bind, which performs four lookups in a fixed order and returns a new instance
 * only when every one succeeds. The fields are final, so a binding stays tied to the row it was
 * built from.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectFragmentAppsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cbSelected;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSize;

    private ActivityUploadSelectFragmentAppsItemBinding(@NonNull LinearLayout linearLayout, @NonNull CheckBox checkBox,
            @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.cbSelected = checkBox;
        this.ivAppIcon = imageView;
        this.tvName = textView;
        this.tvSize = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The row is inflated unattached so the call returns the row root for bind. With
        // attachToParent true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.D, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsItemBinding bind(@NonNull View view) {
        // Lookups stop at the first missing view, and i names it. R.id.Q1 and R.id.Z1 are also
        // used by the task row. Each lookup is given view as its root, so the layouts do not
        // clash.
        int i = R.id.H;
        // The lookup searches the children of view, not view itself. The cast fixes R.id.H as a
        // CheckBox, so a widget of another type there throws ClassCastException.
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = R.id.n0;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.Q1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.Z1;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // The row root must be a LinearLayout for this cast.
                        return new ActivityUploadSelectFragmentAppsItemBinding((LinearLayout) view, checkBox, imageView,
                                textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
