/*
 * Shows an app-update popup that describes a new version, downloads the package on a background
 * thread once the user confirms, and hands the file to the system installer. setVersionInfo stores
 * a VersionInfo and styles the views through applyVersionInfo. onCreate binds the layout, wires
 * the two buttons and builds a main-looper Handler. downloadApk streams the URL into localPath and
 * reports through sendProgressMessage, and the Handler turns those messages into progress-bar,
 * text and notification updates. The byte counter and VersionInfo are shared between the worker
 * thread and the Handler.
 */
package app.dialog

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import app.res.ResourceIds
import app.util3.ScreenUtils
import cn.torvorio.library_framework_xg.databinding.DialogUpdateBinding
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.BasePopupView
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.DecimalFormat

/**
 * @Title: UpdateDialog
 * @Description:  弹窗-->更新APP版本
 */
class UpdateDialog(context: Context) : BasePopupView(context) {
    /**
     * Set only in onCreate. Before that, requireBinding throws, which applyVersionInfo's catch
     * absorbs when setVersionInfo runs first.
     */
    private var binding: DialogUpdateBinding? = null

    //下载进度
    private var downloadedBytes = 0
    /**
     * Created in onCreate on the context's main looper, so messages posted from the download
     * thread are handled on the UI thread. sendProgressMessage silently drops messages while this
     * is still null.
     */
    private var handler: Handler? = null

    //版本信息
    data class VersionInfo(
        var versionCode: Int? = null, //版本code
        var versionName: String? = null, //版本名称
        var url: String? = null, //下载路径
        var desc: String? = null, //版本描述
        var time: String? = null, //更新时间
        var updateType: Int? = null, //版本更新类型 1不强制更新，2强制更新
        var size: Int? = null, //APP 大小
        var localPath: String? = null, //本地路径
        var notificationIconResId: Int? = 0, //通知图标
        var topImgResId: Int? = null,//顶部图片
        var confirmButtonTextColor: Int? = null,//确认按钮文字颜色
        var cancelButtonTextColor: Int? = null,//取消按钮文字颜色
        var confirmButtonBackgroundResId: Int? = null,//确认按钮颜色
        var downloadProgressBarBackgroundDrawableResId: Int? = null//下载进度条背景
    )

    /**
     * Null until setVersionInfo is called, and downloadApk does nothing while it is null. The
     * download thread overwrites its size with the response's content length, and the Handler
     * reads that value back to compute percentages.
     */
    private var versionInfo: VersionInfo? = null
    /**
     * Invoked with true when confirm is tapped, before the download starts, and with false when a
     * non-forced update is cancelled.
     */
    private var onVersionCallback: ((Boolean) -> Unit)? = null

    //通知
    private var notificationManager: NotificationManager? = null
    /**
     * Kept after showNotification so STATE_PROGRESS can rebuild and repost notification id 1.
     * STATE_DONE and STATE_FAILED cancel that same id.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null

    /**
     * Non-null view of binding; using it before onCreate throws a NullPointerException.
     */
    private val requireBinding get() = binding!!

    override fun getImplLayoutId(): Int = ResourceIds.layout.dialog_update

    override fun getPopupWidth(): Int = 0

    override fun getMaxWidth(): Int = super.getMaxWidth()

    override fun getPopupHeight(): Int = 0

    /**
     * Integer division happens first, so a 2400 px screen gives 2400 / 5 * 4 = 1920, and 2401 px
     * also gives 1920.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight(context) / 5 * 4

    override fun getPopupAnimator(): PopupAnimator? = super.getPopupAnimator()

    override fun onCreate() {
        binding = DialogUpdateBinding.bind(popupImplView)

        //取消
        requireBinding.updateCancelTv.setOnClickListener {
            // When updateType is 2 the tap is ignored and the popup stays open; applyVersionInfo
            // also hides this button in that case.
            if (versionInfo?.updateType == 2) return@setOnClickListener //非强制更新可关闭弹窗
            dismiss()
            onVersionCallback?.let { it(false) }
        }

        //确认
        requireBinding.updateConfirmTv.setOnClickListener {
            // The content panel is swapped for the progress panel with a placeholder text, which
            // stays until STATE_START or STATE_DONE writes real sizes.
            onVersionCallback?.let { it(true) }
            requireBinding.run {
                updateContentContainer.visibility = View.GONE
                updateDownloadingContainer.visibility = View.VISIBLE
                updateDownloadingSizeTv.text = "加载中..."
            }
            // Network and file I/O run off the main thread, and results return only as Handler
            // messages.
            Thread { downloadApk() }.start()
        }

        //更新信息
        applyVersionInfo()

        // Every message recomputes the shared strings from arg1 and the current size before
        // branching on what. STATE_START and STATE_FAILED carry arg1 = 0.
        handler = object : Handler(context.mainLooper) {
            override fun handleMessage(msg: Message) {
                //更新图文文本
                val addedSize = msg.arg1
                // Percentage is arg1 over the total size. For example, 5,242,880 of 10,485,760
                // bytes gives "50.0%". For STATE_FAILED the string is computed but never shown.
                val progressStr =
                    "${DecimalFormat("0.0").format((addedSize.toDouble() / (versionInfo!!.size ?: 0) * 100f))}%"
                // Bytes are turned into megabytes with at most one decimal: 1,572,864 bytes gives
                // "1.5", and 5,242,880 gives "5".
                val loadSize = DecimalFormat("0.#").run {
                    format(addedSize / 1024f / 1024f)
                }
                val allSize = DecimalFormat("0.#").run {
                    format((versionInfo!!.size ?: 0) / 1024f / 1024f)
                }
                when (msg.what) {
                    STATE_START -> {
                        requireBinding.run {
                            //进度
                            updateDownloadingPb.run {
                                // The bar's max is the byte total, so progress can be set in raw
                                // bytes. Here it takes the shared counter directly rather than
                                // arg1.
                                max = versionInfo!!.size ?: 0
                                progress = downloadedBytes
                            }
                            updateDownloadingSizeTv.text = "$loadSize MB / $allSize MB"
                            updateDownloadingProgressTv.text = progressStr
                            //通知栏
                            showNotification()
                        }
                    }
                    STATE_PROGRESS -> {
                        requireBinding.run {
                            //进度
                            updateDownloadingPb.progress = addedSize
                            updateDownloadingSizeTv.text = "$loadSize MB / $allSize MB"
                            updateDownloadingProgressTv.text = progressStr
                            //通知栏
                            try {
                                // When the size is 0, the maximum falls back to 100 so the
                                // notification bar has a positive range. Posting with id 1
                                // replaces the existing notification instead of adding a new one.
                                notificationBuilder?.run {
                                    setProgress(
                                        if ((versionInfo!!.size
                                                ?: 0) == 0
                                        ) 100 else versionInfo!!.size ?: 0,
                                        addedSize,
                                        false
                                    )
                                }
                                // Notification failures are caught below so they cannot interrupt
                                // the in-dialog progress updates.
                                notificationBuilder?.setContentText("下载进度:$progressStr")
                                notification = notificationBuilder?.build()
                                notificationManager?.notify(1, notification)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    STATE_DONE -> {
                        requireBinding.run {
                            //进度
                            updateDownloadingSizeTv.text = "$loadSize MB / $allSize MB"
                            updateDownloadingProgressTv.text = progressStr
                            // Makes the title a second entry point to the installer in case the
                            // user leaves the first prompt; installation is also launched right
                            // away.
                            updateDownloadingTitleTv.text = "下载完成，点击安装"
                            updateDownloadingTitleTv.setOnClickListener {
                                installApk(context, versionInfo!!.localPath!!)
                            }
                            //安装
                            installApk(context, versionInfo!!.localPath!!)
                            notificationManager?.cancel(1)
                        }
                    }
                    STATE_FAILED -> {
                        requireBinding.run {
                            updateDownloadingTitleTv.text = "下载失败，请稍后再试"
                            notificationManager?.cancel(1)

                            // The failure text stays visible for 3000 ms, then the popup dismisses
                            // itself. Any exception thrown by dismiss at that point is ignored.
                            handler?.postDelayed({
                                try {
                                    dismiss()
                                } catch (e: Exception) {
                                }
                            }, 3000)

                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }


    /**
     * @Description 下载文件
     */
    private fun downloadApk() {
        // Returns without sending any message, so the UI stays on the loading placeholder.
        if (versionInfo == null) return
        try {
            //连接
            val url = URL(versionInfo!!.url)
            val conn = url.openConnection()
            val inputStream = conn.getInputStream()
            // The size passed to setVersionInfo is replaced by Content-Length. An unknown length
            // (-1) or 0 takes the failure path below.
            versionInfo?.size = conn.contentLength//初始化大小
            if ((versionInfo?.size ?: 0) < 1 || inputStream == null) {
                inputStream?.close()
                sendProgressMessage(STATE_FAILED)
                return
            }
            //通知 下载开始
            sendProgressMessage(STATE_START)
            // The use blocks close both streams even when an exception is thrown. The outer catch
            // turns any I/O or URL error into STATE_FAILED.
            inputStream.use {
                //循环读取文件
                FileOutputStream(versionInfo?.localPath ?: "").use { fos ->
                    val buffer = ByteArray(1024)
                    // Throttles UI updates to one message per 50 reads. With a 1024-byte buffer
                    // that is at most about 50 KB between updates, fewer when reads return short.
                    // For example, a 10 MB file gives roughly 200 progress messages.
                    var updateCount = 0
                    var numRead: Int
                    while (inputStream.read(buffer).also { numRead = it } != -1) {
                        fos.write(buffer, 0, numRead)
                        fos.flush()
                        // This counter is also read by the Handler when it handles STATE_START.
                        downloadedBytes += numRead
                        updateCount++
                        if (updateCount >= 50) {//控制进度刷新频率
                            updateCount = 0
                            sendProgressMessage(STATE_PROGRESS, downloadedBytes)//通知 实时更新
                        }
                    }
                    // Sent after read returns -1, so arg1 holds the total bytes written.
                    sendProgressMessage(STATE_DONE, downloadedBytes)//通知 下载完成
                }
            }
        } catch (e: Exception) {
            sendProgressMessage(STATE_FAILED)
            e.printStackTrace()
        }
    }

    /**
     * Each styling field is applied only when non-null, so the layout's defaults remain otherwise.
     * The method is called from both setVersionInfo and onCreate, because on the first call the
     * binding may not exist yet and the catch swallows that failure.
     */
    private fun applyVersionInfo() {
        try {
            versionInfo?.run {
                //图片 头部
                topImgResId?.let { requireBinding.containerTopImage.setImageResource(it) }
                //确认按钮 文字颜色
                confirmButtonTextColor?.let { requireBinding.updateConfirmTv.setTextColor(it) }
                //取消按钮 文字颜色
                cancelButtonTextColor?.let { requireBinding.updateCancelTv.setTextColor(it) }
                //确认按钮 背景颜色
                confirmButtonBackgroundResId?.let {
                    // Expects a drawable resource id, unlike the two text colours above, which are
                    // colour values.
                    requireBinding.updateConfirmTv.setBackgroundResource(it)
                }
                //下载进度条 背景
                downloadProgressBarBackgroundDrawableResId?.let {
                    // Looks the drawable up with a null theme.
                    requireBinding.updateDownloadingPb.progressDrawable =
                        ResourcesCompat.getDrawable(resources, it, null)
                }
                //版本更新描述
                requireBinding.updateContentTv.text = desc

                //下载内容
                requireBinding.updateDownloadingSizeTv.text = ""

                // A forced update hides the cancel button, matching the click guard in onCreate.
                if (this.updateType == 2) {//强制更新
                    requireBinding.updateCancelTv.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @Description 通知栏
     */
    private fun showNotification() {
        // Runs on the main thread from the STATE_START branch, so the notification appears only
        // after the download has connected.
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification must name an existing channel. Creating a channel that
            // already exists with the same id does not add a duplicate.
            notificationManager?.createNotificationChannel(NotificationChannel("更新", "更新", NotificationManager.IMPORTANCE_LOW))
        }
        notificationBuilder = NotificationCompat.Builder(context, "更新")
        notificationBuilder
            ?.apply {
                setContentText("下载进度:0%")
                setContentTitle("正在更新...")
                setTicker( "更新")
                // Falls back to icon id 0 when none was set; setVersionInfo requires the value, so
                // that happens only through direct construction.
                setSmallIcon(versionInfo!!.notificationIconResId ?: 0) //图标
                // Uses the same fallback to a maximum of 100 as the progress branch.
                setProgress(if ((versionInfo!!.size ?: 0) == 0) 100 else versionInfo!!.size ?: 0,
                    downloadedBytes,
                    false)
            }
        notification = notificationBuilder?.build()
        notificationManager?.notify(1, notification)
    }

    /**
     * @Description 安装
     */
    private fun installApk(context: Context, localPath: String) {
        // Any failure, such as a path outside the provider's configured roots, is caught and
        // printed here. In that case no installer opens.
        try {
            val file = File(localPath)
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The authority is the package name plus ".FileProvider", which must match a provider
            // declared by the app.
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".FileProvider",
                file
            )
            // Grants the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the worker thread. arg1 carries the byte count, and the default 0 is used for
     * the start and failure states.
     */
    private fun sendProgressMessage(state: Int, progress: Int = 0) {
        val message = Message().apply {
            what = state
            arg1 = progress
        }
        handler?.sendMessage(message)
    }

    /**
     * @Description 设置最新版本信息
     */
    fun setVersionInfo(
        versionCode: Int? = null,//版本code
        versionName: String? = null,//版本name
        url: String? = null,//更新地址
        desc: String? = null,//版本描述
        time: String? = null,//更新时间
        updateType: Int? = null,//版本更新类型 1不强制更新，2强制更新 *
        size: Int? = null,//app 大小
        localPath: String? = null,//本地路径
        notificationIconResId: Int,//通知图标 *
        topImgResId: Int? = null,//顶部图片
        confirmButtonTextColor: Int? = null,//确认按钮文字颜色
        cancelButtonTextColor: Int? = null,//取消按钮文字颜色
        confirmButtonBackgroundResId: Int? = null,//确认按钮颜色
        downloadProgressBarBackgroundDrawableResId: Int? = null,//下载进度条背景
        onVersionCallback: ((Boolean) -> Unit)? = null,//回调 点击确定
    ) {
        // Replaces any earlier VersionInfo entirely, then restyles the views if they are already
        // bound.
        this.onVersionCallback = onVersionCallback
        versionInfo = VersionInfo(
            versionCode,
            versionName,
            url,
            desc,
            time,
            updateType,
            size,
            localPath,
            notificationIconResId,
            topImgResId,
            confirmButtonTextColor,
            cancelButtonTextColor,
            confirmButtonBackgroundResId,
            downloadProgressBarBackgroundDrawableResId
        )
        applyVersionInfo()
    }

    /**
     * @Description 下载状态
     */
    companion object {
        /**
         * These values travel as Message.what from downloadApk to the Handler's when branches.
         */
        const val STATE_IDLE = 0//未下载
        const val STATE_START = 1//开始下载
        const val STATE_PROGRESS = 2//下载中
        const val STATE_DONE = 3//下载完成
        const val STATE_FAILED = 4//下载失败
    }
}
