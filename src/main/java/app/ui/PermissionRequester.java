/*
 * Requests and checks runtime permissions through XXPermissions for three groups: camera together
 * with audio, storage read, and storage write. Each request method validates its arguments, turns
 * strict mode off, builds a one-row permission group and hands the caller's two functions to a
 * group-specific callback that forwards the result. The has methods use the same groups for a
 * synchronous check, so a caller can test first and request only when needed. Results arrive later
 * through the functions, not as return values.
 */
package app.ui;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.hjq.permissions.XXPermissions;

/**
 * A stateless singleton that wraps XXPermissions for three groups: camera with audio, storage
 * read, and storage write.
 */
public final class PermissionRequester {
    /**
     * Shared instance; callers need not construct their own, since the class keeps no fields.
     */
    @NotNull
    public static final PermissionRequester INSTANCE = new PermissionRequester();

    public PermissionRequester() {
    }

    public final void requestCameraPermissions(@NotNull Context context,
                                               @NotNull Function2<? super List<String>, ? super Boolean,
                                                       Unit> onResultGranted,
                                               @NotNull Function2<? super List<String>, ? super Boolean,
                                                       Unit> onResultDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResultGranted, "onResultGranted");
        Intrinsics.checkNotNullParameter(onResultDenied, "onResultDenied");
        // Strict mode is a static library setting, so it is set to false on every call rather than
        // once, and any earlier change to it elsewhere is overridden before this request.
        XXPermissions.setStrictMode(false);
        // Camera and microphone are one group, so the callbacks report on both together. The
        // boolean tells whether all were granted, or (denied) whether the system
        // will not ask again.
        String[][] permissionGroups = {new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}};
        // The request prompts through the given context and reports back later through the
        // callback, which forwards to the matching function.
        new XXPermissions(context).permissions(permissionGroups).request(
                new CameraPermissionCallback(onResultGranted, onResultDenied));
    }

    public final void requestStorageReadPermission(@NotNull Context context,
                                                   @NotNull Function2<? super List<String>, ? super Boolean,
                                                           Unit> onResultGranted,
                                                   @NotNull Function2<? super List<String>, ? super Boolean,
                                                           Unit> onResultDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResultGranted, "onResultGranted");
        Intrinsics.checkNotNullParameter(onResultDenied, "onResultDenied");
        XXPermissions.setStrictMode(false);
        // A single read permission, so the granted flag is true only when that one permission was
        // granted.
        String[][] permissionGroups = {new String[]{"android.permission.READ_EXTERNAL_STORAGE"}};
        new XXPermissions(context).permissions(permissionGroups).request(
                new StorageReadPermissionCallback(onResultGranted, onResultDenied));
    }

    public final void requestStorageWritePermission(@NotNull Context context,
                                                    @NotNull Function2<? super List<String>, ? super Boolean,
                                                            Unit> onResultGranted,
                                                    @NotNull Function2<? super List<String>, ? super Boolean,
                                                            Unit> onResultDenied) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onResultGranted, "onResultGranted");
        Intrinsics.checkNotNullParameter(onResultDenied, "onResultDenied");
        XXPermissions.setStrictMode(false);
        // Same flow as the read request, with the write permission and its own callback type.
        String[][] permissionGroups = {new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}};
        new XXPermissions(context).permissions(permissionGroups).request(
                new StorageWritePermissionCallback(onResultGranted, onResultDenied));
    }

    public final boolean hasCameraPermissions(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        XXPermissions.setStrictMode(false);
        String[][] permissionGroups = new String[][]{new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}};
        // Returns true only when every permission in the group is granted, so camera granted
        // without audio yields false; nothing is shown to the user.
        return XXPermissions.isGranted(context, permissionGroups);
    }

    public final boolean hasStorageReadPermission(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        XXPermissions.setStrictMode(false);
        String[][] permissionGroups = new String[][]{new String[]{"android.permission.READ_EXTERNAL_STORAGE"}};
        // Synchronous check with no prompt; pair it with requestStorageReadPermission when it
        // returns false.
        return XXPermissions.isGranted(context, permissionGroups);
    }

    public final boolean hasStorageWritePermission(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        XXPermissions.setStrictMode(false);
        String[][] permissionGroups = new String[][]{new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}};
        // Checks only the write permission; read is not part of this group.
        return XXPermissions.isGranted(context, permissionGroups);
    }
}
