/*
 * Lets the user pick one or more files with the system document picker and queues each picked URI
 * for transfer to the target devices. A button opens the picker. onActivityResult then takes
 * persistable read access per URI and passes it to MyFileTransferManager together with
 * targetDevices. It then shows a toast, marks the host activity's result OK and calls
 * advanceActivityStep. Both targetDevices and advanceActivityStep are open; their default
 * behaviour only acts when the host is UploadSelectActivity.
 */
package app.upload

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.transfer.MyFileTransferManager
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.databinding.ActivityUploadSelectFragmentFilesBinding
import com.valtedex.phone.ui.activity.upload_select.UploadSelectActivity
import viewmodel.UploadSelectViewModel

open class UploadSelectFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: ActivityUploadSelectFragmentFilesBinding? = null

    lateinit var viewModel: UploadSelectViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化 ViewModel
        viewModel = ViewModelProvider(this)[UploadSelectViewModel::class.java]
        setBaseViewModel(viewModel)

        // 绑定布局
        _binding = ActivityUploadSelectFragmentFilesBinding.inflate(inflater, container, false)

        // 设置点击监听
        _binding!!.btnSelect.setOnClickListener { view -> openFilePicker(view) }

        return _binding!!.getRoot()
    }

    private fun openFilePicker(anchorView: View) {

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {

            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)    // 只显示可打开的文件
            // Paired with the read flag so that onActivityResult can take persistable permission
            // on the returned URIs.
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) // 支持持久化权限
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) // 启用多选
        }

        try {
            // Request code 333 must match the check in onActivityResult, or the picked files are
            // ignored; a device with no document picker gets a toast instead of a crash.
            startActivityForResult(intent, 333)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "没有找到文件选择器", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: ActivityUploadSelectFragmentFilesBinding
        get() = _binding!!

    /**
     * Hosted by UploadSelectActivity this yields one device, from getDevice; any other host yields
     * an empty list, which is still passed to pushFileToDevices.
     */
    open val targetDevices: List<DeviceItem>
        get() {
            val activity: Activity? = getActivity()
            if (activity is UploadSelectActivity) {
                return listOf(activity.getDevice())
            }

            return emptyList()
        }

    /**
     * Does nothing when the host is not UploadSelectActivity.
     */
    open fun advanceActivityStep() {
        val activity: Activity? = getActivity()
        if (activity is UploadSelectActivity) {
            activity.selectPage(UploadSelectActivity.TAB_UPLOADING)
        }
    }

    /**
     * 监听文件选择返回结果,进行文件传输
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and other request codes only reach the super call.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val clipData: ClipData? = data.clipData
                // Multi-selection arrives in clipData; when it holds any items, data.data is not
                // read at all.
                if (clipData != null && clipData.itemCount > 0) {
                    // 多选情况
                    for (i in 0 until clipData.itemCount) {
                        val uri: Uri? = clipData.getItemAt(i).uri
                        if (uri != null) {
                            try {
                                // A failure to persist the grant is swallowed and the push still
                                // goes ahead.
                                requireContext().contentResolver.takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            } catch (e: Exception) {
                            }

                            MyFileTransferManager.getInstance().pushFileToDevices(uri, this.targetDevices)
                        }
                    }
                    // Runs once after the loop, even if every item had a null URI.
                    showToastMessage("任务已添加，稍后请至云手机“文件管理-Download”目录下查看", 1)

                    val act = getActivity()
                    act?.setResult(Activity.RESULT_OK)
                    advanceActivityStep()
                } else {
                    // 单选情况
                    val uri: Uri? = data.data
                    // A null single URI ends handling silently, with no toast, no result and no
                    // page change.
                    if (uri != null) {
                        try {
                            requireContext().contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        } catch (e: Exception) {
                        }

                        MyFileTransferManager.getInstance().pushFileToDevices(uri, this.targetDevices)
                        showToastMessage("任务已添加，稍后请至云手机“文件管理-Download”目录下查看", 1)

                        val act = getActivity()
                        act?.setResult(Activity.RESULT_OK)
                        advanceActivityStep()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so that the destroyed view hierarchy is not kept reachable from the
        // fragment.
        _binding = null
    }
}
