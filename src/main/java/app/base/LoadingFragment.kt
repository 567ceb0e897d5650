/*
 * Shows and hides a blocking progress dialog for a fragment. When the host activity is a
 * BasicLoadingSupportedActivity, the work is handed to that activity. Otherwise a ProgressDialog
 * is built on the UI thread and kept in progressDialog. A lifecycleScope coroutine watches that
 * dialog and closes it when the time limit runs out. The dialog is replaced on each show, cleared
 * when it is dismissed, and closed in onDestroy.
 */
package app.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import android.app.ProgressDialog
import android.content.DialogInterface
import cn.torvorio.library_framework.ui.BasicLoadingSupportedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

open class LoadingFragment : ToastFragment() {
    /**
     * With no attached activity this does nothing. A loading-capable activity dismisses its own
     * dialog. Otherwise dismissQuietly is posted to the UI thread. Exceptions are printed, not
     * rethrown.
     */
    fun dismissLoading() {
        try {
            activity?.let {
                if (it is BasicLoadingSupportedActivity) {
                    it.dismissLoading()
                    return
                }
                it.runOnUiThread {
                    dismissQuietly(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示加载中的对话框。
     *
     * @param msg 对话框内显示的消息内容。
     * @param maxBlockingTimeMillisecond 最长阻塞时间（毫秒），超时后自动隐藏。
     * @param isCancelable 该对话框是否可取消，如果可取消，则点击对话框以外的区域时就会取消对话框。
     * @param onInterruptCallback 当对话框由于外因造成的取消时回调的函数。如果当拥有用户，并且选择继续等待对话框结束，那么请返回false，否则，请返回true执行dismiss()
     * @param onDismissCallback 当对话框被取消 不管以任何方式被取消，此函数都将被回调
     *
     */
    fun showLoading(
        msg: String,
        isCancelable: Boolean = true,
        maxBlockingTimeMillisecond: Long = 30 * 1000,
        onInterruptCallback: (((action: () -> Unit) -> Boolean))? = null,
        onDismissCallback: (() -> Unit)? = null,
    ) {
        // With no attached activity the call is dropped. The helper takes onDismissCallback before
        // onInterruptCallback, the reverse of this method's order.
        activity?.let {
            if (it is BasicLoadingSupportedActivity) {
                it.showLoading(
                    msg,
                    isCancelable,
                    maxBlockingTimeMillisecond,
                    onInterruptCallback,
                    onDismissCallback
                )
            } else {
                it.runOnUiThread {
                    showLoadingDialog(
                        it,
                        this,
                        msg,
                        isCancelable,
                        onDismissCallback,
                        onInterruptCallback,
                        maxBlockingTimeMillisecond
                    )
                }
            }
        }
    }

    /**
     * Closes any dialog shown for this fragment before the base classes tear the fragment down.
     */
    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    companion object {
        /**
         * This must run on the UI thread, which both callers ensure with runOnUiThread. The
         * suppression covers the deprecated ProgressDialog API.
         */
        @Suppress("deprecation")
        private fun showLoadingDialog(
            activity: FragmentActivity,

            dialogStore: LoadingFragment,
            msg: String,
            isCancelable: Boolean,
            onDismissCallback: (() -> Unit)?,
            onInterruptCallback: (((action: () -> Unit) -> Boolean))?,
            maxBlockingTimeMillisecond: Long
        ) {
            //显示之前检测确保当前界面可以显示
            if (!activity.isFinishing) {
                // A dialog that is still stored is closed first, and a new one is built.
                dialogStore.progressDialog?.dismiss()
                // The new dialog becomes the fragment's current one, so dismissLoading and the
                // next show act on it.
                dialogStore.progressDialog = CancelListenerProgressDialog(activity)
                dialogStore.progressDialog?.let { dialog ->
                    //当执行消失动作时，移除引用
                    var cancelJob: Job? = null
                    // This listener runs on every dismissal: timeout, user cancel or
                    // dismissLoading. It clears progressDialog only if the field still points to
                    // this dialog, so a newer dialog from a later show keeps its reference. It
                    // also stops the polling job.
                    dialog.setOnDismissListener {
                        onDismissCallback?.invoke()
                        if (dialogStore.progressDialog === dialog) dialogStore.progressDialog = null
                        cancelJob?.cancel()
                    }
                    dialog.setMessage(msg)
                    if (isCancelable) {
                        dialog.setCancelable(true)
                        fun dismissDialog(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        fun dismissDialogForResult(dialog: DialogInterface) {
                            dialog.dismiss()
                        }
                        //autoCancel
                        dialog.setOnCancelListener { dialogInterface: DialogInterface ->
                            try {
                                // With no interrupt callback, a user cancel simply dismisses.
                                // Otherwise the callback gets a function that dismisses this
                                // dialog. Returning true dismisses at once. Returning false leaves
                                // the dialog open, so the callback can call that function later.
                                if (onInterruptCallback == null) {
                                    dismissDialog(dialogInterface)
                                } else {
                                    //如果为true，则执行字义好的方法，否则什么也不执行。
                                    if (onInterruptCallback.invoke {
                                            dismissDialogForResult(
                                                dialogInterface
                                            )
                                        }
                                    ) dismissDialog(dialogInterface)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        dialog.setCancelable(false)
                    }
                    // The dialog is shown before the watcher starts because the loop ends as soon
                    // as isShowing is false.
                    dialog.show()

                    //截止任务
                    cancelJob =
                        dialogStore.lifecycleScope.launch {
                            // The loop polls every 100 ms until the dialog is hidden or
                            // maxBlockingTimeMillisecond passes. With the 30 000 ms default, that
                            // is about 300 checks before withTimeoutOrNull gives up and returns
                            // null. After a timeout or an exception, the finally block dismisses a
                            // dialog that is still showing, on the main thread.
                            try {
                                withTimeoutOrNull(maxBlockingTimeMillisecond) {
                                    // isActive lets the cancel from the dismiss listener end the
                                    // loop early.
                                    while (isActive && dialog.isShowing == true) {
                                        delay(100)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                withContext(Dispatchers.Main) {
                                    dialog.takeIf { it.isShowing }?.dismiss()
                                }
                            }

                        }
                }
            }
        }

        /**
         * Closes and forgets the stored dialog. Errors are printed so the caller, such as
         * onDestroy, carries on.
         */
        private fun dismissQuietly(dialogStore: LoadingFragment) {
            try {
                dialogStore.progressDialog?.dismiss()
                dialogStore.progressDialog = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 对话框
     */
    var progressDialog: ProgressDialog? = null
}
