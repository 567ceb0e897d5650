/*
 * Runs one of three batch operations (installing an app, uploading a file, changing properties) on
 * a set of devices passed in through start. start copies the devices into a list held in the
 * companion object and puts the operation's enum name in the Intent. handleIntent runs from
 * onCreate and again from onNewIntent. It reads that name, puts the matching fragment in the
 * container, and fills the device list and its count from the shared list. The result stays
 * RESULT_CANCELED unless finishOk sets RESULT_OK before finishing.
 */
package com.valtedex.phone.ui.activity.batch_action

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import batchaction.BatchActionViewModel
import batchaction.ChangePropertyFragment
import batchaction.DeviceListAdapter
import batchaction.InstallAppFragment
import batchaction.UploadFileFragment
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.databinding.ActivityBatchActionBinding
import com.valtedex.phone.ui.activity.select_device.SelectDeviceActivity

class BatchActionActivity : BaseActivity() {
    companion object {
        // 构建一个静态变量，用来在后续接收已选择的设备列表
        private val selectedDevices = mutableListOf<DeviceItem>()
        /**
         * Returns the same list object typed as a read-only List, not a copy, so callers see the
         * changes made by later start calls.
         */
        val sharedSelectedDevices: List<DeviceItem>
            get() = selectedDevices

        const val DEBUG_MODE = false

        // 外部传入参数：启动类型
        private const val EXTRA_START_TYPE = "st"

        // 启动本Activity，传入启动类型和已选择的设备列表
        @JvmStatic
        fun start(activity: Activity,
                  startType: SelectDeviceActivity.StartType,
                  selectedDevices: List<DeviceItem> = emptyList(),
                  requestCode: Int = -1) {
            // Clearing before addAll drops the previous selection; with the default empty list,
            // the shared list ends up empty.
            this.selectedDevices.clear()
            this.selectedDevices.addAll(selectedDevices)
            val intent = Intent(activity, BatchActionActivity::class.java)
            // The enum name is stored so handleIntent can turn it back into a StartType with
            // valueOf.
            intent.putExtra(EXTRA_START_TYPE, startType.name)
            // With the default requestCode of -1, no result is delivered to the caller, because
            // startActivityForResult returns results only for codes of 0 or more.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityBatchActionBinding
    private lateinit var viewModel: BatchActionViewModel
    private lateinit var startType: SelectDeviceActivity.StartType
    private var adapter: DeviceListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatchActionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(BatchActionViewModel::class.java)
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)
        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = ""

        // 设置头部：左侧后退
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { onBackClick(it) }

        // 设置展开列表按钮
        binding.containerBtnExpand.setOnClickListener { toggleDeviceList(it) }

        // 设置 RecyclerView
        adapter = DeviceListAdapter(mutableListOf())
        binding.rvPhoneList.adapter = adapter
        // 收集外部传入的参数
        setResult(RESULT_CANCELED)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 收集传入的参数
        handleIntent(intent)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // 点击以展开或隐藏列表
    private fun toggleDeviceList(view: View) {
        if (binding.rvPhoneList.visibility == View.VISIBLE) {
            binding.rvPhoneList.visibility = View.GONE
            binding.rvTriangle.setImageResource(R.mipmap.ic_triangle_collapsed)

        } else {
            binding.rvPhoneList.visibility = View.VISIBLE
            binding.rvTriangle.setImageResource(R.mipmap.ic_triangle_expanded)
        }
    }

    // 收集外部参数
    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val startTypeStr = intent.getStringExtra(EXTRA_START_TYPE)

        // A missing or empty start type cannot choose a fragment, so the screen shows a toast and
        // closes.
        if (startTypeStr == null || startTypeStr.isEmpty()) {
            showToastText("参数错误")
            finish()
        } else {
            // valueOf throws IllegalArgumentException for a name that is not a StartType constant.
            startType = SelectDeviceActivity.StartType.valueOf(startTypeStr)
            // Each known type replaces the fragment already in the container, so a repeated intent
            // through onNewIntent swaps the screen rather than stacking fragments; any other type
            // leaves the title and container as they were.
            when (startType) {
                // 打开安装应用界面
                SelectDeviceActivity.StartType.INSTALL_APP -> {
                    binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "安装应用"
                    // 显示安装应用的Fragment
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(binding.fragmentContainerView.id, InstallAppFragment()).commit()
                }

                // 打开上传文件界面
                SelectDeviceActivity.StartType.UPLOAD_FILE -> {
                    binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "上传文件"
                    // 显示上传文件的Fragment
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(binding.fragmentContainerView.id, UploadFileFragment()).commit()
                }

                // 打开机型修改界面
                SelectDeviceActivity.StartType.CHANGE_PROPERTY -> {
                    binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "机型修改"
                    // 显示机型修改的Fragment
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    fragmentTransaction.replace(binding.fragmentContainerView.id, ChangePropertyFragment()).commit()
                }

                else -> {}
            }
            // The device list and count are refreshed from the shared list for every valid start
            // type, including types that show no fragment.
            adapter?.setData(getSelectedDevices())
            binding.tvSelectedCount.text = "已选择的云手机（${getSelectedDevices().size}）"
        }
    }

    fun finishOk() {
        setResult(RESULT_OK)
        finish()
    }

    fun getSelectedDevices(): List<DeviceItem> {
        return sharedSelectedDevices
    }
}
