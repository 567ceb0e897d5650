/*
 * Provider that loads the renamed WebRTC native library when the class initializes, flags it as
 * loaded via reflection on app start, then starts the SDK; entering a device opens the dedicated
 * phone activity.
 */
package com.valtedex.lib_telribex_yidong

import android.app.Application
import android.content.Context
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_yidong.phone.YidongPhoneActivity
import com.zallazo.business.webrtcsdk.manager.TelriBexManager
import telribex.TelriBexProvider
import androidx.annotation.Keep
import java.lang.reflect.Field

@Keep
class TelriBexImplYidong : TelriBexProvider {

    override fun onAppStart(application: Application) {
        app = application
        // Any reflection failure, such as a missing class or field, is swallowed so initSdk still
        // runs.
        try {
            reflectFiled(application)
        } catch (e: Exception) {
        }
        TelriBexManager.getInstance().initSdk(application)
    }

    override fun onEnterDevice(context: Context, token: String, deviceItem: DeviceItem, result: (Boolean, String) -> Unit) {
        YidongPhoneActivity.launch(context, deviceItem)
        // Success is reported as soon as the launch call returns.
        result.invoke(true, "")
    }

    override fun onAgreeUserPolicy() {
    }

    // Marks WebRTC's native library as already loaded, since it is loaded in the companion's init.
    private fun reflectFiled(instance: Application) {
        val webrtcNativeClass: Class<*> = Class.forName("org.webrtc.NativeLibrary")
        val field: Field = webrtcNativeClass.getDeclaredField("libraryLoaded")
        field.isAccessible = true
        field.setBoolean(instance, true)
    }

    companion object {

        var app: Application? = null

        /**
         * Companion init runs during the outer class's static initialization, so the library is
         * loaded before onAppStart can flag it.
         */
        init {
            System.loadLibrary("jingle_peerconnection_so_rename")
        }
    }
}
