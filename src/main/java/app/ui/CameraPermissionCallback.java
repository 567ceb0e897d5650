/*
 * Bridges an XXPermissions request to two Kotlin functions, the first for granted results and the
 * second for denied ones; PermissionRequester builds one for each camera request.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Forwards the camera and audio request results to the two functions unchanged. The boolean is
 * whatever XXPermissions reports: all granted for notifyGranted, don't-ask-again for notifyDenied.
 */
public final class CameraPermissionCallback implements OnPermissionCallback {
    public final Function2<List<String>, Boolean, Unit> onResultDenied;
    public final Function2<List<String>, Boolean, Unit> onResultGranted;

    /**
     * The raw cast narrows the wildcard function types to the stored field types; it is unchecked
     * and succeeds for any Function2.
     */
    public CameraPermissionCallback(Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        this.onResultGranted = (Function2<List<String>, Boolean, Unit>) (Function2) onResultGranted;
        this.onResultDenied = (Function2<List<String>, Boolean, Unit>) (Function2) onResultDenied;
    }

    @Override
    public void notifyGranted(List<String> permissions, boolean isAllGranted) {
        // Throws before the granted function runs if the library passes a null list.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultGranted.invoke(permissions, Boolean.valueOf(isAllGranted));
    }

    @Override
    public void notifyDenied(List<String> permissions, boolean isAllDenied) {
        // Same null check as notifyGranted; the denied function receives the list of permissions
        // reported as denied.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultDenied.invoke(permissions, Boolean.valueOf(isAllDenied));
    }
}
