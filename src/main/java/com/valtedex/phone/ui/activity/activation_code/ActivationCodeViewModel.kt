package com.valtedex.phone.ui.activity.activation_code

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.ActivationHistoryItem
import com.valtedex.phone.repository.bean.ExchangePhoneByCodeRequest

/**
 * The view model of the native ActivationCodeActivity: exchange redeems a code
 * (PhoneApi.exchangePhoneByCode) and says whether it worked (a failure shows the server's message);
 * load fetches the codes redeemed so far (PhoneApi.listExchangedPhones) into listResult, which the
 * screen observes.
 */
class ActivationCodeViewModel : BaseViewModel() {

    private val mutableListResult = MutableLiveData<List<ActivationHistoryItem>>()
    val listResult: LiveData<List<ActivationHistoryItem>> = mutableListResult

    fun exchange(code: String, onResult: (Boolean) -> Unit) {
        launchRequest(
            block = { MyApp.apiClient().create(PhoneApi::class.java).exchangePhoneByCode(ExchangePhoneByCodeRequest(code)) },
            onSuccess = { _: Any? -> onResult(true) },
            onError = {
                checkErrorAndShowToast(it)
                onResult(false)
            }
        )
    }

    fun load() {
        launchRequest(
            block = { MyApp.apiClient().create(PhoneApi::class.java).listExchangedPhones() },
            onSuccess = { list: List<ActivationHistoryItem> -> mutableListResult.postValue(list) }
        )
    }
}
