/*
 * Typed view references for the phone web-view screen. inflate builds the view tree, and bind
 * finds each required child by ID and throws as soon as one is absent. The layout's root doubles
 * as fragmentContainer, so getRoot and that field return the same object.
 */
package com.valtedex.lib_telribex_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtedex.phone.R;

public final class ActivityBasePhoneWebviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout containerSharedDevices;

    @NonNull
    public final RelativeLayout fragmentContainer;

    @NonNull
    public final WebView phoneWebView;

    @NonNull
    public final TextView tvBtnRelease;

    @NonNull
    public final TextView tvDeviceTimeLeft;

    private ActivityBasePhoneWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout containerSharedDevices, @NonNull RelativeLayout fragmentContainer, @NonNull WebView phoneWebView, @NonNull TextView tvBtnRelease, @NonNull TextView tvDeviceTimeLeft) {
        this.rootView = rootView;
        this.containerSharedDevices = containerSharedDevices;
        this.fragmentContainer = fragmentContainer;
        this.phoneWebView = phoneWebView;
        this.tvBtnRelease = tvBtnRelease;
        this.tvDeviceTimeLeft = tvDeviceTimeLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBasePhoneWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters declared on the root element are not
        // resolved against any container.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityBasePhoneWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, letting the parent shape the layout
        // parameters, then adds the view itself when asked. If attachToParent is true and parent
        // is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_base_phone_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivityBasePhoneWebviewBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches the root's descendants but never the root
        // itself, which is why fragmentContainer below comes from a cast instead of a lookup.
        LinearLayout containerSharedDevices = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.container_shared_devices);
        if (containerSharedDevices == null) {
            // The message holds the full resource name of the first missing ID in check order, so
            // only one absent view is reported even when several are missing.
            String missingId = rootView.getResources().getResourceName(R.id.container_shared_devices);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        } else {
            // Throws ClassCastException if the layout's root is not a RelativeLayout; the
            // constructor call below casts the same view again for rootView.
            RelativeLayout fragmentContainer = (RelativeLayout)rootView;
            WebView phoneWebView = (WebView)ViewBindings.findChildViewById(rootView, R.id.phone_web_view);
            if (phoneWebView == null) {
                String missingId = rootView.getResources().getResourceName(R.id.phone_web_view);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            } else {
                TextView tvBtnRelease = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_btn_release);
                if (tvBtnRelease == null) {
                    String missingId = rootView.getResources().getResourceName(R.id.tv_btn_release);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                } else {
                    TextView tvDeviceTimeLeft = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_device_time_left);
                    if (tvDeviceTimeLeft == null) {
                        String missingId = rootView.getResources().getResourceName(R.id.tv_device_time_left);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    } else {
                        // Both the root slot and fragmentContainer receive the same view.
                        return new ActivityBasePhoneWebviewBinding((RelativeLayout)rootView, containerSharedDevices, fragmentContainer, phoneWebView, tvBtnRelease, tvDeviceTimeLeft);
                    }
                }
            }
        }
    }
}
