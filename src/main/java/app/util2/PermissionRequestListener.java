package app.util2;

import ah.t2_2;

import java.util.List;

import nd.h_2;

import yh.p_2;

import zh.l0_2;

/**
 * Behaves the same as PermissionResultListener. Only requestGivenPermissions uses it.
 */
public final class PermissionRequestListener implements h_2 {
    public final p_2<List<String>, Boolean, t2_2> onResultGranted;
    public final p_2<List<String>, Boolean, t2_2> onResultDenied;

    public PermissionRequestListener(p_2<? super List<String>, ? super Boolean, t2_2> onResultGranted, p_2<? super List<String>, ? super Boolean, t2_2> onResultDenied) {
        // The double cast drops the wildcards so the callbacks can be invoked with List<String>
        // and Boolean.
        this.onResultGranted = (p_2<List<String>, Boolean, t2_2>) (p_2) onResultGranted;
        this.onResultDenied = (p_2<List<String>, Boolean, t2_2>) (p_2) onResultDenied;
    }

    // 授权结果
    @Override
    public void b(List<String> permissions, boolean all) {
        l0_2.p(permissions, "permissions");
        this.onResultGranted.invoke(permissions, all);
    }

    // 拒绝结果
    @Override
    public void a(List<String> permissions, boolean never) {
        l0_2.p(permissions, "permissions");
        this.onResultDenied.invoke(permissions, never);
    }

}
