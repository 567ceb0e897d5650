/*
 * Typed references to a panel layout with three switches, several button rows, a resolution
 * container and a device name label. bind looks up fifteen children by ID in a fixed order and
 * throws on the first one missing, while floatContainer is the root itself. A binding therefore
 * exists only when every one of those views is present. inflate either returns a detached tree or
 * adds it to the given parent before binding.
 */
package com.valtedex.lib_telribex_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtedex.phone.R;

public final class LayoutBaseFloatWindowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * btn720p and its Bg partner are looked up separately. Both must exist, since each lookup
     * searches the whole subtree under the root by ID.
     */
    @NonNull
    public final LinearLayout btn720p;

    @NonNull
    public final LinearLayout btn720pBg;

    @NonNull
    public final LinearLayout btnAuto;

    @NonNull
    public final LinearLayout btnAutoBg;

    @NonNull
    public final LinearLayout btnExit;

    @NonNull
    public final LinearLayout btnLocation;

    @NonNull
    public final LinearLayout btnReboot;

    @NonNull
    public final LinearLayout btnUpload;

    /**
     * Not looked up: bind assigns the root view here, so this field equals getRoot().
     */
    @NonNull
    public final FrameLayout floatContainer;

    @NonNull
    public final LinearLayout resolutionRatioContainer;

    /**
     * Typed as android.widget.Switch, so the cast in bind throws if the layout declares a class
     * for this ID that is not a Switch or a subclass of it.
     */
    @NonNull
    public final Switch switchKeypad;

    @NonNull
    public final Switch switchMute;

    @NonNull
    public final Switch switchRoot;

    @NonNull
    public final LinearLayout switchRootContainer;

    /**
     * A Space view draws nothing, but it is still required: if the layout lacks this ID, bind
     * throws.
     */
    @NonNull
    public final Space switchRootSpace;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Private; instances come only from bind, which has already checked every argument for null.
     */
    private LayoutBaseFloatWindowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btn720p, @NonNull LinearLayout btn720pBg, @NonNull LinearLayout btnAuto, @NonNull LinearLayout btnAutoBg, @NonNull LinearLayout btnExit, @NonNull LinearLayout btnLocation, @NonNull LinearLayout btnReboot, @NonNull LinearLayout btnUpload, @NonNull FrameLayout floatContainer, @NonNull LinearLayout resolutionRatioContainer, @NonNull Switch switchKeypad, @NonNull Switch switchMute, @NonNull Switch switchRoot, @NonNull LinearLayout switchRootContainer, @NonNull Space switchRootSpace, @NonNull TextView tvDeviceName) {
        this.rootView = rootView;
        this.btn720p = btn720p;
        this.btn720pBg = btn720pBg;
        this.btnAuto = btnAuto;
        this.btnAutoBg = btnAutoBg;
        this.btnExit = btnExit;
        this.btnLocation = btnLocation;
        this.btnReboot = btnReboot;
        this.btnUpload = btnUpload;
        this.floatContainer = floatContainer;
        this.resolutionRatioContainer = resolutionRatioContainer;
        this.switchKeypad = switchKeypad;
        this.switchMute = switchMute;
        this.switchRoot = switchRoot;
        this.switchRootContainer = switchRootContainer;
        this.switchRootSpace = switchRootSpace;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutBaseFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a tree with no parent, so layout parameters on the root element have no
        // container to be built for.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LayoutBaseFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent only decides whether the view is added afterwards; the inflate call
        // always passes false so the view is not attached twice. A null parent with attachToParent
        // true throws at addView.
        View root = inflater.inflate(R.layout.layout_base_float_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutBaseFloatWindowBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and the first absent ID throws. A layout missing several
        // views therefore reports only the earliest of them in this order.
        LinearLayout btn720p = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_720p);
        if (btn720p == null) {
            // getResourceName turns the numeric ID into its package-qualified name, such as a
            // string of the form package:id/btn_720p, for the error message.
            String missingId = rootView.getResources().getResourceName(R.id.btn_720p);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        } else {
            LinearLayout btn720pBg = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_720p_bg);
            if (btn720pBg == null) {
                String missingId = rootView.getResources().getResourceName(R.id.btn_720p_bg);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            } else {
                LinearLayout btnAuto = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_auto);
                if (btnAuto == null) {
                    String missingId = rootView.getResources().getResourceName(R.id.btn_auto);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                } else {
                    // Each cast is checked only at run time: a view found with the right ID but an
                    // incompatible class throws ClassCastException, not the NullPointerException
                    // used for absent views.
                    LinearLayout btnAutoBg = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_auto_bg);
                    if (btnAutoBg == null) {
                        String missingId = rootView.getResources().getResourceName(R.id.btn_auto_bg);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    } else {
                        LinearLayout btnExit = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_exit);
                        if (btnExit == null) {
                            String missingId = rootView.getResources().getResourceName(R.id.btn_exit);
                            throw new NullPointerException("Missing required view with ID: " + missingId);
                        } else {
                            // The exit and location rows are as strictly required as the
                            // resolution buttons; no view in this layout is optional.
                            LinearLayout btnLocation = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_location);
                            if (btnLocation == null) {
                                String missingId = rootView.getResources().getResourceName(R.id.btn_location);
                                throw new NullPointerException("Missing required view with ID: " + missingId);
                            } else {
                                LinearLayout btnReboot = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_reboot);
                                if (btnReboot == null) {
                                    String missingId = rootView.getResources().getResourceName(R.id.btn_reboot);
                                    throw new NullPointerException("Missing required view with ID: " + missingId);
                                } else {
                                    LinearLayout btnUpload = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.btn_upload);
                                    if (btnUpload == null) {
                                        String missingId = rootView.getResources().getResourceName(R.id.btn_upload);
                                        throw new NullPointerException("Missing required view with ID: " + missingId);
                                    } else {
                                        // findChildViewById skips the view it is given, so the
                                        // root is cast directly. A root that is not a FrameLayout
                                        // throws ClassCastException here, after the eight button
                                        // lookups have already succeeded.
                                        FrameLayout floatContainer = (FrameLayout)rootView;
                                        LinearLayout resolutionRatioContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.resolution_ratio_container);
                                        if (resolutionRatioContainer == null) {
                                            String missingId = rootView.getResources().getResourceName(R.id.resolution_ratio_container);
                                            throw new NullPointerException("Missing required view with ID: " + missingId);
                                        } else {
                                            Switch switchKeypad = (Switch)ViewBindings.findChildViewById(rootView, R.id.switch_keypad);
                                            if (switchKeypad == null) {
                                                String missingId = rootView.getResources().getResourceName(R.id.switch_keypad);
                                                throw new NullPointerException("Missing required view with ID: " + missingId);
                                            } else {
                                                Switch switchMute = (Switch)ViewBindings.findChildViewById(rootView, R.id.switch_mute);
                                                if (switchMute == null) {
                                                    String missingId = rootView.getResources().getResourceName(R.id.switch_mute);
                                                    throw new NullPointerException("Missing required view with ID: " + missingId);
                                                } else {
                                                    // The root switch, its container and the spacer are
                                                    // three separate required IDs, so removing only the
                                                    // switch from the layout still breaks bind.
                                                    Switch switchRoot = (Switch)ViewBindings.findChildViewById(rootView, R.id.switch_root);
                                                    if (switchRoot == null) {
                                                        String missingId = rootView.getResources().getResourceName(R.id.switch_root);
                                                        throw new NullPointerException("Missing required view with ID: " + missingId);
                                                    } else {
                                                        LinearLayout switchRootContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.switch_root_container);
                                                        if (switchRootContainer == null) {
                                                            String missingId = rootView.getResources().getResourceName(R.id.switch_root_container);
                                                            throw new NullPointerException("Missing required view with ID: " + missingId);
                                                        } else {
                                                            Space switchRootSpace = (Space)ViewBindings.findChildViewById(rootView, R.id.switch_root_space);
                                                            if (switchRootSpace == null) {
                                                                String missingId = rootView.getResources().getResourceName(R.id.switch_root_space);
                                                                throw new NullPointerException("Missing required view with ID: " + missingId);
                                                            } else {
                                                                // The last lookup; reaching the else branch means
                                                                // all fifteen searched views were found.
                                                                TextView tvDeviceName = (TextView)ViewBindings.findChildViewById(rootView, R.id.tv_device_name);
                                                                if (tvDeviceName == null) {
                                                                    String missingId = rootView.getResources().getResourceName(R.id.tv_device_name);
                                                                    throw new NullPointerException("Missing required view with ID: " + missingId);
                                                                } else {
                                                                    // floatContainer fills both the rootView slot and
                                                                    // the floatContainer slot, so the binding holds
                                                                    // fifteen looked-up views plus the root.
                                                                    return new LayoutBaseFloatWindowBinding(floatContainer, btn720p, btn720pBg, btnAuto, btnAutoBg, btnExit, btnLocation, btnReboot, btnUpload, floatContainer, resolutionRatioContainer, switchKeypad, switchMute, switchRoot, switchRootContainer, switchRootSpace, tvDeviceName);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
