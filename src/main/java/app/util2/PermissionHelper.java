/*
 * Requests or checks media-read permissions through XXPermissions, picking the permission set from
 * the running SDK level. requestPermissions and hasPermissions build the same list, so a check
 * covers exactly what a request asks for. requestGivenPermissions forwards a caller-supplied array
 * unchanged. Results reach the two Kotlin callbacks through PermissionResultListener or
 * PermissionRequestListener, which forward them identically.
 */
package app.util2;

import kotlin.Unit;

import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import com.hjq.permissions.XXPermissions;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    @NotNull public static final PermissionHelper DEFAULT = new PermissionHelper(0);

    public PermissionHelper() {}

    public final void requestPermissions(@NotNull Context context, @NotNull Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, @NotNull Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResultGranted, "onResultGranted");
        Intrinsics.checkNotNullParameter(onResultDenied, "onResultDenied");


        // Each of the three methods turns strict mode off first, so none depends on another having
        // run before it.
        XXPermissions.setStrictMode(false);
                int sdkInt = Build.VERSION.SDK_INT;

                String[] perms;
                // API 34 and up adds READ_MEDIA_VISUAL_USER_SELECTED to images and video, API 33
                // asks for images and video only, and older releases ask for
                // READ_EXTERNAL_STORAGE; for example, on API 33 the request carries two
                // permissions.
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                } else {
                    perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }

                new XXPermissions(context).permissions(new String[][]{perms}).request(new PermissionResultListener(onResultGranted, onResultDenied));

    }

    public final boolean hasPermissions(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

           XXPermissions.setStrictMode(false);
                       int sdkInt = Build.VERSION.SDK_INT;
                       String[] perms;
             // Must stay identical to the list in requestPermissions, or this check would report
             // on permissions that were never requested.
             if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
             } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
              perms = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
             } else {
              perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
             }
             return XXPermissions.isGranted(context, new String[][]{perms});

    }

    public final void requestGivenPermissions(@NotNull Context context, @NotNull String[] permissions, @NotNull Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, @NotNull Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onResultGranted, "onResultGranted");
        Intrinsics.checkNotNullParameter(onResultDenied, "onResultDenied");

        XXPermissions.setStrictMode(false);
        // No SDK filtering happens here, so the caller decides which permissions suit the running
        // release.
        new XXPermissions(context).permissions(new String[][]{permissions}).request(new PermissionRequestListener(onResultGranted, onResultDenied));
    }

    public PermissionHelper(int i) {}
}
