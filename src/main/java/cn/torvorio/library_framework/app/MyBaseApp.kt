/*
 * Base Application that, on creation, builds the config, API, location and login managers from
 * subclass-supplied settings and publishes them, along with itself, through companion lateinit
 * fields. It also registers a receiver for connectivity broadcasts. Subclasses must supply the API
 * and login providers, while the app and location configs default to null. Reading any companion
 * field before onCreate has run throws UninitializedPropertyAccessException.
 */
package cn.torvorio.library_framework.app

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.widget.Toast
import app.api.ApiProvider
import app.api.AppConfig
import app.api.LocationConfig
import app.api.LoginService
import app.location.LocationTracker
import app.util3.AppUtils
import cn.torvorio.library_framework.manager.ManagerApiServices
import cn.torvorio.library_framework.manager.ManagerAppConfig
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework.receiver.MyNetworkChangeReceiver
import cn.torvorio.library_utils.app.MyBasicApp

@SuppressLint("StaticFieldLeak")
abstract class MyBaseApp : MyBasicApp() {
    companion object {
        lateinit var myBaseConfigManager: ManagerAppConfig
        lateinit var myBaseApiServicesManager: ManagerApiServices
        lateinit var myBaseLocationManager: LocationTracker
        lateinit var myBaseLoginManager: ManagerLogin
        lateinit var myBaseInstance: MyBaseApp
    }

    fun isConfigReady(): Boolean {
        // Readiness is judged by the config manager and keyed by the app's name, so this throws if
        // called before onCreate has assigned myBaseConfigManager.
        return myBaseConfigManager.isReady(AppUtils.getAppName(this))
    }

    override fun onCreate() {
        super.onCreate()
        // Set before any manager is initialised, so the instance is available from this point on.
        myBaseInstance = this
        // The provide* results may be null; each manager's init decides how to handle that, and
        // its return value is what gets published.
        myBaseConfigManager = ManagerAppConfig.getInstance().init(this, provideAppConfig())
        myBaseApiServicesManager = ManagerApiServices.getInstance().init(provideApiServices())
        myBaseLocationManager = LocationTracker.getOrCreate().init(this, provideLocationConfig())
        myBaseLoginManager = ManagerLogin.getInstance().init(this, provideLoginConfig())
        // Registered on the application for the lifetime of the process; the receiver fans each
        // change out to listeners added through MyNetworkChangeReceiver.addListener.
        this.registerReceiver(MyNetworkChangeReceiver(), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Null by default; subclasses override this to pass a real config.
     */
    open fun provideAppConfig(): AppConfig? {
        return null
    }

    open fun provideLocationConfig(): LocationConfig? {
        return null
    }

    abstract fun provideApiServices(): ApiProvider?

    abstract fun provideLoginConfig(): LoginService?

    open fun showToast(content: String, duration: Int) {
        // Uses the application context; BasicToastSupportedActivity reaches this on the UI thread
        // through runOnUiThread.
        Toast.makeText(this, content, duration).show()
    }

}
