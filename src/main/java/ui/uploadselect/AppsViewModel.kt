/*
 * Builds the installed-app list for the upload picker on an IO coroutine and delivers it to the
 * caller, newest first, on the main thread. It leaves out this app and its ".plugin" package, and
 * wraps each remaining package into an AppItem with name, update time, APK size, version and icon.
 */
package ui.uploadselect

import android.content.Context
import app.util3.AppUtils
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppsViewModel : BaseViewModel() {
    // 加载用户应用列表
    fun loadUserApps(context: Context, onLoaded: (List<AppItem>) -> Unit) {
        launch(Dispatchers.IO) {
            val packages = AppUtils.getInstalledApps(context, 2)
                .filter { it.packageName != context.packageName && it.packageName != context.packageName + ".plugin" }
            val appList = packages.map { app ->
                val pkg = context.packageManager.getPackageInfo(app.packageName, 0)
                // The size is the byte length of the public APK file; File.length gives 0 if the
                // file cannot be read. A missing name becomes empty, and a missing version name
                // becomes fallback text.
                val appItem = AppItem(
                    app.packageName,
                    AppUtils.getAppName(context, app.packageName) ?: "",
                    pkg?.lastUpdateTime ?: 0,
                    app,
                    size = File(app.publicSourceDir).length(),
                    versionName = pkg?.versionName ?: "获取失败",
                    versionCode = pkg?.versionCode?.toLong() ?: 0
                )
                appItem.icon = AppUtils.getAppIcon(context, app.packageName)
                appItem
            }
            // installTime is filled from lastUpdateTime, so the list is ordered by most recent
            // update first.
            val sortedList = appList.sortedByDescending { it.installTime }
            // Switching to Main lets onLoaded update views.
            withContext(Dispatchers.Main) {
                onLoaded(sortedList)
            }
        }
    }
}
