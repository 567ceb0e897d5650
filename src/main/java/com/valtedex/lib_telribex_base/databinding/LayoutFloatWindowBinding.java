/*
 * Binds a small layout whose root holds one required image view. bind treats the root as
 * floatHandlerContainer and looks up ivHandler, throwing with the resource name if it is absent.
 */
package com.valtedex.lib_telribex_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtedex.phone.R;

public final class LayoutFloatWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout floatHandlerContainer;

    @NonNull
    public final ImageView ivHandler;

    private LayoutFloatWindowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout floatHandlerContainer, @NonNull ImageView ivHandler) {
        this.rootView = rootView;
        this.floatHandlerContainer = floatHandlerContainer;
        this.ivHandler = ivHandler;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view itself when asked; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_float_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutFloatWindowBinding bind(@NonNull View rootView) {
        // The root is cast rather than searched for, because findChildViewById skips the view it
        // is given. A root that is not a RelativeLayout throws ClassCastException here.
        RelativeLayout floatHandlerContainer = (RelativeLayout)rootView;
        ImageView ivHandler = (ImageView)ViewBindings.findChildViewById(rootView, R.id.iv_handler);
        if (ivHandler == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_handler);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        } else {
            // rootView and floatHandlerContainer end up as the same object, so getRoot and that
            // field are interchangeable.
            return new LayoutFloatWindowBinding((RelativeLayout)rootView, floatHandlerContainer, ivHandler);
        }
    }
}
