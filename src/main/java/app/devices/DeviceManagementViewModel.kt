package app.devices

import app.telribex.api.PhoneApi
import app.error.ApiException
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp

class DeviceManagementViewModel : BaseViewModel() {


    /**
     * page and pageSize are never sent to listUserDevices; they are only passed back to the
     * callback, along with "more pages follow" and the list.
     */
    fun loadDevices(page: Int, pageSize: Int = 50, onLoadedCallback: (Int, Int, Boolean, List<DeviceItem>) -> Unit) {
        launch({
            MyApp.apiClient().create(PhoneApi::class.java).listUserDevices()
        }, { t: List<DeviceItem> ->
            onLoadSuccess(onLoadedCallback, page, pageSize, t)
        }, { e: ApiException ->
            onLoadFailure(onLoadedCallback, page, pageSize, e)
        })
    }

    private fun onLoadSuccess(onLoadedCallback: (Int, Int, Boolean, List<DeviceItem>) -> Unit, page: Int, pageSize: Int, list: List<DeviceItem>) {
        // listUserDevices has no paging: its one answer is the whole list, so no more pages follow.
        onLoadedCallback(page, pageSize, false, list)
    }

    /**
     * Failure still calls back, with false and an empty list, after the toast.
     */
    private fun onLoadFailure(onLoadedCallback: (Int, Int, Boolean, List<DeviceItem>) -> Unit, page: Int, pageSize: Int, e: ApiException) {
        checkErrorAndShowToast(e)
        onLoadedCallback(page, pageSize, false, emptyList())
    }


}
