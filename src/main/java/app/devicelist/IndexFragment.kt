/*
 * Shows the signed-in user's cloud phones as a horizontally paging card list and sends each card's
 * menu and button actions to the view model, dialogs or other screens. The view model's devices
 * LiveData drives onDevicesLoaded, which switches between list, empty state and detail panel,
 * hands the list to TelriBexManager2 and schedules a 5-second reload while any item still needs
 * one. A tick LiveData and the pager scroll listener both end in updateTimeLeft, which shows the
 * remaining time of the first fully visible card. The binding exists only between onCreateView and
 * onDestroyView, so posted reloads are removed at logout and on view destruction. Review mode
 * swaps an image and the click handlers.
 */
package app.devicelist

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import c1.ChannelInfo
import c1.NotifyCompat
import c1.NotifyManager
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.bean.MessageDTO
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityMainFragmentIndexBinding
import com.valtedex.phone.ui.activity.activation_code.ActivationCodeActivity
import com.valtedex.phone.ui.activity.device_info.DeviceInfoActivity
import com.valtedex.phone.ui.activity.main.MainActivity
import com.valtedex.phone.ui.activity.model_modification.SylaVoActivity
import com.valtedex.phone.ui.activity.recharge_activity.RechargeWebViewActivity
import e1.PermissionChecks
import app.base.showLoading
import app.base.showToastImmediate
import app.ui.PhoneTypeDialog
import oa.ReviewFlags
import app.util2.MyDialogUtils
import app.util2.PermissionHelper
import app.transfer.TelriBexManager2
import app.telribex.api.PhoneApi
import toast.ToastUtils
import app.util3.ClipboardUtil

class IndexFragment : BaseFragment() {
    private var binding: ActivityMainFragmentIndexBinding? = null
    private var adapter: DeviceAdapter? = null
    /**
     * Guards only this fragment instance, so the free-trial dialog opens at most once while it
     * lives; the lasting flag is MyApp.trialManager.isTrialTipShown.
     */
    private var trialTipShown = false
    /**
     * Assigned first thing in onCreateView; every method that touches it assumes the view has
     * already been created.
     */
    private lateinit var viewModel: IndexViewModel

    // Reloads the device list while a device still needs refreshing.
    private val reloadTask = Runnable { refreshDevices() }

    /**
     * Below API 33 posting notifications needs no runtime permission, so it returns true without
     * checking; otherwise a check result of 0 counts as granted.
     */
    fun canPostNotifications(): Boolean {
        return Build.VERSION.SDK_INT < 33 || PermissionChecks.check(
            requireContext(),
            Manifest.permission.POST_NOTIFICATIONS
        ) == 0
    }

    /**
     * The progress bar stays up until onDevicesLoaded hides it; when logged out nothing is
     * requested, so it is hidden again at once.
     */
    fun loadDevices() {
        binding!!.pbLoading.visibility = View.VISIBLE
        if (MyApp.loginManager.isLoggedIn) {
            viewModel.loadAllPhones()
        } else {
            binding!!.pbLoading.visibility = View.GONE
        }
    }

    /**
     * Same request as loadDevices but leaves the progress bar alone, and swallows any exception,
     * so callers need not know whether the view still exists.
     */
    fun refreshQuietly() {
        try {
            if (MyApp.loginManager.isLoggedIn) {
                viewModel.loadAllPhones()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Posting onto the root view runs the read after pending layout, so the visible position
     * reflects the scroll that caused it; a null binding makes !! throw, which is swallowed.
     */
    fun scheduleTimeLeftUpdate() {
        try {
            binding!!.root.post { updateTimeLeft() }
        } catch (_: Exception) {
        }
    }

    /**
     * The recharge button is only ever made visible here, never hidden, and only outside review
     * mode; onCreateView hides it in review mode.
     */
    private fun updateTimeLeft() {
        try {
            val firstVisible = firstVisiblePosition
            val item = adapter?.getItem(firstVisible)
            if (item != null && !ReviewFlags.isUnderReview) {
                binding!!.btnRecharge.visibility = View.VISIBLE
            }
            // When no item is found the label keeps its previous text.
            item?.let { binding!!.tvTimeLeft.text = it.showTimeLeft }
        } catch (_: Exception) {
        }
    }

    /**
     * On login a full load with spinner runs; on logout the pending reload is cancelled first so
     * it cannot refetch, then the adapter is cleared and the empty state shown.
     */
    override fun onLoginStatusChanged(isLoggedIn: Boolean, reason: ManagerLogin.LoginChangeReason?) {
        try {
            if (isLoggedIn) {
                loadDevices()
            } else {
                binding!!.root.removeCallbacks(reloadTask)
                adapter?.updateItems(null)
                binding!!.rvPhoneList.visibility = View.GONE
                binding!!.emptyContainer.visibility = View.VISIBLE
                binding!!.phoneDetailContainer.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A null emission is ignored and leaves the current cards on screen; an empty list is a real
     * result and switches to the empty state.
     */
    private fun onDevicesLoaded(devices: List<DeviceItem>?) {
        if (devices == null) return
        // The same mutable copy goes to both TelriBexManager2 and the adapter, so both hold one
        // instance.
        val list = devices.toMutableList()
        TelriBexManager2.getInstance().onDevicesUpdated(requireContext(), list)
        adapter?.updateItems(list)
        if (devices.isEmpty()) {
            binding!!.rvPhoneList.visibility = View.GONE
            binding!!.emptyContainer.visibility = View.VISIBLE
            binding!!.phoneDetailContainer.visibility = View.GONE
        } else {
            binding!!.rvPhoneList.visibility = View.VISIBLE
            binding!!.emptyContainer.visibility = View.GONE
            binding!!.phoneDetailContainer.visibility = View.VISIBLE
        }
        binding!!.pbLoading.visibility = View.GONE
        // The trial dialog needs all three: some device is a free trial, the persisted flag is
        // unset, and this instance has not shown it yet.
        if (list.any { it.isFreeTrial }) {
            if (!MyApp.trialManager.isTrialTipShown) {
                if (trialTipShown) return
                trialTipShown = true
                MyDialogUtils.showConfirmDialog(
                    requireActivity(),
                    "免费试用",
                    "试用期间的个人数据不会保留，如需使用完整的云手机产品，请前往购买",
                    "免费试用"
                ) { confirmed: Boolean -> setTrialFlag(confirmed) }
            }
        }
        // Re-run after each non-null load, so reloads repeat every 5 s until no item reports
        // isShouldReload.
        scheduleReloadIfNeeded(list)
    }

    /**
     * Sets the persisted flag on every call whatever the answer, so once the dialog is answered
     * either way later loads do not offer it again.
     */
    private fun setTrialFlag(hasTrial: Boolean) {
        MyApp.trialManager.isTrialTipShown = true
    }

    /**
     * The tick value itself is not read; each tick only refreshes the time label of the visible
     * card.
     */
    private fun onRefreshTick(tick: Int?) {
        try {
            scheduleTimeLeftUpdate()
        } catch (_: Exception) {
        }
    }

    /**
     * Logged-out users go to login with request code 338; onActivityResult acts only on 333, so
     * returning from this login does not open the main tab.
     */
    fun onClaimFreeClick(view: View?) {
        if (MyApp.loginManager.isLoggedIn) {
            viewModel.acquireFreeDevice { success: Boolean, requestId: String? ->
                onClaimResult(
                    success,
                    requestId
                )
            }
        } else {
            LoginActivity.startFromFragment(this, 338)
        }
    }

    /**
     * On failure a non-empty requestId becomes the dialog text, otherwise the fixed trial-full
     * message is used; e.g. requestId "" falls back. Gravity 8388611 is Gravity.START, aligning
     * the text to the start edge.
     */
    private fun onClaimResult(success: Boolean, requestId: String?) {
        if (success) {
            viewModel.loadAllPhones()
            ToastUtils.show(requireContext(), "领取成功", 0)
        } else {
            val tip =
                if (requestId != null && requestId.isNotEmpty()) requestId else "试用机型已被占满，请稍后再试或直接购买使用。"
            MyDialogUtils.showCustomConfirm(
                requireActivity(),
                "免费试用",
                tip,
                confirmText = "去购买",
                confirmColor = requireContext().getColor(R.color.g),
                gravity = 8388611
            ) { confirmed: Boolean -> onClaimDialogConfirmed(confirmed) }
        }
    }

    /**
     * Confirming switches MainActivity to page 1; under any other host activity the as? cast
     * yields null and nothing happens.
     */
    private fun onClaimDialogConfirmed(confirmed: Boolean) {
        if (confirmed) {
            (activity as? MainActivity)?.selectPage(1)
        }
    }

    /**
     * Static info dialog: the app name from R.string.a is prefixed to the rules text, and the
     * empty callback means closing it has no follow-up.
     */
    fun onClaimInfoClick(view: View?) {
        MyDialogUtils.showConfirmDialog(
            requireActivity(),
            "领取说明",
            getString(R.string.a) + "用户每日均可领取免费20分钟的福利。\n1.每日0点更新试用时长。\n2.20分钟后云手机资源自动回收，请您及时做好数据备份。",
            "我知道了",
            buttonColor = requireContext().getColor(R.color.g),
            gravity = 8388611
        ) { }
    }

    /**
     * Acts on the first completely visible card; with no adapter or a null item from getItem the
     * click does nothing.
     */
    fun onRechargeClick(view: View?) {
        val current = adapter?.getItem(firstVisiblePosition) ?: return
        if (current.isFreeTrial) {
            // The pair carries an expired flag in first and the time text in second; the text is
            // used in both message variants.
            val result = current.timeLeftString
            val time = result.second
            val isExpired = result.first
            val content = if (isExpired) {
                "该试用机型已于" + time + "过期，付款后将分配新机，请确认是否继续续费"
            } else {
                "试用机型将于" + time + "后清空数据，超时将重新分配新机，请尽快付款！"
            }
            MyDialogUtils.showCustomConfirm(
                requireActivity(),
                "温馨提示",
                content,
                Color.RED,
                confirmText = "确定",
                confirmColor = requireContext().getColor(R.color.g),
                gravity = 8388611
            ) { confirmed: Boolean -> onRechargeConfirmed(current, confirmed) }
        } else {
            // Paid devices go straight to the renew page; e.g. type 3 and id 42 give renewUrl +
            // "?&vid=3&did=42&token=" followed by the login token.
            val url =
                PhoneApi.renewUrl + "?&vid=" + current.type + "&did=" + current.id + "&token=" + MyApp.loginManager.token
            RechargeWebViewActivity.start(requireContext(), url, "续费")
        }
    }

    /**
     * Builds the same URL as the paid branch of onRechargeClick, but only after the trial warning
     * is confirmed.
     */
    private fun onRechargeConfirmed(current: DeviceItem, confirmed: Boolean) {
        if (confirmed) {
            val url = PhoneApi.renewUrl + "?&vid=" + current.type + "&did=" + current.id + "&token=" + MyApp.loginManager.token
            RechargeWebViewActivity.start(requireContext(), url, "续费")
        }
    }

    /**
     * Body of reloadTask; it runs on the main thread through View.postDelayed and loads without
     * showing the progress bar.
     */
    private fun refreshDevices() {
        if (MyApp.loginManager.isLoggedIn) {
            viewModel.loadAllPhones()
        }
    }

    /**
     * Prefills the current showTitle; the callback's Boolean result tells the dialog whether to
     * close itself right away.
     */
    private fun showRenameDialog(item: DeviceItem, position: Int) {
        MyDialogUtils.showInputDialog(
            requireContext(),
            "修改名称",
            defaultText = item.showTitle
        ) { confirmed: Boolean, newName: String, dismiss: () -> Unit ->
            onRenameConfirmed(
                item,
                position,
                confirmed,
                newName,
                dismiss
            )
        }
    }

    /**
     * Returns true on cancel so the dialog closes at once, false on confirm so it stays open while
     * the rename runs; onRenamed calls dismiss only on success, so after a failed rename the
     * dialog stays open for another try.
     */
    private fun onRenameConfirmed(
        item: DeviceItem,
        position: Int,
        confirmed: Boolean,
        newName: String,
        dismiss: () -> Unit,
    ): Boolean {
        var dismissDialog = true
        if (confirmed) {
            dismissDialog = false
            showLoading("正在重命名，请稍后……")
            viewModel.renameDevice(item.id, newName) { success: Boolean ->
                onRenamed(
                    item,
                    newName,
                    position,
                    dismiss,
                    success
                )
            }
        }
        return dismissDialog
    }

    private fun onRenamed(
        item: DeviceItem,
        newName: String,
        position: Int,
        dismiss: () -> Unit,
        success: Boolean
    ) {
        // Loading is dismissed for both outcomes.
        dismissLoading()
        if (success) {
            // Updates the model in place and passes it as payload to notifyItemChanged instead of
            // reloading; with change animations off the row redraws without a cross-fade.
            item.name = newName
            adapter?.notifyItemChanged(position, item)
            dismiss()
        }
    }

    /**
     * Lint is suppressed because permission is checked first through canPostNotifications; without
     * it a long toast (length 1) replaces the notification.
     */
    @SuppressLint("MissingPermission")
    private fun showExpiryNotification(
        context: Context,
        notificationId: Int,
        title: String,
        body: String,
    ) {
        if (!canPostNotifications()) {
            showToast("您有一台共享云手机即将到期，请注意及时备份您的数据！", 1)
            return
        }
        // notificationId is also the PendingIntent request code, so different ids keep separate
        // intents, and FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same
        // id.
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("startPageId", 0)
        val pendingIntent = PendingIntent.getActivity(
            requireContext(), notificationId, intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Channel id, name and description all use one string, and the channel is registered
        // before the builder refers to that id.
        val channelBuilder = ChannelInfo.ChannelBuilder("共享云手机到期通知", 4)
        val channel = channelBuilder.channel
        channel.name = "共享云手机到期通知"
        channel.description = "共享云手机到期通知"
        val manager = NotifyManager.from(context)
        manager.createNotificationChannel(channelBuilder.channel)
        val builder = NotifyCompat.NotifyBuilder(context, "共享云手机到期通知")
        builder.notification.icon = R.mipmap.F
        builder.contentTitle = NotifyCompat.NotifyBuilder.limitText(title)
        builder.contentText = NotifyCompat.NotifyBuilder.limitText(body)
        builder.priority = 1
        builder.setFlag(16, true)
        builder.contentIntent = pendingIntent
        // Any failure from notify is swallowed, so a lost notification produces no message.
        try {
            manager.notify(null, notificationId, builder.build())
        } catch (_: Exception) {
        }
    }

    /**
     * The as MainActivity? cast throws ClassCastException under any other host activity, unlike
     * the as? used in onClaimDialogConfirmed.
     */
    private fun openMainTab() {
        (activity as MainActivity?)?.selectPage(1)
    }

    /**
     * Callback for acquireNewDevice. On success the list reloads and the device opens only if
     * updatedItem reports acquire success; updatedItem must be non-null then or !! throws. On
     * failure an empty message shows nothing.
     */
    fun onDeviceAcquired(
        item: DeviceItem,
        success: Boolean,
        message: String,
        updatedItem: DeviceItem?,
    ) {
        dismissLoading()
        if (success) {
            viewModel.loadAllPhones()
            if (updatedItem!!.isSharedDeviceAcquireSuccess) {
                openDeviceScreen(requireContext(), item)
            } else {
                showToast("云手机获取失败，请稍后再试", 0)
            }
        } else if (message.isNotEmpty()) {
            showToast(message, 0)
        }
    }

    /**
     * A shared device already acquired or in use opens directly; anything else shows the queue
     * spinner and goes through acquireNewDevice, whose result lands in onDeviceAcquired.
     */
    private fun startDevice(item: DeviceItem) {
        if (item.isSharedDevice && (item.isSharedDeviceAcquireSuccess || item.isSharedDeviceInUse)) {
            openDeviceScreen(requireContext(), item)
        } else {
            showLoading("正在排队，请稍候……")
            TelriBexManager2.getInstance().acquireNewDevice(requireContext(), item) { success, error, result ->
                onDeviceAcquired(
                    item,
                    success,
                    error,
                    result
                )
            }
        }
    }

    /**
     * Without notification permission it explains in a dialog and returns; the permission path
     * calls back into this method, which checks again before entering.
     */
    fun openDeviceScreen(context: Context, item: DeviceItem) {
        if (!canPostNotifications()) {
            MyDialogUtils.showCustomConfirm(
                requireActivity(),
                "通知权限",
                "使用云手机需要通知权限以提醒您设备即将过期",
                confirmColor = requireContext().getColor(R.color.g)
            ) { confirmed: Boolean -> onNotificationPermissionResult(item, confirmed) }
            return
        }
        // The success flag and description from enterDevice go to ignoreStatus, which does nothing
        // with them.
        TelriBexManager2.getInstance().enterDevice(requireContext(), item) { success, desc ->
            ignoreStatus(
                success,
                desc
            )
        }
    }

    /**
     * Cancel does nothing; confirm asks for POST_NOTIFICATIONS through PermissionHelper, with
     * separate callbacks for grant and denial.
     */
    private fun onNotificationPermissionResult(item: DeviceItem, confirmed: Boolean) {
        if (confirmed) {
            PermissionHelper.requestGivenPermissions(
                requireContext(),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                { permissions, allGranted ->
                    onPermissionGranted(
                        item,
                        permissions,
                        allGranted
                    )
                },
                { permissions, allGranted ->
                    onPermissionDenied()
                }
            )
        }
    }

    /**
     * Proceeds only when allGranted is true; openDeviceScreen then runs its own check again before
     * entering.
     */
    private fun onPermissionGranted(item: DeviceItem, permissions: List<*>, allGranted: Boolean) {
        if (allGranted) {
            openDeviceScreen(requireContext(), item)
        }
    }

    private fun onPermissionDenied() {
        showToast("请授予权限后再试", 0)
    }

    private fun ignoreStatus(success: Boolean, desc: String) {}

    /**
     * Always cancels the pending reload first so at most one is queued, then queues one 5000 ms
     * ahead if any item has isShouldReload; an empty list just cancels.
     */
    fun scheduleReloadIfNeeded(list: List<DeviceItem>) {
        binding!!.root.removeCallbacks(reloadTask)
        if (list.any { it.isShouldReload }) {
            binding!!.root.postDelayed(reloadTask, 5000L)
        }
    }

    /**
     * Throws NullPointerException when called outside the view's lifetime.
     */
    fun getBinding(): ActivityMainFragmentIndexBinding {
        return binding!!
    }

    /**
     * Returns -1 when the binding is null (the exception is caught), when the layout manager is
     * not a horizontal LinearLayoutManager (orientation 0), or when no card is fully visible, as
     * findFirstCompletelyVisibleItemPosition then gives -1.
     */
    val firstVisiblePosition: Int
        get() {
            return try {
                val layoutManager = binding!!.rvPhoneList.layoutManager
                if (layoutManager is LinearLayoutManager && layoutManager.getOrientation() == 0) {
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                } else -1
            } catch (e: Exception) {
                -1
            }
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful login started with code 333 by onAddClick, with the user still logged
        // in, leads to the main tab.
        if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            if (MyApp.loginManager.isLoggedIn) {
                openMainTab()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoped to the fragment, so it outlives view recreation while the observers below follow
        // the view lifecycle; it must be set before any method uses viewModel.
        viewModel = ViewModelProvider(this).get(IndexViewModel::class.java)
        registerViewModel(viewModel)
        binding = ActivityMainFragmentIndexBinding.inflate(inflater, container, false)
        if (ReviewFlags.isUnderReview) {
            binding!!.refIv.setImageResource(R.mipmap.e)
        } else {
            binding!!.refIv.setImageResource(R.mipmap.d)
        }
        binding!!.tvWelcomeToMe.text = "欢迎使用" + getString(R.string.a)
        // Starts empty; every card interaction is routed through the listener below.
        adapter = DeviceAdapter(ArrayList(),
            object : DeviceAdapter.DeviceActionListener {
                // Menu entries are dispatched by their label string; reboot, reset, model edit and
                // enter refuse while the item is rebooting.
                override fun onItemClick(item: DeviceItem, position: Int) {
                    PhoneTypeDialog.showMenu(
                        requireContext(),
                        item.showTitle
                    ) { _: Int, menuName: String ->
                        when (menuName) {
                            "重启" -> {
                                if (item.isRebooting) {
                                    showToastImmediate("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(),
                                    "重启",
                                    "重启云手机将关闭云手机内所有运行的程序，是否立即重启？",
                                    cancelText = "取消",
                                    confirmText = "确定",
                                    confirmColor = requireContext().getColor(R.color.g)
                                ) { confirmed: Boolean ->
                                    if (confirmed) {
                                        // telriBexId must be non-null or !! throws; the callback
                                        // reloads the list after the reboot call.
                                        viewModel.rebootDevice(item.telriBexId!!) { viewModel.loadAllPhones() }
                                    }
                                }
                            }

                            "一键换机" -> {
                                // Free-trial devices cannot be swapped; the prompt offers the buy
                                // tab instead.
                                if (item.isFreeTrial) {
                                    MyDialogUtils.showCustomConfirm(
                                        requireActivity(),
                                        "一键换机",
                                        "免费体验设备暂不支持一键换机,请购买后使用",
                                        requireContext().getColor(R.color.o),
                                        confirmText = "去购买",
                                        confirmColor = requireContext().getColor(R.color.g)
                                    ) { confirmed: Boolean -> if (confirmed) openMainTab() }
                                    return@showMenu
                                }
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(),
                                    "一键换机",
                                    "将为您更换一台全新云手机，当前云手机数据会被清空，是否立即更换？",
                                    requireContext().getColor(R.color.o),
                                    confirmColor = requireContext().getColor(R.color.g)
                                ) { confirmed: Boolean ->
                                    if (confirmed) {
                                        // On failure the returned info is shown when non-empty,
                                        // else the generic retry text; toast length 0 is the short
                                        // duration.
                                        viewModel.oneClickChange(item.id) { success: Boolean, info: String? ->
                                            if (success) {
                                                viewModel.loadAllPhones()
                                                Toast.makeText(requireActivity(), "换机成功!", 0).show()
                                            } else {
                                                val message =
                                                    if (info.isNullOrEmpty()) "一键换机失败,请重试!" else info
                                                MyDialogUtils.showCustomConfirm(
                                                    requireActivity(),
                                                    "一键换机",
                                                    message,
                                                    requireContext().getColor(R.color.o),
                                                    confirmColor = requireContext().getColor(R.color.g)
                                                ) { }
                                            }
                                        }
                                    }
                                }
                            }

                            "一键重置" -> {
                                // The trial check comes before the rebooting check, so a trial
                                // device gets the buy prompt even while rebooting.
                                if (item.isFreeTrial) {
                                    MyDialogUtils.showCustomConfirm(
                                        requireActivity(),
                                        "一键重置",
                                        "免费体验设备暂不支持一键重置,请购买后使用",
                                        requireContext().getColor(R.color.o),
                                        confirmText = "去购买",
                                        confirmColor = requireContext().getColor(R.color.g)
                                    ) { confirmed: Boolean -> if (confirmed) openMainTab() }
                                    return@showMenu
                                }
                                if (item.isRebooting) {
                                    showToastImmediate("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(),
                                    "一键重置",
                                    "一键重置将“清除云手机数据”并重启，重启时间大约2~3分钟， 是否立即重启？",
                                    requireContext().getColor(R.color.o),
                                    confirmColor = requireContext().getColor(R.color.g)
                                ) { confirmed: Boolean ->
                                    if (confirmed) {
                                        // Only a successful reset reloads the list.
                                        viewModel.oneClickReset(item.telriBexId!!) { success: Boolean ->
                                            if (success) viewModel.loadAllPhones()
                                        }
                                    }
                                }
                            }

                            "修改名称" -> showRenameDialog(item, position)
                            "机型修改" -> {
                                if (item.isRebooting) {
                                    showToastImmediate("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                SylaVoActivity.start(requireContext(), item)
                            }

                            "查看信息" -> DeviceInfoActivity.openDeviceInfo(requireContext(), item)
                            "进入设备" -> {
                                if (item.isRebooting) {
                                    showToastImmediate("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                // Shared and acquired or in use opens directly; shared otherwise
                                // queues via startDevice; non-shared opens directly. E.g. shared,
                                // not acquired, not in use shows the queue spinner.
                                if (item.isSharedDevice && (item.isSharedDeviceAcquireSuccess || item.isSharedDeviceInUse)) {
                                    openDeviceScreen(requireContext(), item)
                                } else if (item.isSharedDevice) {
                                    this@IndexFragment.startDevice(item)
                                } else {
                                    openDeviceScreen(requireContext(), item)
                                }
                            }
                        }
                    }
                }

                override fun onMainButtonClick(item: DeviceItem, position: Int) {
                    // No isRebooting check is made here, unlike the menu's enter entry.
                    openDeviceScreen(requireContext(), item)
                }

                override fun onSharedMainButtonClick(item: DeviceItem, position: Int) {
                    startDevice(item)
                }

                override fun onAddClick() {
                    if (MyApp.loginManager.isLoggedIn) {
                        openMainTab()
                    } else {
                        // Request code 333 matches onActivityResult, so after a successful login
                        // the main tab opens.
                        LoginActivity.startFromFragment(this@IndexFragment, 333)
                    }
                }

                override fun onDeviceAction(item: DeviceItem, position: Int) {
                    showRenameDialog(item, position)
                }

                override fun onCopyNameClick(item: DeviceItem, position: Int) {
                    // The toast shows only when ClipboardUtil.copy returns true.
                    if (ClipboardUtil.copy(requireContext(), item.name)) {
                        ToastUtils.show(requireContext(), "已复制", 0)
                    }
                }
            })
        try {
            // The cast fails if the animator is null or of another type; the exception is caught
            // and default animations remain.
            val itemAnimator = (binding!!.rvPhoneList.getItemAnimator() as SimpleItemAnimator)
            itemAnimator.setSupportsChangeAnimations(false)
        } catch (_: Exception) { }
        binding!!.rvPhoneList.setAdapter(adapter)
        // Orientation 0 is horizontal; with the PagerSnapHelper below, each card snaps into place
        // as one page.
        binding!!.rvPhoneList.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                0,
                false
            )
        )
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding!!.rvPhoneList)
        // onScrolled fires many times per swipe, so scheduleTimeLeftUpdate may be posted
        // repeatedly; each run only reads one item.
        binding!!.rvPhoneList.addOnScrollListener(PageScrollListener(object : PageScrollListener.PageListener {
            override fun onPageSelected(position: Int) {
                scheduleTimeLeftUpdate()
            }
        }))
        binding!!.indicator.attachToRecyclerView(binding!!.rvPhoneList)
        // Review mode hides recharge and the info button, centres the time text, and sends the
        // free button to activation codes instead of the trial claim.
        if (ReviewFlags.isUnderReview) {
            binding!!.btnRecharge.visibility = View.GONE
            binding!!.tvTimeLeft.gravity = Gravity.CENTER
            binding!!.btnApplyFreeDesc.visibility = View.GONE
            binding!!.btnApplyFree.setOnClickListener { view: View -> onApplyFreeClick(view) }
        } else {
            binding!!.btnApplyFree.setOnClickListener { view: View -> onClaimFreeClick(view) }
            binding!!.btnApplyFreeDesc.setOnClickListener { view: View -> onClaimInfoClick(view) }
            binding!!.btnRecharge.setOnClickListener { view: View -> onRechargeClick(view) }
        }
        // Observers bound to the view lifecycle owner stop at onDestroyView, before the binding is
        // set to null.
        viewModel.messages.observe(getViewLifecycleOwner()) { item: MessageDTO? ->
            onNotificationChanged(
                item
            )
        }
        viewModel.devices.observe(getViewLifecycleOwner()) { devices: List<DeviceItem>? ->
            onDevicesLoaded(devices)
        }
        // Sets the empty state up front for logged-out users, since loadDevices then requests
        // nothing.
        if (!MyApp.loginManager.isLoggedIn) {
            binding!!.rvPhoneList.visibility = View.GONE
            binding!!.emptyContainer.visibility = View.VISIBLE
        }
        loadDevices()
        viewModel.tick.observe(getViewLifecycleOwner()) { integer: Int? ->
            onRefreshTick(
                integer
            )
        }
        // The tick starts only after its observer is attached.
        viewModel.startTimeTick()
        return binding!!.root
    }

    private fun onApplyFreeClick(view: View) {
        if (MyApp.loginManager.isLoggedIn) {
            ActivationCodeActivity.launch(requireContext())
        } else {
            // No request code is given here, so onActivityResult takes no action after this login.
            LoginActivity.startFromFragment(this)
        }
    }

    /**
     * A null message hides the banner; setting isSelected on the text view is what starts marquee
     * scrolling if its layout uses marquee ellipsizing.
     */
    private fun onNotificationChanged(item: MessageDTO?) {
        if (item == null) {
            binding!!.notificationContainer.visibility = View.GONE
        } else {
            binding!!.notificationContentTv.text = item.content
            binding!!.notificationContentTv.isSelected = true
            binding!!.notificationContainer.visibility = View.VISIBLE
            binding!!.notificationContainer.setOnClickListener { view: View ->
                onNotificationClick(item, view)
            }
        }
    }

    private fun onNotificationClick(item: MessageDTO, view: View?) {
        // Appends the login token and the current time in milliseconds, so each opened URL
        // differs.
        val url =
            item.url + "&token=" + MyApp.loginManager.token + "&t=" + System.currentTimeMillis()
        WebViewActivity.launch(requireContext(), url, "消息")
    }

    /**
     * Pending reloads are removed before the binding is cleared; if the binding is already null
     * the exception is swallowed.
     */
    override fun onDestroyView() {
        try {
            binding!!.root.removeCallbacks(reloadTask)
        } catch (_: Exception) {
        }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, whose observer on messages is already attached, so the result
        // reaches the banner.
        viewModel.loadMessages(requireActivity())
    }

    /**
     * Reports the first fully visible item of a horizontal LinearLayoutManager on each scroll
     * callback; -1, seen mid-swipe when no card is fully shown, is filtered out, and other layout
     * managers are ignored.
     */
    class PageScrollListener(private val listener: PageListener) : RecyclerView.OnScrollListener() {
        interface PageListener {
            fun onPageSelected(position: Int)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) return
            if (layoutManager.orientation == 0) {
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisible != -1) {
                    listener.onPageSelected(firstVisible)
                }
            }
        }
    }
}
