package com.valtedex.phone.ui.activity.select_device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.device.SelectDeviceFragment
import app.device.SelectDeviceViewModel
import app.device.TabSelectListener
import app.util2.MyDialogUtils
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.databinding.ActivitySelectDeviceBinding
import com.valtedex.phone.ui.activity.batch_action.BatchActionActivity

/**
 * Picks the phones a batch action applies to, in one tab per edition (standard, pro). Reboot and
 * reset run from here after a confirm; install app, upload file and change model go on to
 * BatchActionActivity with the picked phones. RESULT_OK once the action was done or queued.
 */
class SelectDeviceActivity : BaseActivity() {

    /** The batch actions of the Index tab's batch buttons. */
    enum class DeviceAction(val title: String) {
        REBOOT("重启"),
        RESET("一键重置"),
        INSTALL_APP("安装应用"),
        CHANGE_PROPERTY("机型修改"),
        UPLOAD_FILE("上传文件"),
    }

    /** BatchActionActivity's name for the same actions. */
    typealias StartType = DeviceAction

    companion object {
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_DEVICES = "devices"
        private const val EXTRA_SELECTED_IDS = "selectedDeviceIds"
        private const val REQUEST_BATCH_ACTION = 1001

        /** Tab titles by position; tab 1 holds the pro phones, tab 0 the others. */
        private val TAB_TITLES = arrayOf("标准版", "专业版")

        /**
         * Opens the selector for [action] over [devices] (the Index tab's add placeholder is left
         * out), with the phones whose id is in [selectedDeviceIds] already ticked.
         */
        @JvmStatic
        fun openDeviceSelector(
            context: Context,
            action: DeviceAction,
            devices: List<DeviceItem>,
            selectedDeviceIds: List<Int>
        ) {
            val intent = Intent(context, SelectDeviceActivity::class.java)
            intent.putExtra(EXTRA_ACTION, action.name)
            intent.putParcelableArrayListExtra(EXTRA_DEVICES, ArrayList(devices.filter { !it.isAddButton }))
            intent.putIntegerArrayListExtra(EXTRA_SELECTED_IDS, ArrayList(selectedDeviceIds))
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** TabLayoutMediator's strategy (TabSelectListener): the tab's title. */
        @JvmStatic
        fun configureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = TAB_TITLES[position]
        }
    }

    private lateinit var binding: ActivitySelectDeviceBinding
    private lateinit var viewModel: SelectDeviceViewModel
    private lateinit var action: DeviceAction
    private var devices: List<DeviceItem> = emptyList()
    /** Ids of the picked phones over all tabs. */
    private val selectedIds = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[SelectDeviceViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        val actionName = intent.getStringExtra(EXTRA_ACTION)
        val found = DeviceAction.entries.firstOrNull { it.name == actionName }
        if (found == null) {
            showToastText("参数错误")
            finish()
            return
        }
        action = found
        @Suppress("DEPRECATION")
        devices = intent.getParcelableArrayListExtra<DeviceItem>(EXTRA_DEVICES) ?: emptyList()
        intent.getIntegerArrayListExtra(EXTRA_SELECTED_IDS)?.let { ids -> selectedIds.addAll(ids.filter { id -> devices.any { it.id == id } }) }

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = action.title
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { finish() }

        binding.mySelectVp.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = SelectDeviceFragment(position)

            override fun getItemCount(): Int = TAB_TITLES.size
        }
        TabLayoutMediator(binding.tabLayout, binding.mySelectVp, TabSelectListener()).attach()

        binding.btnNext.setOnClickListener { onNextClick() }
        onDeviceSelectionChanged()
    }

    /**
     * For SelectDeviceFragment [index]: the phones of that tab, and those of them picked so far
     * (on opening, the ids the caller passed).
     */
    fun getDevicesForTab(index: Int): Pair<List<DeviceItem>, List<DeviceItem>> {
        val tabDevices = tabDevices(index)
        return Pair(tabDevices, tabDevices.filter { it.id in selectedIds })
    }

    /** A tab's ticks changed: they replace that tab's part of the selection; the total is shown. */
    fun onDeviceSelectionChanged() {
        for (fragment in supportFragmentManager.fragments.filterIsInstance<SelectDeviceFragment>()) {
            if (fragment.adapter == null) continue
            selectedIds.removeAll(tabDevices(fragment.index).map { it.id }.toSet())
            selectedIds.addAll(fragment.selectedDevices.map { it.id })
        }
        binding.tvTotalSelected.text = "已选择 ${getSelectedDevices().size} 台"
    }

    /** The picked phones, in list order. */
    fun getSelectedDevices(): List<DeviceItem> = devices.filter { it.id in selectedIds }

    private fun tabDevices(index: Int): List<DeviceItem> = devices.filter { it.isProDevice == (index == 1) }

    private fun onNextClick() {
        val selected = getSelectedDevices()
        if (selected.isEmpty()) {
            showToastText("请选择云手机")
            return
        }
        val ids = selected.mapNotNull { it.telriBexId }
        when (action) {
            DeviceAction.REBOOT -> confirm("确定重启已选择的 ${selected.size} 台云手机吗？") {
                viewModel.rebootDevice(ids) { ok -> onActionDone(ok, "重启指令已发送") }
            }

            DeviceAction.RESET -> confirm("一键重置将清除已选择的 ${selected.size} 台云手机上的全部数据，确定重置吗？") {
                viewModel.oneClickReset(ids) { ok -> onActionDone(ok, "重置指令已发送") }
            }

            else -> BatchActionActivity.start(this, action, selected, REQUEST_BATCH_ACTION)
        }
    }

    private fun confirm(content: String, onConfirmed: () -> Unit) {
        MyDialogUtils.showCustomConfirm(
            this,
            action.title,
            content,
            confirmColor = getColor(R.color.theme_color)
        ) { confirmed ->
            if (confirmed) onConfirmed()
        }
    }

    private fun onActionDone(ok: Boolean, message: String) {
        if (ok) {
            showToastText(message)
            setResult(RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_BATCH_ACTION && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
