package telribex

import android.app.Application
import android.content.Context
import com.valtedex.lib_telribex_base.DeviceItem

/**
 * One cloud-phone provider (TelriBexImplWangsu "ws", TelriBexImplYidong "yd", TelriBexImplSmart
 * "ys"), as app.transfer.TelriBexManager2 drives it: created once and told the app has started,
 * told when the user has agreed to the user policy, and asked to open a phone.
 */
interface TelriBexProvider {

    /**
     * Called once from TelriBexManager2.initTelriBex, after TelriBexManagerBase has been set up.
     */
    fun onAppStart(application: Application)

    /**
     * Opens [deviceItem]'s phone screen with the user's login [token]; [result] gets whether that
     * worked and a message for the user ("" when there is none).
     */
    fun onEnterDevice(context: Context, token: String, deviceItem: DeviceItem, result: (Boolean, String) -> Unit)

    /**
     * Called from TelriBexManager2.agreeUserPolicy once the user has agreed to the user policy.
     */
    fun onAgreeUserPolicy()
}
