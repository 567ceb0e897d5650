/*
 * Shows a full-screen launch screen with a transparent, light status bar, then hands off to
 * MainActivity. On a new version code it stores that code and polls a MyApp flag. On an unchanged
 * code it goes straight to MainActivity when getAppReady() is false, and polls otherwise. The
 * review-passed flag, set true in onCreate and onResume and false in onPause, lets
 * openMainActivity navigate at once or defer through the logout flag until the next onResume.
 */
package com.valtedex.phone.ui.activity.welcome

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import app.util3.AppUtils
import app.util3.BarUtils
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityWelcomeBinding
import com.valtedex.phone.ui.activity.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : BaseActivity() {

    companion object {
    }

    lateinit var binding: ActivityWelcomeBinding

    private var pollJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setLightStatusBar(this)
        BarUtils.setLayoutFullScreen(this, true)

        // Set before the version check because openMainActivity may run within this method and
        // needs the flag to navigate.
        MyApp.setReviewPassed(true)
        val intent = intent
        val currentVersionCode = AppUtils.getVersionCode(this)
        // A changed code, for example 3 stored and 4 installed, saves 4 and polls; only an
        // unchanged code with getAppReady() false skips polling.
        if (MyApp.getManagerBaseConfig().savedVersionCode != currentVersionCode) {
            MyApp.getManagerBaseConfig().savedVersionCode = currentVersionCode
        } else if (!MyApp.getAppReady()) {
            openMainActivity()
            // Stops onCreate here so no poll job starts after the hand-off.
            return
        }
        checkAndStartMainActivity()
    }

    override fun onPause() {
        MyApp.setReviewPassed(false)
        super.onPause()
    }

    override fun onResume() {
        MyApp.setReviewPassed(true)
        super.onResume()
        // Retries a hand-off that openMainActivity deferred while paused.
        if (MyApp.getLogoutRequired()) {
            openMainActivity()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        pollJob?.cancel()
        pollJob = null
        super.onDestroy()
    }

    fun checkAndStartMainActivity() {
        // Polls every 10 ms on the main thread until getLoginExpired() is true. onDestroy
        // cancels this job.
        pollJob = CoroutineScope(Dispatchers.Main).launch {
            // 每 10ms 轮询一次，直到状态就绪
            while (!MyApp.getLoginExpired()) {
                delay(10)
            }
            openMainActivity()
        }
    }

    fun openMainActivity() {
        // With app-ready false, a later onCreate on the same version code opens MainActivity
        // without polling.
        MyApp.setAppReady(false)
        if (MyApp.getReviewPassed()) {
            MainActivity.start(this)
            finish()
        } else {
            // While paused, the hand-off is only recorded here, for onResume to pick up.
            MyApp.setLogoutRequired(true)
        }
    }

    fun handleIntent(intent: Intent?) {
    }
}
