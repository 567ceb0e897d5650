/*
 * Downloads one URL into a file on a background thread and delivers every callback on the Android
 * main thread through a Handler. download() only builds a DownloadTask, and start() launches a
 * worker thread that runs performDownload. The caller's thread and the worker share the volatile
 * state field: the caller changes it through start, pause, resume and stop, and the worker's read
 * loop polls it. The volatile startTime acts as a run id, so a restart quietly retires any older
 * worker thread. Pause and stop reports fire only after a 160 ms delay, and only if the state has
 * not changed by then.
 */
package app.util3

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own, and each download call returns an independent task.
 */
object FileDownloader {

    /**
     * @param autoStart 下载任务外部是否自动启动，默认不自动启动，外部可通过返回的DownloadTask对象调用 start()方法手动启动下载
     * @param onStart 下载任务启动时的回调，返回 Url 和 本地完整的带文件名的保存路径
     * @param onPause 下载任务暂停时的回调，返回 Url 和 本地完整的带文件名的保存路径
     * @param onResume 下载任务恢复时的回调，返回 Url 和 本地完整的带文件名的保存路径
     * @param onProgress 下载进度回调，返回 Url、本地完整的带文件名的保存路径, contentLength(文件总长度)、已下载长度、当前下载进度（0-100f）
     * @param onFinished 下载完成时的回调，返回 Url、本地完整的带文件名的保存路径、是否成功、状态码、消息（成功时为"success", 失败时为异常消息）
     */
    fun download(
        context: Context,
        url: String,
        localSavePathOnly: String, // 保存路径
        fileName: String?,// 文件名，为空取当前时间
        autoStart: Boolean = false, // 默认不自动启动下载任务，需要调用 DownloadTask.start() 启动下载任务
        onStart: (url: String, localPathAndFilename: String) -> Unit,
        onPause: ((url: String, localPathAndFilename: String) -> Unit)? = null,
        onResume: ((url: String, localPathAndFilename: String) -> Unit)? = null,
        onProgress: (url: String, localPathAndFilename: String, contentLength: Int, currentLength: Int, progress: Float) -> Unit,
        onFinished: (url: String, localPathAndFilename: String, success: Boolean, cacheStatusCode: Int, msg: String) -> Unit
    ): DownloadTask {
        // A null fileName becomes a millisecond timestamp with no extension, so resolveFilePath
        // adds no extension and duplicates become "<millis>(1)". The wrapper lambdas give the task
        // non-null pause and resume functions, which do nothing when the caller passed no
        // callback.
        val task = DownloadTask(
            context,
            url,
            localSavePathOnly,
            fileName ?: (System.currentTimeMillis().toString() + ""),
            onStart,
            { u, path -> notifyPaused(onPause, u, path) },
            { u, path -> notifyResumed(onResume, u, path) },
            onProgress,
            onFinished
        )
        // Without autoStart nothing runs, and filePath stays empty until the caller invokes
        // start().
        if (autoStart) task.start() // 自动启动下载
        return task
    }

    /**
     * Invokes the callback only when one was supplied, and notifyResumed below does the same.
     */
    private fun notifyPaused(
        callback: ((url: String, localPathAndFilename: String) -> Unit)?,
        url: String,
        localPathAndFilename: String
    ) {
        callback?.invoke(url, localPathAndFilename)
    }

    private fun notifyResumed(
        callback: ((url: String, localPathAndFilename: String) -> Unit)?,
        url: String,
        localPathAndFilename: String
    ) {
        callback?.invoke(url, localPathAndFilename)
    }

    /**
     * Every callback passed in receives the url and the resolved filePath, not savePath.
     */
    class DownloadTask(
        val context: Context,
        val url: String,
        val savePath: String,
        val fileName: String,
        val onStart: (url: String, localPathAndFilename: String) -> Unit,
        val onPause: (url: String, localPathAndFilename: String) -> Unit,
        val onResume: (url: String, localPathAndFilename: String) -> Unit,
        val onProgress: (url: String, localPathAndFilename: String, contentLength: Int, currentLength: Int, progress: Float) -> Unit,
        val onFinished: (url: String, localPathAndFilename: String, success: Boolean, cacheStatusCode: Int, msg: String) -> Unit
    ) {
        /**
         * Transitions are: start() sets 1 from any state, pause() only goes 1→2, resume() only
         * goes 2→1, stop() turns any value below 3 into 3, and the worker sets 4 at end of stream.
         */
        @Volatile
        var state: Int = 0
        /**
         * These three fields are overwritten by each run, so the worker also keeps its own
         * references and closes those in closeOwn.
         */
        private var connection: HttpURLConnection? = null
        private var inputStream: InputStream? = null
        private var outputStream: FileOutputStream? = null
        /**
         * This is empty until the worker runs resolveFilePath, so a callback fired before that,
         * such as stop() on a task that was never started, reports an empty path.
         */
        private var filePath: String = ""
        /**
         * The worker reads this once as its run id and compares it at every checkpoint.
         */
        @Volatile
        private var startTime: Long = System.currentTimeMillis()
        // 0.准备中，1.下载中，2.暂停中，3.取消中，4.下载完成

        /**
         * 停止下载
         * @return true 下载已停止
         */
        fun stop(): Boolean {
            // States 0, 1 and 2 can be stopped. After completion (4) this returns false, and a
            // second stop returns true without starting another report thread.
            if (state < 3) {
                state = 3
                // The stop report waits 160 ms and fires only if the state is still 3, so a
                // start() within that window suppresses the "user stop" result.
                Thread { checkStopAfterDelay(this) }.start()
            }
            return state == 3
        }

        /**
         * 开始下载
         */
        fun start() {
            // There is no state check, so start() also restarts a paused, stopped or finished
            // task. startTime is set before Thread.start, so the new worker sees the new run id.
            state = 1
            startTime = System.currentTimeMillis()
            Thread { performDownload(this) }.start()
        }

        /**
         * 暂停下载
         */
        fun pause(): Boolean {
            // Only a running download can pause. A repeated pause returns true without another
            // report, and the worker then sleeps in 50 ms steps instead of reading.
            if (state == 1) {
                state = 2
                // A resume() within 160 ms changes the state back to 1, and notifyPause then skips
                // onPause.
                Thread { checkPauseAfterDelay(this) }.start()
            }
            return state == 2
        }

        /**
         * 恢复下载
         */
        fun resume(): Boolean {
            if (state == 2) {
                // The post is delivered later, and notifyResume does not check the state, so
                // onResume fires even if the task is stopped in between.
                postToMainThread { notifyResume(this) }
                state = 1
            }
            return state == 1
        }

        /**
         * A fresh Handler is created on each call, but all of them use the main looper, so
         * callbacks arrive in the order they were posted.
         */
        private fun postToMainThread(callback: () -> Unit) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { invokeCallback(callback) }
        }

        /**
         * A failed mkdirs is ignored here, and the later FileOutputStream then throws, which is
         * reported with code -1.
         */
        private fun resolveFilePath() {
            // 确保保存路径存在
            try {
                File(savePath).mkdirs()
            } catch (e: Exception) {
            }
            // 拆分文件名和扩展名
            var file = File(fileName)
            // The split happens at the last dot, so "a.tar.gz" becomes "a.tar" plus ".gz", and a
            // duplicate is named "a.tar(1).gz".
            val nameWithoutExtension = file.nameWithoutExtension
            val extension = file.extension.let { if (it.isNotEmpty()) ".$it" else "" }
            // 文件已存在时在文件名后追加序号
            filePath = savePath + File.separatorChar + fileName
            file = File(filePath)
            var index = 0
            // The loop only tests for existence. For example, if "a.txt" and "a(1).txt" exist, the
            // result is "a(2).txt".
            while (file.exists()) {
                index += 1
                filePath =
                    savePath + File.separatorChar + nameWithoutExtension + "($index)" + extension
                file = File(filePath)
            }
        }

        companion object {
            private fun checkPauseAfterDelay(instance: DownloadTask) {
                try {
                    // An interrupted sleep is swallowed, and the report is then posted early.
                    Thread.sleep(160)
                } catch (e: Exception) {
                }
                instance.postToMainThread {
                    notifyPause(instance)
                }
            }

            private fun notifyPause(task: DownloadTask) {
                // The check runs on the main thread when the post is delivered, not when pause()
                // was called.
                if (task.state == 2) {
                    task.onPause(task.url, task.filePath)
                }
            }

            private fun checkStopAfterDelay(instance: DownloadTask) {
                try {
                    Thread.sleep(160)
                } catch (e: Exception) {
                }
                instance.postToMainThread {
                    reportUserStop(instance)
                }
            }

            private fun reportUserStop(task: DownloadTask) {
                // The result codes are: 0 for success, -1 for an exception, -2 for a null
                // connection, -3 for a user stop, and otherwise the HTTP status.
                if (task.state == 3) {
                    task.onFinished(
                        task.url, task.filePath, false, -3, "user stop"
                    )
                }
            }

            private fun notifyResume(task: DownloadTask) {
                task.onResume(task.url, task.filePath)
            }

            private fun notifyStartTask(task: DownloadTask) {
                task.onStart(task.url, task.filePath)
            }

            private fun reportConnectionFailed(task: DownloadTask) {
                task.onFinished(task.url, task.filePath, false, -2, "connection failed")
            }

            private fun reportException(task: DownloadTask, e: java.lang.Exception) {
                task.onFinished(
                    task.url,
                    task.filePath,
                    false,
                    -1,
                    e.message ?: ("download exception")
                )
            }

            private fun reportServerError(
                task: DownloadTask,
                responseCode: Int,
                connection: HttpURLConnection
            ) {
                task.onFinished(
                    task.url,
                    task.filePath,
                    false,
                    responseCode,
                    connection.responseMessage ?: "server reply error"
                )
            }

            /**
             * The final progress is forced to 100 even when the length was unknown. An exception
             * thrown by onProgress is swallowed so that onFinished still runs.
             */
            private fun reportSuccess(task: DownloadTask, contentLength: Int, totalRead: Ref.IntRef) {
                try {
                    task.onProgress(
                        task.url,
                        task.filePath,
                        contentLength,
                        totalRead.element,
                        100f
                    )
                } catch (e: Exception) {
                }
                task.onFinished(
                    task.url,
                    task.filePath,
                    true,
                    0,
                    "success"
                )
            }

            private fun closeQuietly(task: DownloadTask) {
                try {
                    // closeAll stops at the first close that throws, and this wrapper swallows
                    // that exception.
                    closeAll(task)
                } catch (e: Exception) {
                }
            }

            private fun closeAll(task: DownloadTask) {
                task.inputStream?.close()
                task.outputStream?.close()
                task.connection?.disconnect()
            }

            private fun reportProgress(
                task: DownloadTask,
                contentLength: Int,
                totalRead: Ref.IntRef,
                progress: Float
            ) {
                // Progress posted before a pause or stop is dropped if it is delivered after the
                // state changed. totalRead is read at delivery time, so it may be ahead of the
                // progress value.
                if (task.state == 1) task.onProgress(
                    task.url,
                    task.filePath,
                    contentLength,
                    totalRead.element,
                    progress
                )
            }

            private fun invokeCallback(callback: () -> Unit) {
                callback()
            }

            /**
             * Each resource is closed in its own try, so one failure does not skip the others.
             */
            private fun closeOwn(input: InputStream?, output: FileOutputStream?, connection: HttpURLConnection?) {
                try { input?.close() } catch (e: Exception) {}
                try { output?.close() } catch (e: Exception) {}
                try { connection?.disconnect() } catch (e: Exception) {}
            }

            private fun performDownload(task: DownloadTask) {
                // startTime serves as this run's id. start() replaces it, so an older thread sees
                // a mismatch at each check and returns without posting anything, leaving the newer
                // run to report.
                val runId = task.startTime
                // This runs on the worker, so two overlapping runs may both resolve to the same
                // free name.
                task.resolveFilePath()
                // 任务已被重新启动，不需要执行后续操作
                if (runId != task.startTime) return
                // 通知启动
                task.postToMainThread { notifyStartTask(task) }
                // These local references stay tied to this run even after a restart replaces the
                // task's fields.
                var ownConnection: HttpURLConnection? = null
                var ownInput: InputStream? = null
                var ownOutput: FileOutputStream? = null
                try {
                    // A malformed URL or an I/O failure throws here and is reported with code -1.
                    task.connection = (URL(task.url).openConnection() as HttpURLConnection).also { ownConnection = it }
                    if (task.connection == null) {
                        if (runId != task.startTime) return
                        task.postToMainThread { reportConnectionFailed(task) }
                        return
                    }
                    // 设置请求方式 和 超时时间
                    task.connection?.requestMethod = "GET"
                    // Connecting or reading for longer than 5 seconds throws, which leads to
                    // reportException.
                    task.connection?.connectTimeout = 5000
                    task.connection?.readTimeout = 5000
                    task.connection?.doInput = true
                    // 连接
                    task.connection?.connect()
                    // 获取响应码
                    val responseCode = task.connection?.responseCode ?: 0
                    // 如果响应成功，开始下载文件
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // 获取文件总长度
                        val contentLength = task.connection?.contentLength ?: 0
                        task.inputStream = ownConnection?.inputStream.also { ownInput = it }
                        // Creates or truncates the file at the resolved path.
                        task.outputStream = FileOutputStream(task.filePath).also { ownOutput = it }
                        val buffer = ByteArray(1024)
                        // A Ref.IntRef is used so that the posted lambdas can read the running
                        // byte count.
                        val totalRead = Ref.IntRef()
                        var lastProgress = 0f
                        while (true) {
                            // 判断是不是上一个下载任务
                            if (runId != task.startTime) {
                                return
                            } else if (task.state == 2) { // 暂停队列执行
                                // Polls every 50 ms while paused. A stop or a restart during the
                                // pause ends the run.
                                Thread.sleep(50)
                                // 判断下载被取消了，跳出循环停止下载
                                if (task.state == 3) {
                                    return
                                } else if (runId != task.startTime) {
                                    return
                                }
                            } else if (task.state == 3) { //判断下载被取消了
                                // A stopped run returns with the partial file left on disk, and
                                // finally closes it.
                                return
                            } else {
                                // 读取一个缓冲区的数据
                                val bytesRead = task.inputStream?.read(buffer) ?: -1
                                if (bytesRead == -1) {
                                    // 判断是不是上一个下载任务
                                    if (runId != task.startTime) {
                                        return
                                    }
                                    // State 4 makes later stop() and pause() calls return false.
                                    task.state = 4
                                    task.postToMainThread { reportSuccess(task, contentLength, totalRead) }
                                    return
                                }
                                totalRead.element += bytesRead
                                task.outputStream?.write(buffer, 0, bytesRead)
                                val progress: Float =
                                    if (contentLength > 0) String.format(Locale.US, "%.1f", totalRead.element * 100F / contentLength).toFloat() else 0f
                                // Posts only when the rounded value changes, which gives at most
                                // about 1000 posts. With an unknown length, progress stays 0,
                                // equal to lastProgress, so nothing is posted until reportSuccess.
                                if (progress == lastProgress) continue
                                lastProgress = progress
                                // 判断是不是上一个下载任务
                                if (runId != task.startTime) {
                                    return
                                }
                                task.postToMainThread {
                                    reportProgress(
                                        task,
                                        contentLength,
                                        totalRead,
                                        progress
                                    )
                                }
                            }
                        }
                    } else {
                        // A retired run posts nothing, and this check repeats before each report.
                        if (runId != task.startTime) return
                        task.postToMainThread {
                            reportServerError(
                                task,
                                responseCode,
                                task.connection!!
                            )
                        }
                    }
                } catch (e: java.lang.Exception) {
                    if (runId != task.startTime) return
                    task.postToMainThread {
                        reportException(
                            task,
                            e
                        )
                    }
                } finally {
                    // Runs on every exit path, including the early returns.
                    closeOwn(ownInput, ownOutput, ownConnection)
                }
            }
        }

    }

}
