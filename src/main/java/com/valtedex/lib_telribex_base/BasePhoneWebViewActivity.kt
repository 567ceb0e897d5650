/*
 * Shows a device's web page in a WebView, with a release control and a countdown for shared
 * devices. Callers open it through start, which passes a parcelable DeviceItem extra. onCreate
 * inflates the binding and wires the WebView and release button, then handleIntent stores the
 * device, loads its phoneUrl and calls updateSharedDeviceUi. The countdown timer is kept in the
 * release button's tag, so onDestroy can cancel it. Leaving by back needs two presses within one
 * second.
 */
package com.valtedex.lib_telribex_base

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import toast.ToastUtils
import app.util3.BarUtils
import app.util3.DateUtils2
import com.valtedex.lib_telribex_base.databinding.ActivityBasePhoneWebviewBinding

class BasePhoneWebViewActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, deviceItem: DeviceItem) {
            val intent = Intent(context, BasePhoneWebViewActivity::class.java)
            intent.putExtra("deviceItem", deviceItem)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityBasePhoneWebviewBinding

    /**
     * A missing extra finishes the activity at once. device is set before updateSharedDeviceUi
     * because that method reads it. A null phoneUrl skips loading but still updates the
     * shared-device UI.
     */
    private fun handleIntent(it: Intent?) {
        val item = it?.getParcelableExtra<DeviceItem>("deviceItem")
        if (item == null) {
            finish()
            return
        }
        this.device = item
        item.phoneUrl?.let { url ->
            binding.phoneWebView.loadUrl(url)
        }
        updateSharedDeviceUi()
    }

    private var device: DeviceItem? = null

    /**
     * Starting at 0 makes the first press always exceed the 1000 ms window, so it only shows the
     * toast.
     */
    private var lastBackPressTime = 0L

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Presses at 5000 and 5600 ms differ by 600, which is not over 1000, so the second press
        // exits.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            ToastUtils.show(this, "再按一次返回键退出云手机", 0)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setLightStatusBar(this)
        binding = ActivityBasePhoneWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.phoneWebView.settings.javaScriptEnabled = true
        binding.phoneWebView.webViewClient = object : WebViewClient() {

        }
        binding.phoneWebView.webChromeClient = object : WebChromeClient() {
            // Blank 1x1 poster instead of the default video placeholder image
            override fun getDefaultVideoPoster(): Bitmap? {
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
        }
        // The manager's mode value is used directly as a colour int.
        binding.tvBtnRelease.setTextColor(TelriBexManagerBase.getInstance().mode)
        binding.tvBtnRelease.setOnClickListener { v ->
            TelriBexManagerBase.getInstance().showDialog(
                this@BasePhoneWebViewActivity,
                "确认关闭",
                "关闭共享云手机将删除该云手机内的所有应用与数据，您确定要现在关闭吗？"
            ) {
                // The callback flag is the dialog's confirmation. A device with no id finishes
                // without calling release.
                if (it) {
                    device?.id?.let {
                        TelriBexManagerBase.getInstance().release(device!!) { isSuccess, tips ->
                            if (isSuccess) {
                                finish()
                            } else {
                                // On failure the activity stays open, and an empty tips string
                                // shows nothing.
                                if (tips.isNotEmpty()) {
                                    ToastUtils.show(this, tips, 0)
                                }
                            }
                        }
                    } ?: run {
                        finish()
                    }
                }
            }
        }
        // This runs last because handleIntent and updateSharedDeviceUi need the inflated binding
        // and the listeners set up.
        handleIntent(intent)
    }

    override fun onDestroy() {
        (binding.tvBtnRelease.tag as? CountDownTimer)?.cancel()
        super.onDestroy()
    }

    private fun updateSharedDeviceUi() {
        device?.let {
            if (it.isSharedDevice && it.isSharedDeviceInUse) {
                binding.containerSharedDevices.setVisibility(View.VISIBLE)
                binding.tvBtnRelease.setVisibility(View.VISIBLE)
                binding.tvDeviceTimeLeft.setVisibility(View.VISIBLE)
                // sharedDeviceTargetTime is used as the remaining duration in milliseconds,
                // ticking once per second.
                object : CountDownTimer(it.sharedDeviceTargetTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val timeLeft = DateUtils2.formatMillis(millisUntilFinished, "mm:ss")
                        binding.tvDeviceTimeLeft.text =
                            timeLeft + (if (it.isFreeTrial) " 后试用结束" else " 后自动释放")
                        val time = timeLeft.split(":")
                        // The minutes field below 5 turns the text red, for example "04:59" gives
                        // 4. Nothing resets the colour afterwards.
                        if ((time.size == 2) && (time[0].toInt() < 5)) {
                            binding.tvDeviceTimeLeft.setTextColor(Color.RED)
                        }
                    }

                    override fun onFinish() {
                        // When the countdown expires the activity closes on its own.
                        finish()
                    }
                }.apply { binding.tvBtnRelease.tag = this }.start()
            } else {
                // Only the container is hidden here; the button and label keep their layout
                // visibility inside it.
                binding.containerSharedDevices.setVisibility(View.GONE)
            }
        }
    }
}
