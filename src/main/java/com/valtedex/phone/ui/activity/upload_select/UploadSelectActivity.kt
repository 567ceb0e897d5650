/*
 * Hosts three fragment pages in a ViewPager2 for one device, with tab titles linked to the pager
 * through TabLayoutMediator. Callers launch it with start, which puts the device and the start
 * page into the intent. onCreate builds the pager and tabs before calling handleIntent, so
 * selectPage always has a bound pager to move. handleIntent runs again from onNewIntent, stores
 * the device that getDevice returns, and closes the screen if no device arrived.
 */
package com.valtedex.phone.ui.activity.upload_select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import com.valtedex.lib_telribex_base.DeviceItem
import com.valtedex.phone.databinding.ActivityUploadSelectBinding
import com.google.android.material.tabs.TabLayoutMediator
import viewmodel.UploadSelectViewModel
import app.upload.UploadSelectFragment
import app.upload2.UploadFilesFragment
import ui.uploadselect.AppsFragment

class UploadSelectActivity : BaseActivity() {

    companion object {

        const val DEBUG_ENABLED = false

        const val EXTRA_START_PAGE_ID = "startPageId"
        const val EXTRA_DEVICE = "device"

        /**
         * These constants are both pager positions and keys of pageFragments, so they must stay 0,
         * 1 and 2 in that order.
         */
        const val TAB_APPS = 0
        const val TAB_FILES = 1
        const val TAB_UPLOADING = 2

        @JvmStatic
        fun start(context: Context, startPageId: Int = TAB_APPS, deviceItem: DeviceItem) {
            val intent = Intent(context, UploadSelectActivity::class.java)
            intent.putExtra(EXTRA_DEVICE, deviceItem)
            intent.putExtra(EXTRA_START_PAGE_ID, startPageId)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: ActivityUploadSelectBinding
    private lateinit var viewModel: UploadSelectViewModel

    private var device: DeviceItem? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * One instance per position is created with the activity, createFragment returns that same
     * instance, and the item count is the map size, three.
     */
    private val pageFragments: Map<Int, Fragment> = mapOf(
        TAB_APPS to AppsFragment(),
        TAB_FILES to UploadSelectFragment(),
        TAB_UPLOADING to UploadFilesFragment(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[UploadSelectViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "上传文件"
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener {
            finish()
        }

        val adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

            // The !! requires every position from 0 to getItemCount() - 1 to be a key in
            // pageFragments.
            override fun createFragment(position: Int): Fragment = pageFragments[position]!!

            override fun getItemCount(): Int = pageFragments.size
        }

        binding.mySelectVp.adapter = adapter
        binding.mySelectVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // Detaching an earlier mediator before attaching a new one keeps only one mediator on the
        // pager. On the first onCreate the field is null and nothing happens.
        try {
            tabLayoutMediator?.detach()
        } catch (e: Exception) {
        }

        try {
            // Any position other than TAB_APPS and TAB_FILES gets the third title, so
            // TAB_UPLOADING is handled by the else branch.
            TabLayoutMediator(
                binding.tabLayout,
                binding.mySelectVp,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = when (position) {
                        TAB_APPS -> "应用"
                        TAB_FILES -> "文件"
                        else -> "上传中"
                    }
                }
            ).also { tabLayoutMediator = it }.attach()
        } catch (e: Exception) {
        }

        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            tabLayoutMediator?.detach()
        } catch (e: Exception) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            // If the intent has no start page, the pager opens on TAB_APPS.
            val startPageId = it.getIntExtra(EXTRA_START_PAGE_ID, TAB_APPS)
            val deviceId = it.getParcelableExtra<DeviceItem>(EXTRA_DEVICE)
            if (deviceId == null) {
                finish()
                return
            }
            device = deviceId
            selectPage(startPageId)
        }
    }

    /**
     * Throws if it is called before handleIntent has stored a device.
     */
    fun getDevice(): DeviceItem = device!!

    fun selectPage(pageId: Int) {
        // Because smoothScroll is false, the pager jumps straight to the page instead of animating
        // through the pages in between.
        binding.mySelectVp.setCurrentItem(pageId, false)
    }


}
