/*
 * Permission checks: two methods wrap the system Settings queries for overlay and write-settings
 * access, and the others report whether a package's manifest requests a named permission. The
 * manifest check only shows that the permission is declared, not that it has been granted.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 权限检测
 */
public class PermissionUtils {

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean canWriteSettings(Context context) {
        return Settings.System.canWrite(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return hasPermissionInPackage(context, context.getPackageName(), permission);
    }


    public static boolean hasPermissionInPackage(Context context, String packageName, String permission) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; an unknown
            // package throws, which is caught and leaves the result false.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestPermissions = packageInfo.requestedPermissions;
            // A package that requests no permissions has a null array, which yields false.
            if (requestPermissions != null) {
                for (String permissionName : requestPermissions) {
                    if (permissionName.equals(permission)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
