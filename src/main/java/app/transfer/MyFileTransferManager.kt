/*
 * Queues app-install and file-push tasks and runs them one at a time against the phone API. The
 * public install and push methods build a TransferTask and pass it to enqueueTransfer, which fills
 * in name and size, adds it to the shared list, publishes that list through LiveData and calls
 * checkAndStartTransfer. That method starts the first PENDING task only when no task is PREPARING,
 * TRANSFERRING or FINISHING, and launches runUpload on the IO dispatcher. runUpload resolves a
 * local file, uploads it and then asks the server to install or push to the device ids;
 * completeUpload or failUpload records the outcome and checks the queue again. initialize must run
 * first, since most steps use the stored context, and a logout cancels the running job and empties
 * the list.
 */
package app.transfer

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.telribex.api.PhoneApi
import app.ui.UploadRequestBody
import app.util3.FileUtils
import app.util3.Md5Utils
import app.util3.UriUtils
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.repository.api_result_base.BaseResultObject
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.repository.bean.InstallApkRequest
import com.valtedex.phone.repository.bean.PushFileRequest
import com.valtedex.phone.repository.bean.UploadResult
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class MyFileTransferManager : ManagerLogin.LoginListener {

    // region 单例管理
    companion object {
        const val DEBUG = false

        /**
         * Lint suppression is needed because the singleton keeps the Context that initialize
         * stores.
         */
        @SuppressLint("StaticFieldLeak")
        private var INSTANCE: MyFileTransferManager? = null

        @JvmStatic
        fun getInstance(): MyFileTransferManager {
            // Double-checked creation: the first read avoids locking once the instance exists, and
            // the second check inside synchronized stops two threads from each building an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MyFileTransferManager().also { INSTANCE = it }
            }
        }
    }
    // endregion

    // region 成员变量与属性

    private var context: Context? = null

    /**
     * Job of the upload coroutine most recently launched; logout cancels it.
     */
    private var uploadJob: Job? = null

    /**
     * All callbacks are set by setCallbacks and are posted to the Main dispatcher; a null callback
     * means no notification.
     */
    private var onStart: ((TransferTask) -> Unit)? = null
    private var onFinish: ((TransferTask) -> Unit)? = null
    private var onProgress: ((TransferTask, Float) -> Unit)? = null
    private var onError: ((TransferTask) -> Unit)? = null
    /**
     * Receives a success flag and a message; the message is empty on success and holds a failure
     * text otherwise.
     */
    private var onResult: ((TransferTask, Boolean, String) -> Unit)? = null


    //任务列表
    private val transferItems: MutableList<TransferTask> = mutableListOf()

    //任务变化
    private val transferItemsLiveData: MutableLiveData<MutableList<TransferTask>> =
        MutableLiveData<MutableList<TransferTask>>()

    //任务被观察
    val transferItemsObservable: LiveData<MutableList<TransferTask>>
        get() = transferItemsLiveData

    // endregion
    // region 公共方法区域 - 初始化与配置
    fun initialize(app: Application): MyFileTransferManager {
        // The Application context supplies filesDir, the content resolver and the package manager
        // later; several later steps dereference it with !! or return empty results when it is
        // null.
        context = app
        // Registering here lets a logout cancel the running job and empty the queue.
        ManagerLogin.addListener(this)
        // clearTempDirectory always empties filesDir/upload_temp regardless of its argument, which
        // drops copies left from earlier runs.
        clearTempDirectory("")
        return this
    }

    fun setCallbacks(
        onStart: ((TransferTask) -> Unit)? = null,
        onFinish: ((TransferTask) -> Unit)? = null,
        onProgress: ((TransferTask, Float) -> Unit)? = null,
        onError: ((TransferTask) -> Unit)? = null,
        onResult: ((TransferTask, Boolean, String) -> Unit)? = null
    ) {
        // Each call replaces all five callbacks, so any callback that is not passed is reset to
        // null.
        this.onStart = onStart
        this.onFinish = onFinish
        this.onProgress = onProgress
        this.onError = onError
        this.onResult = onResult
    }
    // endregion

    // region 辅助方法区域 - 属性获取（私有）

    // 获取文件URI的大小

    @SuppressLint("Recycle")
    private fun getUriSize(context: Context, uri: Uri): Long {

        // Returns 0 when the query throws, the cursor is null or empty, or the SIZE column is
        // missing (getColumnIndexOrThrow throws into the catch).
        return try {

            val cursor = context.contentResolver.query(uri, null, null, null, null)

            cursor?.use {

                if (it.moveToFirst()) {

                    val sizeIndex = it.getColumnIndexOrThrow(OpenableColumns.SIZE)

                    // This non-local return leaves through use, so the cursor is closed before the
                    // size is returned.
                    return it.getLong(sizeIndex)

                }

            }

            0L

        } catch (e: Exception) {

            0L

        }

    }

    // 获取文件URI的显示名称

    private fun getUriName(uri: Uri): String {

        return try {

            // A null context gives "", and so does a null or failing display-name lookup.
            UriUtils.queryDisplayName(this.context ?: return "", uri) ?: ""

        } catch (e: Exception) {

            ""

        }

    }

    // 生成上传临时文件

    @Throws(IOException::class)

    private fun copyUriToFile(uri: Uri, saveDir: String): String {

        // Without a context this returns "", which runUpload treats as a file read error.
        val ctx = this.context ?: return ""

        val fileName = try {

            // File(it).name keeps only the last path segment of the display name, so "a/b/c.txt"
            // becomes "c.txt". An empty name, "." or ".." falls back to the current millisecond
            // timestamp.
            UriUtils.queryDisplayName(ctx, uri)
                ?.let { File(it).name }
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: "${System.currentTimeMillis()}"

        } catch (_: Exception) {

            "${System.currentTimeMillis()}"

        }

        val contentResolver = ctx.contentResolver

        try {

            // A mkdirs failure is ignored; a missing folder would then show up as an exception
            // from FileOutputStream.
            File(saveDir).mkdirs()

        } catch (_: Exception) {

        }

        try {

            // When the Uri resolves to a readable real file, that path is returned and nothing is
            // copied. Any failure here, including a null path, falls through to copying.
            val path = UriUtils.getFilePathFromUri(ctx, uri)

            val f = File(path)

            if (f.exists() && f.canRead()) {

                return path!!

            }

        } catch (_: Exception) {

        }

        // A null stream from the resolver yields "".
        val inputStream = contentResolver.openInputStream(uri) ?: return ""

        return inputStream.use { input ->

            val outputPath = saveDir + File.separator + fileName

            // The copy overwrites any file of the same name already in saveDir and uses a
            // 1024-byte buffer.
            FileOutputStream(outputPath).use { output ->

                input.copyTo(output, 1024)

            }

            outputPath

        }

    }

    /**
     * A null context or any failure while clearing is swallowed.
     */
    private fun clearTempDirectory(path: String) {
        try {
            val tempDir1 = context!!.filesDir.path + File.separator + "upload_temp"
            FileUtils.clearDirectory(tempDir1)
        } catch (_: Exception) {
        }
    }

    // endregion

    // region 公共方法区域 - 应用安装任务管理

    /**
     * [AppItem]安装到某个[DeviceItem]
     */
    fun installAppOnDevice(appItem: AppItem, deviceItem: DeviceItem): Boolean {
        // The single-device form just wraps the device in a list.
        return installAppOnDevices(appItem, listOf(deviceItem))
    }

    /**
     *[AppItem] 推送到多个[DeviceItem]
     */
    fun installAppOnDevices(appItem: AppItem, list: List<DeviceItem>): Boolean {
        // fileType 0 marks an app install. Every device must have a non-null telriBexId, otherwise
        // the !! throws before anything is queued.
        return enqueueTransfer(
            TransferTask(
                0,
                appItem,
                null,
                list.map { it.telriBexId!! },
            )
        )
    }

    fun installAppsOnDevice(appItems: List<AppItem>, deviceItem: DeviceItem): Boolean {
        // An empty list returns false. Otherwise every app is tried even after a failure, and true
        // means each one was enqueued.
        if (appItems.isEmpty()) return false
        var hasFailure = false
        appItems.forEach { item ->
            val ok = installAppOnDevice(item, deviceItem)
            if (!ok) {
                hasFailure = true
            }
        }
        return !hasFailure
    }

    fun installAppsOnDevices(appItems: List<AppItem>, list: List<DeviceItem>): Boolean {
        // Each app becomes its own task that carries the whole device list; an empty app list
        // returns false.
        if (appItems.isEmpty()) return false
        var hasFailure = false
        appItems.forEach { item ->
            val ok = installAppOnDevices(item, list)
            if (!ok) {
                hasFailure = true
            }
        }
        return !hasFailure
    }
    // endregion

    // region 公共方法区域 - 文件推送任务管理

    /**
     * [Uri] 推送到某个[DeviceItem]
     */
    fun pushFileToDevice(fileUri: Uri, deviceItem: DeviceItem): Boolean {
        // Wraps the single device in a list for the multi-device form.
        return pushFileToDevices(fileUri, listOf(deviceItem))
    }

    /**
     * [Uri] 推送到多个[DeviceItem]
     */
    fun pushFileToDevices(fileUri: Uri, list: List<DeviceItem>): Boolean {
        // fileType 1 marks a file push; the file's name and size are filled in by enqueueTransfer.
        return enqueueTransfer(
            TransferTask(
                1,
                null,
                fileUri,
                list.map { it.telriBexId!! },
            ),
        )
    }
    // endregion

    // region 私有方法区域 - 任务队列管理

    /**

     * 将传输任务添加到任务列表并触发后续流程

     */

    @Synchronized
    private fun enqueueTransfer(transferItem: TransferTask): Boolean {

        // Stays false when an equal task is already in the list, but the queue check below still
        // runs.
        var result = false

        // App tasks take their size from the AppItem. File tasks get their display name and size
        // from the Uri unless those are already set.
        if (transferItem.fileType == 0) {
            val appItem = transferItem.appItem ?: return false
            transferItem.taskSize = appItem.size
        } else {
            // Any other type, or a missing appItem or fileUri, is rejected before it reaches the
            // list.
            if (transferItem.fileType != 1) return false
            val uri = transferItem.fileUri ?: return false
            val displayName = if (transferItem.fileName.isNullOrEmpty()) {
                getUriName(uri)
            } else {
                transferItem.fileName ?: ""
            }
            transferItem.fileName = displayName
            // Size is filled only when it is still unknown and a context exists; a failed query
            // stores 0.
            if (transferItem.taskSize == null) {
                val ctx = this.context
                if (ctx != null) {
                    transferItem.taskSize = getUriSize(ctx, uri)
                }
            }

        }

        // 检查任务是否已存在

        if (!transferItems.contains(transferItem)) {

            result = true

            // 添加到任务列表

            transferItems.add(transferItem)

            // 触发LiveData更新

            transferItemsLiveData.postValue(transferItems)

        }

        // 尝试开始下一个传输任务

        checkAndStartTransfer()

        return result

    }

    /**

     * 检查传输队列并开始新的传输

     */

    @Synchronized
    private fun checkAndStartTransfer() {

        // Only one task runs at a time: any task in PREPARING, TRANSFERRING or FINISHING blocks a
        // new start.
        val isProcessing = transferItems.any { it -> it.status == ClipboardUtils.TRANSFERRING || it.status == ClipboardUtils.PREPARING || it.status == ClipboardUtils.FINISHING }

        if (isProcessing) return

        val pendingTasks = transferItems.filter { it.status == ClipboardUtils.PENDING }

        if (pendingTasks.isEmpty()) return

        // Pending tasks start in list order, so the earliest enqueued task goes first.
        val task = pendingTasks[0]

        // The task is marked PREPARING under the lock before launch, so a concurrent call cannot
        // pick the same task.
        task.status = ClipboardUtils.PREPARING

        // 更新状态

        if (!updateExistingTransfer(task)) return

        // onStart is posted to the main thread while the upload runs separately.
        CoroutineScope(Dispatchers.Main).launch {

            onStart?.invoke(task)

        }

        // The upload runs in a fresh IO scope, and its Job is kept so that logout can cancel it.
        uploadJob = CoroutineScope(Dispatchers.IO).launch {

            runUpload(task)

        }

    }

    private suspend fun runUpload(task: TransferTask) {
        // An app task uses the installed APK path from sourceDir; a file task resolves or copies
        // its Uri. A null or empty path ends the task as ERROR.
        val filePath = prepareFilePath(task)
        if (filePath.isNullOrEmpty()) {
            failUpload(task, "上传失败，文件读取错误")
            return
        }
        // Holds the last progress text reported and is shared with the progress lambda, so
        // onProgress fires only when that text changes.
        val lastProgress = Ref.ObjectRef<String>().apply { element = "" }
        val file = File(filePath)
        val requestBody = file.asRequestBody("multipart/form-data".toMediaType())
        // Wraps the file body so that byte progress reaches uploadProgress; the other two lambdas
        // do nothing.
        val progressRequestBody = UploadRequestBody(
            filePath,
            requestBody,
            { },
            { _, progress, processedSize, _ ->
                uploadProgress(task, lastProgress, progress, processedSize)
            },
            { }
        )
        val multipartBody =
            MultipartBody.Part.createFormData("file", file.name, progressRequestBody)
        // The MD5 of the whole file is computed before any request and sent with the existence
        // check and the upload.
        val md5 = Md5Utils.fileMd5(filePath)
        // If the task is gone from the list, for example after logout, the run stops here without
        // callbacks.
        task.status = ClipboardUtils.TRANSFERRING
        if (!updateExistingTransfer(task)) return
        // onFinish is posted as the transfer phase begins, before any network call.
        CoroutineScope(Dispatchers.Main).launch {
            onFinish?.invoke(task)
        }

        try {
            val api = phoneApi()
            if (task.fileType == 0) {
                // For APKs the server is first asked, by MD5, whether it already holds the file.
                val checkResp: Response<BaseResultObject<String>> =
                    api.checkApkExist(buildInstallRequest(task, "", sizeMb(task)), md5)
                val checkBody = checkResp.body() as? BaseResultObject<String>
                val existFileLogoLink = checkBody?.data as String?
                if (checkResp.isSuccessful && checkBody != null && checkBody.isSuccess && !existFileLogoLink.isNullOrEmpty() && existFileLogoLink != "0") {
                    task.status = ClipboardUtils.FINISHING
                    task.progress = 100f
                    if (!updateExistingTransfer(task)) return
                    // onError is posted on entry to FINISHING, both here and in handleUploaded.
                    CoroutineScope(Dispatchers.Main).launch {
                        onError?.invoke(task)
                    }
                    // This path sends sizeShow as the size, while the upload path sends sizeMb.
                    val installResp = api.installApkBatch(
                        buildInstallRequest(
                            task,
                            existFileLogoLink!!,
                            sizeShow(task)
                        )
                    )
                    task.progress = 100f
                    handleInstalled(task, installResp)
                } else {
                    val uploadResp = api.uploadApk(multipartBody, md5)
                    handleUploaded(task, filePath, uploadResp, api)
                }
            } else {
                val uploadResp = api.uploadFile(multipartBody, md5)
                handleUploaded(task, filePath, uploadResp, api)
            }
        } catch (_: Exception) {
            // Any exception from the check, upload, install or push calls ends the task as ERROR
            // with a generic message.
            failUpload(task, "上传失败")
        }
    }

    private suspend fun prepareFilePath(task: TransferTask): String? {
        return try {
            if (task.fileType == 0) {
                // A missing package or a null appItem throws, and the catch turns that into "".
                val pm = context!!.packageManager
                val packageInfo = pm.getPackageInfo(task.appItem!!.packageName, 0)
                packageInfo.applicationInfo.sourceDir
            } else {
                val dest = context!!.filesDir.path + File.separator + "upload_temp"
                copyUriToFile(task.fileUri!!, dest)
            }
        } catch (_: Exception) {
            ""
        }
    }

    private suspend fun handleUploaded(
        task: TransferTask,
        filePath: String,
        response: Response<BaseResultObject<UploadResult>>,
        api: PhoneApi
    ) {
        // For file pushes the temp folder is emptied once the upload response arrives, whatever
        // its outcome; APK paths point at the installed app and are left alone.
        if (task.fileType != 0) {
            clearTempDirectory(filePath)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            failUpload(task, "上传失败")
            return
        }
        // fileLoc is the server-side location that is passed on to the install or push request.
        val fileLoc = body.data?.fileLoc
        if (fileLoc.isNullOrEmpty()) {
            failUpload(task, "上传失败")
            return
        }
        task.status = ClipboardUtils.FINISHING
        if (!updateExistingTransfer(task)) return
        CoroutineScope(Dispatchers.Main).launch {
            onError?.invoke(task)
        }
        if (task.fileType == 0) {
            // Device ids are joined with commas, so ["a","b"] becomes "a,b".
            val installResp = api.installApkBatch(buildInstallRequest(task, fileLoc, sizeMb(task)))
            handleInstalled(task, installResp)
        } else {
            // Pushes the uploaded file to every device id of the task in one batch request.
            val pushResp = api.pushFileBatch(
                PushFileRequest(
                    task.taskDeviceIds.joinToString(","),
                    fileLoc
                )
            )
            handleInstalled(task, pushResp)
        }
    }

    private suspend fun handleInstalled(
        task: TransferTask,
        response: Response<*>
    ) {
        // Success here means an HTTP success code with a non-null body.
        if (!response.isSuccessful || response.body() == null) {
            failUpload(task, "上传失败")
            return
        }
        completeUpload(task)
    }

    private suspend fun completeUpload(task: TransferTask) {
        task.status = ClipboardUtils.COMPLETE
        if (!updateExistingTransfer(task)) return
        withContext(Dispatchers.Main) {
            onResult?.invoke(task, true, "")
        }
        // A short pause comes before the next pending task starts; this re-check is what keeps the
        // queue moving after each task.
        delay(100)
        checkAndStartTransfer()
    }

    private suspend fun failUpload(task: TransferTask, message: String) {
        task.status = ClipboardUtils.ERROR
        // If the task was removed, for example by logout, neither the result callback nor the next
        // start happens.
        if (!updateExistingTransfer(task)) return
        withContext(Dispatchers.Main) {
            onResult?.invoke(task, false, message)
        }
        delay(100)
        checkAndStartTransfer()
    }

    private fun uploadProgress(
        task: TransferTask,
        lastProgress: Ref.ObjectRef<String>,
        progress: Float,
        processedSize: Long
    ) {
        task.processedSize = processedSize
        task.progress = progress
        // Writes the new values to the listed task and republishes the list on every progress
        // tick.
        updateExistingTransfer(task)
        val progressTxt = task.progressText
        // Posting only when the text changes limits main-thread work; the text is converted with
        // toFloat for onProgress.
        if (progressTxt != lastProgress.element) {
            lastProgress.element = progressTxt
            CoroutineScope(Dispatchers.Main).launch {
                onProgress?.invoke(task, lastProgress.element.toFloat())
            }
        }
    }

    private fun sizeMb(task: TransferTask): String {
        // Returns "" when the task has no appItem.
        return task.appItem?.getMbSizeOnly(context!!) ?: ""
    }

    private fun sizeShow(task: TransferTask): String {
        return task.appItem?.getShowSize(context!!) ?: ""
    }

    private fun buildInstallRequest(
        task: TransferTask,
        fileLoc: String,
        fileSize: String
    ): InstallApkRequest {
        val appItem = task.appItem
        // Fields with no appItem default to "".
        return InstallApkRequest(
            task.taskDeviceIds.joinToString(","),
            fileLoc,
            appItem?.getShowAppName(context!!) ?: "",
            appItem?.packageName ?: "",
            fileSize,
            appItem?.showAppVersionName ?: "",
            appItem?.showAppVersionCode ?: ""
        )
    }

    private fun phoneApi(): PhoneApi {
        // A new API proxy is created for each upload.
        return MyApp.serviceManager.create(PhoneApi::class.java)
    }

    @Synchronized
    private fun updateExistingTransfer(updatedTransfer: TransferTask): Boolean {
        // Tasks are matched by taskId, and updatedTransfer is often the same object as item. A
        // false return means the task is no longer listed, and callers then stop processing.
        for (item in transferItems) {
            if (item.taskId == updatedTransfer.taskId) {
                // 更新现有任务
                item.status = updatedTransfer.status
                if (item.processedSize != updatedTransfer.processedSize) {
                    // 只在值变更时更新
                    item.processedSize = updatedTransfer.processedSize
                }

                if (item.progress != updatedTransfer.progress) {
                    // 只在值变更时更新
                    item.progress = updatedTransfer.progress
                }

                // 更新LiveData
                transferItemsLiveData.postValue(transferItems)
                return true
            }
        }
        return false
    }
    // endregion
    // region 接口实现区域 - LoginListener

    override fun onDataChanged(data: Any?) {
    }

    @Synchronized
    override fun onLoginStatusChanged(
        isLogin: Boolean, reason: ManagerLogin.LoginChangeReason?
    ) {
        // Once the list is cleared, later updateExistingTransfer calls return false. A cancelled
        // suspend call throws into runUpload's catch, and failUpload then returns before posting
        // anything.
        if (!isLogin) {
            try {
                uploadJob?.cancel()
            } catch (_: Exception) {
            }
            try {
                transferItems.clear()
                transferItemsLiveData.postValue(transferItems)
            } catch (_: Exception) {
            }

        }
    }
    // endregion
    // region 任务列表管理方法区域
    /**
     * 获取待传输的任务列表
     */
    fun getTransferItems(): MutableList<TransferTask> {
        // Returns the internal list itself, so any change by a caller alters the queue directly.
        return transferItems
    }

    //移除
    fun removeLoginListener() {
        // Undoes the registration made in initialize; after this, a logout no longer clears the
        // queue.
        ManagerLogin.removeListener(this)
    }
    // endregion
}
