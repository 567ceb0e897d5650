/*
 * Shows the user's devices in a paged list that supports pull-to-refresh and pull-up loading, with
 * a renewal action on each row. Requests go through the view model's loadDevices, whose callback
 * reports the page it answered, whether more data exists, and the rows. pageIndex is shared by
 * both listeners and always holds the next page to request. A refresh resets it to 0, and a
 * callback is used only when its page matches what is expected, so answers that arrive late for a
 * replaced list are ignored. The first load starts from autoRefresh at the end of onCreate.
 */
package com.valtedex.phone.ui.activity.device_management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.telribex.api.PhoneApi
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityDeviceManagementBinding
import com.valtedex.phone.ui.activity.recharge_activity.RechargeWebViewActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import app.devices.DeviceManagementViewModel

class DeviceManagementActivity : BaseActivity() {

    private lateinit var binding: ActivityDeviceManagementBinding
    private var deviceListAdapter: DeviceManagementAdapter? = null
    private lateinit var viewModel: DeviceManagementViewModel
    /**
     * Next page to request. A successful refresh sets it to 1, and each non-empty load-more adds
     * one.
     */
    private var pageIndex = 0
    private var pageSize = 50

    companion object {
        fun openDeviceManagement(context: Context) {
            val intent = Intent(context, DeviceManagementActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[DeviceManagementViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.visibility = View.GONE
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { finish() }

        deviceListAdapter = DeviceManagementAdapter(mutableListOf(), object : DeviceManagementAdapter.DeviceActionListener {
            override fun onItemClick(deviceItem: DeviceItem) {
            }

            override fun onRechargeClick(deviceItem: DeviceItem) {
                // Builds the renewal page address from the device's type and id plus the current
                // login token, then opens it in the recharge web view titled "续费".
                val rechargeUrl = PhoneApi.renewUrl + "?&vid=" +
                        deviceItem.type + "&did=" + deviceItem.id +
                        "&token=" + MyApp.loginManager.token
                RechargeWebViewActivity.start(this@DeviceManagementActivity, rechargeUrl, "续费")
            }
        })
        binding.recyclerView.adapter = deviceListAdapter

        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this, null))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this, null))
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            pageIndex = 0
            viewModel.loadDevices(pageIndex, pageSize) { page, requestedPageSize, hasMore, list ->
                // Only the first page's result replaces the list
                if (page == 0) {
                    refreshLayout.finishRefresh()
                    // Page 0 has just been consumed, so the next pull-up asks for page 1.
                    pageIndex = 1
                    deviceListAdapter?.replaceItems(list)

                    val isEmpty = list.isEmpty()
                    if (isEmpty) {
                        binding.cotainerEmpty.visibility = View.VISIBLE
                        if (!hasMore)
                            refreshLayout.setNoMoreData(true)
                    } else {
                        binding.cotainerEmpty.visibility = View.GONE
                    }
                    // Load-more stays off when the server reports no further pages, even if the
                    // first page had rows.
                    refreshLayout.setEnableLoadMore(hasMore)
                }
            }
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            viewModel.loadDevices(pageIndex, pageSize) { page, requestedPageSize, hasMore, list ->
                // Ignore results that do not belong to the page currently expected
                if (page == pageIndex) {
                    if (list.isNotEmpty()) {
                        pageIndex++
                        refreshLayout.finishLoadMore(hasMore)
                    } else {
                        // An empty page moves the index no further, so the next pull-up asks for
                        // the same page again while more data is reported.
                        if (!hasMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore(false)
                        }
                    }
                    // This runs for empty pages as well and simply adds nothing.
                    deviceListAdapter?.addItems(list)
                }
            }
        }

        // Triggers the refresh listener above, which loads page 0 and fills the list for the first
        // time.
        binding.refreshLayout.autoRefresh()
        // Further pages load only when the user pulls up, not automatically when the list is
        // scrolled to its end.
        binding.refreshLayout.setEnableAutoLoadMore(false)
    }
}
