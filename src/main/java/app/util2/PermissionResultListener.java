/*
 * Callback adapter used by requestPermissions for the SDK-dependent media set; it behaves exactly
 * like PermissionRequestListener.
 */
package app.util2;

import kotlin.Unit;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts the two callbacks to OnPermissionCallback. notifyGranted forwards grants and notifyDenied
 * forwards denials, each with the permission list and its flag.
 */
public final class PermissionResultListener implements OnPermissionCallback {
    /**
     * Both callbacks are set once in the constructor and never replaced, so one listener instance
     * always reports to the same pair.
     */
    public final Function2<List<String>, Boolean, Unit> onResultGranted;
    public final Function2<List<String>, Boolean, Unit> onResultDenied;

    public PermissionResultListener(Function2<? super List<String>, ? super Boolean, Unit> onResultGranted, Function2<? super List<String>, ? super Boolean, Unit> onResultDenied) {
        // The raw Function2 casts only widen the generic types at compile time, so the stored
        // objects are the callers' own.
        this.onResultGranted = (Function2<List<String>, Boolean, Unit>) (Function2) onResultGranted;
        this.onResultDenied = (Function2<List<String>, Boolean, Unit>) (Function2) onResultDenied;
    }

    // 授权结果
    @Override
    public void notifyGranted(List<String> permissions, boolean all) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
          this.onResultGranted.invoke(permissions, all);
    }

    // 拒绝结果
    @Override
    public void notifyDenied(List<String> permissions, boolean never) {
        // A null list throws before the callback runs; the never flag is forwarded unchanged as
        // the Boolean argument.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.onResultDenied.invoke(permissions, never);
    }

}
