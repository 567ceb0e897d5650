/*
 * Shows a remote cloud phone's video stream through CloudPhoneSdk in a full-screen activity,
 * surrounded by a collapsible panel for navigation, resolution, mute, root, upload, location,
 * reboot, exit and shared-device release. launch puts a DeviceItem into the intent. onCreate wires
 * the listeners, then loadDeviceFromIntent stores the device and starts the shared-device
 * countdown, refreshVideoLayout sizes the video view, and initSdk runs the SDK chain: load, then
 * onLoadSuccess creates and inits the SDK object, then onInitSuccess starts it, then onFirstFrame
 * hides the loading screen. The sdk field stays null until load succeeds, so every control calls
 * it with a safe call. Load, init, start, connect or disconnect failures show a toast and finish
 * the activity.
 */
package com.valtedex.lib_telribex_smart.phone

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.torvorio.library_utils.view.DraggableFloatView
import com.bumptech.glide.Glide
import com.valtedex.lib_telribex_base.BaseFunctionalActivity
import com.valtedex.lib_telribex_base.TelriBexManagerBase
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.lib_telribex_base.databinding.LayoutFloatWindowBinding
import com.valtedex.lib_telribex_smart.databinding.ActivityPhoneSmartBinding
import com.smart.sdk.CloudPhoneSdk
import com.smart.sdk.SdkCallback
import com.smart.sdk.SdkLoadCallback
import kotlin.random.Random
import com.valtedex.phone.R
import toast.ToastUtils
import app.util3.ClipboardUtil
import app.util3.DateUtils2
import app.util3.ScreenUtils

/**
 * 智能云机Activity
 */
class SmartPhoneActivity : BaseFunctionalActivity() {

    /**
     * Inflated in onCreate; the nested SharedDeviceCountdown also reaches into it to update the
     * time-left label.
     */
    private lateinit var binding: ActivityPhoneSmartBinding
    /**
     * Set only by loadDeviceFromIntent from the intent extra; many handlers dereference it with
     * !!, and onActivityResult edits its location fields in place and restores them if saving
     * fails.
     */
    private var deviceItem: DeviceItem? = null
    /**
     * Created inside onLoadSuccess on the UI thread, so it is null while the SDK is loading and
     * every call through it is skipped until then.
     */
    private var sdk: CloudPhoneSdk? = null
    /**
     * Time of the last back press that showed the exit hint, compared in onBackPressed to detect a
     * second press within one second.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Assigned in setupFloatWindow at the end of onCreate; the float button stays hidden until the
     * first video frame arrives.
     */
    private lateinit var floatBinding: LayoutFloatWindowBinding
    /**
     * Action stored when the SDK asks for the camera, run either at once if the permission is
     * already held or from onRequestPermissionsResult after the user grants it; the lambdas set in
     * initSdk ignore the Boolean argument.
     */
    private var cameraCallback: ((Boolean) -> Unit)? = null
    /**
     * Same pattern as cameraCallback, used for the RECORD_AUDIO request and opening the cloud
     * microphone.
     */
    private var micCallback: ((Boolean) -> Unit)? = null

    companion object {
        // 视频流比特率
        const val STREAM_BITRATE = 2048
        /**
         * Frame rate passed both in the SDK init parameters and in every setStreamProfile call,
         * together with STREAM_BITRATE.
         */
        const val STREAM_FPS = 30

        // 申请录音权限用的
        const val REQUEST_RECORD_AUDIO_PERMISSION = 1001
        // 申请相机权限用的
        const val REQUEST_CAMERA_PERMISSION = 1002

        // 简易的启动器
        fun launch(context: Context, deviceItem: DeviceItem) {
            // The device goes in as a parcelable extra under the key that loadDeviceFromIntent
            // reads back; both keys must stay identical or the activity finishes right away.
            val intent = Intent(context, SmartPhoneActivity::class.java)
            intent.putExtra("deviceItem", deviceItem)
            context.startActivity(intent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Listeners are wired first, then the device is loaded, the video view sized and the SDK
        // started; the float window comes last and is wrapped in a try so a failure there leaves
        // the stream running without the float button.
        super.onCreate(savedInstanceState)
        // 全面屏适配
        setupFullscreen()
        // 视图绑定
        binding = ActivityPhoneSmartBinding.inflate(layoutInflater)
        // 显示视图
        setContentView(binding.root)
        // 点击取消
        binding.btnCancel.setOnClickListener {
            // Stops the remote phone session before closing the screen.
            sdk?.stopPhone()
            finish()
        }
        // 加载动画
        try {
            // The loading animation is optional; any Glide failure is swallowed so the activity
            // still opens.
            Glide.with(this).asGif().load(R.drawable.gif_loading).into(binding.ivLoading)
        } catch (ignore: Exception) {
        }
        // 任务列表
        binding.btnNavTask.setOnClickListener{
            // The three navigation buttons forward to the SDK and do nothing until the SDK object
            // exists.
            sdk?.menu()
        }
        // 首页
        binding.btnNavHome.setOnClickListener{
            sdk?.home()
        }
        // 返回
        binding.btnNavBack.setOnClickListener{
            sdk?.back()
        }
        // 释放
        binding.tvBtnRelease.setTextColor(TelriBexManagerBase.getInstance().themeColor)
        // Releasing a shared device asks for confirmation, then calls the manager; the screen
        // closes only on success, and a failure shows the returned message only when it is not
        // empty.
        binding.tvBtnRelease.setOnClickListener {
            TelriBexManagerBase.getInstance().showDialog(this, "确认关闭", "关闭共享云手机将删除该云手机内的所有应用与数据，您确定要现在关闭吗？") { result ->
                if(result){
                    // With no device id there is nothing to release remotely, so the screen simply
                    // closes.
                    if(deviceItem?.id == null){
                        finish()
                    } else {
                        showLoading("请稍候……", false)
                        // 释放用户
                        TelriBexManagerBase.getInstance().release(deviceItem!!) { success, message ->
                            dismissLoading()
                            if(success){
                                finish()
                            } else {
                                if(message.isNotEmpty()){
                                    ToastUtils.show(this, message, 0)
                                }
                            }
                        }
                    }
                }
            }
        }
        // 分辨率选项
        binding.floatContainerInc.resolutionRatioContainer.visibility = View.VISIBLE
        // The 720p option stores the size from getDefaultScreenSize, 720 by 1280, and highlights
        // itself; refreshVideoLayout then resizes the view and renegotiates the stream profile.
        binding.floatContainerInc.btn720p.setOnClickListener {
            setScreenSize(getDefaultScreenSize().first, getDefaultScreenSize().second)
            binding.floatContainerInc.btn720pBg.setBackgroundResource(R.drawable.bg_selected)
            binding.floatContainerInc.btnAutoBg.setBackgroundColor(Color.TRANSPARENT)
            // 重新设置视频的布局参数
            refreshVideoLayout()
        }
        binding.floatContainerInc.btnAuto.setOnClickListener {
            // The auto option stores -1 by -1 and highlights itself, and refreshVideoLayout
            // re-sizes the view.
            setScreenSize(-1, -1)
            binding.floatContainerInc.btnAutoBg.setBackgroundResource(R.drawable.bg_selected)
            binding.floatContainerInc.btn720pBg.setBackgroundColor(Color.TRANSPARENT)
            // 重新设置视频的布局参数
            refreshVideoLayout()
        }
        // The initial highlight follows isScreenSizeDefault: true marks Auto, matching
        // refreshVideoLayout, which then fills the whole container.
        if(isScreenSizeDefault()){
            binding.floatContainerInc.btnAutoBg.setBackgroundResource(R.drawable.bg_selected)
            binding.floatContainerInc.btn720pBg.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.floatContainerInc.btn720pBg.setBackgroundResource(R.drawable.bg_selected)
            binding.floatContainerInc.btnAutoBg.setBackgroundColor(Color.TRANSPARENT)
        }
        // 导航按钮
        binding.floatContainerInc.switchKeypad.setOnClickListener {
            // Showing or hiding the navigation bar changes the height left for the video, so the
            // layout and stream size are refreshed after the choice is saved.
            binding.navContainer.visibility = if(binding.floatContainerInc.switchKeypad.isChecked) View.VISIBLE else View.GONE
            setNavigationButtonVisible(binding.floatContainerInc.switchKeypad.isChecked)
            // 同时要变化视频显示尺寸
            refreshVideoLayout()
        }
        // Restores the saved navigation bar choice into the switch and the bar before any user
        // interaction.
        binding.floatContainerInc.switchKeypad.isChecked = isNavigationButtonShown()
        if(binding.floatContainerInc.switchKeypad.isChecked){
            binding.navContainer.visibility = View.VISIBLE
        } else {
            binding.navContainer.visibility = View.GONE
        }
        // 切换root
        binding.floatContainerInc.switchRoot.setOnClickListener {
            // 看看是不是体验设备
            if(deviceItem!!.isFreeTrial){
                ToastUtils.show(this, "免费体验设备暂不支持ROOT更改！", 0)
                binding.floatContainerInc.switchRoot.isChecked = deviceItem?.isRooted ?: false
            } else {
                TelriBexManagerBase.getInstance().showDialog(
                    this,
                    "ROOT",
                    "切换ROOT需要重启设备以生效，是否立即切换并重启？"
                ) { result ->
                    if (result) {
                        showLoading("请稍候……", false)
                        // Sends the requested root state; on success the device restarts, so the
                        // screen closes instead of keeping a dead stream.
                        TelriBexManagerBase.getInstance().root(
                            deviceItem!!,
                            binding.floatContainerInc.switchRoot.isChecked
                        ) { success, _ ->
                            dismissLoading()
                            if (success) {
                                ToastUtils.show(this, "设备正在重启，请稍后……", 0)
                                this@SmartPhoneActivity.finish()
                            } else {
                                binding.floatContainerInc.switchRoot.isChecked = deviceItem?.isRooted ?: false
                            }
                        }
                    } else {
                        binding.floatContainerInc.switchRoot.isChecked = deviceItem?.isRooted ?: false
                    }
                }
            }
        }
        // When the manager's store check returns true, the root switch and its spacer are hidden
        // entirely.
        if(TelriBexManagerBase.getInstance().isHuaweiStore()){
            binding.floatContainerInc.switchRootContainer.visibility = View.GONE
            binding.floatContainerInc.switchRootSpace.visibility = View.GONE
        } else {
            binding.floatContainerInc.switchRootContainer.visibility = View.VISIBLE
            binding.floatContainerInc.switchRootSpace.visibility = View.VISIBLE
        }
        // 上传文件
        binding.floatContainerInc.btnUpload.setOnClickListener {
            // The upload flow runs inside the manager, and its result is ignored here.
            TelriBexManagerBase.getInstance().upload(
                this@SmartPhoneActivity,
                deviceItem!!
            ) { _, _ -> }
        }
        // 位置设置
        binding.floatContainerInc.btnLocation.setOnClickListener {
            // Free-trial devices cannot set a location; others open the location picker with
            // request code 3433, which onActivityResult matches.
            if(deviceItem!!.isFreeTrial){
                ToastUtils.show(this, "免费体验设备暂不支持定位设置！", 0)
            } else {
                // 去设置定位
                TelriBexManagerBase.getInstance().requestSelectLocation(
                    this@SmartPhoneActivity,
                    deviceItem!!,
                    3433
                )
            }
        }
        // 重启
        binding.floatContainerInc.btnReboot.setOnClickListener {
            // Reboot asks for confirmation; on success it closes the screen, on failure it only
            // dismisses the loading dialog.
            TelriBexManagerBase.getInstance().showDialog(
                this,
                "重启",
                "重启云手机将关闭云手机内所有运行的程序，是否立即重启？"
            ) { result ->
                if(result){
                    showLoading("请稍候……", false)
                    TelriBexManagerBase.getInstance().reboot(deviceItem!!) { success, _ ->
                        dismissLoading()
                        if(success){
                            ToastUtils.show(this, "设备已重启，请稍后……", 0)
                            this@SmartPhoneActivity.finish()
                        }
                    }
                }

            }
        }
        // 退出
        binding.floatContainerInc.btnExit.setOnClickListener {
            sdk?.stopPhone()
            finish()
        }
        // 折叠
        binding.floatContainerInc.floatContainer.setOnClickListener {
            // Tapping the expanded panel collapses it to the draggable float button; onFloatClick
            // does the reverse.
            binding.floatContainerInc.floatContainer.visibility = View.GONE
            floatBinding.root.visibility = View.VISIBLE
        }
        // 设置静音
        binding.floatContainerInc.switchMute.setOnClickListener {
            // After storing the new mute flag the switch is re-read from applyMuteState, so it
            // always shows the state actually applied.
            setMuted(binding.floatContainerInc.switchMute.isChecked)
            binding.floatContainerInc.switchMute.isChecked = applyMuteState()
        }
        binding.floatContainerInc.switchMute.isChecked = applyMuteState()
        // 加载设备
        loadDeviceFromIntent(intent)
        // 刷新视频视窗
        refreshVideoLayout()
        // 初始化SDK
        initSdk()
        // 浮层窗口
        try {
            setupFloatWindow()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Size used by the 720p option and compared against by the base class's screen-size checks.
     */
    override fun getDefaultScreenSize(): Pair<Int, Int> {
        return Pair(720, 1280)
    }

    /**
     * 刷新视频的大小布局
     */
    fun refreshVideoLayout(){
        // Posting defers the work until the container has been measured, so measuredWidth is not
        // zero. In fixed-size mode the height is derived from the width and the aspect ratio: 720
        // by 1280 gives 0.5625, so a 1080-pixel-wide container gets a 1080 by 1920 view.
        binding.videoContainer.post {
            val lp = binding.sdkView.layoutParams
            val screenWidth = binding.videoContainer.measuredWidth
            if(isScreenSizeDefault()){
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT
            } else {
                val videoSize = this.getScreenSize()
                val aspectRatio = videoSize.first.toFloat() / videoSize.second.toFloat() // 视频的宽高比例
                val height = (screenWidth / aspectRatio).toInt() // 用宽度和比例计算高度
                lp.width = screenWidth
                lp.height = height
            }
            // 重新设置布局参数
            binding.sdkView.layoutParams = lp
            // 重设一下视频接收的
            binding.videoContainer.post {
                // A second post lets the new layout params take effect before the container is
                // measured again; auto mode streams at the container's size, fixed mode at the
                // chosen video size. Before the SDK exists the profile call is skipped, and the
                // init parameters carry the same size rule.
                val width: Int
                val height: Int
                if(isScreenSizeDefault()){
                    width = binding.videoContainer.measuredWidth
                    height = binding.videoContainer.measuredHeight
                } else {
                    val videoSize = this.getScreenSize()
                    width = videoSize.first
                    height = videoSize.second
                }
                sdk?.setStreamProfile(width, height, STREAM_FPS, STREAM_BITRATE)
            }
        }
    }

    /**
     * 动态权限获取结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Each request asks for exactly one permission, so a grant needs a single result entry; an
        // empty array from a cancelled request counts as a denial and only shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_RECORD_AUDIO_PERMISSION -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.micCallback?.invoke(true)
                } else {
                    ToastUtils.show(this, "未授予麦克风权限，拍摄功能无法正常使用", 0)
                }
            }
            REQUEST_CAMERA_PERMISSION -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.cameraCallback?.invoke(true)
                } else {
                    ToastUtils.show(this, "未授予相机权限，拍摄功能无法正常使用", 0)
                }
            }
            else -> {}
        }
    }

    // 加载指定的设备
    private fun loadDeviceFromIntent(intent: Intent?) {
        // A missing extra closes the activity at once; otherwise the countdown is started before
        // the views are filled.
        val deviceItem: DeviceItem? = intent?.getParcelableExtra("deviceItem")
        if(deviceItem == null){
            finish()
            return
        }
        this.deviceItem = deviceItem
        this.setupSharedDeviceTimer()
        this.updateDeviceViews()
    }

    // 初始化SDK
    fun initSdk() {
        // Works on a local copy of the device, and leaves when there is none, because the start
        // credentials come from it.
        val deviceItem = this.deviceItem
        if (deviceItem == null) {
            finish()
            return
        }
        try {
            // 创建SDK加载初始化的Map
            val loadParams = HashMap<String, Any>()
            // Loading is two-staged: CloudPhoneSdk.load reports back through this callback, and
            // only after onLoadSuccess can the SDK object be built and initialised.
            loadParams["loadCallback"] = object : SdkLoadCallback() {
                override fun onLoadSuccess() {
                    // 创建CloudPhoneSdk对象
                    binding.videoContainer.post {
                        this@SmartPhoneActivity.sdk = CloudPhoneSdk(this@SmartPhoneActivity)
                        val screenWidth: Int
                        val screenHeight: Int
                        // Same sizing rule as refreshVideoLayout: container size in auto mode,
                        // otherwise the chosen video size.
                        if(isScreenSizeDefault()){
                            screenWidth = binding.videoContainer.measuredWidth
                            screenHeight = binding.videoContainer.measuredHeight
                        } else {
                            val videoSize = getScreenSize()
                            screenWidth = videoSize.first
                            screenHeight = videoSize.second
                        }
                        // 创建初始化参数
                        val initParams = HashMap<String, Any>()
                        // 查找sdkview
                        initParams["sdkView"] = binding.sdkView
                        // 创建SdkCallback对象
                        val sdkCallback = object : SdkCallback() {
                            // After init succeeds the session is started with the device's access
                            // keys; any exception shows a toast and closes the screen.
                            override fun onInitSuccess() {
                                try {
                                    // SDK初始化成功后，调用start方法启动SDK
                                    sdk!!.start(
                                        this@SmartPhoneActivity.deviceItem!!.accessKey,
                                        this@SmartPhoneActivity.deviceItem!!.accessSecretKey
                                    )
                                } catch (e: Exception) {
                                    postToUiThread {
                                        ToastUtils.show(this@SmartPhoneActivity, "启动失败，请稍后再试", 0)
                                        this@SmartPhoneActivity.finish()
                                    }
                                }
                            }

                            // The SDK asks for a local permission when the cloud phone needs the
                            // camera or microphone; the action to run is stored before the check,
                            // so it can be run on an immediate or a later grant. Other permissions
                            // are ignored.
                            override fun onRequestPermission(permission: String) {
                                if (permission == Manifest.permission.CAMERA) {
                                    this@SmartPhoneActivity.cameraCallback = { sdk?.openCamera() }
                                    checkCameraPermission()
                                } else if (permission == Manifest.permission.RECORD_AUDIO) {
                                    this@SmartPhoneActivity.micCallback = { sdk?.openMic() }
                                    checkMicPermission()
                                }
                            }

                            override fun onInitFail(errCode: Int, errDesc: String?) {
                                // SDK初始化失败
                                postToUiThread {
                                    ToastUtils.show(this@SmartPhoneActivity, "初始化失败，请稍后再试", 0)
                                    this@SmartPhoneActivity.finish()
                                }
                            }

                            // The first frame means the stream is visible: the loading screen is
                            // hidden, the float button shown, the mute setting applied to the
                            // now-existing SDK, and the local clipboard sent to the cloud phone.
                            override fun onFirstFrame(width: Int, height: Int) {
                                // 视频首帧显示
                                binding.loadingContainer.post {
                                    try {
                                        binding.loadingContainer.visibility = View.GONE
                                        floatBinding.root.visibility = View.VISIBLE
                                        // 设置静音
                                        applyMuteState()
                                        // 读取云剪切板
                                        readClipboard {
                                            sdk?.sendCopy(it)
                                        }
                                    } catch (e: Exception) {
                                        ToastUtils.show(this@SmartPhoneActivity, "打开失败，请稍后再试", 0)
                                        this@SmartPhoneActivity.finish()
                                    }
                                }
                            }

                            // A successful connection needs no action, because the UI reacts to
                            // the first frame instead.
                            override fun onConnectSuccess() {}

                            override fun onConnectFail(errCode: Int, errDesc: String?) {
                                // SDK连接失败
                                postToUiThread {
                                    ToastUtils.show(this@SmartPhoneActivity, "连接失败，请稍后再试", 0)
                                    this@SmartPhoneActivity.finish()
                                }
                            }

                            // 云手机剪切板输出了新内容，与本机剪切板不同时复制到本机剪切板
                            override fun onOutCopy(data: String?) {
                                super.onOutCopy(data)
                                if(!data.isNullOrEmpty()){
                                    // 读取剪切板
                                    readClipboard {
                                        if (it != data) {
                                            ClipboardUtil.copy(this@SmartPhoneActivity, data)
                                        }
                                    }
                                }
                            }

                            // Any disconnect ends the session screen after a toast, whatever the
                            // reason code.
                            override fun onDisconnect(reason: Int) {
                                super.onDisconnect(reason)
                                postToUiThread {
                                    ToastUtils.show(this@SmartPhoneActivity, "连接中断，请重试", 0)
                                    this@SmartPhoneActivity.finish()
                                }
                            }

                            override fun onStop() {}
                        }
                        // 设置回调
                        initParams["sdkCallback"] = sdkCallback
                        // 设置SDK参数
                        initParams["uid"] = deviceItem.userId ?: ""
                        initParams["instanceNo"] = deviceItem.showInstanceId
                        initParams["width"] = screenWidth
                        initParams["height"] = screenHeight
                        initParams["bitrate"] = STREAM_BITRATE
                        initParams["fps"] = STREAM_FPS
                        // 初始化SDK
                        sdk!!.init(initParams)
                    }
                }

                override fun onLoadFail(errCode: Int, errDesc: String?) {
                    // SDK加载失败
                    postToUiThread {
                        ToastUtils.show(this@SmartPhoneActivity, "预加载失败，请稍后再试", 0)
                        this@SmartPhoneActivity.finish()
                    }
                }
            }
            // 加载SDK
            CloudPhoneSdk.load(this.application, loadParams)
        } catch (e: Exception) {
            // Catches exceptions thrown while setting up or starting the load call itself; later
            // failures arrive through the callbacks.
            ToastUtils.show(this, "底层初始化异常，请稍后再试", 0)
            finish()
        }
    }

    // 在UI线程执行回调，忽略其中的异常
    private fun postToUiThread(callback: () -> Unit) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise; both try layers swallow exceptions, so a failing callback does nothing
        // visible.
        try {
            runOnUiThread {
                try {
                    callback.invoke()
                } catch (ignore: Exception) {
                }
            }
        } catch (ignore: Exception) {
        }
    }

    // 更新视图显示
    fun updateDeviceViews() {
        // Fills the panel's device name and root switch from the loaded device; a null device
        // leaves the views unchanged.
        this.deviceItem?.also { item ->
            binding.floatContainerInc.tvDeviceName.text = item.showTitle
            binding.floatContainerInc.switchRoot.isChecked = item.isRooted
        }
    }

    // 共享设备计时
    fun setupSharedDeviceTimer() {
        // The countdown applies only to a shared device that is currently in use; otherwise the
        // shared-device bar is hidden. The timer is kept in the release button's tag so onDestroy
        // can cancel it.
        val item = this.deviceItem ?: return
        val isSharedDevice = item.isSharedDevice
        if (!isSharedDevice || !item.isSharedDeviceInUse) {
            binding.containerSharedDevices.visibility = View.GONE
            return
        }
        binding.tvBtnRelease.visibility = View.VISIBLE
        binding.tvDeviceTimeLeft.visibility = View.VISIBLE
        val countDownTimer = SharedDeviceCountdown(item, this, item.sharedDeviceTargetTime)
        countDownTimer.start()
        binding.tvBtnRelease.tag = countDownTimer
    }

    override fun onBackPressed() {
        // A second press within 1000 ms exits. For example, a press at t shows the hint, a press
        // at t+800 closes the screen, and a press at t+1500 shows the hint again and restarts the
        // window.
        if (System.currentTimeMillis() - this.lastBackPressTime > 1000L) {
            ToastUtils.show(this, "再按一次返回键退出云手机", 0)
            this.lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
            this.finish()
        }
    }

    /**
     * Ticks once per second, writing the remaining time into the activity's label, and closes the
     * activity when time runs out; it keeps a reference to the activity until onDestroy cancels
     * it.
     */
    private class SharedDeviceCountdown(
        private val item: DeviceItem,
        private val activity: SmartPhoneActivity,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000L) {

        override fun onFinish() {
            activity.finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The suffix distinguishes a trial ending from an automatic release. When the minute
            // field drops below 5, for example "04:59", the label turns red and stays red for the
            // rest of the countdown.
            val formattedTime = DateUtils2.formatMillis(millisUntilFinished, "mm:ss")
            val suffix = if (this.item.isFreeTrial) " 后试用结束" else " 后自动释放"
            activity.binding.tvDeviceTimeLeft.text = "$formattedTime$suffix"
            // 临近时间
            val timeArray = formattedTime!!.split(":")
            // The size check guards the integer parse against a formatted string without exactly
            // one colon.
            if (timeArray.size == 2 && timeArray[0].toInt() < 5) {
                activity.binding.tvDeviceTimeLeft.setTextColor(Color.RED)
            }
        }
    }

    /**
     * 检查摄像头权限
     */
    private fun checkCameraPermission() {
        // A permission already held runs the stored action at once; otherwise an explanation
        // dialog comes first, and only on confirmation is the system request made, with the result
        // arriving in onRequestPermissionsResult. Declining the dialog does nothing further.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            this.cameraCallback?.invoke(true)
        } else {
            TelriBexManagerBase.getInstance().showDialog(
                this,
                "请授予权限",
                "拍摄功能需要访问摄像头，请授予权限"
            ) {
                if(it){
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        REQUEST_CAMERA_PERMISSION
                    )
                }
            }
        }
    }

    /**
     * 检查麦克风权限
     */
    private fun checkMicPermission() {
        // Same flow as checkCameraPermission, for the microphone and its own request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            this.micCallback?.invoke(true)
        } else {
            TelriBexManagerBase.getInstance().showDialog(
                this,
                "请授予权限",
                "拍摄功能需要访问麦克风，请授予权限"
            ) {
                if(it){
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        REQUEST_RECORD_AUDIO_PERMISSION
                    )
                }
            }
        }
    }

    /**
     * 显示浮动条
     */
    fun setupFloatWindow() {
        // 构建浮动视图
        floatBinding = LayoutFloatWindowBinding.inflate(layoutInflater)
        // 视图容器
        val floatView: View = floatBinding.root
        // 构建浮动View
        val flDragToolsDemo = DraggableFloatView(this, floatView, binding.videoContainer, 0, 0, 0, 0)
        // 设置浮动View的初始位置
        flDragToolsDemo.setPositionOnLayout(0, ScreenUtils.getScreenHeight(this)/2)
        // 设置浮动View的点击事件监听器
        flDragToolsDemo.setOnFloatViewEventListener(object : DraggableFloatView.FloatViewEventListener {
            // The draggable button is added to the content frame at half the screen height;
            // tapping it reopens the control panel and hides the button itself.
            override fun onFloatClick() {
                binding.floatContainerInc.floatContainer.visibility = View.VISIBLE
                floatBinding.root.visibility = View.GONE
            }
            override fun onFloatDrag() {}
        })
        // 添加到根layout上
        window.decorView.rootView.findViewById<FrameLayout>(android.R.id.content).addView(flDragToolsDemo)
        // Hidden until onFirstFrame, so the button does not appear over the loading screen.
        floatBinding.root.visibility = View.GONE
    }

    /**
     * Called when the mute flag changes; before the SDK exists the call is lost, which is why
     * onFirstFrame applies the mute state again.
     */
    override fun onMuteChanged(isMute: Boolean) {
        // 设置静音
        if(isMute){
            sdk?.volumeOff()
        } else {
            sdk?.volumeOn()
        }
    }

    /**
     * While the float button is visible, the back key goes to the cloud phone on key-up and both
     * key-down and key-up are consumed, so the local double-press exit works only when the button
     * is hidden. The try absorbs access to floatBinding before setupFloatWindow has run.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 返回键
        try {
            if(floatBinding.root.visibility == View.VISIBLE){
                if(event.keyCode == KeyEvent.KEYCODE_BACK){
                    if(event.action == KeyEvent.ACTION_UP){
                        sdk?.back()
                    }
                    return true
                }
            }
        } catch (ignore: Exception){
        }
        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the location picker started with request code 3433. The device is changed
            // in place before saving; a picked real location clears isLocationSet, and a chosen
            // one sets it. On success the WGS coordinates, falling back to the picked values, are
            // sent to the cloud phone.
            3433 -> {
                // 验证结果
                if (resultCode == RESULT_OK && data != null) {
                    // 真实地址还是假地址
                    val isReal = data.getBooleanExtra("real", false)
                    // 纬度
                    val latitude = data.getDoubleExtra("latitude", 0.00)
                    // 经度
                    val longitude = data.getDoubleExtra("longitude", 0.00)
                    // 海拔
                    val altitude = data.getDoubleExtra("altitude", 0.00)
                    // 备份设备数据
                    val deviceItem: DeviceItem = this.deviceItem!!
                    // The previous location values are kept so a failed save can restore the
                    // in-memory device.
                    val backupIsLocationSet: Boolean = deviceItem.isLocationSet
                    val backupLatitude: Double? = deviceItem.latitude
                    val backupLongitude: Double? = deviceItem.longitude
                    val backupAltitude: Double? = deviceItem.altitude
                    // 赋值到item实体
                    deviceItem.isLocationSet = !isReal
                    deviceItem.latitude = latitude
                    deviceItem.longitude = longitude
                    deviceItem.altitude = altitude
                    // 显示加载中对话框
                    showLoading("正在更改，请稍候……")
                    // 保存定位，失败时恢复备份的设备数据
                    TelriBexManagerBase.getInstance().saveLocation(this, deviceItem) { success, message ->
                        // 关闭加载
                        dismissLoading()
                        // 若成功
                        if (success) {
                            // 纬度
                            val wgsLatitude = data.getDoubleExtra("wgs_latitude", latitude)
                            // 经度
                            val wgsLongitude = data.getDoubleExtra("wgs_longitude", longitude)
                            // 海拔
                            val wgsAltitude = data.getDoubleExtra("wgs_altitude", altitude)
                            val gpsData: MutableMap<String, Any> = LinkedHashMap()
                            // 经度
                            gpsData["longitude"] = wgsLongitude
                            // 纬度
                            gpsData["latitude"] = wgsLatitude
                            // 海拔
                            gpsData["altitude"] = wgsAltitude
                            // 速度
                            gpsData["speed"] = Random.nextInt(2, 12)
                            // 角度
                            gpsData["bearing"] = Random.nextInt(60, 120)
                            // 精度
                            gpsData["accuracy"] = Random.nextInt(1, 10)
                            // 发送
                            sdk?.sendGps(wgsLongitude.toFloat(), wgsLatitude.toFloat())
                            // Toast一下
                            ToastUtils.show(this, "位置已设置", 0)
                        } else {
                            // 若失败、恢复实体
                            val item: DeviceItem = this.deviceItem!!
                            // The save failed, so the device goes back to its previous location
                            // state; the server message is shown when present, otherwise a generic
                            // one.
                            item.isLocationSet = backupIsLocationSet
                            item.latitude = backupLatitude
                            item.longitude = backupLongitude
                            item.altitude = backupAltitude
                            // Toast一下
                            if(message.isNotEmpty()){
                                ToastUtils.show(this, message, 0)
                            } else {
                                ToastUtils.show(this, "定位设置失败，请稍后再试……", 0)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // The countdown is cancelled so it cannot tick or finish a destroyed activity; stopping
        // the SDK is wrapped in a try so its failure cannot break destruction.
        super.onDestroy()
        (binding.tvBtnRelease.tag as? CountDownTimer)?.cancel()
        try {
            sdk?.stop()
        } catch (ignore: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        // The stream is paused while the activity is in the background and resumed in onResume.
        sdk?.pause()
    }

    override fun onResume() {
        super.onResume()
        sdk?.resume()
        // 恢复读取剪切板
        binding.root.postDelayed({
            readClipboard {
                sdk?.sendCopy(it)
            }
        }, 100)
    }
}
