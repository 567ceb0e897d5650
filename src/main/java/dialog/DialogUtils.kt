package dialog

import android.app.Activity
import app.util2.MyDialogUtils

/**
 * The confirm dialog TelriBexManager2 hands the phone screens: MyDialogUtils' cancel/confirm
 * dialog, reporting which button was pressed.
 */
object DialogUtils {

    fun showConfirmDialog(
        activity: Activity,
        title: String?,
        content: String,
        confirmTextColor: Int,
        listener: (Boolean) -> Unit
    ) {
        MyDialogUtils.showCustomConfirm(activity, title, content, confirmColor = confirmTextColor) { confirmed ->
            listener(confirmed)
        }
    }
}
