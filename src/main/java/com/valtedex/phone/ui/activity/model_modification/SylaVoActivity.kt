package com.valtedex.phone.ui.activity.model_modification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.databinding.ActivitySylaVoBinding
import sylavo.SylaVoFragment

/**
 * The model screen of one device ("机型修改" in the home list's menu): it hosts
 * sylavo.SylaVoFragment, which reads [deviceItem] from here, submits the chosen brand and model,
 * reboots the device and closes the screen with RESULT_OK.
 */
class SylaVoActivity : BaseActivity() {

    private lateinit var binding: ActivitySylaVoBinding

    /** The device whose model is changed (extra "deviceItem"). */
    var deviceItem: DeviceItem? = null

    companion object {
        fun start(context: Context, deviceItem: DeviceItem) {
            val intent = Intent(context, SylaVoActivity::class.java)
            intent.putExtra("deviceItem", deviceItem)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceItem = intent.getParcelableExtra("deviceItem")
        // Without a device there is nothing to change.
        if (deviceItem == null) {
            finish()
            return
        }
        binding = ActivitySylaVoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarDarkMode(true)

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "机型修改"
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { finish() }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.linerlayoutContent.id, SylaVoFragment())
                .commit()
        }
    }
}
