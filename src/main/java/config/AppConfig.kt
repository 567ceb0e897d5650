package config

import android.content.Context
import app.telribex.api.PhoneApi
import app.util3.AppUtils
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.CheckUnderReviewRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * What the server says about this version of the app. In review mode the Buy tab is not shown;
 * in simple mode the Mine tab hides the app section and customer service.
 */
object AppConfig {
    @JvmStatic
    var isReviewMode = false

    @JvmStatic
    var isSimpleMode = false

    /**
     * Asks the server whether this version is under review, then calls [onDone], also when the
     * server can't be reached (the flags keep their values).
     */
    @JvmStatic
    fun load(context: Context, onDone: Runnable) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = MyApp.apiClient().create(PhoneApi::class.java)
                    .checkApp(CheckUnderReviewRequest(AppUtils.getVersionCode(context)))
                response.body()?.takeIf { it.isSuccess }?.data?.let { isReviewMode = it.isUnderReview }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            onDone.run()
        }
    }
}
