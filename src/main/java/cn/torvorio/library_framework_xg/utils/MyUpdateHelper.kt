package cn.torvorio.library_framework_xg.utils

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import app.api.ApiService
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.bean.AppCheckUpdateDTO
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util2.AppInfoProvider
import app.util2.MyDialogUtils

/**
 * Holds the last accepted update info for the whole process, so one check can feed a dialog shown
 * later.
 */
object MyUpdateHelper {

    /** 内部缓存的更新信息 */
    private var cachedUpdateInfo: AppCheckUpdateDTO? = null

    /** 更新信息状态：初始为 null，无 Activity 检查成功时发送更新信息 */
    private val updateState = MutableStateFlow<AppCheckUpdateDTO?>(null)

    /** 对外只读 StateFlow，collect 即可监听 */
    val updateFlow: StateFlow<AppCheckUpdateDTO?> = updateState.asStateFlow()


    /**
     * 检查更新失败提示
     */
    private fun showCheckFailedToast() {
        MyAppFramework.instance.showToast("检查更新失败，请稍后再试", 0)
    }

    /**
     * 已是最新版本提示
     */
    private fun showUpToDateToast() {
        MyAppFramework.instance.showToast("已是最新版本", 0)
    }

    /**
     * 弹窗回调参数为 false 时清除缓存的更新信息
     */
    private fun clearCachedUpdate(clearData: Boolean) {
        // The cache survives only when the dialog callback passes true; false drops it so the next
        // dialog call finds nothing.
        if (!clearData) {
            cachedUpdateInfo = null
        }
    }

    /**
     * 检查更新
     * @param activity 传入后自动弹窗；为 null 时仅缓存，通过 [updateFlow] 监听
     * @param onResult 结果回调
     */
    fun checkUpdate(
        activity: Activity? = null,
        onResult: ((AppCheckUpdateDTO?) -> Unit)? = null
    ) {
        val lifecycleOwner = (activity as? LifecycleOwner)
        // With a LifecycleOwner the scope carries the lifecycle's Job, so the request is cancelled
        // on destroy; otherwise the Main scope is never cancelled.
        val scope = lifecycleOwner?.let {
            // 使用 Lifecycle 级别的 CoroutineScope，在 Lifecycle 销毁时自动取消
            CoroutineScope(it.lifecycle.coroutineScope.coroutineContext + Dispatchers.Main)
        } ?: CoroutineScope(Dispatchers.Main)


        scope.launch {
            try {
                val response = MyAppFramework.baseApiManager.create(ApiService::class.java)
                    .post(
                        url = MyAppFramework.instance.deviceName.checkUpdateUrl,
                        headers = emptyMap(),
                        appInfoMap = AppInfoProvider.DEFAULT.getAppInfoMap(),
                        body = "{}"
                    )
                // The body is re-serialised and parsed again to get a typed result; the anonymous
                // TypeToken keeps the generic argument at runtime.
                val result = Gson().fromJson<BaseResultObject<AppCheckUpdateDTO>>(
                    Gson().toJson(response.body()),
                    object : TypeToken<BaseResultObject<AppCheckUpdateDTO>>() {}.type
                )
                // The cache changes only on success with a non-empty downloadUrl, so a failed
                // check leaves an earlier result in place.
                result.data?.let { info ->
                    if (result.isSuccess && !info.downloadUrl.isNullOrEmpty()) {
                        cachedUpdateInfo = info
                        // 无 Activity 时通知 updateFlow 订阅方
                        if (activity == null) {
                            // StateFlow drops a value equal to the current one, so repeating the
                            // same info does not notify collectors again.
                            updateState.emit(info)
                        }
                    }
                }
                // This may hand back info cached by an earlier call, or null.
                onResult?.invoke(cachedUpdateInfo)
                if (activity != null) {
                    // True makes the dialog also report "failed" or "up to date".
                    showUpdateDialog(activity, true)
                }
            } catch (e: Exception) {
                // Errors are swallowed, so neither onResult nor any toast runs on failure.
                e.printStackTrace()
            }
        }
    }

    /**
     * 弹出更新提示弹窗
     * @param activity Activity
     * @param showDialog 为 true 时，无更新信息或已是最新版本也给出提示
     */
    fun showUpdateDialog(activity: Activity, showDialog: Boolean? = false) {
        val info = cachedUpdateInfo
        if (info == null) {
            if (showDialog == true) {
                activity.runOnUiThread { showCheckFailedToast() }
            }
            return
        }

        // Cached info without a new version only gives a toast, and keeps the cache.
        if (!info.isHaveNewVersion) {
            if (showDialog == true) {
                activity.runOnUiThread { showUpToDateToast() }
            }
            return
        }

        val info2 = MyAppFramework.instance.deviceName
        MyDialogUtils.showConfirmDialog(
            context = activity,
            downloadUrl = info.downloadUrl,
            updateType = info.updateType,
            versionName = info.versionName,
            versionDesc = info.versionDesc,
            versionCode = info.versionCode,
            releaseDateStr = info.releaseDateString,
            versionSize = info.versionSize,
            screenWidth = info2.screenWidth,
            screenHeight = info2.screenHeight,
            orientation = info2.orientation,
            density = info2.density,
            minSdk = info2.minSdk,
            targetSdk = info2.targetSdk,
            resultMapper = { clearCachedUpdate(it) },
        )
    }
}
