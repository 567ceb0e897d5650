/*
 * Lets the user pick up to nine installed apps and queue them for installation on the target
 * devices. When the view is created, it requests package-query permission and asks AppsViewModel
 * to load the apps. The result is stored in allApps, which backs both the unfiltered list and
 * keyword search. Each keyword change rebuilds the adapter's list from allApps and cancels the
 * previous search job. Confirming splits the adapter's selection by isOverSize and hands only the
 * apps that are not oversize to MyFileTransferManager, then clears the selection and calls
 * notifyUploadFinished.
 */
package ui.uploadselect

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.showToast
import app.util2.PermissionHelper
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import com.valtedex.lib_telribex_base.DeviceItem
import app.transfer.MyFileTransferManager
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentAppsBinding
import com.valtedex.phone.ui.activity.upload_select.UploadSelectActivity
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class AppsFragment : BaseFragment() {

    companion object {
        /**
         * Passed to AppSelectAdapter as its selection limit, together with the lambda that shows
         * the tip toast.
         */
        const val MAX_SELECT_COUNT = 9
    }

    private lateinit var viewModel: AppsViewModel
    /**
     * Nullable so onDestroyView can drop the view; requireBinding throws if read while this is
     * null, such as after onDestroyView.
     */
    private var binding: ActivityUploadSelectFragmentAppsBinding? = null
    private val requireBinding: ActivityUploadSelectFragmentAppsBinding
        get() = binding!!

    private var adapter: AppSelectAdapter? = null
    private var searchJob: Job? = null

    /**
     * The full loaded list is kept apart from the adapter's contents, so a search can filter it
     * and clearing the keyword can restore it.
     */
    private val allApps = ArrayList<AppItem>()

    // 目标设备列表（当前上传页面只使用当前设备）
    open val targetDevices: List<DeviceItem>
        get() {
            val activity = this.activity
            if (activity is UploadSelectActivity) {
                return listOf(activity.getDevice())
            }
            return emptyList()
        }

    // 加载用户应用列表
    private fun loadApps() {
        // The view model delivers the list on the main thread, so the callback can touch views
        // directly.
        viewModel.loadUserApps(requireContext()) { apps ->
            onAppsLoaded(apps)
        }
    }

    // 应用列表加载完成
    private fun onAppsLoaded(apps: List<AppItem>) {
        requireBinding.containerLoading.visibility = View.GONE
        requireBinding.containerNoPermission.visibility = View.GONE
        // Contents are replaced in place, so the search watcher keeps reading the same list
        // object.
        allApps.clear()
        allApps.addAll(apps)
        adapter?.setApps(apps)

        // An empty result is treated as missing permission: the no-permission panel is shown, and
        // tapping it requests permission again.
        if (apps.isEmpty()) {
            showToast("应用列表读取失败，可能没有读取应用列表的权限，请授权后重试！")
            requireBinding.containerNoPermission.visibility = View.VISIBLE
            requireBinding.containerLoading.visibility = View.GONE
        }
    }

    // 显示最大选择提示
    private fun showMaxSelectionTip() {
        showToast("最多选择 $MAX_SELECT_COUNT 个应用")
    }

    // 清空关键字
    private fun clearKeyword() {
        requireBinding.etKeyword.setText("")
    }

    // 确定选择
    private fun confirmSelection() {
        val selectedApps = adapter?.selectedApps ?: emptyList()
        if (selectedApps.isEmpty()) {
            showToast("请选择要上传的应用！")
            return
        }
        val oversizeApps = ArrayList<AppItem>()
        val normalApps = ArrayList<AppItem>()
        for (app in selectedApps) {
            if (app.isOverSize) {
                oversizeApps.add(app)
            } else {
                normalApps.add(app)
                // Queued inside the loop with the current targetDevices, so selecting three apps
                // with one oversize submits two and then shows both toasts.
                MyFileTransferManager.getInstance().installAppOnDevices(app, targetDevices)
            }
        }
        if (oversizeApps.isNotEmpty()) {
            showToastMessage("应用大小超过500M，暂不支持上传，建议从云手机内的应用商店下载安装使用", Toast.LENGTH_LONG)
        }
        // Setting the result, clearing the selection and switching the page happen only if at
        // least one app was queued; an all-oversize selection stays selected.
        if (normalApps.isNotEmpty()) {
            showToastMessage("任务已添加，上传成功后将自动安装", Toast.LENGTH_LONG)
            activity?.setResult(Activity.RESULT_OK)
            adapter?.clearSelected()
            notifyUploadFinished()
        }
    }

    // 上传任务已添加，切换到第一页
    open fun notifyUploadFinished() {
        val activity = activity
        if (activity is UploadSelectActivity) {
            activity.selectPage(UploadSelectActivity.TAB_APPS)
        }
    }

    // 请求查询应用权限
    private fun requestQueryAppsPermission() {
        // QUERY_ALL_PACKAGES is requested only on API 30 and later, where package visibility is
        // restricted; older versions load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val permissions = arrayOf(Manifest.permission.QUERY_ALL_PACKAGES)
            PermissionHelper.DEFAULT.requestGivenPermissions(requireContext(), permissions, { _, granted ->
                if (granted) {
                    loadApps()
                } else {
                    showToast("未授予权限")
                    requireBinding.containerNoPermission.visibility = View.VISIBLE
                    requireBinding.containerLoading.visibility = View.GONE
                }
            }, { _, _ ->
                showToast("未授予权限")
                // The second callback of requestGivenPermissions gets the same UI as a denial.
                requireBinding.containerNoPermission.visibility = View.VISIBLE
                requireBinding.containerLoading.visibility = View.GONE
            })
        } else {
            loadApps()
        }
    }

    // 点击无权限
    private fun onNoPermissionClick() {
        requestQueryAppsPermission()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Created first, because requestQueryAppsPermission at the end may call loadApps, which
        // uses viewModel.
        viewModel = ViewModelProvider(this).get(AppsViewModel::class.java)
        setBaseViewModel(viewModel)
        binding = ActivityUploadSelectFragmentAppsBinding.inflate(inflater, container, false)
        // Starts empty and is filled by onAppsLoaded.
        adapter = AppSelectAdapter(arrayListOf(), MAX_SELECT_COUNT, null, { showMaxSelectionTip() })
        requireBinding.rvUserApps.adapter = adapter
        requireBinding.ivKeywordClear.setOnClickListener { clearKeyword() }
        requireBinding.etKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()
                // An empty keyword restores allApps directly without launching a search.
                if (keyword.isNullOrEmpty()) {
                    adapter?.setApps(allApps)
                    requireBinding.ivKeywordClear.visibility = View.GONE
                } else {
                    requireBinding.ivKeywordClear.visibility = View.VISIBLE
                    // Cancelling the earlier job keeps at most one search running per keyword
                    // change.
                    searchJob?.cancel()
                    searchJob = lifecycleScope.launch {
                        val results = allApps.filter { it.isAnythingContainsKeyword(requireContext(), keyword) }
                        // Results are applied only if the field still holds the keyword they were
                        // computed for, so a finished stale search cannot overwrite a newer one.
                        if (requireBinding.etKeyword.text.toString() == keyword) {
                            adapter?.setApps(results)
                        }
                    }
                }
            }
        })
        requireBinding.btnConfirm.setOnClickListener { confirmSelection() }
        requireBinding.containerNoPermission.setOnClickListener { onNoPermissionClick() }
        // Triggers the first load each time the view is created.
        requestQueryAppsPermission()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment stops holding the destroyed view hierarchy.
        binding = null
    }
}
