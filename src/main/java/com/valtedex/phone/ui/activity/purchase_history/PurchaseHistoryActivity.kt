/*
 * Shows a paged purchase history list inside a pull-to-refresh layout, fetching pages of 50
 * through the view model and handing the results to the adapter. A refresh starts again at page 0
 * and replaces the list, while load-more asks for the current pageIndex and appends to it. Each
 * callback checks the page it asked for against the current state, so a response that arrives
 * after pageIndex has moved is ignored. onCreate attaches the adapter before calling autoRefresh,
 * which starts the first refresh.
 */
package com.valtedex.phone.ui.activity.purchase_history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.phone.databinding.ActivityPurchaseHistoryBinding
import com.valtedex.phone.repository.bean.PurchaseHistoryItem
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import purchasehistory.PurchaseHistoryViewModel

class PurchaseHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityPurchaseHistoryBinding
    private lateinit var viewModel: PurchaseHistoryViewModel

    private var adapter: PurchaseHistoryAdapter? = null
    /**
     * Next page to request. A refresh sets it to 1, and it goes up by one for each load-more page
     * that returns items.
     */
    private var pageIndex = 0
    private val pageSize = 50

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PurchaseHistoryActivity::class.java))
        }
    }

    private fun onBackClicked(view: View) {
        this.finish()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        // Refresh always asks for page 0, and its callback acts only when requestedPage is 0.
        viewModel.loadPurchaseHistory(pageIndex, pageSize) { requestedPage, requestedPageSize, success, list ->
            if (requestedPage == 0) {
                refreshLayout.finishRefresh()
                // Page 0 is now on screen, so the next load-more asks for page 1.
                pageIndex = 1
                adapter?.setData(list)
                // An empty first page shows the empty view. Only a successful empty load marks the
                // list as having no more data, so a failed one can still be retried.
                if (list.isEmpty()) {
                    binding.cotainerEmpty.visibility = View.VISIBLE
                    if (success) refreshLayout.setNoMoreData(true)
                } else {
                    binding.cotainerEmpty.visibility = View.GONE
                }
                // Load-more stays off after a failed refresh, so the user has to pull to refresh
                // again.
                refreshLayout.setEnableLoadMore(success)
            }
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadPurchaseHistory(pageIndex, pageSize) { requestedPage, requestedPageSize, success, list ->
            if (requestedPage == pageIndex) {
                if (list.isNotEmpty()) {
                    // Example: after a refresh pageIndex is 1. A page 1 with 50 items moves it to
                    // 2, so the next load asks for page 2.
                    pageIndex++
                    refreshLayout.finishLoadMore(success)
                } else {
                    // An empty successful page ends paging. An empty failed page only stops the
                    // footer spinner, so the user can pull up again to retry.
                    if (success) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore(false)
                }
                adapter?.addData(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(PurchaseHistoryViewModel::class.java)
        setBaseViewModel(viewModel)

        setStatusBarDarkMode(true)

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.visibility = View.GONE
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { onBackClicked(it) }

        adapter = PurchaseHistoryAdapter(ArrayList(), ItemListener())
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this, null))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this, null))
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // Fires onRefresh at startup, which loads the first page.
        binding.refreshLayout.autoRefresh()
    }

    class ItemListener : PurchaseHistoryAdapter.ItemClickListener {
        override fun onItemClick(item: PurchaseHistoryItem) {
            // 暂无操作
        }
    }
}
