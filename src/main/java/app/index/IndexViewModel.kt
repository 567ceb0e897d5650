/*
 * Backs a device screen by sending phone API requests through launchRequest and reporting each
 * outcome to the caller. Every request builds a PhoneApi from MyApp.apiClient(), then either its
 * onSuccess or its onError branch runs. Only loadDevices stores its result, in devices; the others
 * just call back. A separate once-per-second counter runs in viewModelScope and stops through the
 * cleared flag that onCleared sets.
 */
package app.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.telribex.api.PhoneApi
import app.error.ApiException
import cn.torvorio.library_framework_xg.ui.activity.main.MessageViewModel
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.AcquirePhoneDTO
import com.valtedex.phone.repository.bean.AcquirePhoneRequest
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.CommonRequestId
import com.valtedex.phone.repository.bean.DeviceRenameRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IndexViewModel : MessageViewModel() {
    /**
     * startTimeTick resets this to false and onCleared sets it to true, which ends the tick loop
     * at its next tick.
     */
    private var cleared = false

    private val mutableCountdown = MutableLiveData(0)
    val countdown: LiveData<Int> = mutableCountdown

    /**
     * Starts as null, so null means no load has finished yet. Both outcomes of loadDevices
     * replace it with a list, which is empty on error.
     */
    private val mutableDevices = MutableLiveData<List<DeviceItem>>(null)
    val devices: LiveData<List<DeviceItem>> = mutableDevices

    /**
     * On success the list is stored before onResult gets true. On error a toast is shown and an
     * empty list is stored, so devices leaves its null state either way.
     */
    fun loadDevices(onResult: ((Boolean) -> Unit)? = null) {
        launchRequest(
            block = {
                MyApp.apiClient().create(PhoneApi::class.java).listPhones()
            },
            onSuccess = { data: List<DeviceItem> ->
                mutableDevices.value = data
                onResult?.invoke(true)
            },
            onError = { err: ApiException ->
                this.checkErrorAndShowToast(err)
                mutableDevices.value = emptyList()
                onResult?.invoke(false)
            }
        )
    }

    /**
     * A null body becomes an empty list, and errors also deliver an empty list, so callers must
     * read the Boolean to tell a failure from having no free types.
     */
    fun loadFreePhoneTypes(onResult: (Boolean, List<AcquirePhoneDTO>) -> Unit) {
        launchRequest(
            block = {
                MyApp.apiClient().create(PhoneApi::class.java).getVipFreePhone()
            },
            onSuccess = { data: List<AcquirePhoneDTO>? ->
                onResult(true, data ?: emptyList())
            },
            onError = { err: ApiException ->
                this.checkErrorAndShowToast(err)
                onResult(false, emptyList())
            }
        )
    }

    // 一键换机：按设备id执行
    fun oneClickChange(id: Int, onResult: (Boolean, String) -> Unit) {
        // Success passes an empty string; on error, errorMessage is passed on after the toast.
        launchRequest(
            block = {
                MyApp.apiClient().create(PhoneApi::class.java).changeUserPhone(CommonRequestId(id))
            },
            onSuccess = { _ ->
                onResult(true, "")
            },
            onError = { err: ApiException ->
                this.checkErrorAndShowToast(err)
                onResult(false, err.errorMessage)
            }
        )
    }

    // 获取当前列表快照
    val deviceList: List<DeviceItem> get() = devices.value ?: emptyList()

    // 重置设备：按设备id执行，结果回调
    fun oneClikcReset(deviceId: String, onResult: (Boolean) -> Unit) {
        // The single deviceId is sent as a CommonRequestBatchId. devices is not reloaded here, so
        // fresh data needs loadDevices.
        launchRequest(
            block = {
                val api = MyApp.apiClient().create(PhoneApi::class.java)
                api.resetPhoneBatch(CommonRequestBatchId(deviceId.toString()))
            },
            onSuccess = { _ ->
                onResult(true)
            },
            onError = { err: ApiException ->
                this.checkErrorAndShowToast(err)
                onResult(false)
            }
        )
    }

    // 重启设备：按设备id执行，结果回调
    fun rebootDevice(deviceId: String, onResult: (Boolean) -> Unit) {
        // The dialog is shown before the request and hidden first in both branches, so it closes
        // whatever the outcome.
        showLoadingDialog("正在重启，请稍候……")
        launchRequest(
            block = {
                val api = MyApp.apiClient().create(PhoneApi::class.java)
                api.rebootPhoneBatch(CommonRequestBatchId(deviceId.toString()))
            },
            onSuccess = { _ ->
                hideLoadingDialog()
                onResult(true)
            },
            onError = { err: ApiException ->
                hideLoadingDialog()
                this.checkErrorAndShowToast(err)
                onResult(false)
            }
        )
    }

    // 启动内置计时器（每秒+1，超过60归零）
    fun startTimeTick() {
        cleared = false
        // Each call launches its own loop. Posted values run 1, 2, …, 60, then 0, because sec
        // reaching 61 is wrapped to 0 before posting.
        viewModelScope.launch {
            var sec = 0
            while (true) {
                delay(1000)
                sec += 1
                if (sec > 60) sec = 0
                // The flag is checked after the delay and before posting, so a cleared ViewModel's
                // loop exits without posting again.
                if (cleared) break
                mutableCountdown.postValue(sec)
            }
        }
    }

    public override fun onCleared() {
        cleared = true
    }

    // 领取空闲设备：按类型，结果回调
    fun acquireFreeDevice(phoneType: String, onResult: (Boolean, String) -> Unit) {
        // Unlike the other requests, errors show no toast here; the caller gets errorMessage
        // instead.
        showLoadingDialog("正在领取，请稍候……")
        launchRequest(
            block = {
                val api = MyApp.apiClient().create(PhoneApi::class.java)
                api.acquireFreePhone(AcquirePhoneRequest(phoneType))
            },
            onSuccess = { _ ->
                hideLoadingDialog()
                onResult(true, "")
            },
            onError = { err: ApiException ->
                hideLoadingDialog()
                onResult(false, err.errorMessage)
            }
        )
    }

    /**
     * devices is not updated, so the shown name changes only after a new loadDevices.
     */
    fun renameDevice(id: Int, newName: String, onResult: (Boolean) -> Unit) {
        launchRequest(
            block = {
                MyApp.apiClient().create(PhoneApi::class.java).renamePhone(DeviceRenameRequest(id, newName))
            },
            onSuccess = { _ ->
                onResult(true)
            },
            onError = { err: ApiException ->
                this.checkErrorAndShowToast(err)
                onResult(false)
            }
        )
    }
}
