/*
 * Shows toasts from a fragment. showToast2 hands the text to the host activity when it is a
 * BasicToastSupportedActivity. Otherwise it posts to the UI thread and shows the toast through the
 * app-wide MyBaseApp instance. The resource and message variants only resolve the text and call
 * showToast2, so nothing is shown without an attached activity.
 */
package app.base

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import cn.torvorio.library_framework.app.MyBaseApp
import cn.torvorio.library_framework.ui.BasicToastSupportedActivity

open class ToastFragment : Fragment() {
    fun showToast2(content: String, duration: Int = Toast.LENGTH_SHORT) {
        activity?.let {

            if (it is BasicToastSupportedActivity) {
                it.showToastText(content, duration)
                return
            }
            it.runOnUiThread { showToastImmediate(content, duration) }
        }
    }


    fun showToastResource(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast2(getString(resId), duration)
    }

    fun showToastMessage(toast: String, duration: Int = Toast.LENGTH_SHORT) {
        showToast2(toast, duration)
    }

    companion object {
        private fun showToastImmediate(content: String, duration: Int) {
            MyBaseApp.myBaseInstance.showToast(content, duration)
        }
    }
}
