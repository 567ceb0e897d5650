package app.util2;

import ah.t2_2;

import android.content.Context;
import android.os.Build;

import annotations.l_2;

import java.util.List;

import nd.u0_2;

import yh.p_2;

import zh.l0_2;

public final class PermissionHelper {
    @l_2 public static final PermissionHelper DEFAULT = new PermissionHelper(0);

    public PermissionHelper() {}

    /**
     * Requests the media read permissions for the running API level and routes the result to the
     * two callbacks.
     */
    public final void requestPermissions(@l_2 Context context, @l_2 p_2<? super List<String>, ? super Boolean, t2_2> onResultGranted, @l_2 p_2<? super List<String>, ? super Boolean, t2_2> onResultDenied) {
        l0_2.p(context, "context");
        l0_2.p(onResultGranted, "onResultGranted");
        l0_2.p(onResultDenied, "onResultDenied");


        u0_2.v(false);
                int sdkInt = Build.VERSION.SDK_INT;

                String[] perms;
                // From API 34, partial user-selected media access is added. API 33 splits images
                // and video. Below 33, one storage permission covers both.
                if (sdkInt >= 34) {
                    perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                } else if (sdkInt >= 33) {
                    perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                } else {
                    perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }

                // The list is wrapped as a single group inside a two-dimensional array.
                new u0_2(context).s(new String[][]{perms}).t(new PermissionResultListener(onResultGranted, onResultDenied));

    }

    /**
     * Uses the same per-level list as requestPermissions. Keep the two lists identical.
     */
    public final boolean hasPermissions(@l_2 Context context) {
        l0_2.p(context, "context");

           u0_2.v(false);
                       int sdkInt = Build.VERSION.SDK_INT;
                       String[] perms;
             if (sdkInt >= 34) {
              perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
             } else if (sdkInt >= 33) {
              perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
             } else {
              perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
             }
             return u0_2.n(context, new String[][]{perms});

    }

    /**
     * Requests exactly the given permissions, with no API level check.
     */
    public final void requestGivenPermissions(@l_2 Context context, @l_2 String[] permissions, @l_2 p_2<? super List<String>, ? super Boolean, t2_2> onResultGranted, @l_2 p_2<? super List<String>, ? super Boolean, t2_2> onResultDenied) {
        l0_2.p(context, "context");
        l0_2.p(permissions, "permissions");
        l0_2.p(onResultGranted, "onResultGranted");
        l0_2.p(onResultDenied, "onResultDenied");

        u0_2.v(false);
        new u0_2(context).s(new String[][]{permissions}).t(new PermissionRequestListener(onResultGranted, onResultDenied));
    }

    public PermissionHelper(int i) {}
}
