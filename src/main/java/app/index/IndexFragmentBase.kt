/*
 * Provides the shared base of the device index screen: it inflates the layout, wires its buttons
 * and observes IndexViewModel, while subclasses supply list rendering, batch actions, display
 * modes and type filtering through abstract hooks. Device lists flow from viewModel.devices into
 * TelriBexManager2 and setDeviceList, after which the screen switches among its loading, empty and
 * content panes and may schedule a reload five seconds later. Login state gates the loads started
 * here: logged-out users see the empty pane, and the login screen opens instead of device calls.
 * Tapping a device goes through onDeviceItemClick, which may queue an acquisition, then
 * acquireDevice, which asks for notification permission before entering the device. The binding is
 * valid only between onCreateView and onDestroyView, and the pending reload runnable is tied to
 * its root view.
 */
package app.index

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityMainFragmentIndexNewBinding
import com.valtedex.phone.ui.activity.activation_code.ActivationCodeActivity
import com.valtedex.phone.ui.activity.main.MainActivity
import toast.ToastUtils
import app.transfer.TelriBexManager2
import app.ui.PhoneTypeDialog
import app.util2.MyDialogUtils
import app.util2.PermissionHelper

abstract class IndexFragmentBase : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; its root view also hosts the delayed
     * reload runnable, so it must exist whenever a reload is scheduled or cancelled.
     */
    var binding: ActivityMainFragmentIndexNewBinding? = null
    /**
     * Throws NullPointerException when read outside that window instead of returning null.
     */
    val requireBinding: ActivityMainFragmentIndexNewBinding
        get() = binding!!
    /**
     * Scoped to this fragment through ViewModelProvider(this) in onCreateView, so it must not be
     * read before that call.
     */
    lateinit var viewModel: IndexViewModel
    /**
     * Keeps the free-trial dialog from reappearing within this fragment instance while the stored
     * preference is still unset, for example when devices emit twice before the user answers.
     */
    private var freeTrialDialogShown: Boolean = false

    // Periodic reload while some device still reports that it needs reloading
    private val refreshRunnable = Runnable {
        // Login is checked again when the runnable runs, because the user may log out during the
        // five-second wait.
        if (MyApp.userManager().isLoggedIn) {
            viewModel.loadDevices()
        }
    }

    /**
     * Shows both the full-screen loading pane and the progress bar, then starts a fetch whose
     * result reaches the devices observer, which hides them. When logged out no fetch runs, so it
     * goes straight to the empty pane.
     */
    fun refreshContent(){
        showLoadingState()
        showLoading()
        if (MyApp.userManager().isLoggedIn) {
            viewModel.loadDevices()
        }else{
            hideLoading()
            showEmptyState()
        }
    }

    /**
     * Called by the countdown observer; any exception thrown by the subclass's reloadData is
     * swallowed so a tick cannot crash the screen.
     */
    private fun refreshSilently() {
        try {
            reloadData()
        } catch (_: Exception) {
        }
    }

    /**
     * Refetches without touching the loading UI; exceptions are swallowed, including the one
     * thrown when viewModel is not yet initialised.
     */
    fun reloadDataSilently() {
        try {
            if (MyApp.userManager().isLoggedIn) {
                viewModel.loadDevices()
            }
        } catch (_: Exception) {
        }
    }

    private fun scheduleReloadIfNeeded(list: List<DeviceItem>) {
        // Any earlier pending reload is cancelled first, so repeated emissions keep at most one
        // reload queued. For example, two lists arriving one second apart leave a single reload,
        // five seconds after the second.
        binding!!.root.removeCallbacks(refreshRunnable)
        if (list.any { it.isShouldReload }) {
            binding!!.root.postDelayed(refreshRunnable, 5000L)
        }
    }

    private fun hasNotificationPermission(): Boolean {
        // Below Android 13 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so this
        // returns true without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and any other request code, are ignored; for request code
        // 333 the buy page opens only if the user is now logged in.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                333 -> {
                    if(MyApp.userManager().isLoggedIn){
                        openMainTab()
                    }
                }
            }
        }
    }

    /**
     * Nothing happens when activity is null; otherwise the cast expects a MainActivity host.
     */
    fun openMainTab() {
        (activity as MainActivity?)?.selectPage(MainActivity.BUY_PAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[IndexViewModel::class.java]
        setBaseViewModel(viewModel)

        binding = ActivityMainFragmentIndexNewBinding.inflate(inflater, container, false)
        // The AppConfig flag picks the header image and, further down, which flow the apply button
        // runs.
        if (config.AppConfig.isReviewMode) {
            binding!!.refIv.setImageResource(R.mipmap.e)
        } else {
            binding!!.refIv.setImageResource(R.mipmap.d)
        }

        binding!!.tvWelcomeToMe.text = "欢迎使用" + getString(R.string.a)

        // With the flag set, the apply button opens the activation-code screen instead of the
        // free-device flow, and the description button is hidden.
        if (config.AppConfig.isReviewMode) {
            binding!!.btnApplyFreeDesc.visibility = View.GONE
            binding!!.btnApplyFree.setOnClickListener {
                if (MyApp.userManager().isLoggedIn) {
                    ActivationCodeActivity.launch(requireContext())
                } else {
                    LoginActivity.LAUNCHER.startFromFragment(this)
                }
            }
        } else {
            binding!!.btnApplyFree.setOnClickListener {
                if (MyApp.userManager().isLoggedIn) {
                    // Fetches the free types, lets the user pick one, acquires it and then reloads
                    // the list; a failed or empty type fetch ends at a toast.
                    viewModel.loadFreePhoneTypes { success, items ->
                        if (success && items.isNotEmpty()) {
                            PhoneTypeDialog.showPhoneTypes(requireContext(), items) { confirmed, item ->
                                if (confirmed) {
                                    // item is assumed non-null whenever confirmed is true.
                                    viewModel.acquireFreeDevice(item!!.vid) { acquired, message ->
                                        if (acquired) {
                                            viewModel.loadDevices()
                                            ToastUtils.show(requireContext(), "领取成功", 0)
                                        } else {
                                            // A null or empty server message falls back to the
                                            // fixed text, and confirming the dialog switches to
                                            // the buy page.
                                            val content = if (message.isNullOrEmpty()) "试用机型已被占满，请稍后再试或直接购买使用。" else message
                                            MyDialogUtils.showCustomConfirm(
                                                requireActivity(),
                                                title = "免费试用",
                                                content = content,
                                                confirmTitle = "去购买",
                                                confirmColor = requireContext().getColor(R.color.g),
                                                contentGravity = Gravity.START
                                            ) { confirmed ->
                                                if (confirmed) {
                                                    (activity as? MainActivity)?.selectPage(MainActivity.BUY_PAGE)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show(requireContext(), "暂无可领取的设备，请稍后再试", 0)
                        }
                    }
                } else {
                    LoginActivity.LAUNCHER.startFromFragment(this, 338)
                }
            }
            binding!!.btnApplyFreeDesc.setOnClickListener {
                MyDialogUtils.showConfirmDialog(
                    requireActivity(),
                    "领取说明",
                    getString(R.string.a) + "用户每日均可领取免费20分钟的福利。\n1.每日0点更新试用时长。\n2.20分钟后云手机资源自动回收，请您及时做好数据备份。",
                    "我知道了",
                    confirmColor = requireContext().getColor(R.color.g),
                    contentGravity = Gravity.START,
                    listener = {}
                )
            }
        }

        // A null message hides the banner. Otherwise the click listener is replaced on each
        // emission, so a tap always opens the latest bean's url.
        viewModel.messages.observe(viewLifecycleOwner) { bean ->
            if (bean == null) {
                binding!!.notificationContainer.visibility = View.GONE
            } else {
                binding!!.notificationContentTv.text = bean.content
                binding!!.notificationContentTv.isSelected = true
                binding!!.notificationContainer.visibility = View.VISIBLE
                binding!!.notificationContainer.setOnClickListener {
                    // Appends the current token and a millisecond timestamp to bean.url, so each
                    // tap builds a different URL.
                    WebViewActivity.launch(
                        requireContext(),
                        bean.url + "&token=" + MyApp.userManager().token+"&t="+System.currentTimeMillis(),
                        "消息"
                    )
                }
            }
        }

        viewModel.devices.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                // One mutable copy is passed to both TelriBexManager2 and the subclass, so both
                // hold the same list object.
                val dataList = list.toMutableList()
                TelriBexManager2.getInstance().onDevicesUpdated(requireContext(), dataList)
                setDeviceList(dataList)
                if (dataList.isEmpty()) {
                    showEmptyState()
                } else {
                    showContent()
                }
                hideLoading()
                // The dialog appears only when a free-trial device exists and the stored tip flag
                // is false; confirming stores true through enableFreeTrialFlag, so later launches
                // skip it.
                val containFreeDevice = dataList.any { it.isFreeTrial }
                if (containFreeDevice && !MyApp.preferences().isFreeTrialTipShown()) {
                    if (freeTrialDialogShown) {
                        return@observe
                    }
                    freeTrialDialogShown = true
                    MyDialogUtils.showConfirmDialog(
                        requireActivity(),
                        "免费试用",
                        "试用期间的个人数据不会保留，如需使用完整的云手机产品，请前往购买",
                        "免费试用",
                        listener = { enableFreeTrialFlag(true) }
                    )
                }
                scheduleReloadIfNeeded(dataList)
            }
        }

        // Logged-out users get the empty pane at once, because no device load is started for them
        // here.
        if (!MyApp.userManager().isLoggedIn) {
            showEmptyState()
        }

        // Every countdown emission triggers the subclass reload, whatever its value.
        viewModel.countdown.observe(viewLifecycleOwner) { _ ->
            refreshSilently()
        }

        // Started after the observers are registered, so the first ticks reach the countdown
        // observer.
        viewModel.startTimeTick()

        binding!!.btnBatchAction.setOnClickListener {
            // Toggles the batch menu overlay; tapping the overlay itself or any menu entry closes
            // it again.
            binding!!.containerDialog.visibility =
                if (binding!!.containerDialog.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding!!.containerDialog.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
        }

        binding!!.btnBatchActionInstallApp.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            // Batch action codes run from 0 to 5 in menu order, and the subclass interprets them.
            onBatchAction(0, "安装应用")
        }
        binding!!.btnBatchActionUploadFile.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            onBatchAction(1, "上传文件")
        }
        binding!!.btnBatchActionModifyProperty.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            onBatchAction(2, "机型修改")
        }
        binding!!.btnBatchActionReboot.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            onBatchAction(3, "重启")
        }
        binding!!.btnBatchActionReset.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            onBatchAction(4, "一键重置")
        }
        binding!!.btnBatchActionChange.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            onBatchAction(5, "一键换机")
        }

        binding!!.btnActionMenu.setOnClickListener {
            binding!!.containerDialog.visibility = View.GONE
            // The positions 0 to 3 in this list are the codes passed to onDisplayModeChanged, so
            // reordering the list changes what subclasses receive.
            val items = arrayListOf("4宫格展示", "9宫格展示", "全屏模式", "列表模式")
            PhoneTypeDialog.showItemPicker(requireContext(), it, items) { pos, title ->
                onDisplayModeChanged(pos, title)
            }
        }

        binding!!.btnPhoneType.setOnClickListener {
            val items = arrayListOf("全部", "标准版", "专业版")
            // The chosen title also becomes the button label, and its position from 0 to 2 goes to
            // setPhoneType.
            PhoneTypeDialog.showItemPicker(requireContext(), it, items) { pos, title ->
                binding!!.btnPhoneType.text = title
                setPhoneType(pos, title)
            }
        }
        return binding!!.root
    }

    abstract fun onBatchAction(action: Int, actionTitle: String)

    abstract fun onDisplayModeChanged(type: Int, title: String)

    abstract fun setPhoneType(type: Int, title: String)

    override fun onDestroyView() {
        try {
            // Cancels the pending reload while the root view still exists; the try catches the
            // case where binding is already null.
            binding!!.root.removeCallbacks(refreshRunnable)
        } catch (_: Exception) {
        }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads messages once the view exists; the result reaches the messages observer registered
        // in onCreateView.
        viewModel.loadMessages(requireActivity())
    }

    fun onDeviceItemClick(deviceItem: DeviceItem) {
        val isSharedDevice = deviceItem.isSharedDevice

        // Non-shared devices, and shared ones that are neither acquired nor in use, go through the
        // queued acquisition. A shared device with isSharedDeviceInUse true skips straight to
        // acquireDevice.
        if (!isSharedDevice || (!deviceItem.isSharedDeviceAcquireSuccess && !deviceItem.isSharedDeviceInUse)) {
            showLoading("正在排队，请稍候……")
            // The callback dismisses the loading dialog first. On success it reloads the list and
            // enters the device only if the updated item reports a successful acquisition; an
            // empty error message shows no toast.
            TelriBexManager2.getInstance().acquireNewDevice(requireContext(), deviceItem) { success, errorMsg, updatedItem ->
                dismissLoading()
                if (success) {
                    viewModel.loadDevices()
                    if (updatedItem!!.isSharedDeviceAcquireSuccess) {
                        acquireDevice(updatedItem)
                    } else {
                        showToastMessage("云手机获取失败，请稍后再试", 0)
                    }
                } else {
                    if (errorMsg.isNotEmpty()) {
                        showToastMessage(errorMsg, 0)
                    }
                }
            }
        } else {
            acquireDevice(deviceItem)
        }
    }

    fun acquireDevice(deviceItem: DeviceItem) {
        // Without permission the user is asked first. Once every permission is granted the method
        // calls itself, checks again and enters the device; declining the explanation dialog ends
        // the flow without entering.
        if (!hasNotificationPermission()) {
            MyDialogUtils.showCustomConfirm(
                activity = requireActivity(),
                title = "通知权限",
                content = "使用云手机需要通知权限以提醒您设备即将过期",
                confirmColor = requireContext().getColor(R.color.g)
            ) { confirmed ->
                if (confirmed) {
                    PermissionHelper.DEFAULT.requestGivenPermissions(requireContext(), arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS
                        ), { _, allGranted ->
                        if (allGranted) {
                            acquireDevice(deviceItem)
                        }
                    }, { _, _ ->
                        showToastMessage("请授予权限后再试", 0)
                    })
                }
            }
            return
        }
        // The entry result is discarded through ignoreDescCallback.
        TelriBexManager2.getInstance().enterDevice(
            requireContext(), deviceItem, this::ignoreDescCallback
        )
    }

    private fun ignoreDescCallback(success: Boolean, errorMsg: String) {}

    /**
     * Logging in refreshes with the loading UI. Logging out cancels the pending reload, clears the
     * subclass list and shows the empty pane. Exceptions, such as a null binding after the view is
     * destroyed, are swallowed.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean, reason: ManagerLogin.LoginChangeReason?) {
        try {
            if (isLoggedIn) {
                refreshContent()
            } else {
                binding!!.root.removeCallbacks(refreshRunnable)
                setDeviceList(null)
                showEmptyState()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * These three methods each leave exactly one of the loading, empty and body panes visible.
     */
    fun showLoadingState() {
        binding!!.containerMainLoading.visibility = View.VISIBLE
        binding!!.emptyContainer.visibility = View.GONE
        binding!!.bodyContainer.visibility = View.GONE
    }

    fun showEmptyState() {
        binding!!.containerMainLoading.visibility = View.GONE
        binding!!.emptyContainer.visibility = View.VISIBLE
        binding!!.bodyContainer.visibility = View.GONE
    }

    fun showContent() {
        binding!!.containerMainLoading.visibility = View.GONE
        binding!!.emptyContainer.visibility = View.GONE
        binding!!.bodyContainer.visibility = View.VISIBLE
    }

    /**
     * The progress bar is toggled on its own, independently of the three panes.
     */
    fun hideLoading() {
        binding!!.pbLoading.visibility = View.GONE
    }

    fun showLoading() {
        binding!!.pbLoading.visibility = View.VISIBLE
    }


    /**
     * position is passed back through onDeviceUpdated so the subclass can refresh that row.
     */
    fun showRenameDialog(item: DeviceItem, position: Int) {
        MyDialogUtils.showInputDialog(
            requireContext(),
            "修改名称",
            hint = item.showTitle
        ) { success, inputContent, callback ->
            if (success) {
                showLoading("正在重命名，请稍后……")
                viewModel.renameDevice(item.id, inputContent) { success ->
                    dismissLoading()
                    if (success) {
                        // The local item changes only after the server confirms the rename, and
                        // callback runs last.
                        item.name = inputContent
                        onDeviceUpdated(position, item)
                        callback.invoke()
                    }
                }
            }
            // Keep the dialog open while the rename request is running
            !success
        }
    }

    abstract fun onDeviceUpdated(position: Int, item: DeviceItem)

    abstract fun setDeviceList(data: List<DeviceItem>?)

    abstract fun reloadData()

    @SuppressLint("MissingPermission")
    fun showExpiryNotification(
        context: Context,
        notificationId: Int,
        title: String,
        message: String
    ) {
        // Without permission a fixed toast is shown instead, and title and message are dropped.
        if(!hasNotificationPermission()){
            showToastMessage("您有一台共享云手机即将到期，请注意及时备份您的数据！", 1)
            return
        }
        val intent = Intent(requireContext(), MainActivity::class.java).apply {
            putExtra("startPageId", 0)
        }
        // notificationId also serves as the request code, so each id keeps its own PendingIntent
        // and FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            requireContext(),
            notificationId,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId = "共享云手机到期通知"

        // Creating a channel whose id already exists does not add a second one, so every call
        // reuses the same channel.
        val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_HIGH).apply {
            setName("共享云手机到期通知")
            setDescription("共享云手机到期通知")
        }

        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(channel.build())

        val builder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.mipmap.F)
            setContentTitle(title)
            setContentText(message)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        try {
            // A failure to post the notification is swallowed.
            manager.notify(null, notificationId, builder.build())
        } catch (_: Exception) {
        }
    }


    companion object {
        /**
         * Persists the tip flag that the devices observer reads before showing the free-trial
         * dialog.
         */
        private fun enableFreeTrialFlag(flag: Boolean) {
            MyApp.preferences().setFreeTrialTipShown(flag)
        }
    }
}
