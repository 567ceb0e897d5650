/*
 * Shows a paged list of activation history records with pull-down refresh and pull-up load-more. A
 * pull-down, or the refresh fired when the screen opens, resets the page index and asks the view
 * model for page 0. A pull-up asks for the page held in page. Each reply comes back through a
 * callback that names the page it was for, and the handlers ignore replies whose page no longer
 * matches, so page is the state both paths share and advance.
 */
package com.valtedex.phone.ui.activity.activation_history

import activationhistory.ActivationHistoryAdapter
import activationhistory.ActivationHistoryViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.phone.databinding.ActivityActivationHistoryBinding
import com.valtedex.phone.repository.bean.ActivationHistoryItem
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ActivationHistoryActivity : BaseActivity() {

    companion object {
        /**
         * The Intent carries no extras because the list is fetched after the screen is created.
         */
        fun start(context: Context) {
            val intent = Intent(context, ActivationHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityActivationHistoryBinding
    private lateinit var viewModel: ActivationHistoryViewModel
    private var adapter: ActivationHistoryAdapter? = null

    /**
     * Index of the next page to request: 0 until the first page arrives, then one past the last
     * page that returned items.
     */
    private var page = 0
    private var pageSize = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivationHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(ActivationHistoryViewModel::class.java)
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)
        
        // 隐藏标题栏标题
        binding.pageHeaderContainerInclude.headerLayoutTitleTv.visibility = View.GONE
        
        // 设置返回按钮
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { onBackClick(it) }

        // 设置 RecyclerView
        adapter = ActivationHistoryAdapter(mutableListOf())
        binding.recyclerView.adapter = adapter

        // 设置下拉刷新
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this, null))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this, null))
        binding.refreshLayout.setOnRefreshListener {
            refreshFirstPage(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadNextPage(it)
        }

        // 触发首次加载
        binding.refreshLayout.autoRefresh()
        
        // Load-more does not start by itself when the list reaches the bottom, so the user has to
        // pull up; handleFirstPage also turns it on or off from hasNext.
        binding.refreshLayout.setEnableAutoLoadMore(false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // ========================================
    // 下拉刷新
    // ========================================

    private fun refreshFirstPage(refreshLayout: RefreshLayout) {
        page = 0
        viewModel.loadHistory(page, pageSize) { requestedPage, requestedPageSize, hasNext, data ->
            handleFirstPage(refreshLayout, requestedPage, requestedPageSize, hasNext, data)
        }
    }

    private fun handleFirstPage(
        refreshLayout: RefreshLayout,
        requestedPage: Int,
        requestedPageSize: Int,
        hasNext: Boolean,
        data: MutableList<ActivationHistoryItem>
    ) {
        // A reply for a page other than 0 leaves the list, the page index and the empty view
        // unchanged.
        if (requestedPage == 0) {
            refreshLayout.finishRefresh() // 首页刷新完成
            // Page 0 is now shown, so the next pull-up requests page 1.
            page = 1
            adapter?.setData(data)
            
            if (data.isEmpty()) {
                binding.cotainerEmpty.visibility = View.VISIBLE
                // An empty first page with nothing after it switches the footer to its
                // no-more-data state.
                if (!hasNext) refreshLayout.setNoMoreData(true)
            } else {
                binding.cotainerEmpty.visibility = View.GONE
            }
            // Load-more stays on only when the reply's hasNext is true.
            refreshLayout.setEnableLoadMore(hasNext)
        }
    }

    // ========================================
    // 加载下页数据
    // ========================================

    private fun loadNextPage(refreshLayout: RefreshLayout) {
        // Requests the current page without changing it; the index advances only in
        // handleNextPage, once items arrive.
        viewModel.loadHistory(page, pageSize) { requestedPage, requestedPageSize, hasNext, data ->
            handleNextPage(refreshLayout, requestedPage, requestedPageSize, hasNext, data)
        }
    }

    private fun handleNextPage(
        refreshLayout: RefreshLayout,
        requestedPage: Int,
        requestedPageSize: Int,
        hasNext: Boolean,
        data: MutableList<ActivationHistoryItem>
    ) {
        // Only a reply for the current page is applied; with page at 2, a late reply for page 1 is
        // dropped, so its items are not appended twice.
        if (requestedPage == page) {
            if (data.isNotEmpty()) {
                // Advances only on a non-empty page, e.g. page 1 with items moves the next request
                // to page 2.
                page++
                refreshLayout.finishLoadMore(hasNext)
            } else {
                // An empty page leaves page unchanged, so while hasNext is true the next pull-up
                // asks for the same page again.
                when (hasNext) {
                    true -> refreshLayout.finishLoadMore(true)
                    false -> refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            adapter?.addData(data)
        }
    }
}
