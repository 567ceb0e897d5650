/*
 * Sends the account-cancellation request through the base launchRequest and reports the result as
 * a Boolean to the caller.
 */
package app.mine

import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import com.valtedex.phone.app.MyApp

class MineViewModel : BaseViewModel() {

    // 注销账户
    fun unregisterAccount(onSuccessCallback: (Boolean) -> Unit) {
        // Success passes true; an error first goes to checkErrorAndShowToast and then passes
        // false.
        launchRequest(
            block = {

                MyApp.serviceManager.create(PhoneApi::class.java)
                    .logOff()
            },
            onSuccess = {
                onSuccessCallback(true)
            },
            onError = { error ->

                checkErrorAndShowToast(error)
                onSuccessCallback(false)
            }
        )
    }

}
