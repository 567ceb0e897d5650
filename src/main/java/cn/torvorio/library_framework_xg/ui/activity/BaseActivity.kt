/*
 * Connects a BaseViewModel's event stream to the activity's UI: loading dialogs, toasts and custom
 * message bundles. setBaseViewModel stores the model and starts a collector through repeatOnStart,
 * which runs it while the activity is at least STARTED and cancels it when the activity stops.
 * onCreate applies the orientation configured in MyAppFramework, and setContentView overlays a red
 * label when logging is enabled.
 */
package cn.torvorio.library_framework_xg.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util3.BarUtils
import cn.torvorio.library_framework_xg.app.MyAppFramework
import kotlinx.coroutines.launch

open class BaseActivity : cn.torvorio.library_framework.ui.BaseActivity() {
    @JvmField
    var baseViewModel: BaseViewModel? = null

    /**
     * Receives the bundle of each UiEvent.MessageEvent; the default ignores it, so subclasses
     * override it to react.
     */
    open fun handleMessage(messageBundle: Bundle) {

    }

    /**
     * The block restarts every time the lifecycle reaches STARTED and is cancelled when it drops
     * below, so nothing is collected while the activity is in the background.
     */
    fun repeatOnStart(block: suspend () -> Unit) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                block()
            }
        }
    }

    /**
     * Each call launches another collector that lives until the activity is destroyed.
     */
    fun setBaseViewModel(viewModel: BaseViewModel) {
        this.baseViewModel = viewModel
        repeatOnStart {
            viewModel.eventFlow.collect {
                when(it) {
                    is UiEvent.ShowLoadingDialog -> showLoading(it.message, it.isCancelable, it.maxBlockingTimeMillisecond, it.onInterruptCallback, it.onDismissCallback)
                    is UiEvent.NoopEvent -> dismissLoading()
                    is UiEvent.ToastEvent -> showToastText(it.message, it.duration)
                    is UiEvent.MessageEvent -> handleMessage(it.messageBundle)
                }
            }
        }
    }

    fun setStatusBarDarkMode(darkMode: Boolean?) {
        // The status bar is always made transparent; the light style is applied only for true, so
        // null and false behave the same.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        if (darkMode == true) {
            BarUtils.setLightStatusBar(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = MyAppFramework.instance.fallbackOrientation
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        try {
            // The label is added after super.setContentView so that it is drawn on top of the
            // content.
            if (MyAppFramework.instance.isLogEnabled) {
                // Overlay a label on the decor view to mark test builds
                (window.decorView as? ViewGroup)?.let {
                    it.addView(TextView(this).apply {
                        text = "This is test version!"
                        textSize = 20F
                        setTextColor(Color.RED)
                    })
                }
            }
        } catch (e: Exception) {
            // The label is optional; failures are ignored
        }
    }
}
