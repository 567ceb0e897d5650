/*
 * Binds one task row, rooted at a LinearLayout, to an icon, a ProgressBar and three labels.
 * inflate ends in bind, whose nested lookups run from R.id.r0 to R.id.b2. bind builds the instance
 * only when all five children are present.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectFragmentTasksItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ProgressBar pbUploading;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so every instance comes from bind with all five children already found and cast.
     */
    private ActivityUploadSelectFragmentTasksItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar, @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.ivIcon = imageView;
        this.pbUploading = progressBar;
        this.tvName = textView;
        this.tvSize = textView2;
        this.tvStatus = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the row root gets no layout parameters from a container. Passing a
        // parent with attachToParent false gets them without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so this returns the row root rather than the parent. Attaching,
        // when asked, is an addView that needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.G, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectFragmentTasksItemBinding bind(@NonNull View view) {
        // i always names the lookup in progress. If R.id.r0 and R.id.O0 are found but R.id.Q1 is
        // missing, the throw reports R.id.Q1. Each cast also fixes a widget type, so a mismatch
        // throws ClassCastException instead.
        int i = R.id.r0;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.O0;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                // R.id.Q1 and R.id.Z1 are shared with the app row, in the same name-then-size
                // roles. The lookup is given view as its root, so each row's own tree is searched.
                i = R.id.Q1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.Z1;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.b2;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            // The row root must be a LinearLayout for this cast to succeed.
                            return new ActivityUploadSelectFragmentTasksItemBinding((LinearLayout) view, imageView,
                                    progressBar, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
