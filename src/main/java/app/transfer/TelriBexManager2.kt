/*
 * Keeps one process-wide manager that connects the app's cloud-phone features to
 * TelriBexManagerBase and sends per-device work to up to three provider backends. initTelriBex
 * must run first. It creates the providers by reflection, leaving any that fails as null,
 * registers the app's dialog, upload, release, reboot, exit, root, map and location callbacks, and
 * then starts each loaded provider. enterDevice later picks a provider from the device's
 * cloudType. The device operations each run one PhoneApi call on an IO coroutine and report a
 * single (success, message) result on Main.
 */
package app.transfer

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.PermissionChecker
import app.telribex.api.PhoneApi
import com.valtedex.lib_telribex_base.TelriBexManagerBase
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_wangsu.TelriBexImplWangsu
import com.valtedex.phone.R
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.CommonRequestBatchId
import com.valtedex.phone.repository.bean.CommonRequestId
import com.valtedex.phone.repository.bean.DeviceLocationUpdateRequest
import com.valtedex.phone.repository.bean.DeviceRootRequest
import com.valtedex.phone.ui.activity.main.MainActivity
import com.valtedex.phone.ui.activity.map.MyMapActivity
import com.valtedex.phone.ui.activity.upload_select.UploadSelectActivity
import dialog.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import telribex.TelriBexProvider
import toast.ToastUtils

class TelriBexManager2 {

    companion object {
        
        /**
         * Volatile, so a thread reading outside the lock in getInstance sees either null or a
         * fully constructed manager.
         */
        @JvmStatic
        @Volatile
        private var instance: TelriBexManager2? = null



        @JvmStatic
        fun getInstance(): TelriBexManager2 {
            // Double-checked locking: the unlocked read is the fast path, and the second read
            // inside synchronized stops two racing threads from each creating and storing their
            // own manager.
            return instance ?: synchronized(this) {
                instance ?: TelriBexManager2().also { instance = it }
            }
        }

        const val DEBUG = false

        /**
         * A phone screen's upload button (TelriBexManagerBase.upload): the upload screen for
         * [deviceItem]; [onResult] is not called.
         */
        @JvmStatic
        fun openUploadSelectCallback(activity: Activity, deviceItem: DeviceItem, onResult: (Boolean, String) -> Unit) {
            UploadSelectActivity.start(activity, deviceItem = deviceItem)
        }

        /**
         * A phone screen's location button (TelriBexManagerBase.requestSelectLocation): the map for
         * [deviceItem], [requestCode] passed on as the screen's request code.
         */
        @JvmStatic
        fun openMapCallback(activity: Activity, deviceItem: DeviceItem, requestCode: Int) {
            MyMapActivity.start(activity, deviceItem, requestCode)
        }

        /**
         * A phone screen's exit (TelriBexManagerBase.exit): nothing to do for the device;
         * [onResult] is not called.
         */
        @JvmStatic
        fun ignoreDevice(deviceItem: DeviceItem, onResult: (Boolean, String) -> Unit) {
        }
    }

    /**
     * Each provider stays null when its class cannot be loaded or constructed. Every later use
     * goes through ?., except enterDevice, which uses !! inside a try.
     */
    private var wangsuPhone: TelriBexProvider? = null
    private var yidongPhone: TelriBexProvider? = null
    private var smartPhone: TelriBexProvider? = null

    /**
     * Providers are created only while still null, so a repeated call keeps the existing
     * instances. However, base init, setup and every onAppStart run again on each call. Returns
     * this so the call can be chained after getInstance().
     */
    fun initTelriBex(app: Application): TelriBexManager2 {
        if (wangsuPhone == null) {
            try {
                wangsuPhone = TelriBexImplWangsu::class.java.newInstance()
            } catch (e: Exception) {
            }
        }
        if (yidongPhone == null) {
            try {
                // Loaded by class name, so the app runs without this module. Throwable is caught
                // here, so both a missing class and a linkage error leave yidongPhone null.
                yidongPhone = Class.forName("com.valtedex.lib_telribex_yidong.TelriBexImplYidong").newInstance() as TelriBexProvider
            } catch (e: Throwable) {
            }
        }

        if (smartPhone == null) {
            try {
                // Only Exception is caught here, so an Error raised while loading or initialising
                // this class leaves initTelriBex.
                smartPhone = Class.forName("com.valtedex.lib_telribex_smart.TelriBexImplSmart").newInstance() as TelriBexProvider
            } catch (e: Exception) {
            }
        }


        // The application is handed to the base first, and its setup then receives the app
        // version, theme colour, channel and the callbacks.
        TelriBexManagerBase.getInstance().init(app)
        // The callbacks are passed by position, so their order must match setup's parameters:
        // confirm dialog, upload, release, reboot, exit, root change, map, then location save.
        // Swapping two lambdas of the same shape would still compile but would route the action to
        // the wrong request.
        TelriBexManagerBase.getInstance().setup(
            MyApp.getApp().getAppVersion(),
            app.getColor(R.color.theme_color),
            MyApp.getApp().getAppChannel(),
            { activity, title, content, result ->
                DialogUtils.showConfirmDialog(
                    activity,
                    title,
                    content,
                    confirmTextColor = app.getColor(R.color.theme_color)
                ) { confirmed ->
                    result(confirmed)
                }
            },
            { activity, deviceItem, onResult ->
                openUploadSelectCallback(activity, deviceItem, onResult)
            },
            { deviceItem, onResult ->
                releaseDevice(app, deviceItem, onResult)
            },
            { deviceItem, onResult ->
                rebootDevice(app, deviceItem, onResult)
            },
            { deviceItem, onResult ->
                ignoreDevice(deviceItem, onResult)
            },
            { deviceItem, enableRoot, onResult ->
                changeDeviceRoot(app, deviceItem, enableRoot) { success, desc ->
                    try {
                        // An exception thrown by the base's own result handler is swallowed here,
                        // so it cannot escape the Main-thread block inside changeDeviceRoot's
                        // coroutine.
                        onResult(success, desc)
                    } catch (e: Exception) {
                    }
                }
            },
            { activity, deviceItem, requestCode ->
                openMapCallback(activity, deviceItem, requestCode)
            },
            { activity, deviceItem, onResult ->
                saveDeviceLocation(activity, deviceItem, onResult)
            }
        )

        // Providers are started only after the base has its callbacks, and any provider that
        // failed to load is skipped.
        wangsuPhone?.onAppStart(app)
        yidongPhone?.onAppStart(app)
        smartPhone?.onAppStart(app)

        return this
    }


    /**
     * The Index tab's fresh device list: each shared phone whose time runs out within three days
     * (DeviceItem.isTimeoutSoon) gets the expiry notification, one per phone id.
     */
    fun onDevicesUpdated(context: Context, devices: List<DeviceItem>) {
        // The phone id becomes both the notification id and the PendingIntent request code. A
        // later refresh therefore replaces that phone's notification instead of adding a second
        // one.
        devices.filter { it.isSharedDevice && it.isTimeoutSoon }.forEach {
            showExpiryNotification(context, it.id, "共享云手机即将到期", "您有一台共享云手机即将到期，请注意及时备份您的数据！")
        }
    }


    /**
     * A device without a cloudType only gets a toast, and result is never called on that path, nor
     * on the unknown-type or failure paths below.
     */
    fun enterDevice(context: Context, device: DeviceItem, result: (Boolean, String)->Unit) {
        val cloudType = device.cloudType ?: run {
            ToastUtils.show(context,"设备类型暂不支持，请更新客户端版本", 0)
            return
        }


        try {
            // "ws", "yd" and "ys" select the three providers. For example, a device with cloudType
            // "yd" whose yidongPhone failed to load throws at !!. That lands in the catch below,
            // which shows the enter-failed toast instead of the unsupported-type one.
            when (cloudType) {
                "ws" -> {
                    wangsuPhone!!.apply {
                        // The login token is read at the moment of entry, not cached in this
                        // manager.
                        onEnterDevice(context, MyApp.getManagerLogin().token, device, result)
                    }
                }
                "yd" -> {
                    yidongPhone!!.apply {
                        onEnterDevice(context, MyApp.getManagerLogin().token, device, result)
                    }
                }
                "ys" -> {
                    smartPhone!!.apply {
                        onEnterDevice(context, MyApp.getManagerLogin().token, device, result)
                    }
                }
                else -> {
                    ToastUtils.show(context,"设备类型暂不支持，请更新客户端版本", 0)
                    return
                }
            }
        }catch (e: Exception) {
            // This catch also covers exceptions thrown synchronously by a provider's
            // onEnterDevice.
            ToastUtils.show(context,"设备进入失败，请更新客户端版本", 0)
            return
        }
        return
    }



    /**
     * Two requests in sequence: set the root flag by device id, then reboot by telriBexId.
     * Success is reported only after both succeed plus a one-second wait. Every result is
     * delivered on Main.
     */
    fun changeDeviceRoot(context: Context, device: DeviceItem,enableRoot: Boolean, onResult: (Boolean, msg: String) -> Unit) {
        // Each call starts a fresh IO scope, and the job is not kept anywhere in this class.
        CoroutineScope(Dispatchers.IO).launch {


            val phoneApi = MyApp.getApiClient().create(PhoneApi::class.java)


            // A thrown network or conversion error reports its message, or its toString when the
            // message is null.
            var rootResponse = try {
                phoneApi.openRoot(
                    DeviceRootRequest(device.id, if(enableRoot) 1 else 0)
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString())
                }
                return@launch
            }


            // An HTTP failure reports the HTTP status message.
            if (!rootResponse.isSuccessful ) {
                withContext(Dispatchers.Main) {
                    onResult(false, rootResponse.message())
                }
                
                return@launch
            }

            // A null body counts as failure too. The server's msg is preferred, with the HTTP
            // status message as fallback.
            if (rootResponse.body()?.isSuccess() != true) {

                withContext(Dispatchers.Main) {
                    onResult(false, rootResponse.body()?.msg ?: rootResponse.message())
                }

                return@launch
            }

            // The reboot step runs only after the root flag was accepted. It addresses the phone
            // by telriBexId as a string, not by the id used for the root request.
            var rebootResponse = try {
                MyApp.getApiClient().create(PhoneApi::class.java).rebootPhoneBatch(
                    CommonRequestBatchId(device.telriBexId.toString())
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString())
                }
                return@launch
            }

            // Without a separate isSuccessful check, a non-2xx reply still ends here, because
            // Retrofit leaves body() null for it. That reply then reports the HTTP status message.
            if (rebootResponse.body()?.isSuccess() != true) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.body()?.msg ?: rebootResponse.message())
                }
                return@launch
            }

            // The success callback therefore comes at least one second after the reboot reply.
            delay(1000)


            withContext(Dispatchers.Main) {
                onResult(true, "")
            }

        }
    }

    // 保存设备位置
    fun saveDeviceLocation(context: Context, device: DeviceItem, onResult: (Boolean, msg: String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {

            // Sends the location flag and the latitude, longitude and altitude exactly as they are
            // currently stored on the passed DeviceItem.
            var response = try {
                MyApp.getApiClient().create(PhoneApi::class.java).saveDeviceGps(
                    DeviceLocationUpdateRequest(
                        device.id,
                        device.isLocationSet,
                        device.latitude,
                        device.longitude,
                        device.altitude
                    )
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString())
                }
                return@launch
            }

            if (!response.isSuccessful){
                withContext(Dispatchers.Main) {
                    onResult(false, response.message())
                }
                return@launch
            }

            // Same fallback as the HTTP check above: the server msg if present, otherwise the HTTP
            // status message.
            if (response.body()?.isSuccess() != true){
                withContext(Dispatchers.Main) {
                    onResult(false, response.body()?.msg ?: response.message())
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                onResult(true, "")
            }
        }
    }


    // 重启设备
    fun rebootDevice(context: Context, device: DeviceItem,onResult: (Boolean, msg: String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            var rebootResponse = try {
                // Same reboot request as in changeDeviceRoot, but sent on its own without touching
                // the root flag.
                MyApp.getApiClient().create(PhoneApi::class.java).rebootPhoneBatch(
                    CommonRequestBatchId(device.telriBexId.toString())
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString())
                }
                return@launch
            }

            if (!rebootResponse.isSuccessful ) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.message())
                }
                return@launch
            }

            if (rebootResponse.body()?.isSuccess() != true) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.body()?.msg ?: rebootResponse.message())
                }
                return@launch
            }

            // As in changeDeviceRoot, success is delayed by one second after a successful reply.
            delay(1000)

            withContext(Dispatchers.Main) {
                onResult(true, "")
            }

        }
    }

    // 释放设备
    fun releaseDevice(context: Context, device: DeviceItem,onResult: (Boolean, msg: String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {

            var rebootResponse = try {
                // Releases the shared phone by device id. Unlike reboot, success is reported
                // immediately, without a wait.
                MyApp.getApiClient().create(PhoneApi::class.java).clearSharedPhone(
                    CommonRequestId(device.id)
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString())
                }
                return@launch
            }

            if (!rebootResponse.isSuccessful ) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.message())
                }
                return@launch
            }

            if (rebootResponse.body()?.isSuccess() != true) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.body()?.msg ?: rebootResponse.message())
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                onResult(true, "")
            }

        }
    }


    // 申请一台设备
    fun acquireNewDevice(context: Context, device: DeviceItem,onResult: (Boolean, msg: String, item: DeviceItem?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            var rebootResponse = try {
                // The passed device's id is sent, and the server's data, possibly a different
                // phone, is returned to the caller.
                MyApp.getApiClient().create(PhoneApi::class.java).getSharePhone(
                    CommonRequestId(device.id)
                )
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onResult(false, e.message ?: e.toString(), null)
                }
                return@launch
            }

            if (!rebootResponse.isSuccessful ) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.message(), null)
                }
                return@launch
            }

            if (rebootResponse.body()?.isSuccess() != true) {
                withContext(Dispatchers.Main) {
                    onResult(false, rebootResponse.body()?.msg ?: rebootResponse.message(), null)
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                // The !! cannot fail here: a null body already failed the isSuccess check above.
                // The returned data itself may still be null.
                onResult(true, "", rebootResponse.body()!!.data)
            }

        }
    }


    fun hasNotificationPermission(context: Context): Boolean {
        // Below Android 13 there is no runtime notification permission, so true is returned
        // without checking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PermissionChecker.PERMISSION_GRANTED
    }


    @SuppressLint("MissingPermission")
    fun showExpiryNotification(
        context: Context,
        id: Int,
        title: String,
        text: String ) {


        if (!hasNotificationPermission(context)) {
            // The fallback toast always uses this fixed text, not the title and text that were
            // passed in.
            ToastUtils.show(context, "您有一台共享云手机即将到期，请注意及时备份您的数据！", 0)
            return
        }

        // Opens MainActivity on page 0. Because the request code is the phone id, each phone gets
        // its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("startPageId", 0)
        val refreshPending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)



        // The fixed channel id also serves as the channel's name and description. Creating a
        // channel that already exists does not create a second one.
        val channelId = "共享云手机到期通知"
        val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName(channelId)
            .setDescription(channelId)
            .build()
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)

        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(title)
            setContentText(text)
            // Priority governs devices before Android 8. From Android 8 on, the channel's high
            // importance governs instead.
            priority = NotificationCompat.PRIORITY_HIGH
            setAutoCancel(true)
            setContentIntent(refreshPending)
        }

        // The permission was checked above, which is why MissingPermission is suppressed. Any
        // failure while posting is dropped.
        try {
            notificationManager.notify(
                null,
                id,
                builder.build()
            )
        } catch (_: Exception) {
        }
    }


    /**
     * Passes the user's policy consent to every provider that loaded; providers left null by
     * initTelriBex are skipped.
     */
    fun agreeUserPolicy() {
        TelriBexManagerBase.getInstance()
        wangsuPhone?.onAgreeUserPolicy()
        yidongPhone?.onAgreeUserPolicy()
        smartPhone?.onAgreeUserPolicy()
    }


}
