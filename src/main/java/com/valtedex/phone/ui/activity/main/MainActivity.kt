/*
 * Hosts the app's main screen: the pages sit in a ViewPager2 with swiping turned off, so only the
 * bottom buttons change pages, and they do it through selectPage. The fragments map is keyed by
 * page id and left without the buy page in review mode. Pager positions follow the keys in sorted
 * order, so a page id and its position differ when the buy page is missing. Opening the buy page
 * requires a login: LoginActivity is started with request code 5555, and a successful result
 * returns the user to the buy page. Page changes and onResume update the button selection and
 * refresh whichever page is showing.
 */
package com.valtedex.phone.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.index.IndexFragment
import app.mine.MineFragment
import app.util2.MyDialogUtils
import app.util3.AppUtils
import app.util3.ProcessUtils
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import cn.torvorio.library_framework_xg.utils.MyUpdateHelper
import com.valtedex.phone.R
import config.AppConfig
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityMainBinding
import com.valtedex.phone.ui.activity.main.buy.BuyFragment
import viewmodel.MainViewModel

class MainActivity : BaseActivity() {

    companion object {
        /**
         * 调试模式开关
         */
        const val DEBUG_MODE = false

        /**
         * 首页标识
         */
        const val INDEX_PAGE = 0

        /**
         * 购买页面标识
         */
        const val BUY_PAGE = 1

        /**
         * 我的页面标识
         */
        const val MINE_PAGE = 2

        /**
         * 启动页面的额外参数Key
         */
        const val EXTRA_START_PAGE_ID = "startPageId"

        /**
         * 启动MainActivity并指定要显示的页面
         * @param context 上下文
         * @param pageId 页面ID，默认为首页 (INDEX_PAGE = 0)
         *               可选值: INDEX_PAGE(0), BUY_PAGE(1), MINE_PAGE(2)
         */
        @JvmStatic
        fun start(context: Context, pageId: Int = INDEX_PAGE) {
            // The extra is read back by handleIntent, from onCreate or onNewIntent, and goes
            // through selectPage, so the login and review-mode rules also apply to the requested
            // page.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra(EXTRA_START_PAGE_ID, pageId)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel

    /**
     * Fragment容器，根据审核模式动态构建
     * 不显示购买页面时，页面顺序为：首页(0) -> 我的(2)
     * 显示购买页面时，页面顺序为：首页(0) -> 购买(1) -> 我的(2)
     */
    private val fragments: Map<Int, Fragment> =
        buildMap {
            // 首页始终在第0位
            put(INDEX_PAGE, IndexFragment())

            // 只在非审核模式下添加购买页面（放在第1位）
            if (!AppConfig.isReviewMode) {
                // Whether this entry exists decides the positions: with it, keys 0, 1, 2 sit at
                // positions 0, 1, 2; without it, MineFragment (key 2) sits at position 1. The
                // check runs once, when the activity object is constructed.
                put(BUY_PAGE, BuyFragment())
            }

            // 我的页面始终存在（在有购买时在第2位，无购买时在第1位）
            put(MINE_PAGE, MineFragment())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        // ViewPager2适配器
        binding.vpNoScroll.adapter = object : FragmentStateAdapter(
            supportFragmentManager, lifecycle
        ) {
            // The position is an index into the key-sorted entries, so the adapter returns the one
            // instance held in the map for that slot instead of building a new fragment.
            override fun createFragment(position: Int): Fragment =
                fragments.entries.sortedBy { it.key }[position].value

            override fun getItemCount(): Int = fragments.size
        }

        // 禁止手动滑动切换页面
        binding.vpNoScroll.isUserInputEnabled = false

        // 注册页面切换回调，更新导航栏样式
        binding.vpNoScroll.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Both refresh helpers run on every selection, but each checks the current page
            // itself, so at most one of them does anything.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The selection is chosen by fragment type, not by position, so it stays correct
                // when review mode shifts MineFragment to position 1.
                val fragment = fragments.entries.sortedBy { it.key }[position].value
                when (fragment) {
                    is IndexFragment -> {
                        binding.tvBtnIndex.isSelected = true
                        binding.tvBtnBuy.isSelected = false
                        binding.tvBtnMine.isSelected = false
                    }

                    is BuyFragment -> {
                        binding.tvBtnIndex.isSelected = false
                        binding.tvBtnBuy.isSelected = true
                        binding.tvBtnMine.isSelected = false
                    }

                    is MineFragment -> {
                        binding.tvBtnIndex.isSelected = false
                        binding.tvBtnBuy.isSelected = false
                        binding.tvBtnMine.isSelected = true
                    }
                }
                // 当前为"我的"页面时，刷新其数据
                refreshMineFragment()

                // 当前为"首页"页面时，重新加载数据
                refreshIndexFragment()
            }
        })

        // 导航按钮点击事件，登录校验在selectPage中处理
        binding.tvBtnIndex.setOnClickListener { selectPage(INDEX_PAGE) }
        binding.tvBtnBuy.setOnClickListener { selectPage(BUY_PAGE) }
        
        // 审核模式下隐藏购买按钮
        if(AppConfig.isReviewMode) {
            // The click listener is still attached, but in review mode selectPage returns early
            // for BUY_PAGE.
            binding.tvBtnBuy.isVisible = false
        }

        binding.tvBtnMine.setOnClickListener { selectPage(MINE_PAGE) }



        // 处理传入的页面参数
        handleIntent(intent)

        // 保存的版本号与当前版本不一致时显示用户协议对话框
        if(MyApp.preferences().getSavedVersionCode() != AppUtils.getVersionCode(this)){
            // The dialog appears whenever the stored version code differs from the installed one,
            // for example on the first launch after an install or update.
            MyDialogUtils.showUserAgreement(
            activity = this,
            text = """${getString(R.string.a)}是一款工具软件，本应用在使用过程中需要获取系统辅助功能权限及悬浮窗权限才能实现模拟点击功能，若未能正确设置将无法使用。
为了软件安全及稳定性，我们可能会申请电话权限手机设备识别码以及设备MAC地址、软件安装列表用于软件安全保障、错误处理及广告。申请存储权限，用于下载及缓存相关文件。以上权限不会默认或强制开启，您有权拒绝开启。
本应用在使用过程中需要获取您的设备标识信息，网络信息，IP地址，网络类型。
点击同意，即表示您同意以上内容及一下协议。
为了软件安全及稳定性，我们可能会申请电话权限手机设备识别""",
            textColor = getColor(R.color.g),
            onUserAgreementClick = {
                WebViewActivity.Launcher.launch(
                    this,
                    MyApp.getInstance().getConfig().getUserAgreementUrl(),
                    "用户协议"
                )
            },
            onPrivacyPolicyClick = {
                WebViewActivity.Launcher.launch(
                    this,
                    MyApp.getInstance().getConfig().getPrivacyPolicyUrl(),
                    "隐私政策"
                )
            },
            onAgreeStateChange = { isChecked ->
                if(isChecked){
                    // Checking the agreement starts app initialisation; unchecking it kills the
                    // process instead of leaving the app running without consent.
                    MyApp.getInstance().initApp()
                }else{
                    ProcessUtils.killApp(applicationContext)
                }
            }
        )
        }

        // The view model calls this callback when it decides an update dialog should be shown; the
        // activity supplies only the UI.
        viewModel.onUpdateCheck = {
            MyUpdateHelper.showUpdateDialog(this, false)
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for code 5555, the code selectPage passes to LoginActivity, goes
        // through selectPage again; the login check now passes and the buy page opens.
        super.onActivityResult(requestCode, resultCode, data)
        // 5555 为登录请求码
        if (requestCode == 5555 && resultCode == RESULT_OK) {
            // 自动跳转到购买页面
            selectPage(BUY_PAGE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 获取当前显示的Fragment
        try {
            // The lookup uses the map key while currentItem is a pager position; the two coincide
            // when all three pages are present.
            val currentFragment = fragments[binding.vpNoScroll.currentItem]
            // When the current fragment handles back itself, back is consumed and the activity
            // stays open.
            if (currentFragment is BaseFragment && currentFragment.handleBackPressed())
                return
        } catch (e: Exception) {
            // Any failure is only printed, and back handling falls through to the default
            // behaviour.
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    /**
     * 当Activity被重新启动时调用(不重新创建Activity实例)
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When an existing instance receives a new intent, the extra is applied again; an intent
        // without the extra goes to the home page.
        handleIntent(intent)
    }

    /**
     * 选择页面（处理登录校验等逻辑）
     * @param pageId 页面ID
     */
    fun selectPage(pageId: Int) {
        // 校验是否在审核模式
        if(AppConfig.isReviewMode) {
            // 审核模式下没有购买页面，点击购买不处理
            if(pageId == BUY_PAGE) {
                return
            }
            // 购买页面之后的页面下标前移一位
            val targetFragmentId = if(pageId > BUY_PAGE) pageId - 1 else pageId
            // Page ids after the missing buy page move down one position: MINE_PAGE 2 becomes
            // position 1, while INDEX_PAGE 0 stays at 0. Passing false switches pages without a
            // scroll animation.
            binding.vpNoScroll.setCurrentItem(targetFragmentId, false)
            return
        } else{
            // 普通页面，需要登录校验
            // 需要登录校验的页面
            val requiresLogin = pageId == BUY_PAGE
            // 校验失败，跳转到登录页面
            if(requiresLogin && !MyApp.userManager().isLoggedIn) {
                // The page stays unchanged; onActivityResult opens the buy page if the login
                // returns RESULT_OK under code 5555.
                LoginActivity.LAUNCHER.startFromActivity(this, 5555)
                return // 不切换页面
            }
        }
        // Outside review mode, page ids and positions are the same, so the id is used directly.
        binding.vpNoScroll.setCurrentItem(pageId, false)
    }


    /**
     * 处理Intent中的参数
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let {
            // A missing extra falls back to the home page, so the first launch always passes
            // through selectPage.
            val startPageId = it.getIntExtra(EXTRA_START_PAGE_ID, INDEX_PAGE)
            selectPage(startPageId)
        }
    }

    override fun onResume() {
        // This also runs right after onCreate, so the first page shown gets refreshed once more
        // here on top of the onPageSelected refresh.
        super.onResume()
        // 当应用恢复时，刷新"我的"页面数据
        refreshMineFragment()
        // 当应用恢复时，刷新"首页"页面数据
        refreshIndexFragment()
    }

    /**
     * 刷新"我的"页面数据
     */
    private fun refreshMineFragment() {
        // 仅当当前在"我的"页面时刷新
        if (fragments.entries.sortedBy { it.key }.getOrNull(binding.vpNoScroll.currentItem)?.value is MineFragment) {
            // getOrNull turns a position outside the list into no refresh instead of an exception.
            viewModel.refreshMineData()
        }
    }

    /**
     * 刷新"首页"Fragment数据
     */
    private fun refreshIndexFragment() {
        // 仅当当前在"首页"时刷新
        (fragments[binding.vpNoScroll.currentItem] as? IndexFragment)?.reloadDataSilently()
    }
}
