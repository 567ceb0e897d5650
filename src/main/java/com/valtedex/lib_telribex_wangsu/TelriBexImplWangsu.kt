/*
 * Provider that needs no startup or policy work: entering a device opens the shared web-view phone
 * screen and reports success at once.
 */
package com.valtedex.lib_telribex_wangsu

import android.app.Application
import android.content.Context
import com.valtedex.lib_telribex_base.BasePhoneWebViewActivity
import com.valtedex.lib_telribex_base.DeviceItem
import telribex.TelriBexProvider
import androidx.annotation.Keep

@Keep
class TelriBexImplWangsu : TelriBexProvider {

    override fun onAppStart(application: Application) {
    }

    override fun onEnterDevice(context: Context, token: String, deviceItem: DeviceItem, result: (Boolean, String) -> Unit) {
        BasePhoneWebViewActivity.start(context = context, deviceItem = deviceItem)
        // Success with an empty message is reported right after the start call, without waiting on
        // the screen.
        result.invoke(true, "")
    }

    override fun onAgreeUserPolicy() {
    }
}
