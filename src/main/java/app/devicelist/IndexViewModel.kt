/*
 * Backs the device list screen: it loads the device list into observable state, runs per-device
 * actions (change, reset, reboot, rename, acquire a free device) and drives a once-a-second tick
 * counter. Each action builds a PhoneApi request inside a lambda and hands it to launchRequest,
 * together with a success handler and a failure handler. Outcomes reach the caller through the
 * onResult callback passed into each action. The list and the tick are exposed as read-only
 * LiveData backed by private mutable fields.
 */
package app.devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.telribex.api.PhoneApi
import app.error.ApiException
import cn.torvorio.library_framework_xg.ui.activity.main.MessageViewModel
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.AcquirePhoneRequest
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.CommonRequestId
import com.valtedex.phone.repository.bean.DeviceRenameRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IndexViewModel : MessageViewModel() {

    /**
     * Shared by every loop started in startTimeTick, so setting it ends all of them at their next
     * check.
     */
    private var stopped = false
    private val mutableTick = MutableLiveData(0)
    val tick: LiveData<Int> = mutableTick

    /**
     * Starts as null, which tells observers that no load has finished yet.
     */
    private val mutableDevices = MutableLiveData<List<DeviceItem>?>(null)
    val devices: LiveData<List<DeviceItem>?> = mutableDevices

    fun loadAllPhones() {
        launchRequest({
            MyApp.apiManager.create(PhoneApi::class.java).listPhones()
        }, { response -> publishPhones(response) },
            { e -> handleLoadPhonesFailed(e) })
    }

    /** 发布首页设备列表数据 */
    private fun publishPhones(response: List<DeviceItem>) {
        mutableDevices.value = response
    }

    /** 加载首页设备列表失败 */
    private fun handleLoadPhonesFailed(e: ApiException) {
        checkErrorAndShowToast(e)
        // Failure publishes an empty list instead of leaving null, so observers still receive a
        // finished result after an error.
        mutableDevices.value = emptyList()
    }

    fun oneClickChange(deviceId: Int, onResult: (success: Boolean, message: String?) -> Unit) {
        launchRequest({
            // The response body is not read, and success is reported with an empty message.
            MyApp.apiManager.create(PhoneApi::class.java).changeUserPhone(CommonRequestId(deviceId))
        }, { notifyChangeSucceeded(onResult, it) },
            { handleChangeFailed(onResult, it) })
    }

    /** 换机成功 */
    private fun notifyChangeSucceeded(onResult: (Boolean, String?) -> Unit, unused: Void?) {
        onResult(true, "")
    }

    /** 换机失败 */
    private fun handleChangeFailed(
        onResult: (Boolean, String?) -> Unit,
        throwable: ApiException
    ) {
        checkErrorAndShowToast(throwable)
        // The caller gets both the toast from checkErrorAndShowToast and the raw error message,
        // for example to show it in a dialog.
        onResult(false, throwable.errorMessage)
    }

    fun oneClikcReset(deviceId: String, onResult: (Boolean) -> Unit) {
        launchRequest({
            val idStr = deviceId
            // The whole deviceId string is sent as the single field of a batch request.
            MyApp.apiManager.create(PhoneApi::class.java).resetPhoneBatch(CommonRequestBatchId(idStr))
        }, { notifyResetSucceeded(onResult, it) },
            { handleResetFailed(onResult, it) })
    }

    /** 重置成功 */
    private fun notifyResetSucceeded(onResult: (Boolean) -> Unit, unused: Void?) {
        onResult(true)
    }

    /** 重置失败 */
    private fun handleResetFailed(onResult: (Boolean) -> Unit, throwable: ApiException) {
        checkErrorAndShowToast(throwable)
        onResult(false)
    }

    fun rebootDevice(deviceId: String, onResult: (Boolean) -> Unit) {
        // The dialog opens before the request starts, and both the success and failure handlers
        // hide it, so it closes on either outcome.
        showLoadingDialog("正在重启，请稍候……")
        launchRequest({
            MyApp.apiManager.create(PhoneApi::class.java)
                .rebootPhoneBatch(CommonRequestBatchId(deviceId))
        }, { notifyRebootSucceeded(onResult, it) },
            { handleRebootFailed(onResult, it) })
    }

    /** 重启成功 */
    private fun notifyRebootSucceeded(onResult: (Boolean) -> Unit, unused: Void?) {
        hideLoadingDialog()
        onResult(true)
    }

    /** 重启失败 */
    private fun handleRebootFailed(onResult: (Boolean) -> Unit, throwable: ApiException) {
        hideLoadingDialog()
        checkErrorAndShowToast(throwable)
        onResult(false)
    }

    fun renameDevice(id: Int, newName: String, onResult: (Boolean) -> Unit) {
        launchRequest({
            MyApp.apiManager.create(PhoneApi::class.java).renamePhone(DeviceRenameRequest(id, newName))
        }, { notifyRenameSucceeded(onResult, it) },
            { handleRenameFailed(onResult, it) })
    }

    /** 重命名成功 */
    private fun notifyRenameSucceeded(onResult: (Boolean) -> Unit, unused: Void?) {
        onResult(true)
    }

    /** 重命名失败 */
    private fun handleRenameFailed(onResult: (Boolean) -> Unit, throwable: ApiException) {
        checkErrorAndShowToast(throwable)
        onResult(false)
    }

    /**
     * 空闲设备领取
     */
    fun acquireFreeDevice(onResult: (success: Boolean, message: String?) -> Unit) {
        // As with rebootDevice, both handlers dismiss this dialog.
        showLoadingDialog("正在领取，请稍候……")
        launchRequest({
            val api = MyApp.apiManager.create(PhoneApi::class.java)
            // The request is built with an empty string argument, and the returned DeviceItem is
            // ignored by the success handler.
            api.acquireFreePhone(AcquirePhoneRequest(""))
        }, { notifyAcquireSucceeded(onResult, it) },
            { handleAcquireFailed(onResult, it) })
    }

    /** 领取空闲设备成功 */
    private fun notifyAcquireSucceeded(
        onResult: (Boolean, String?) -> Unit,
        unused: DeviceItem
    ) {
        hideLoadingDialog()
        onResult(true, "")
    }

    /** 领取空闲设备失败 */
    private fun handleAcquireFailed(
        onResult: (Boolean, String?) -> Unit,
        throwable: ApiException
    ) {
        hideLoadingDialog()
        // Unlike the other failure handlers, this one skips checkErrorAndShowToast and only passes
        // errorMessage back through onResult.
        onResult(false, throwable.errorMessage)
    }


    override fun onCleared() {
        // This only raises the flag, and a running tick loop exits at its next one-second check.
        stopped = true
    }

    /** 时钟心跳（每秒递增，在[0,60]内循环）；清除时停止 */
    fun startTimeTick() {
        // Clearing the flag here lets the ticker start again after it has been stopped.
        stopped = false
        var c = 0
        viewModelScope.launch {
            delay(1000)
            while (true) {
                // The counter is incremented before it is posted, so the first value after one
                // second is 1. After 60 it becomes 61, which wraps to 0, so the posted sequence
                // runs 1…60, 0, 1….
                c++
                if (c > 60) {
                    c = 0
                }
                // The flag is checked after the increment but before posting, so no value is
                // emitted once stopped is set.
                if (stopped) {
                    break
                }
                // postValue does not require the caller to be on the main thread.
                mutableTick.postValue(c)
                delay(1000)
            }
        }
    }

}
