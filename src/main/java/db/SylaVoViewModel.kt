/*
 * Wraps phone-API calls for one screen and turns their outcomes into UI updates. Each request
 * method builds a PhoneApi from MyApp.apiClient() and passes launchRequest a request lambda, a
 * success callback and an ApiException callback. Brand and last-model results go to LiveData;
 * reboot and submit results go to the caller's onResult as true or false. Public read-only
 * LiveData fields mirror private mutable ones, so only this class writes them. Failure handlers
 * show a toast, then publish an empty value or false, so observers and callers get a result on
 * failure too.
 */
package db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.CommonRequestId
import com.valtedex.phone.repository.bean.LastModel
import com.valtedex.phone.repository.bean.PhoneBrand
import com.valtedex.phone.repository.bean.SubmitPhoneBrand
import app.error.ApiException
import app.telribex.api.PhoneApi

class SylaVoViewModel : BaseViewModel() {
    private val mutableDevices = MutableLiveData<List<DeviceItem>>()
    val devices: LiveData<List<DeviceItem>> = mutableDevices

    private val mutableBrands = MutableLiveData<List<PhoneBrand>>()
    val brands: LiveData<List<PhoneBrand>> = mutableBrands

    private val mutableModel = MutableLiveData<String>()
    val model: LiveData<String> = mutableModel

    /**
     * Requests the model last set up for [id] and publishes it to [model].
     */
    fun loadLastModel(id: CommonRequestId) {
        launchRequest(
            { MyApp.apiClient().create(PhoneApi::class.java).queryPhoneModel(id) },
            { last -> applyLastModel(last) },
            { errorException -> handleLastModelError(errorException) }
        )
    }

    fun applyLastModel(model: LastModel?) {
        // A null LastModel and a null model field both become "", so observers get one
        // empty-string form for "no model".
        mutableModel.setValue(model?.model.orEmpty())
    }

    fun handleLastModelError(errorException: ApiException) {
        checkErrorAndShowToast(errorException)
        // Publishing "" after the toast lets observers clear the shown model instead of keeping a
        // stale one.
        mutableModel.setValue("")
    }

    /**
     * Requests the available phone brands and publishes them to [brands].
     */
    fun loadBrands() {
        launchRequest(
            { MyApp.apiClient().create(PhoneApi::class.java).queryPhoneBrands() },
            { brands -> applyBrands(brands!!) },
            { errorException -> handleBrandsError(errorException) }
        )
    }

    fun applyBrands(brands: List<PhoneBrand>) {
        mutableBrands.setValue(brands)
    }

    fun handleBrandsError(errorException: ApiException) {
        checkErrorAndShowToast(errorException)
        // An empty list replaces any earlier brands, so a failed reload does not leave old entries
        // on screen.
        mutableBrands.setValue(emptyList())
    }

    /**
     * Reboots the devices in [deviceIdList], sent as one comma-separated id string.
     */
    fun rebootDevices(deviceIdList: List<String>, onResult: (Boolean) -> Unit) {
        // The dialog opens before the request, and both the success and failure handlers close it;
        // a new outcome path must also call hideLoadingDialog.
        showLoadingDialog("正在重启，请稍候……")
        launchRequest(
            {
                // For ids ["a1","b2","c3"] the body carries "a1,b2,c3"; an empty list gives "".
                val body = CommonRequestBatchId(deviceIdList.joinToString(","))
                MyApp.apiClient().create(PhoneApi::class.java).rebootPhoneBatch(body)
            },
            { _: Void? -> handleRebootSuccess(onResult) },
            { errorException -> handleRebootFailure(onResult, errorException) }
        )
    }

    fun handleRebootSuccess(onResult: (Boolean) -> Unit) {
        hideLoadingDialog()
        onResult(true)
    }

    fun handleRebootFailure(onResult: (Boolean) -> Unit, errorException: ApiException) {
        hideLoadingDialog()
        checkErrorAndShowToast(errorException)
        onResult(false)
    }

    /**
     * Submits the chosen phone brand and reports whether it succeeded.
     */
    fun submitBrand(brandInfo: SubmitPhoneBrand, onResult: (Boolean) -> Unit) {
        // Unlike rebootDevices, no loading dialog is shown here, so the handlers do not hide one.
        launchRequest(
            { MyApp.apiClient().create(PhoneApi::class.java).createPhoneBatch(brandInfo) },
            { _: Void? -> handleSubmitSuccess(onResult) },
            { errorException -> handleSubmitFailure(onResult, errorException) }
        )
    }

    fun handleSubmitSuccess(onResult: (Boolean) -> Unit) {
        onResult(true)
    }

    fun handleSubmitFailure(onResult: (Boolean) -> Unit, errorException: ApiException) {
        checkErrorAndShowToast(errorException)
        onResult(false)
    }
}
