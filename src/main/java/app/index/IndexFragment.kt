/*
 * Shows the user's cloud-phone devices in a RecyclerView on top of IndexFragmentBase, whose
 * viewModel holds the device list and runs the device operations. onViewCreated builds the
 * DeviceListAdapter with a listener that routes row taps, the per-device menu and renewal to
 * dialogs, activities or view-model calls, and most destructive actions reload the devices
 * afterwards. The overridden base hooks push data into that adapter and return early while it is
 * still null, so they only take effect after onViewCreated has run. onDisplayModeChanged swaps the
 * layout manager between paged grids and a vertical list and adds or removes the add-device
 * placeholder item.
 */
package app.index

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.telribex.api.PhoneApi
import app.ui.PhoneTypeDialog
import app.util2.MyDialogUtils
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.ui.activity.device_info.DeviceInfoActivity
import com.valtedex.phone.ui.activity.model_modification.SylaVoActivity
import com.valtedex.phone.ui.activity.recharge_activity.RechargeWebViewActivity
import com.valtedex.phone.ui.activity.select_device.SelectDeviceActivity
import com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager

class IndexFragment : IndexFragmentBase() {

    /**
     * Stays null until onViewCreated assigns it, and every hook below that starts with adapter ?:
     * return does nothing before then.
     */
    var adapter: DeviceListAdapter? = null

    /**
     * Picks the rows to show by the filter title: 全部 is all devices, 专业版 is pro devices, 标准版 is
     * the rest; any other title leaves the adapter untouched.
     */
    override fun setPhoneType(type: Int, title: String) {
        val deviceList = viewModel.deviceList
        val addItem = DeviceItem.createAddButton()
        // The add-device placeholder is appended unless the adapter reports grid mode
        when (title) {
            "全部" -> {
                adapter ?: return
                adapter?.replaceItems(if (adapter?.isGridMode() != true) deviceList + addItem else deviceList)
            }

            "专业版" -> {
                adapter ?: return
                // The pro and standard filters split the list in two: with 3 devices of which 1 is
                // pro, 专业版 shows 1 row and 标准版 shows 2, each plus the placeholder when not in grid
                // mode.
                val filtered = deviceList.filter { it.isProDevice == true }
                adapter?.replaceItems(if (adapter?.isGridMode() != true) filtered + addItem else filtered)
            }

            "标准版" -> {
                adapter ?: return
                val filtered = deviceList.filter { !it.isProDevice }
                adapter?.replaceItems(if (adapter?.isGridMode() != true) filtered + addItem else filtered)
            }
        }
    }

    /**
     * Maps a batch-menu title to a DeviceAction and opens the device selector for it; 一键换机 returns
     * before anything opens.
     */
    override fun onBatchAction(action: Int, actionTitle: String) {
        val deviceAction = when (actionTitle) {
            "重启" -> SelectDeviceActivity.DeviceAction.REBOOT
            "一键重置" -> SelectDeviceActivity.DeviceAction.RESET
            "安装应用" -> SelectDeviceActivity.DeviceAction.INSTALL_APP
            "机型修改" -> SelectDeviceActivity.DeviceAction.CHANGE_PROPERTY
            "一键换机" -> return
            "上传文件" -> SelectDeviceActivity.DeviceAction.UPLOAD_FILE
            else -> null
        }

        // Passes the whole viewModel.deviceList, not the filtered rows in the adapter, and starts
        // with no device preselected.
        SelectDeviceActivity.openDeviceSelector(
            requireContext(),
            deviceAction!!,
            devices = viewModel.deviceList,
            selectedDeviceIds = emptyList()
        )
    }

    /**
     * Replaces a single row in place instead of rebuilding the whole list.
     */
    override fun onDeviceUpdated(position: Int, item: DeviceItem) {
        adapter?.replaceItem(position, item)
    }

    /**
     * When data is null, data?.plus yields null and null is passed on, so the placeholder is only
     * appended to a real list.
     */
    override fun setDeviceList(data: List<DeviceItem>?) {
        adapter ?: return
        adapter?.replaceItems(
            if (adapter?.isGridMode() != true)
                data?.plus(listOf(DeviceItem.createAddButton()))
            else
                data
        )
    }

    override fun reloadData() {
        // Refreshes only the rows currently on screen; binding!! throws if the view has already
        // been destroyed.
        adapter?.notifyVisibleItemsChanged(binding!!.rvPhoneList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and gets its rows later through the hooks above.
        adapter = DeviceListAdapter(
            ArrayList(),
            object : DeviceListAdapter.OnItemActionListener {
                override fun onItemBodyClick(deviceItem: DeviceItem, position: Int) {
                    // A rebooting device cannot be entered; the toast asks the user to try again
                    // later.
                    if (deviceItem.isRebooting == true) {
                        showToastMessage("设备正在重启，请稍后再试……")
                        return
                    }
                    acquireDevice(deviceItem)
                }

                override fun onItemSelected(deviceItem: DeviceItem, position: Int) {
                    // Selection is handed to the base class's onDeviceItemClick.
                    onDeviceItemClick(deviceItem)
                }

                override fun onAddClick() {
                    // A logged-in user is sent to the main tab; otherwise the login screen is
                    // started with request code 333, which marks this launch in the fragment's
                    // results.
                    if (MyApp.loginManager.isLoggedIn) {
                        openMainTab()
                        return
                    }
                    LoginActivity.LAUNCHER.startFromFragment(this@IndexFragment, 333)
                }

                override fun onMoreInfoClick(deviceItem: DeviceItem, position: Int) {
                    // Shows the menu titled with the device's showTitle; the callback switches
                    // only on the chosen entry's title.
                    PhoneTypeDialog.showMenu(requireContext(), deviceItem.showTitle) { type, title ->
                        when (title) {
                            "重启" -> {
                                if (deviceItem.isRebooting == true) {
                                    showToastMessage("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                // Reboot runs only after the user confirms.
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(), "重启", "重启云手机将关闭云手机内所有运行的程序，是否立即重启？",
                                    confirmTitle = "确定", cancelText = "取消", confirmColor = requireContext().getColor(R.color.g),
                                    listener = object : MyDialogUtils.BooleanCallback {
                                        override fun onResult(confirm: Boolean) {
                                            if (confirm) {
                                                // The list is reloaded whatever the reboot result
                                                // is, because success is not read; telriBexId!!
                                                // throws if the device has none.
                                                viewModel.rebootDevice(deviceItem.telriBexId!!) { success ->
                                                    viewModel.loadDevices()
                                                }
                                            }
                                        }
                                    })
                            }

                            "修改名称" -> {
                                // Renaming is handled by the base class's showRenameDialog with
                                // the row position.
                                showRenameDialog(deviceItem, position)
                            }

                            "机型修改" -> {
                                if (deviceItem.isRebooting == true) {
                                    showToastMessage("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                // The model-change screen is only opened for a device that is not
                                // rebooting.
                                SylaVoActivity.start(requireContext(), deviceItem)
                            }

                            "一键重置" -> {
                                // The free-trial check comes before the rebooting check, so a
                                // rebooting trial device gets the purchase prompt rather than the
                                // wait toast.
                                if (deviceItem.isFreeTrial == true) {
                                    MyDialogUtils.showCustomConfirm(
                                        requireActivity(), "一键重置", "免费体验设备暂不支持一键重置,请购买后使用",
                                        confirmTitle = "去购买", confirmColor = requireContext().getColor(R.color.g),
                                        listener = object : MyDialogUtils.BooleanCallback {
                                            override fun onResult(confirm: Boolean) {
                                                if (confirm) {
                                                    // 去购买 leads to the main tab.
                                                    openMainTab()
                                                }
                                            }
                                        }
                                    )
                                    return@showMenu
                                }

                                if (deviceItem.isRebooting == true) {
                                    showToastMessage("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }

                                // The real reset is confirmed in a second dialog that warns the
                                // device's data will be wiped.
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(), "一键重置",
                                    "一键重置将“清除云手机数据”并重启，重启时间大约2~3分钟， 是否立即重启？",
                                    confirmColor = requireContext().getColor(R.color.g),
                                    listener = object : MyDialogUtils.BooleanCallback {
                                        override fun onResult(confirm: Boolean) {
                                            if (confirm) {
                                                // Unlike reboot, the list is reloaded only when the
                                                // reset reports success.
                                                viewModel.oneClikcReset(deviceItem.telriBexId!!) { success ->
                                                    if (success) {
                                                        viewModel.loadDevices()
                                                    }
                                                }
                                            }
                                        }
                                    })
                            }

                            "一键换机" -> {
                                // Device change checks only free trial; it has no rebooting check,
                                // unlike reset and reboot.
                                if (deviceItem.isFreeTrial == true) {
                                    MyDialogUtils.showCustomConfirm(
                                        requireActivity(), "一键换机", "免费体验设备暂不支持一键换机,请购买后使用",
                                        confirmTitle = "去购买", confirmColor = requireContext().getColor(R.color.g),
                                        listener = object : MyDialogUtils.BooleanCallback {
                                            override fun onResult(confirm: Boolean) {
                                                if (confirm) {
                                                    openMainTab()
                                                }
                                            }
                                        }
                                    )
                                    return@showMenu
                                }
                                MyDialogUtils.showCustomConfirm(
                                    requireActivity(), "一键换机", "将为您更换一台全新云手机，当前云手机数据会被清空，是否立即更换？",
                                    confirmColor = requireContext().getColor(R.color.g),
                                    listener = object : MyDialogUtils.BooleanCallback {
                                        override fun onResult(confirm: Boolean) {
                                            if (confirm) {
                                                // This call takes deviceItem.id, while reboot and
                                                // reset take telriBexId, which is force-unwrapped
                                                // there.
                                                viewModel.oneClickChange(deviceItem.id) { success, message ->
                                                    if (success) {
                                                        viewModel.loadDevices()
                                                        // On success the list is reloaded and a short toast
                                                        // is shown, and the return skips the failure dialog.
                                                        Toast.makeText(
                                                            requireActivity(),
                                                            "换机成功!",
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        return@oneClickChange
                                                    }
                                                    // On failure the server message is shown when
                                                    // non-empty, otherwise a default retry text; the
                                                    // dialog's callback does nothing.
                                                    MyDialogUtils.showCustomConfirm(
                                                        requireActivity(), "一键换机",
                                                        message.takeUnless { it.isNullOrEmpty() } ?: "一键换机失败,请重试!",
                                                        confirmColor = requireContext().getColor(R.color.g),
                                                        listener = object : MyDialogUtils.BooleanCallback {
                                                            override fun onResult(confirm: Boolean) {}
                                                        })
                                                }
                                            }
                                        }
                                    })
                            }

                            "查看信息" -> {
                                // Viewing info needs no status check and opens for any device.
                                DeviceInfoActivity.openDeviceInfo(
                                    requireContext(),
                                    deviceItem
                                )
                            }

                            "进入设备" -> {
                                // Same guard as a row tap: a rebooting device shows the toast
                                // instead of being entered.
                                if (deviceItem.isRebooting == true) {
                                    showToastMessage("设备正在重启，请稍后再试……")
                                    return@showMenu
                                }
                                acquireDevice(deviceItem)
                            }
                        }
                    }
                }

                override fun onRechargeClick(deviceItem: DeviceItem, position: Int) {
                    // Builds the renewal link from the device type, device id and login token; for
                    // type 2 and id 15 it is renewUrl followed by ?&vid=2&did=15&token= and the
                    // token.
                    val url = PhoneApi.renewUrl + "?&vid=${deviceItem.type}&did=${deviceItem.id}&token=${
                        MyApp.loginManager.token}"
                    RechargeWebViewActivity.start(requireContext(), url, "续费")
                }

            }
        )
        // The adapter is attached before refreshContent, so that the data hooks find it non-null
        // and do not return early.
        binding!!.rvPhoneList.adapter = adapter
        // Starts in the same 1×1 horizontal paged layout as 全屏模式.
        binding!!.rvPhoneList.layoutManager = PagerGridLayoutManager(1, 1, RecyclerView.HORIZONTAL, false)
        adapter?.setViewType(DeviceListAdapter.VIEW_TYPE_GRID)
        // Loads content through the base class once the adapter is in place.
        refreshContent()
    }

    /**
     * The title picks the layout; every grid mode uses the grid view type and keeps one
     * placeholder at the end, while list mode drops the placeholders.
     */
    override fun onDisplayModeChanged(type: Int, title: String) {
        when (title) {
            "全屏模式" -> {
                // 全屏模式 pages one device at a time horizontally.
                binding!!.rvPhoneList.layoutManager = PagerGridLayoutManager(
                    1,
                    1,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter?.setViewType(DeviceListAdapter.VIEW_TYPE_GRID)
                // Only the last item is checked for the placeholder before another one is added.
                val lastItem = adapter?.items?.lastOrNull()
                if (lastItem?.isAddButton == true) {
                    return
                }
                // addItem puts the placeholder after the last device.
                adapter?.addItem(DeviceItem.createAddButton())
            }

            "4宫格展示" -> {
                // 4宫格展示 pages a 2×2 grid vertically.
                binding!!.rvPhoneList.layoutManager = PagerGridLayoutManager(
                    2,
                    2,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter?.setViewType(DeviceListAdapter.VIEW_TYPE_GRID)
                val lastItem2 = adapter?.items?.lastOrNull()
                if (lastItem2?.isAddButton == true) {
                    return
                }
                adapter?.addItem(DeviceItem.createAddButton())
            }

            "9宫格展示" -> {
                // 9宫格展示 pages a 3×3 grid vertically.
                binding!!.rvPhoneList.layoutManager = PagerGridLayoutManager(
                    3,
                    3,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter?.setViewType(DeviceListAdapter.VIEW_TYPE_GRID)
                val lastItem3 = adapter?.items?.lastOrNull()
                if (lastItem3?.isAddButton == true) {
                    return
                }
                adapter?.addItem(DeviceItem.createAddButton())
            }

            "列表模式" -> {
                // 列表模式 uses a plain vertical list with no paging.
                binding!!.rvPhoneList.layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                // List mode uses view type 1. It removes every placeholder in the list.
                adapter?.setViewType(DeviceListAdapter.VIEW_TYPE_LIST)
                // filter builds a separate list first, so removing items from the adapter does not
                // change the list being iterated.
                adapter?.items?.filter { it.isAddButton == true }?.forEach {
                    if (it.isAddButton == true) {
                        adapter?.removeItem(it)
                    }
                }
            }
        }
    }

}
