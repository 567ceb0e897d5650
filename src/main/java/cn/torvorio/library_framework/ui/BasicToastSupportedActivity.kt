/*
 * Toast helpers that post string and resource toasts to the UI thread, then route them through
 * MyBaseApp.myBaseInstance.showToast, so an app subclass can change how every toast is shown.
 */
package cn.torvorio.library_framework.ui

import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import cn.torvorio.library_framework.app.MyBaseApp

@Suppress("unused")
open class BasicToastSupportedActivity : AppCompatActivity() {

    fun showToastMessage(content: String, duration: Int) {
        // Called directly, this does not switch threads, and it throws if MyBaseApp.onCreate has
        // not yet run.
        MyBaseApp.myBaseInstance.showToast(content, duration)
    }

    fun showToastResource(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToastText(getString(resId), duration)
    }

    fun showToastText(toast: String, duration: Int = Toast.LENGTH_SHORT) {
        runOnUiThread {
            showToastOnUiThread(toast, duration)
        }
    }

    @MainThread
    private fun showToastOnUiThread(toast: String, duration: Int) {
        showToastMessage(toast, duration)
    }
}
