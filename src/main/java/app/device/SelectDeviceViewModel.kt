/*
 * Loads the device list and sends batch reset, reboot and brand-submission requests through
 * `PhoneApi`, running each request via `launchAndHandleException`. The list goes into private
 * mutable LiveData, is exposed read-only to observers, and can also be read synchronously through
 * `getDeviceList`. The batch calls take a list of device ids, join them into one comma-separated
 * string and report the result through a `(Boolean)` callback. On failure, every call passes the
 * error to `checkErrorAndShowToast` before reporting.
 */
package app.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.SubmitPhoneBrand
import app.telribex.api.PhoneApi

class SelectDeviceViewModel : BaseViewModel() {

    /**
     * Only this class writes the list; the public `devices` property below is a read-only view of
     * the same object.
     */
    private val _devices = MutableLiveData<List<DeviceItem>>()
    val devices: LiveData<List<DeviceItem>> = _devices


    fun getDeviceList(): List<DeviceItem> {
        // Returns an empty list until the first load has set a value.
        return _devices.value.orEmpty()
    }

    /**
     * 加载全部设备列表
     */
    fun loadAllPhones() {
        // On failure the list is replaced with an empty one, so observers see no devices rather
        // than the previous result.
        launchAndHandleException(
            block = {
                MyApp.apiClient().create(PhoneApi::class.java).listPhones()

            },
            onSuccess = {
                _devices.value = it

            },
            onError = {
                checkErrorAndShowToast(it)
                _devices.value = emptyList()
            })
    }


    /**
     * 一键还原/重置设备
     */
    fun oneClickReset(deviceIds: List<String>, onResult: (Boolean) -> Unit) {
        // Ids are sent as one string, for example ["a","b"] becomes "a,b".
        launchAndHandleException(
            block = {
                // 使用逗号分隔的ID字符串
                val requestBatchId = CommonRequestBatchId(padIds = deviceIds.joinToString(","))
                MyApp.apiClient().create(PhoneApi::class.java).resetPhoneBatch(requestBatchId)
            },
            onSuccess = { _: Void? ->
                onResult(true)
            },
            onError = {
                checkErrorAndShowToast(it)
                onResult(false)
            })
    }


    fun rebootDevice(deviceIdList: List<String>, onResult: (Boolean) -> Unit) {
        // The dialog opens before the request starts, and both the success and the error branch
        // close it, so any new exit path must also call `hideLoadingDialog`.
        showLoadingDialog("正在重启，请稍候……")
        launchAndHandleException(
            block = {
                // 使用逗号分隔的ID字符串
                val requestBatchId = CommonRequestBatchId(padIds = deviceIdList.joinToString(","))
                MyApp.apiClient().create(PhoneApi::class.java).rebootPhoneBatch(requestBatchId)
            },
            onSuccess = { _: Void? ->
                hideLoadingDialog()
                onResult(true)
            },
            onError = {
                hideLoadingDialog()
                checkErrorAndShowToast(it)
                onResult(false)
            },
        )
    }


    /**
     * The response body is `Void`, so success carries no data and only the callback reports the
     * outcome.
     */
    fun submitPhoneBrand(brandInfo: SubmitPhoneBrand, onResult: (Boolean) -> Unit) {
        launchAndHandleException(
            block = {
                val response = MyApp.apiClient().create(PhoneApi::class.java).createPhoneBatch(request =brandInfo)
                response
            },
            onSuccess = { _: Void? ->
                onResult(true)
            },
            onError = {
                checkErrorAndShowToast(it)
                onResult(false)
            }
        )
    }


}
