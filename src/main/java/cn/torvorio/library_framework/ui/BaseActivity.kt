/*
 * Activity base with one helper that makes the status bar transparent, optionally applies
 * BarUtils' light status bar and full-screen layout, and gives one view a top margin for the bar.
 */
package cn.torvorio.library_framework.ui

import android.graphics.Color
import android.view.View
import app.util3.BarUtils

@Suppress("unused")
open class BaseActivity : BasicLoginSupportedActivity() {
    open fun setStatusBarTransparent(darkMode: Boolean? = false, viewShowUnderStatusBar: Boolean? = false, viewForStatusBarHeightByMarginTop: View? = null) {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        // Null and false both skip a step, here and in the checks below.
        if (darkMode == true) {
            BarUtils.setLightStatusBar(this)
        }
        if (viewShowUnderStatusBar == true) {
            BarUtils.setLayoutFullScreen(this, true)
        }
        if (viewForStatusBarHeightByMarginTop != null) {
            BarUtils.addStatusBarMargin(viewForStatusBarHeightByMarginTop)
        }
    }
}
