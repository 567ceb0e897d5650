/*
 * Lets the user pick a phone brand and model for the devices supplied by the host, then submits
 * the change and reboots those devices. Brands load from the view model into the left list, and
 * picking a brand fills the right list with that brand's models. The chosen brand and model stay
 * in fields until save. Saving runs a chain of confirm dialogs, then a submit call whose success
 * starts a reboot call, and the host activity finishes once the reboot call reports back.
 */
package sylavo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.R
import com.valtedex.phone.databinding.ActivitySylaVoFragmentBinding
import com.valtedex.phone.repository.bean.PhoneBrand
import com.valtedex.phone.repository.bean.SubmitPhoneBrand
import com.valtedex.phone.ui.activity.main.MainActivity
import com.valtedex.phone.ui.activity.model_modification.SylaVoActivity
import app.util2.MyDialogUtils
import db.SylaVoViewModel
import ext.showToast

open class SylaVoFragment : BaseFragment() {
    /**
     * Set in onCreateView and never cleared here; most later accesses use !!, so they need
     * onCreateView to have run first.
     */
    private var binding: ActivitySylaVoFragmentBinding? = null
    lateinit var viewModel: SylaVoViewModel


    private var brandAdapter: BrandAdapter? = null
    private var modelAdapter: ModelAdapter? = null
    /**
     * Together with selectedModel, this must be non-null before save goes on; picking another
     * brand leaves selectedModel at its earlier value.
     */
    private var selectedBrand: PhoneBrand? = null
    private var selectedModel: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing this fragment as owner scopes the view model to the fragment, and
        // setBaseViewModel hands the same instance to BaseFragment.
        viewModel = ViewModelProvider(this)[SylaVoViewModel::class.java]
        setBaseViewModel(viewModel)
        binding = ActivitySylaVoFragmentBinding.inflate(inflater, container, false)

        // Both adapters start empty; the brand list fills only when the brands LiveData emits.
        brandAdapter = BrandAdapter(mutableListOf()) { brand ->
            onBrandSelected(brand)
        }
        modelAdapter = ModelAdapter(mutableListOf()) { model ->
            onModelSelected(model)
        }

        binding!!.rvLeftBrand.adapter = brandAdapter
        binding!!.rvRightModel.adapter = modelAdapter

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing after loadBrands still gets the data, because LiveData gives its latest value
        // to a new active observer.
        viewModel.loadBrands()
        // 监听数据变化
        viewModel.brands.observe(viewLifecycleOwner) { data ->
            onDevicesLoaded(data)
        }

        binding!!.btnSave.setOnClickListener {
            onSaveClicked(it)
        }
    }

    /**
     * Throws if called before onCreateView has set the binding.
     */
    fun requireBinding(): ActivitySylaVoFragmentBinding = binding!!

    private fun onBrandSelected(selected: PhoneBrand) {
        selectedBrand = selected
        // Replaces the right-hand list with the picked brand's models.
        modelAdapter?.updateModels(selected.models)
    }

    private fun onModelSelected(selected: String) {
        selectedModel = selected
    }

    private fun onDevicesLoaded(data: List<PhoneBrand>?) {
        // The spinner is hidden even when data is null, and a null list leaves the brand list as
        // it was.
        binding!!.pbLoading.visibility = View.GONE
        data?.let { brandAdapter?.updateBrands(it) }
    }

    /**
     * For example, one free-trial device shows the buy dialog; two devices with one free-trial
     * show the continue dialog; devices with no free-trial go straight to the reboot dialog; no
     * devices show a toast.
     */
    private fun onSaveClicked(view: View) {
        val selectedDevices = getSelectedDevices()
        if (selectedDevices.isNotEmpty()) {
            if (selectedBrand == null || selectedModel == null) {
                showToast("请选择机型")
                return
            }
            // Only a lone free-trial device takes this branch; a list with several devices falls
            // through to the any() check.
            if (selectedDevices.size == 1 && selectedDevices.first().isFreeTrial) {
                // 单个免费体验设备
                MyDialogUtils.showCustomConfirm(
                    requireActivity(),
                    title = "机型修改",
                    content = "免费体验设备暂不支持机型修改，请购买后使用",
                    confirmTitle = "去购买",
                    confirmColor = requireContext().getColor(R.color.g),
                    listener = { confirmed ->
                        navigateToMainAndFinish(confirmed)
                    }
                )
                return
            } else {
                // 任意一个为免费体验设备
                val hasFreeTrial = selectedDevices.any { it.isFreeTrial }
                if (hasFreeTrial) {

                    MyDialogUtils.showCustomConfirm(
                        requireActivity(),
                        title = "机型修改",
                        content = "免费体验设备暂不支持机型修改，针对免费体验设备的操作将不生效",
                        confirmTitle = "继续",
                        confirmColor = requireContext().getColor(R.color.g),
                        listener = { confirmed->
                            onFreeTrialConfirmed(confirmed)
                        }
                    )
                    return
                }
            }
            showRebootDialog()
        } else {
            showToast("请选择设备后重试")
        }
    }

    /**
     * Cancelling the free-trial warning ends the flow without a reboot prompt.
     */
    private fun onFreeTrialConfirmed(confirmed: Boolean) {
        if (confirmed) {
            showRebootDialog()
        }
    }

    private fun showRebootDialog() {
        MyDialogUtils.showCustomConfirm(
            requireActivity(),
            title = "机型修改",
            content = "机型修改功能需重启云手机方可生效，重启时间大约2~3分钟， 是否立即重启？",
            confirmColor = requireContext().getColor(R.color.g),
            listener = {
                submitModelChange(it)
            }
        )
    }

    private fun submitModelChange(confirmed: Boolean) {
        if (confirmed) {
            binding!!.pbLoading.visibility = View.VISIBLE
            // 过滤不符合条件的设备
            val purchaseDevices = getSelectedDevices().filter { !it.isFreeTrial }

            // 调用接口修改机型
            val ids = purchaseDevices.map { it.telriBexId!! }
            // The !! calls throw if the brand, model or any telriBexId is null.
            val postData = SubmitPhoneBrand(
                ids.joinToString(","),
                selectedBrand!!.brand ,
                selectedModel!!
            )
            // The callback's Boolean decides the next step: true reboots the same ids, false only
            // hides the spinner.
            viewModel.submitBrand(postData) {
                updateDevices(ids,it)
            }
        }
    }

    private fun updateDevices(
        ids: List<String>,
        confirmed: Boolean
    ) {
        if (confirmed) {
            viewModel.rebootDevices(ids) {
                onUpdateFinished(it)
            }
        } else {
            // Safe calls here mean a null binding is skipped rather than throwing.
            binding?.pbLoading?.visibility = View.GONE
        }
    }

    private fun onUpdateFinished(it: Boolean) {
        // The reboot result is not checked; the host finishes with RESULT_OK in both cases.
        finishWithResult()
    }

    private fun navigateToMainAndFinish(confirmed: Boolean) {
        if (confirmed) {
            // Confirming opens the main activity on its buy page and closes the host; cancelling
            // does nothing.
            MainActivity.start(requireContext(), MainActivity.BUY_PAGE)
            requireActivity().finish()
        }
    }
    // 获取当前选中的设备列表
    open fun getSelectedDevices(): List<DeviceItem> {
        // Returns only the host activity's single device, or an empty list when the host is not a
        // SylaVoActivity. Subclasses may override this to supply several devices.
        return (activity as? SylaVoActivity)?.let { listOf(it.deviceItem!!) } ?: emptyList()
    }

    /**
     * Open so a subclass can finish in another way.
     */
    open fun finishWithResult() {
        requireActivity().apply {
            setResult(Activity.RESULT_OK) // 设置成功状态码
            finish()
        }
    }
}
