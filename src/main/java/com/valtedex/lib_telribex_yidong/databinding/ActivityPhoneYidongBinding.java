/*
 * Binds the activity_phone_yidong layout's views into final fields so that code using the screen
 * works with typed references. Either inflate overload creates the tree and passes the root to
 * bind. bind resolves each required child by id, builds the nested binding for the included float
 * window, and constructs the instance only after all lookups succeed. Compared with its sibling
 * layout, this layout adds two MySurfaceViewRender views and has no SdkView. A missing view makes
 * bind throw a NullPointerException carrying that view's resource name, so no partially filled
 * binding is ever returned.
 */
package com.valtedex.lib_telribex_yidong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valtedex.lib_telribex_base.databinding.LayoutBaseFloatWindowBinding;
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityPhoneYidongBinding implements ViewBinding {
    /**
     * The layout root, cast to RelativeLayout in bind; mainContainer refers to the same object.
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
     * A nested binding rather than a view; bind builds it from the include's root view so that the
     * included layout's children are reached through it.
     */
    @NonNull
    public final LayoutBaseFloatWindowBinding floatContainerInc;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final RelativeLayout loadingContainer;

    /**
     * One of two MySurfaceViewRender fields. This one comes from local_surface_view_render and the
     * other from video_surface, and bind requires both to be present.
     */
    @NonNull
    public final MySurfaceViewRender localSurfaceViewRender;

    /**
     * Filled with the root view itself instead of an id lookup, so it is identical to what
     * getRoot() returns.
     */
    @NonNull
    public final RelativeLayout mainContainer;

    @NonNull
    public final LinearLayout navContainer;

    @NonNull
    public final TextView tvBtnRelease;

    @NonNull
    public final TextView tvDeviceTimeLeft;

    @NonNull
    public final LinearLayout videoContainer;

    @NonNull
    public final MySurfaceViewRender videoSurface;

    /**
     * Private constructor; bind is the only path in, and it calls this only once every reference
     * has been found non-null.
     */
    private ActivityPhoneYidongBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnCancel, @NonNull CardView btnNavBack,
            @NonNull CardView btnNavHome, @NonNull CardView btnNavTask,
            @NonNull LinearLayout centerContainer,
            @NonNull LinearLayout containerSharedDevices,
            @NonNull LayoutBaseFloatWindowBinding floatContainerInc,
            @NonNull ImageView ivLoading, @NonNull RelativeLayout loadingContainer,
            @NonNull MySurfaceViewRender localSurfaceViewRender,
            @NonNull RelativeLayout mainContainer, @NonNull LinearLayout navContainer,
            @NonNull TextView tvBtnRelease, @NonNull TextView tvDeviceTimeLeft,
            @NonNull LinearLayout videoContainer, @NonNull MySurfaceViewRender videoSurface) {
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
        this.localSurfaceViewRender = localSurfaceViewRender;
        this.mainContainer = mainContainer;
        this.navContainer = navContainer;
        this.tvBtnRelease = tvBtnRelease;
        this.tvDeviceTimeLeft = tvDeviceTimeLeft;
        this.videoContainer = videoContainer;
        this.videoSurface = videoSurface;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneYidongBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the returned root detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneYidongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false in every case so the parent is used only for layout
        // params. The addView call below attaches when asked, so a null parent with attachToParent
        // true is not allowed.
        View root = inflater.inflate(R.layout.activity_phone_yidong, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneYidongBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, when the block is left early, it holds the id that
        // could not be found.
        int id;
        // Each lookup breaks to the throw after the block if its view is null, so the first
        // failure in written order is the one reported. Because video_surface is checked last, a
        // layout lacking only that view still runs every other lookup, the root cast and the
        // nested bind before failing with R.id.video_surface.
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
            // Kept as an untyped View since it serves only as input to the nested binding's bind.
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

            id = R.id.local_surface_view_render;
            MySurfaceViewRender localSurfaceViewRender = ViewBindings.findChildViewById(rootView, id);
            if (localSurfaceViewRender == null) {
                break missingId;
            }

            // Unchecked cast of the root. If the root is some other view type, this throws a
            // ClassCastException, not the missing-view NullPointerException.
            RelativeLayout mainContainer = (RelativeLayout) rootView;

            id = R.id.nav_container;
            LinearLayout navContainer = ViewBindings.findChildViewById(rootView, id);
            if (navContainer == null) {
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

            id = R.id.video_surface;
            MySurfaceViewRender videoSurface = ViewBindings.findChildViewById(rootView, id);
            if (videoSurface == null) {
                break missingId;
            }

            // Only reachable after all lookups passed, so every argument here is non-null, as the
            // field annotations require.
            return new ActivityPhoneYidongBinding((RelativeLayout) rootView, btnCancel, btnNavBack,
                    btnNavHome, btnNavTask, centerContainer, containerSharedDevices,
                    binding_floatContainerInc, ivLoading, loadingContainer, localSurfaceViewRender,
                    mainContainer, navContainer, tvBtnRelease, tvDeviceTimeLeft, videoContainer,
                    videoSurface);
        }
        // Converts the failing id to its full resource name so the exception message reads as a
        // name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
