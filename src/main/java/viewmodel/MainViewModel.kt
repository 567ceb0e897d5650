package viewmodel

import androidx.lifecycle.viewModelScope
import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseViewModel
import cn.torvorio.library_framework_xg.utils.MyUpdateHelper
import com.valtedex.phone.app.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main screen's view model: tells the screen when the update check found a new version, and
 * refreshes the account shown on the Mine tab.
 */
class MainViewModel : BaseViewModel() {
    var onUpdateCheck: (() -> Unit)? = null

    init {
        // On the main loop's next turn, once MainActivity has set onUpdateCheck: the start-up check
        // (MyAppFramework.onCreate) has usually found its version before the main screen exists.
        viewModelScope.launch(Dispatchers.Main) {
            MyUpdateHelper.updateFlow.collect { info ->
                if (info != null) onUpdateCheck?.invoke()
            }
        }
    }

    /**
     * Checks the session with the server: an expired token logs the user out, which the Mine tab
     * shows; other failures are shown as a toast.
     */
    fun refreshMineData() {
        if (!MyApp.loginManager.isLoggedIn) return
        launchRequest(
            block = { MyApp.apiClient().create(PhoneApi::class.java).checkToken() },
            onSuccess = { }
        )
    }
}
