// Stand-in for XXPermissions (library not served here): requests runtime permissions through the ComponentActivity's result registry (the system permission dialog) and reports what was granted and denied, under the names its callers use.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    public XXPermissions(Context context) {
        this.context = context;
    }

    /** Callers switch strict (manifest) checking off; the stand-in makes no such checks. */
    public static void setStrictMode(boolean strict) {
    }

    public XXPermissions permissions(String[]... groups) {
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    /**
     * Reports at once when everything is granted; otherwise asks for the missing permissions. A
     * context that is no ComponentActivity cannot ask, so the missing ones are reported denied.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = split(context, permissions, false);
        Activity activity = findActivity(context);
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            report(activity, callback);
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    report(activity, callback);
                });
        // Every missing permission goes through the system runtime-permission dialog, where
        // XXPermissions sends special permissions, such as the overlay or all-files-access
        // permission, to their own settings pages instead.
        launcher[0].launch(missing.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String[]... groups) {
        List<String> all = new ArrayList<>();
        for (String[] group : groups) {
            all.addAll(Arrays.asList(group));
        }
        return split(context, all, false).isEmpty();
    }

    private void report(Activity activity, OnPermissionCallback callback) {
        List<String> granted = split(context, permissions, true);
        List<String> denied = split(context, permissions, false);
        if (!granted.isEmpty()) {
            callback.notifyGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = activity != null;
            for (String permission : denied) {
                if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = false;
                }
            }
            callback.notifyDenied(denied, never);
        }
    }

    private static List<String> split(Context context, List<String> permissions, boolean granted) {
        List<String> out = new ArrayList<>();
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (isGranted == granted) {
                out.add(permission);
            }
        }
        return out;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
