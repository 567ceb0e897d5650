/*
 * Runs a streaming session with one remote phone and wraps it in controls. onCreate wires the
 * buttons and the collapsible menu, then loadDeviceFromIntent stores the DeviceItem and initSdk
 * builds the session config from it, so that order matters: initSdk does nothing while deviceItem
 * is null. The first rendered frame hides the loading view and shows the draggable handle;
 * clicking the handle opens the menu, and clicking the menu collapses it again. Device actions go
 * through TelriBexManagerBase and, on success, call exitTelriBex before finish; the shared-device
 * countdown lives in tvBtnRelease's tag until onDestroy cancels it.
 */
package com.valtedex.lib_telribex_yidong.phone

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.util3.DateUtils2
import app.util3.ScreenUtils
import cn.torvorio.library_utils.view.DraggableFloatView
import com.valtedex.lib_telribex_base.BaseFunctionalActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_base.TelriBexManagerBase
import com.valtedex.lib_telribex_yidong.databinding.ActivityPhoneYidongBinding
import com.valtedex.lib_telribex_yidong.databinding.LayoutFloatWindowBinding
import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.constant.KeyCode
import com.zallazo.business.webrtcsdk.listener.TelriBexStateListener
import com.zallazo.business.webrtcsdk.manager.TelriBexManager
import kotlin.random.Random
import toast.ToastUtils

/**
 * 移动云机Activity: the "yd" provider's screen, the same shape as SmartPhoneActivity over the
 * com.zallazo WebRTC SDK (TelriBexManager). Its menu's controls are wired as SmartPhoneActivity's,
 * through the same TelriBexManagerBase callbacks; the WebRTC session sets its own video size, so the
 * resolution options stay hidden.
 */
class YidongPhoneActivity : BaseFunctionalActivity() {

    /**
     * Set in onCreate before any listener is wired; onDestroy still checks isInitialized before it
     * reaches the timer stored in one of its views.
     */
    private lateinit var binding: ActivityPhoneYidongBinding
    /**
     * Assigned only in setupFloatWindow, which runs last in onCreate and may throw;
     * onFirstFrameRendered checks isInitialized and dispatchKeyEvent reads it inside a try, so
     * both cope with it never being set.
     */
    private lateinit var floatBinding: LayoutFloatWindowBinding
    /**
     * Filled from the launch intent and edited in place by onActivityResult's location change; the
     * menu handlers read it with !!, relying on loadDeviceFromIntent having found an item.
     */
    private var deviceItem: DeviceItem? = null
    /**
     * Wall-clock millis of the last Back press that showed the exit hint; starting at 0 puts the
     * first press in the hint branch of onBackPressed.
     */
    private var lastBackPressTime: Long = 0

    companion object {
        // 简易的启动器
        fun launch(context: Context, deviceItem: DeviceItem) {
            val intent = Intent(context, YidongPhoneActivity::class.java)
            // The key must match the one loadDeviceFromIntent reads; the item travels as a
            // Parcelable extra, and the screen closes if it is absent.
            intent.putExtra("deviceItem", deviceItem)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 全面屏适配
        setupFullscreen()
        // 视图绑定
        binding = ActivityPhoneYidongBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The included menu layout; its switches and buttons are wired below, and its
        // floatContainer is the view that collapses to the handle.
        val menu = binding.floatContainerInc
        // 点击取消
        binding.btnCancel.setOnClickListener {
            // Ending the remote session before finish keeps it from outliving the screen; the
            // exit, release, root, reboot and timer paths do the same.
            TelriBexManager.getInstance().exitTelriBex()
            finish()
        }
        // 任务列表 / 首页 / 返回
        binding.btnNavTask.setOnClickListener { sendKey(KeyCode.KEYCODE_RECENT_TASK) }
        binding.btnNavHome.setOnClickListener { sendKey(KeyCode.KEYCODE_HOME) }
        binding.btnNavBack.setOnClickListener { sendKey(KeyCode.KEYCODE_BACK) }
        // 释放
        binding.tvBtnRelease.setTextColor(TelriBexManagerBase.getInstance().themeColor)
        binding.tvBtnRelease.setOnClickListener {
            TelriBexManagerBase.getInstance().showDialog(this, "确认关闭", "关闭共享云手机将删除该云手机内的所有应用与数据，您确定要现在关闭吗？") { result ->
                if (result) {
                    showLoading("请稍候……", false)
                    // Runs only after the user confirms. On success the session ends and the
                    // screen closes; on failure a toast appears only when the server returned a
                    // non-empty message, so an empty one fails without a toast.
                    TelriBexManagerBase.getInstance().release(deviceItem!!) { success, message ->
                        dismissLoading()
                        if (success) {
                            TelriBexManager.getInstance().exitTelriBex()
                            finish()
                        } else if (message.isNotEmpty()) {
                            ToastUtils.show(this, message, 0)
                        }
                    }
                }
            }
        }
        // 导航按钮
        menu.switchKeypad.setOnClickListener {
            // The click has already flipped isChecked, so the nav bar follows the new state and
            // setNavigationButtonVisible stores it.
            binding.navContainer.visibility = if (menu.switchKeypad.isChecked) View.VISIBLE else View.GONE
            setNavigationButtonVisible(menu.switchKeypad.isChecked)
        }
        // Setting isChecked from code fires no click listener, so restoring the saved state here
        // does not store it again.
        menu.switchKeypad.isChecked = isNavigationButtonShown()
        binding.navContainer.visibility = if (isNavigationButtonShown()) View.VISIBLE else View.GONE
        // 切换root
        menu.switchRoot.setOnClickListener {
            // When the handler runs, the switch already shows the requested state. Each path that
            // does not end in a successful root call (free trial, declined dialog, failed request)
            // resets the switch from deviceItem.isRooted.
            if (deviceItem!!.isFreeTrial) {
                ToastUtils.show(this, "免费体验设备暂不支持ROOT更改！", 0)
                menu.switchRoot.isChecked = deviceItem?.isRooted ?: false
            } else {
                TelriBexManagerBase.getInstance().showDialog(this, "ROOT", "切换ROOT需要重启设备以生效，是否立即切换并重启？") { result ->
                    if (result) {
                        showLoading("请稍候……", false)
                        // The requested state is the switch's new isChecked; success means the
                        // device restarts, so the session is left and the screen closes.
                        TelriBexManagerBase.getInstance().root(deviceItem!!, menu.switchRoot.isChecked) { success, _ ->
                            dismissLoading()
                            if (success) {
                                ToastUtils.show(this, "设备正在重启，请稍后……", 0)
                                TelriBexManager.getInstance().exitTelriBex()
                                finish()
                            } else {
                                menu.switchRoot.isChecked = deviceItem?.isRooted ?: false
                            }
                        }
                    } else {
                        menu.switchRoot.isChecked = deviceItem?.isRooted ?: false
                    }
                }
            }
        }
        // The row and its spacer share one visibility so that hiding the option leaves no gap; the
        // choice comes from a store flag of TelriBexManagerBase.
        val rootShown = if (TelriBexManagerBase.getInstance().isHuaweiStore()) View.GONE else View.VISIBLE
        menu.switchRootContainer.visibility = rootShown
        menu.switchRootSpace.visibility = rootShown
        // 上传
        menu.btnUpload.setOnClickListener {
            // The upload result is ignored here; any feedback comes from
            // TelriBexManagerBase.upload.
            TelriBexManagerBase.getInstance().upload(this, deviceItem!!) { _, _ -> }
        }
        // 位置设置
        menu.btnLocation.setOnClickListener {
            if (deviceItem!!.isFreeTrial) {
                ToastUtils.show(this, "免费体验设备暂不支持定位设置！", 0)
            } else {
                // 3433 is the request code that onActivityResult matches to receive the picked
                // location; free-trial devices never reach the picker.
                TelriBexManagerBase.getInstance().requestSelectLocation(this, deviceItem!!, 3433)
            }
        }
        // 重启
        menu.btnReboot.setOnClickListener {
            TelriBexManagerBase.getInstance().showDialog(this, "重启", "重启云手机将关闭云手机内所有运行的程序，是否立即重启？") { result ->
                if (result) {
                    showLoading("请稍候……", false)
                    TelriBexManagerBase.getInstance().reboot(deviceItem!!) { success, _ ->
                        dismissLoading()
                        if (success) {
                            ToastUtils.show(this, "设备已重启，请稍后……", 0)
                            TelriBexManager.getInstance().exitTelriBex()
                            finish()
                        }
                    }
                }
            }
        }
        // 退出
        menu.btnExit.setOnClickListener {
            TelriBexManager.getInstance().exitTelriBex()
            finish()
        }
        // 折叠: the open menu collapses to the floating handle
        menu.floatContainer.setOnClickListener {
            // Collapsing hides the menu and shows the handle, the reverse of the handle's
            // onFloatClick.
            menu.floatContainer.visibility = View.GONE
            floatBinding.root.visibility = View.VISIBLE
        }
        // 设置静音
        menu.switchMute.setOnClickListener {
            // setMuted stores the click's choice, then the switch is reset from applyMuteState, so
            // it shows the state the base class reports rather than the raw click; the same read
            // sets the switch at start.
            setMuted(menu.switchMute.isChecked)
            menu.switchMute.isChecked = applyMuteState()
        }
        menu.switchMute.isChecked = applyMuteState()
        // 加载设备
        loadDeviceFromIntent(intent)
        // 初始化SDK
        initSdk()
        // 浮层窗口
        try {
            // setupFloatWindow runs after initSdk, and any exception it throws is dropped, so the
            // stream still plays without a handle; floatBinding may then stay unset.
            setupFloatWindow()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Width and height of 720 by 1280 handed to BaseFunctionalActivity as its default screen size.
     */
    override fun getDefaultScreenSize(): Pair<Int, Int> = Pair(720, 1280)

    private fun sendKey(keyCode: Int) {
        // A down followed by an up makes the remote side see one complete press; dispatchKeyEvent
        // uses this to forward Back.
        TelriBexManager.getInstance().injectKeyEvent(keyCode, KeyEvent.ACTION_DOWN)
        TelriBexManager.getInstance().injectKeyEvent(keyCode, KeyEvent.ACTION_UP)
    }

    private fun loadDeviceFromIntent(intent: Intent?) {
        val deviceItem: DeviceItem? = intent?.getParcelableExtra("deviceItem")
        // With no item the screen finishes, but finish does not stop onCreate: the rest of it
        // still runs, and initSdk returns early because deviceItem stays null.
        if (deviceItem == null) {
            finish()
            return
        }
        this.deviceItem = deviceItem
        binding.floatContainerInc.tvDeviceName.text = deviceItem.showTitle
        binding.floatContainerInc.switchRoot.isChecked = deviceItem.isRooted
        setupSharedDeviceTimer(deviceItem)
    }

    // 共享设备计时: the screen closes when the shared phone's session ends
    private fun setupSharedDeviceTimer(item: DeviceItem) {
        // The countdown runs only for a shared device that is currently in use; otherwise the
        // whole shared-device area is hidden and no timer exists for onDestroy to cancel.
        if (!item.isSharedDevice || !item.isSharedDeviceInUse) {
            binding.containerSharedDevices.visibility = View.GONE
            return
        }
        binding.tvBtnRelease.visibility = View.VISIBLE
        binding.tvDeviceTimeLeft.visibility = View.VISIBLE
        // CountDownTimer takes a duration, so sharedDeviceTargetTime is counted down as
        // milliseconds from now, with a tick each second; at zero the session ends and the screen
        // closes.
        val countDownTimer = object : CountDownTimer(item.sharedDeviceTargetTime, 1000L) {
            override fun onFinish() {
                TelriBexManager.getInstance().exitTelriBex()
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                val formattedTime = DateUtils2.formatMillis(millisUntilFinished, "mm:ss")
                // Free-trial devices are told the trial ends; other devices are told the phone is
                // released automatically.
                val suffix = if (item.isFreeTrial) " 后试用结束" else " 后自动释放"
                binding.tvDeviceTimeLeft.text = "$formattedTime$suffix"
                val timeArray = formattedTime!!.split(":")
                // Example: 270000 ms left formats as "04:30"; 4 is below 5, so the text turns red,
                // while "05:30" keeps its colour. Nothing resets the colour, so once red it stays
                // red.
                if (timeArray.size == 2 && timeArray[0].toInt() < 5) {
                    binding.tvDeviceTimeLeft.setTextColor(Color.RED)
                }
            }
        }
        countDownTimer.start()
        // The tag keeps the running timer so onDestroy can cancel it; otherwise it would keep
        // ticking and call finish after the screen is gone.
        binding.tvBtnRelease.tag = countDownTimer
    }

    // 初始化SDK: the session's config from the device, the renderer and its container
    fun initSdk() {
        // No device means no session: the method returns before it registers a listener or starts
        // anything.
        val deviceItem = this.deviceItem ?: return
        val config = TelriBexConfig()
        config.wsSocketAddress = deviceItem.webSocketUrl
        // A null userId is sent as an empty string.
        config.userId = deviceItem.userId ?: ""
        config.instanceId = deviceItem.showInstanceId
        config.cloudId = deviceItem.telriBexId
        config.token = deviceItem.token
        // The session starts muted or unmuted as the saved mute state says; later changes go
        // through onMuteChanged.
        config.muteEnable = applyMuteState()
        config.localSurfaceViewRender = binding.localSurfaceViewRender
        TelriBexManager.getInstance().registerTelriBexStateListener(object : TelriBexStateListener() {
            // Each callback moves its UI work to the main thread before touching views; the first
            // frame hides the loading view and reveals the handle if setupFloatWindow has built
            // it.
            override fun onFirstFrameRendered() {
                binding.loadingContainer.post {
                    binding.loadingContainer.visibility = View.GONE
                    if (::floatBinding.isInitialized) floatBinding.root.visibility = View.VISIBLE
                }
            }

            // Socket errors and connect errors both end in a toast and finish.
            override fun onSocketError(error: String?) {
                postToUiThread {
                    ToastUtils.show(this@YidongPhoneActivity, "连接中断，请重试", 0)
                    finish()
                }
            }

            override fun onPhoneConnectError(errorCode: Int, errorMsg: String) {
                postToUiThread {
                    ToastUtils.show(this@YidongPhoneActivity, "连接失败，请稍后再试", 0)
                    finish()
                }
            }
        })
        try {
            // If the start throws, a toast is shown and the screen closes.
            TelriBexManager.getInstance().startTelriBex(binding.videoContainer, binding.videoSurface, config)
        } catch (e: Exception) {
            ToastUtils.show(this, "底层初始化异常，请稍后再试", 0)
            finish()
        }
    }

    private fun postToUiThread(callback: () -> Unit) {
        // Exceptions from the callback are swallowed, so an error callback that lands while the
        // screen is closing does not crash the app.
        runOnUiThread {
            try {
                callback.invoke()
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * 显示浮动条: the handle that opens the menu; hidden until the first frame.
     */
    fun setupFloatWindow() {
        floatBinding = LayoutFloatWindowBinding.inflate(layoutInflater)
        // The handle is wrapped in a DraggableFloatView bounded by videoContainer and placed at x
        // 0, y half the screen height, for example 1200 on a 2400-pixel-tall screen.
        val floatView = DraggableFloatView(this, floatBinding.root, binding.videoContainer, 0, 0, 0, 0)
        floatView.setPositionOnLayout(0, ScreenUtils.getScreenHeight(this) / 2)
        floatView.setOnFloatViewEventListener(object : DraggableFloatView.FloatViewEventListener {
            override fun onFloatClick() {
                binding.floatContainerInc.floatContainer.visibility = View.VISIBLE
                floatBinding.root.visibility = View.GONE
            }

            override fun onFloatDrag() {}
        })
        // Added last to the window's content frame, so it draws over the activity's own layout; it
        // stays hidden until onFirstFrameRendered shows it.
        window.decorView.rootView.findViewById<FrameLayout>(android.R.id.content).addView(floatView)
        floatBinding.root.visibility = View.GONE
    }

    override fun onMuteChanged(mute: Boolean) {
        // Maps the mute flag onto the live session's mute or unMute.
        if (mute) TelriBexManager.getInstance().mute() else TelriBexManager.getInstance().unMute()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While only the handle shows, Back goes to the cloud phone.
        try {
            // While the handle shows, Back is consumed and forwarded. Only ACTION_UP sends a
            // press, so one physical press gives one remote Back, and onBackPressed's exit check
            // runs only when the handle is hidden. Reading floatBinding before it is set throws,
            // and the catch turns that into normal dispatch.
            if (floatBinding.root.visibility == View.VISIBLE && event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) sendKey(KeyCode.KEYCODE_BACK)
                return true
            }
        } catch (ignore: Exception) {
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3433: the location picked for the phone (btnLocation)
        if (requestCode != 3433 || resultCode != RESULT_OK || data == null) return
        val isReal = data.getBooleanExtra("real", false)
        // Missing coordinates default to 0.0.
        val latitude = data.getDoubleExtra("latitude", 0.00)
        val longitude = data.getDoubleExtra("longitude", 0.00)
        val altitude = data.getDoubleExtra("altitude", 0.00)
        val item: DeviceItem = this.deviceItem!!
        // 备份设备数据: restored if saving fails
        val backup = arrayOf(item.latitude, item.longitude, item.altitude)
        val backupIsLocationSet = item.isLocationSet
        // Picking the real location clears the mock flag; any other pick marks the location as
        // set.
        item.isLocationSet = !isReal
        item.latitude = latitude
        item.longitude = longitude
        item.altitude = altitude
        showLoading("正在更改，请稍候……")
        // The item is already changed when it is saved, so the server receives the new
        // coordinates.
        TelriBexManagerBase.getInstance().saveLocation(this, item) { success, message ->
            dismissLoading()
            if (success) {
                val gpsData: MutableMap<String, Any> = LinkedHashMap()
                // The session gets the wgs_ coordinates when the picker sent them, and the saved
                // ones otherwise; speed, bearing and accuracy are random in 2–11, 60–119 and 1–9,
                // since nextInt excludes its upper bound.
                gpsData["longitude"] = data.getDoubleExtra("wgs_longitude", longitude)
                gpsData["latitude"] = data.getDoubleExtra("wgs_latitude", latitude)
                gpsData["altitude"] = data.getDoubleExtra("wgs_altitude", altitude)
                gpsData["speed"] = Random.nextInt(2, 12)
                gpsData["bearing"] = Random.nextInt(60, 120)
                gpsData["accuracy"] = Random.nextInt(1, 10)
                TelriBexManager.getInstance().mockGps(gpsData)
                ToastUtils.show(this, "位置已设置", 0)
            } else {
                // Failure restores the flag and all three coordinates from the backup.
                item.isLocationSet = backupIsLocationSet
                item.latitude = backup[0]
                item.longitude = backup[1]
                item.altitude = backup[2]
                // An empty server message falls back to a generic failure text.
                ToastUtils.show(this, message.ifEmpty { "定位设置失败，请稍后再试……" }, 0)
            }
        }
    }

    override fun onBackPressed() {
        // Two presses within one second exit. A first press at 10000 ms shows the hint; a second
        // at 10600 ms (600 ≤ 1000) exits. A second press at 11200 ms instead shows the hint again
        // and restarts the window.
        if (System.currentTimeMillis() - this.lastBackPressTime > 1000L) {
            ToastUtils.show(this, "再按一次返回键退出云手机", 0)
            this.lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
            // super.onBackPressed finishes the activity; the session is then ended explicitly.
            TelriBexManager.getInstance().exitTelriBex()
            this.finish()
        }
    }

    override fun onDestroy() {
        // A timer is stored only for in-use shared devices, so as? yields null otherwise; the
        // isInitialized check covers a destroy that comes before binding was set.
        if (::binding.isInitialized) (binding.tvBtnRelease.tag as? CountDownTimer)?.cancel()
        super.onDestroy()
    }
}
