/*
 * Adapts XXPermissions' result callback for the storage read request to the caller's two
 * functions; requestStorageReadPermission creates one for each call.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Forwards the storage read request results unchanged to the two functions. notifyGranted passes
 * the all-granted flag, and notifyDenied passes the don't-ask-again flag.
 */
public final class StorageReadPermissionCallback implements OnPermissionCallback {
    public final Function2<List<String>, Boolean, Unit> onResultDenied;
    public final Function2<List<String>, Boolean, Unit> onResultGranted;

    /**
     * Both constructor casts are unchecked and only change the generic view of the same function
     * objects.
     */
    public StorageReadPermissionCallback(Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        this.onResultGranted = (Function2<List<String>, Boolean, Unit>) (Function2) onResultGranted;
        this.onResultDenied = (Function2<List<String>, Boolean, Unit>) (Function2) onResultDenied;
    }

    @Override
    public void notifyGranted(List<String> permissions, boolean isAllGranted) {
        // The list must be non-null; otherwise the check throws and the granted function is not
        // called.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultGranted.invoke(permissions, Boolean.valueOf(isAllGranted));
    }

    @Override
    public void notifyDenied(List<String> permissions, boolean isAllDenied) {
        // Denied results go only to the second function, with the same non-null requirement on the
        // list.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultDenied.invoke(permissions, Boolean.valueOf(isAllDenied));
    }
}
