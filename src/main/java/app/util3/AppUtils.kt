package app.util3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * This app's name, key and version, read from the package manager.
 */
object AppUtils {
    /**
     * The app's label.
     */
    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * The label of the installed app [packageName]; null when it is not installed.
     */
    @JvmStatic
    fun getAppName(context: Context, packageName: String): String? {
        return try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * The icon of the installed app [packageName]; null when it is not installed.
     */
    @JvmStatic
    fun getAppIcon(context: Context, packageName: String): Drawable? {
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * The installed apps of this user; [type] 2 leaves out the system apps (AppsViewModel's
     * list of apps to upload), any other value keeps them.
     */
    @JvmStatic
    fun getInstalledApps(context: Context, type: Int): List<ApplicationInfo> {
        val apps = context.packageManager.getInstalledApplications(0)
        return if (type == 2) apps.filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 } else apps
    }

    /**
     * What the app's own records (privacy consent) are kept under: the package name.
     */
    @JvmStatic
    fun getAppKey(context: Context): String = context.packageName

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
