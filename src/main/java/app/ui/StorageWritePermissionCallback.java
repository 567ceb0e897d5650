/*
 * Relays the outcome of the storage write request from XXPermissions to the caller's functions;
 * requestStorageWritePermission makes a new instance for each request.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Forwards the storage write request results to the matching function without change. The flag
 * means all granted in notifyGranted and don't-ask-again in notifyDenied.
 */
public final class StorageWritePermissionCallback implements OnPermissionCallback {
    public final Function2<List<String>, Boolean, Unit> onResultDenied;
    public final Function2<List<String>, Boolean, Unit> onResultGranted;

    /**
     * The fields keep the caller's functions; the casts narrow the wildcard types without any
     * runtime check.
     */
    public StorageWritePermissionCallback(Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        this.onResultGranted = (Function2<List<String>, Boolean, Unit>) (Function2) onResultGranted;
        this.onResultDenied = (Function2<List<String>, Boolean, Unit>) (Function2) onResultDenied;
    }

    @Override
    public void notifyGranted(List<String> permissions, boolean isAllGranted) {
        // A null permission list throws here, before the granted function runs, and the flag is
        // passed on boxed.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultGranted.invoke(permissions, Boolean.valueOf(isAllGranted));
    }

    @Override
    public void notifyDenied(List<String> permissions, boolean isAllDenied) {
        // The denied function gets the refused permissions together with the flag as a boxed
        // Boolean.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultDenied.invoke(permissions, Boolean.valueOf(isAllDenied));
    }
}
