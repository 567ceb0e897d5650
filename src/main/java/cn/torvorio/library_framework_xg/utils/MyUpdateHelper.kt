/*
 * Checks the server for an app update, caches the result in this object, and then either shows an
 * update dialog for a given Activity or publishes the info through updateFlow. checkUpdate
 * launches a coroutine that posts to PhoneApi.versionUrl and converts the response body into
 * BaseResultObject<AppCheckUpdateDTO>. It stores the data in cachedUpdateInfo only when the call
 * succeeded and a download URL is present. showUpdateDialog reads that shared cache, so it can
 * offer a download only after a successful check has filled it, and resetUpdateCache(false)
 * empties it.
 */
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.telribex.api.PhoneApi
import app.util2.AppInfoProvider
import app.util2.CheckUpdateTask
import app.util2.DownloadUpdateTask
import app.util2.MyDialogUtils
import app.util2.UpdateResultMapper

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
    @JvmStatic
    fun notifyCheckFailed() {
        MyAppFramework.instance.showToast("检查更新失败，请稍后再试", 0)
    }

    /**
     * 已是最新版本提示
     */
    @JvmStatic
    fun notifyUpToDate() {
        MyAppFramework.instance.showToast("已是最新版本", 0)
    }

    /**
     * 弹窗回调参数为 false 时清除缓存的更新信息
     */
    @JvmStatic
    fun resetUpdateCache(clearData: Boolean) {
        // Only false clears the cache; a call with true changes nothing.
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
        // An Activity that is not a LifecycleOwner falls back to a plain Main scope, whose
        // coroutine is not cancelled along with the Activity.
        val lifecycleOwner = (activity as? LifecycleOwner)
        val scope = lifecycleOwner?.let {
            // 使用 Lifecycle 级别的 CoroutineScope，在 Lifecycle 销毁时自动取消
            CoroutineScope(it.lifecycle.coroutineScope.coroutineContext + Dispatchers.Main)
        } ?: CoroutineScope(Dispatchers.Main)


        scope.launch {
            try {
                val response = MyAppFramework.baseApiManager.create(ApiService::class.java)
                    .post(
                        url = PhoneApi.versionUrl,
                        headers = emptyMap(),
                        appInfoMap = AppInfoProvider.DEFAULT.getAppInfoMap(),
                        bodyRequest = "{}"
                    )
                // The body is turned back into JSON and parsed again, so the generic data type is
                // restored through the TypeToken.
                val result = Gson().fromJson<BaseResultObject<AppCheckUpdateDTO>>(
                    Gson().toJson(response.body()),
                    object : TypeToken<BaseResultObject<AppCheckUpdateDTO>>() {}.type
                )
                result.data?.let { info ->
                    if (result.isSuccess && !info.downloadUrl.isNullOrEmpty()) {
                        cachedUpdateInfo = info
                        // 无 Activity 时通知 updateFlow 订阅方
                        if (activity == null) {
                            // StateFlow skips a value equal to the current one, so collectors are
                            // not notified again when the same info arrives twice.
                            updateState.emit(info)
                        }
                    }
                }
                // This receives the cache rather than this response's data, so it can be an
                // earlier check's info, or null if no check has succeeded yet.
                onResult?.invoke(cachedUpdateInfo)
                if (activity != null) {
                    // Passing true makes showUpdateDialog run its fallback tasks when there is
                    // nothing new to offer.
                    showUpdateDialog(activity, true)
                }
            } catch (e: Exception) {
                // On failure onResult gets null, and a toast is shown when an Activity was given.
                if (e is CancellationException) throw e
                e.printStackTrace()
                onResult?.invoke(null)
                if (activity != null) {
                    notifyCheckFailed()
                }
            }
        }
    }

    /**
     * 弹出更新提示弹窗
     * @param activity Activity
     * @param showDialog 为 true 时，无更新信息或已是最新版本也给出提示
     */
    fun showUpdateDialog(activity: Activity, showDialog: Boolean? = false) {
        // Copied to a local so the null check and the later uses all see the same value.
        val info = cachedUpdateInfo
        // With no cached info, and only when showDialog is true, CheckUpdateTask runs on the UI
        // thread; with info that has no new version, DownloadUpdateTask runs the same way.
        if (info == null) {
            if (showDialog == true) {
                activity.runOnUiThread(CheckUpdateTask())
            }
            return
        }

        if (!info.isHaveNewVersion) {
            if (showDialog == true) {
                activity.runOnUiThread(DownloadUpdateTask())
            }
            return
        }

        // Only info with a non-empty downloadUrl is cached. The notification shows the app's icon.
        MyDialogUtils.showUpdateDialog(
            activity = activity,
            url = info.downloadUrl!!,
            versionCode = info.versionCode,
            versionName = info.versionName ?: "",
            desc = info.versionDesc ?: "",
            notifyId = activity.applicationInfo.icon,
            updateType = info.updateType,
            listener = UpdateResultMapper(),
        )
    }
}
