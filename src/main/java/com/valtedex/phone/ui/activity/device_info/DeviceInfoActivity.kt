/*
 * Shows the details of one device passed in as a parcelable intent extra under the key
 * "deviceItem", and lets the user copy its instance id. The companion opener puts the item into
 * the intent, and both onCreate and onNewIntent send the delivered intent through loadDeviceItem.
 * That method stores the item and then fills the text views. Any missing item closes the screen
 * instead of showing blank fields.
 */
package com.valtedex.phone.ui.activity.device_info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.util3.ClipboardUtil
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.databinding.ActivityDeviceInfoBinding
import deviceinfo.DeviceInfoViewModel
import toast.ToastUtils

class DeviceInfoActivity : BaseActivity() {

    private lateinit var binding: ActivityDeviceInfoBinding
    private lateinit var viewModel: DeviceInfoViewModel
    private var deviceItem: DeviceItem? = null

    companion object {
        /**
         * The extra key written here must match the one loadDeviceItem reads, or the opened screen
         * finishes at once.
         */
        fun openDeviceInfo(context: Context, deviceItem: DeviceItem) {
            val intent = Intent(context, DeviceInfoActivity::class.java)
            intent.putExtra("deviceItem", deviceItem)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[DeviceInfoViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "查看信息"
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener {
            finish()
        }
        binding.ivCopy.setOnClickListener {
            // Copies whatever the instance id view currently shows, so after binding this is the
            // item's showInstanceId. The toast appears only when the copy call returns true.
            val copied = ClipboardUtil.copy(this, binding.tvInstanceId.text)
            if (copied) {
                ToastUtils.show(this, "已复制", 0)
            }
        }

        loadDeviceItem(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadDeviceItem(intent)
    }

    /**
     * onNewIntent also runs this, so a reused instance is rebound to the new item. An intent
     * without the extra finishes the screen.
     */
    private fun loadDeviceItem(intent: Intent?) {
        val deviceItem = intent?.getParcelableExtra("deviceItem") as DeviceItem?
        if (deviceItem == null) {
            finish()
            return
        }
        this.deviceItem = deviceItem
        bindDeviceFields()
    }

    private fun bindDeviceFields() {
        val deviceItem = this.deviceItem
        // Reads the stored field rather than a parameter, so a call made before any item was
        // stored ends the screen instead of failing on a null item.
        if (deviceItem == null) {
            finish()
            return
        }
        binding.tvInstanceId.text = deviceItem.showInstanceId
        // Null optional fields are shown as empty text rather than the word "null".
        binding.tvType.text = deviceItem.deviceType ?: ""
        binding.tvCpu.text = deviceItem.deviceCpu ?: ""
        binding.tvMemory.text = deviceItem.deviceMemory ?: ""
        binding.tvStorage.text = deviceItem.deviceStorage ?: ""
        binding.tvOs.text = deviceItem.deviceOs ?: ""
    }
}
