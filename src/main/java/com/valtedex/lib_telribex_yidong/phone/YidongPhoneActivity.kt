package com.valtedex.lib_telribex_yidong.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.valtedex.lib_telribex_base.BaseFunctionalActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_base.TelriBexManagerBase
import com.valtedex.lib_telribex_yidong.databinding.ActivityPhoneYidongBinding
import com.zallazo.business.webrtcsdk.config.TelriBexConfig
import com.zallazo.business.webrtcsdk.constant.KeyCode
import com.zallazo.business.webrtcsdk.listener.TelriBexStateListener
import com.zallazo.business.webrtcsdk.manager.TelriBexManager
import toast.ToastUtils

/**
 * 移动云机Activity: the "yd" provider's screen, the same shape as SmartPhoneActivity over the
 * com.zallazo WebRTC SDK (TelriBexManager).
 */
class YidongPhoneActivity : BaseFunctionalActivity() {

    private lateinit var binding: ActivityPhoneYidongBinding
    private var deviceItem: DeviceItem? = null
    private var lastBackPressTime: Long = 0

    companion object {
        // 简易的启动器
        fun launch(context: Context, deviceItem: DeviceItem) {
            val intent = Intent(context, YidongPhoneActivity::class.java)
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
        // 点击取消
        binding.btnCancel.setOnClickListener {
            TelriBexManager.getInstance().exitTelriBex()
            finish()
        }
        // 任务列表 / 首页 / 返回
        binding.btnNavTask.setOnClickListener { sendKey(KeyCode.KEYCODE_RECENT_TASK) }
        binding.btnNavHome.setOnClickListener { sendKey(KeyCode.KEYCODE_HOME) }
        binding.btnNavBack.setOnClickListener { sendKey(KeyCode.KEYCODE_BACK) }
        binding.navContainer.visibility = if (isNavigationButtonShown()) View.VISIBLE else View.GONE
        // 上传
        binding.floatContainerInc.btnUpload.setOnClickListener {
            TelriBexManagerBase.getInstance().upload(this, deviceItem!!) { _, _ -> }
        }
        // 退出
        binding.floatContainerInc.btnExit.setOnClickListener {
            TelriBexManager.getInstance().exitTelriBex()
            finish()
        }
        // 加载设备
        loadDeviceFromIntent(intent)
        // 初始化SDK
        initSdk()
    }

    override fun getDefaultScreenSize(): Pair<Int, Int> = Pair(720, 1280)

    private fun sendKey(keyCode: Int) {
        TelriBexManager.getInstance().injectKeyEvent(keyCode, KeyEvent.ACTION_DOWN)
        TelriBexManager.getInstance().injectKeyEvent(keyCode, KeyEvent.ACTION_UP)
    }

    private fun loadDeviceFromIntent(intent: Intent?) {
        val deviceItem: DeviceItem? = intent?.getParcelableExtra("deviceItem")
        if (deviceItem == null) {
            finish()
            return
        }
        this.deviceItem = deviceItem
        binding.floatContainerInc.tvDeviceName.text = deviceItem.showTitle
        binding.containerSharedDevices.visibility = View.GONE
    }

    // 初始化SDK: the session's config from the device, the renderer and its container
    fun initSdk() {
        val deviceItem = this.deviceItem ?: return
        val config = TelriBexConfig()
        config.wsSocketAddress = deviceItem.webSocketUrl
        config.userId = deviceItem.userId ?: ""
        config.instanceId = deviceItem.showInstanceId
        config.cloudId = deviceItem.telriBexId
        config.token = deviceItem.token
        config.muteEnable = applyMuteState()
        config.localSurfaceViewRender = binding.localSurfaceViewRender
        TelriBexManager.getInstance().registerTelriBexStateListener(object : TelriBexStateListener() {
            override fun onFirstFrameRendered() {
                binding.loadingContainer.post { binding.loadingContainer.visibility = View.GONE }
            }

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
            TelriBexManager.getInstance().startTelriBex(binding.videoContainer, binding.videoSurface, config)
        } catch (e: Exception) {
            ToastUtils.show(this, "底层初始化异常，请稍后再试", 0)
            finish()
        }
    }

    private fun postToUiThread(callback: () -> Unit) {
        runOnUiThread {
            try {
                callback.invoke()
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onMuteChanged(mute: Boolean) {
        if (mute) TelriBexManager.getInstance().mute() else TelriBexManager.getInstance().unMute()
    }

    override fun onBackPressed() {
        if (System.currentTimeMillis() - this.lastBackPressTime > 1000L) {
            ToastUtils.show(this, "再按一次返回键退出云手机", 0)
            this.lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
            TelriBexManager.getInstance().exitTelriBex()
            this.finish()
        }
    }
}
