package activationhistory

import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.ActivationHistoryItem

/**
 * The redeemed activation codes of ActivationHistoryActivity (PhoneApi.listExchangedPhones). As the
 * other paged lists do, each callback echoes the requested page and pageSize, then "more pages
 * follow" and the rows: listExchangedPhones has no paging, so that is always false. A failure shows
 * its toast and calls back with no rows.
 */
class ActivationHistoryViewModel : BaseViewModel() {

    fun loadHistory(
        page: Int,
        pageSize: Int = 50,
        onLoadedCallback: (Int, Int, Boolean, MutableList<ActivationHistoryItem>) -> Unit,
    ) {
        launch(
            loadNet = {
                MyApp.apiClient().create(PhoneApi::class.java).listExchangedPhones()
            },
            onSuccess = {
                onLoadedCallback(page, pageSize, false, it.toMutableList())
            },
            onError = {
                checkErrorAndShowToast(it)
                onLoadedCallback(page, pageSize, false, mutableListOf())
            }
        )
    }
}
