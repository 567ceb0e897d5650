package app.base

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

/**
 * A loading dialog whose back key or outside touch goes to its cancel listener, which decides
 * whether the dialog closes. Without a listener it cancels as usual.
 */
class CancelListenerProgressDialog(context: Context) : ProgressDialog(context) {
    private var cancelListener: DialogInterface.OnCancelListener? = null

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    override fun cancel() {
        cancelListener?.onCancel(this) ?: super.cancel()
    }
}
