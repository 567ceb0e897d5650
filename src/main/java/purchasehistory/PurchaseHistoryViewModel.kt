/*
 * Fetches one page of trade orders through the app's API client and hands the outcome to a
 * caller-supplied callback, along with the requested page and page size.
 */
package purchasehistory

import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.PageRequest
import com.valtedex.phone.repository.bean.PurchaseHistoryItem

class PurchaseHistoryViewModel : BaseViewModel() {

    /*
    获取购买记录
     */
    fun loadPurchaseHistory(
        page: Int,
        pageSize: Int = 50,
        onLoadedCallback: (Int, Int, Boolean, List<PurchaseHistoryItem>) -> Unit,
    ) {
        // Both branches call the callback; on error it gets false and an empty list, so the flag,
        // not an empty list, separates a failed page from an empty one.
        launch(
            loadNet = {
                MyApp.apiClient().create(PhoneApi::class.java).listTradeOrders(
                    PageRequest(page, pageSize)
                )
            },
            onSuccess = {
                onLoadedCallback(
                    page,
                    pageSize,
                    true,
                    it
                )
            },
            onError = {
                checkErrorAndShowToast(it)
                onLoadedCallback(
                    page,
                    pageSize,
                    false,
                    listOf()
                )
            }
        )
    }
}
