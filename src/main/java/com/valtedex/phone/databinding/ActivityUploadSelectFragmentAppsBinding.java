/*
 * Binds a LinearLayout-rooted layout for picking apps: a confirm label, two containers, a keyword
 * field with a clear icon, and a RecyclerView. inflate passes its view to bind, which looks up the
 * six children one after another. bind constructs the instance only when all six are found, and
 * each field then stays fixed for the binding's life.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectFragmentAppsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final LinearLayout containerLoading;

    @NonNull
    public final LinearLayout containerNoPermission;

    @NonNull
    public final EditText etKeyword;

    @NonNull
    public final ImageView ivKeywordClear;

    @NonNull
    public final RecyclerView rvUserApps;

    /**
     * Private and reached only from bind, so each argument has already been checked non-null and
     * cast to the type of its field.
     */
    private ActivityUploadSelectFragmentAppsBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull EditText editText,
            @NonNull ImageView imageView, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.btnConfirm = textView;
        this.containerLoading = linearLayout2;
        this.containerNoPermission = linearLayout3;
        this.etKeyword = editText;
        this.ivKeywordClear = imageView;
        this.rvUserApps = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach, so the root gets no layout parameters from a
        // container until a caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false lets the inflater build layout parameters from the parent
        // while still returning the layout root. Attaching is then done by addView, which needs
        // viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.C, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectFragmentAppsBinding bind(@NonNull View view) {
        // i tracks the id of the lookup in progress. If R.id.s, R.id.R and R.id.T are found but
        // R.id.e0 is not, the nesting falls through with i set to R.id.e0, and the exception
        // message carries that id's resource name.
        int i = R.id.s;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // R.id.R is also used by the device-selection screen for its loading container. The
            // lookup is given view as the root, so only this tree is searched.
            i = R.id.R;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.T;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.e0;
                    EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                    if (editText != null) {
                        i = R.id.s0;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.b1;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView != null) {
                                // Each child lookup skips the root, and the root is cast only
                                // here. A root that is not a LinearLayout throws
                                // ClassCastException.
                                return new ActivityUploadSelectFragmentAppsBinding((LinearLayout) view, textView, linearLayout,
                                        linearLayout2, editText, imageView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
