/*
 * Connects the views of the activity_phone_smart layout to typed, final fields so callers can
 * reach them without their own id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by id in a fixed order, wraps the included
 * float-window layout in its own binding, and hands everything to the private constructor. If a
 * required view is absent, bind stops at the first one missing and throws a NullPointerException
 * naming that id, so any binding it returns has every field set.
 */
package com.valtedex.lib_telribex_smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valtedex.lib_telribex_base.databinding.LayoutBaseFloatWindowBinding;
import com.smart.play.api.SdkView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityPhoneSmartBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast to RelativeLayout in bind; it is the same object stored in
     * mainContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final CardView btnNavBack;

    @NonNull
    public final CardView btnNavHome;

    @NonNull
    public final CardView btnNavTask;

    @NonNull
    public final LinearLayout centerContainer;

    @NonNull
    public final LinearLayout containerSharedDevices;

    /**
     * Holds a binding for the included float-window layout, not a view; its inner fields are
     * resolved by LayoutBaseFloatWindowBinding.bind against the include's root.
     */
    @NonNull
    public final LayoutBaseFloatWindowBinding floatContainerInc;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final RelativeLayout loadingContainer;

    /**
     * Not found by id: bind stores the root view itself here, so this field and getRoot() return
     * the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout mainContainer;

    @NonNull
    public final LinearLayout navContainer;

    @NonNull
    public final SdkView sdkView;

    @NonNull
    public final TextView tvBtnRelease;

    @NonNull
    public final TextView tvDeviceTimeLeft;

    @NonNull
    public final LinearLayout videoContainer;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; it stores the
     * references without further checks.
     */
    private ActivityPhoneSmartBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnCancel, @NonNull CardView btnNavBack,
            @NonNull CardView btnNavHome, @NonNull CardView btnNavTask,
            @NonNull LinearLayout centerContainer,
            @NonNull LinearLayout containerSharedDevices,
            @NonNull LayoutBaseFloatWindowBinding floatContainerInc,
            @NonNull ImageView ivLoading, @NonNull RelativeLayout loadingContainer,
            @NonNull RelativeLayout mainContainer, @NonNull LinearLayout navContainer,
            @NonNull SdkView sdkView, @NonNull TextView tvBtnRelease,
            @NonNull TextView tvDeviceTimeLeft, @NonNull LinearLayout videoContainer) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnNavBack = btnNavBack;
        this.btnNavHome = btnNavHome;
        this.btnNavTask = btnNavTask;
        this.centerContainer = centerContainer;
        this.containerSharedDevices = containerSharedDevices;
        this.floatContainerInc = floatContainerInc;
        this.ivLoading = ivLoading;
        this.loadingContainer = loadingContainer;
        this.mainContainer = mainContainer;
        this.navContainer = navContainer;
        this.sdkView = sdkView;
        this.tvBtnRelease = tvBtnRelease;
        this.tvDeviceTimeLeft = tvDeviceTimeLeft;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneSmartBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated detached and has no parent to build its
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneSmartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false so that parent only supplies layout params;
        // attaching is done by hand below, which means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_phone_smart, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneSmartBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; after a break it still names the view that was
        // missing, and the error message reports that view.
        int id;
        // Labeled block: a failed lookup breaks out to the throw after the block, and only a full
        // pass reaches the return. Lookups run in the order written, so the first missing id wins.
        // For example, if btn_cancel and btn_nav_back are found but btn_nav_home is not, id still
        // holds R.id.btn_nav_home when the break fires, and the exception names it.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_nav_back;
            CardView btnNavBack = ViewBindings.findChildViewById(rootView, id);
            if (btnNavBack == null) {
                break missingId;
            }

            id = R.id.btn_nav_home;
            CardView btnNavHome = ViewBindings.findChildViewById(rootView, id);
            if (btnNavHome == null) {
                break missingId;
            }

            id = R.id.btn_nav_task;
            CardView btnNavTask = ViewBindings.findChildViewById(rootView, id);
            if (btnNavTask == null) {
                break missingId;
            }

            id = R.id.center_container;
            LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
            if (centerContainer == null) {
                break missingId;
            }

            id = R.id.container_shared_devices;
            LinearLayout containerSharedDevices = ViewBindings.findChildViewById(rootView, id);
            if (containerSharedDevices == null) {
                break missingId;
            }

            id = R.id.float_container_inc;
            // Fetched as a plain View because it is handed straight to the nested binding's bind,
            // not stored directly.
            View floatContainerInc = ViewBindings.findChildViewById(rootView, id);
            if (floatContainerInc == null) {
                break missingId;
            }
            LayoutBaseFloatWindowBinding binding_floatContainerInc = LayoutBaseFloatWindowBinding.bind(floatContainerInc);

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.loading_container;
            RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }

            // Cast with no id lookup. A root that is not a RelativeLayout fails here with a
            // ClassCastException rather than the missing-view message, after the earlier lookups
            // have already run.
            RelativeLayout mainContainer = (RelativeLayout) rootView;

            id = R.id.nav_container;
            LinearLayout navContainer = ViewBindings.findChildViewById(rootView, id);
            if (navContainer == null) {
                break missingId;
            }

            id = R.id.sdk_view;
            SdkView sdkView = ViewBindings.findChildViewById(rootView, id);
            if (sdkView == null) {
                break missingId;
            }

            id = R.id.tv_btn_release;
            TextView tvBtnRelease = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnRelease == null) {
                break missingId;
            }

            id = R.id.tv_device_time_left;
            TextView tvDeviceTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTimeLeft == null) {
                break missingId;
            }

            id = R.id.video_container;
            LinearLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, which the @NonNull fields
            // depend on.
            return new ActivityPhoneSmartBinding((RelativeLayout) rootView, btnCancel, btnNavBack,
                    btnNavHome, btnNavTask, centerContainer, containerSharedDevices,
                    binding_floatContainerInc, ivLoading, loadingContainer, mainContainer, navContainer,
                    sdkView, tvBtnRelease, tvDeviceTimeLeft, videoContainer);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
