/*
 * Manages a single progress dialog that showLoading opens and dismissLoading closes, with both
 * calls marshalled onto the UI thread. Each show reuses or creates the dialog, rebinds its
 * listeners, and starts a watchdog in lifecycleScope that polls every 100 ms and force-dismisses
 * the dialog after maxBlockingTimeMillisecond, which defaults to 30 000 ms. Whatever closes the
 * dialog, the dismiss listener runs the caller's callback, clears progressDialog and cancels that
 * show's watchdog. A user cancel goes through the optional interrupt callback first.
 */
package cn.torvorio.library_framework.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.base.CancelListenerProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

open class BasicLoadingSupportedActivity : BasicToastSupportedActivity() {
    open var progressDialog: ProgressDialog? = null

    private var watchdogJob: Job? = null

    @Suppress("unused")
    open fun dismissLoading() {
        try {
            runOnUiThread {
                dismissProgressDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissProgressDialog() {
        // Does nothing when no dialog exists.
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * onInterruptCallback receives a function that dismisses the dialog later and returns true to
     * dismiss it at once.
     */
    @Suppress("unused")
    open fun showLoading(msg: String, isCancelable: Boolean = true, maxBlockingTimeMillisecond: Long = 1000 * 30, onInterruptCallback: ((onDismissCallback: () -> Unit) -> Boolean)? = null, onDismissCallback: (() -> Unit)? = null) {
        runOnUiThread {
            showLoadingInternal(msg, isCancelable, onDismissCallback, onInterruptCallback, maxBlockingTimeMillisecond)
        }
    }

    private fun showLoadingInternal(msg: String, isCancelable: Boolean, onDismissCallback: (() -> Unit)?, onInterruptCallback: ((onDismissCallback: () -> Unit) -> Boolean)?, maxBlockingTimeMillisecond: Long) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing) {
            if (progressDialog == null) {
                progressDialog = CancelListenerProgressDialog(this)
            }
            progressDialog?.let { dialog ->
                val cancelJob = Ref.ObjectRef<Job?>()
                // The listeners are rebound on every call, so a reused dialog runs the latest
                // callbacks.
                dialog.setOnDismissListener {
                    onLoadingDismissed(onDismissCallback, cancelJob, it)
                }
                dialog.setMessage(msg)
                if (isCancelable) {
                    dialog.setCancelable(true)
                    dialog.setOnCancelListener {
                        onLoadingCancelled(onInterruptCallback, it)
                    }
                } else {
                    // Without cancel, only dismissLoading or the watchdog closes the dialog.
                    dialog.setCancelable(false)
                }
                dialog.show()

                // Only the latest call's limit applies: showing at 0 s and again at 20 s with 30 s
                // limits closes the dialog at 50 s, not at 30 s.
                watchdogJob?.cancel()
                cancelJob.element = lifecycleScope.launch {
                    try {
                        // withTimeoutOrNull returns null on timeout instead of throwing, so both a
                        // timeout and a closed dialog reach finally.
                        withTimeoutOrNull(maxBlockingTimeMillisecond) {
                            while (isActive) {
                                if (dialog.isShowing) {
                                    // lifecycleScope runs on the main dispatcher, so isShowing is
                                    // read on the UI thread.
                                    delay(100)
                                } else {
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        withContext(Dispatchers.Main) {
                            // The check avoids a second dismiss when the dialog was already closed
                            // elsewhere.
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        }
                    }
                }
                watchdogJob = cancelJob.element
            }
        }
    }

    private fun onLoadingDismissed(onDismissCallback: (() -> Unit)?, cancelJob: Ref.ObjectRef<Job?>, di: DialogInterface) {
        onDismissCallback?.invoke()
        progressDialog = null
        // The element is null if dismissal happens before the launch result has been stored.
        cancelJob.element?.cancel()
    }

    private fun onLoadingCancelled(onInterruptCallback: ((onDismissCallback: () -> Unit) -> Boolean)?, di: DialogInterface) {
        try {
            if (onInterruptCallback == null) {
                dismissDialog(di)
            } else {
                // The passed function lets the caller dismiss later, for example after a
                // confirmation.
                val toDismiss = onInterruptCallback {
                    dismissDialog(di)
                }
                if (toDismiss) {// 同意直接关闭
                    dismissDialog(di)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    override fun onDestroy() {
        // Called before super so the dialog does not outlive the activity.
        dismissLoading()
        super.onDestroy()
    }
}
