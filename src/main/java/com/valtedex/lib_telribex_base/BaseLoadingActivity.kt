/*
 * Shows one reusable ProgressDialog per activity and closes it through dismissLoading, through
 * cancel, or after a time limit. showLoading moves to the UI thread and calls the companion's
 * showProgress, which reuses or creates the dialog, sets its dismiss and cancel listeners again,
 * shows it, and starts a lifecycleScope coroutine. That coroutine polls every 100 ms until the
 * dialog is hidden or the limit passes, then dismisses it if it is still showing. The
 * progressDialog and loadingJob fields persist between calls, so a new showLoading cancels the
 * previous watcher.
 */
package com.valtedex.lib_telribex_base

import android.app.ProgressDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.base.CancelListenerProgressDialog
import app.util3.BarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * BaseLoadingActivity
 *
 * 带加载弹窗的基础 Activity，提供全屏设置、显示/隐藏加载弹窗以及超时自动关闭。
 *
 * 功能列表（简要）:
 * - setupFullscreen: 设置全屏与沉浸式的系统 UI 标志，并启用刘海屏/水滴屏适配。
 * - showLoading(...): 在主线程显示加载弹窗（ProgressDialog）。参数/行为：
 *     - msg: 显示的文本信息。
 *     - isCancelable: 弹窗是否可取消；为 false 时 onInterruptCallback 不会被触发。
 *     - maxBlockingTimeMillisecond: 最大阻塞时长（毫秒），超过后在协程中关闭弹窗。
 *     - onInterruptCallback: 弹窗被取消时的回调，参数为关闭弹窗的回调；返回 true 时调用 dismiss()。
 *     - onDismissCallback: 弹窗关闭时的回调（dismiss、cancel 或超时后都会调用）。
 * - dismissLoading: 在主线程关闭弹窗并清除引用。
 *
 * 注意事项:
 * - 弹窗的创建、取消与关闭都在主线程执行（runOnUiThread）。
 * - 超时轮询运行在 lifecycleScope 中，Activity 销毁时随之取消；弹窗关闭时也会取消该任务。
 * - 超时只关闭弹窗，不会中断外部的耗时操作。
 * - 若 isCancelable=false，请通过 dismissLoading() 主动关闭，否则弹窗会一直显示直到超时。
 */
open class BaseLoadingActivity : AppCompatActivity(){
    /**
     * Cleared by dismissProgressDialog and by the dismiss listener, which clears it only when it
     * still points at the dialog that was dismissed.
     */
    open var progressDialog: ProgressDialog? = null

    /**
     * Watcher coroutine from the latest showProgress call; it is cancelled when a newer call
     * starts.
     */
    private var loadingJob: Job? = null


    companion object {
        private fun dismissDialog(di: DialogInterface) {
            di.dismiss()
        }

        private fun dismissDialogForCancel(di: DialogInterface) {
            di.dismiss()
        }

        private fun handleCancel(
            onInterruptCallback: ((callback: ActionCallback) -> Boolean)?, di: DialogInterface
        ) {
            try {
                if (onInterruptCallback == null) {
                    dismissDialogForCancel(di)
                    return
                }

                // The callback receives a closure that dismisses the dialog, so it can close it
                // later; returning true makes handleCancel dismiss it here, and false returns
                // without doing so.
                val shouldInterrupt = onInterruptCallback { dismissDialog(di) }

                if (!shouldInterrupt) return

                dismissDialogForCancel(di)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showProgress(
            activity: BaseLoadingActivity,
            msg: String,
            isCancelable: Boolean,
            onDismissCallback: ActionCallback?,
            onInterruptCallback: ((callback: ActionCallback) -> Boolean)?,
            maxBlockingTimeMillisecond: Long,
        ) {
            // Returns without creating or showing anything once the activity is finishing.
            if (activity.isFinishing) return

            if (activity.progressDialog == null) {
                activity.progressDialog = CancelListenerProgressDialog(activity)
            }
            activity.progressDialog?.let { dialog ->
                var cancelJob: Job? = null // 用于取消超时轮询任务

                // Listeners are set again on every call, so a reused dialog reports only to the
                // latest callbacks.
                dialog.setOnDismissListener { di ->
                    onDismissCallback?.invoke()
                    // The identity check stops a dismissal from clearing a reference that now
                    // points to a different dialog.
                    if (activity.progressDialog === dialog) activity.progressDialog = null
                    // cancelJob is captured by reference, so this dismissal stops the watcher
                    // launched below.
                    cancelJob?.cancel()
                }

                // 设置提示信息
                dialog.setMessage(msg)

                // 设置是否可取消
                if (isCancelable) {
                    dialog.setCancelable(true) // 设置为可取消
                    dialog.setOnCancelListener { di: DialogInterface ->
                        handleCancel(onInterruptCallback, di)
                    }
                } else {
                    dialog.setCancelable(false) // 禁止取消
                }

                // 显示进度对话框
                dialog.show()

                // 超时轮询逻辑：检测最大阻塞时长（超时后强制关闭弹窗，不触发取消回调）
                activity.loadingJob?.cancel()
                // Example: with 30000 ms, the loop checks every 100 ms, and if the dialog still
                // shows after 30 s the timeout returns null and finally dismisses it, firing the
                // dismiss listener but not the cancel listener.
                cancelJob = activity.lifecycleScope.launch {
                    try {
                        // 使用 withTimeoutOrNull 安全处理超时（不抛异常）
                        withTimeoutOrNull(maxBlockingTimeMillisecond) {
                            while (isActive && dialog.isShowing) { // 检查协程是否活跃和对话框是否显示
                                delay(100) // 每次轮询间隔
                            }
                        }
                    } catch (e: Exception) {
                        // 捕获其他异常（如协程取消）
                        e.printStackTrace()
                    } finally {
                        // 轮询结束后执行：如果对话框仍显示，则强制关闭
                        withContext(Dispatchers.Main) { // 切换到主线程操作UI
                            // The dialog is checked again, since it may have closed between the
                            // end of the loop and this point.
                            if (dialog.isShowing) { // 二次检查避免竞态条件
                                dialog.dismiss()
                            }
                        }
                    }
                }
                activity.loadingJob = cancelJob
            }
        }
    }

    /**
     * 设置全屏模式（沉浸式），并处理刘海屏/水滴屏
     */
    open fun setupFullscreen() {
        // 1. 隐藏状态栏
        val attributes = window.attributes
        // FLAG_FULLSCREEN is ORed into the existing flags, and the attributes are reassigned so
        // the window applies the change.
        attributes.flags = attributes.flags or android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = attributes

        // 2. 隐藏导航栏和状态栏（沉浸式）
        window.decorView.systemUiVisibility = (
                android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                )

        // 3. 兼容刘海屏/水滴屏
        BarUtils.enableShortEdgesCutout(this)
    }


    open fun showLoading(
        msg: String,
        isCancelable: Boolean = true,
        maxBlockingTimeMillisecond: Long = 30000,  // 在异步/长耗时场景，可适当延长此值
        onInterruptCallback: ((callback: ActionCallback) -> Boolean)? = null,
        onDismissCallback: ActionCallback? = null,
    ) {
        // Can be called from a background thread, because the dialog work is posted to the UI
        // thread.
        runOnUiThread {
            showProgress(
                this@BaseLoadingActivity,
                msg,
                isCancelable,
                onDismissCallback,
                onInterruptCallback,
                maxBlockingTimeMillisecond
            )
        }
    }

    open fun dismissLoading() {
        try {
            // 在主线程执行此操作
            runOnUiThread {
                dismissProgressDialog(this@BaseLoadingActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissProgressDialog(activity: BaseLoadingActivity) {
        activity.progressDialog?.dismiss() // 立即关闭对话框
        // dismiss() leads to the dismiss listener set in showProgress, which runs
        // onDismissCallback and cancels the watcher.
        activity.progressDialog = null // 释放引用，避免内存泄漏
    }

}
