/*
 * Implements TelriBexProvider by opening SmartPhoneActivity for a device. The Application is kept
 * in a companion field, filled by onAppStart or setApplication and read through getApplication.
 */
package com.valtedex.lib_telribex_smart

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import telribex.TelriBexProvider
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_smart.phone.SmartPhoneActivity

@Keep
class TelriBexImplSmart : TelriBexProvider {

    companion object {
        private var app: Application? = null

        fun getApplication(): Application? {
            return app
        }

        fun setApplication(application: Application?) {
            app = application
        }
    }

    override fun onEnterDevice(
        context: Context,
        token: String,
        deviceItem: DeviceItem,
        result: (Boolean, String) -> Unit
    ) {
        SmartPhoneActivity.launch(context, deviceItem)
        // Success with an empty message is reported right after the launch, without waiting on the
        // activity.
        result(true, "")
    }

    override fun onAgreeUserPolicy() {
    }

    override fun onAppStart(application: Application) {
        app = application
    }
}
