/*
 * Builds the account ("mine") screen. onCreateView gets a MineViewModel, inflates the binding,
 * wires every button and then draws the login state through updateUserInfo. Buttons for account
 * features check MyApp.loginManager.isLoggedIn and open LoginActivity when no user is signed in.
 * The binding only exists between onCreateView and onDestroyView, so the login and data callbacks
 * test _binding before redrawing. Cancelling the account goes through a confirm dialog, then
 * viewModel.unregisterAccount, and logs out only when that reports success.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.telribex.api.PhoneApi
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import cn.torvorio.library_framework_xg.ui.activity.about.AboutActivity
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity
import cn.torvorio.library_framework_xg.ui.activity.update_password.UpdatePasswordActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.valtedex.phone.R
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityMainFragmentMineBinding
import com.valtedex.phone.ui.activity.activation_code.ActivationCodeActivity
import com.valtedex.phone.ui.activity.device_management.DeviceManagementActivity
import com.valtedex.phone.ui.activity.purchase_history.PurchaseHistoryActivity
import config.AppConfig
import app.util2.MyDialogUtils

class MineFragment : BaseFragment() {

    lateinit var viewModel: MineViewModel

    private var _binding: ActivityMainFragmentMineBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    val binding get() = _binding!!

    companion object {

        /**
         * Used as the logout dialog's listener. Only a true result logs out; false leaves the
         * session as it is.
         */
        fun logoutIfNeeded(value: Boolean) {
            if (value) {

                MyApp.loginManager.logout(false, false)
            }
        }

        fun openCustomService(view: View) {
            MyApp.instance.openCustomService()
        }
    }

    private fun updateUserInfo() {
        val loginUser = MyApp.loginManager.loginUser
        // A user with a null or empty token counts as logged out, even though loginUser is set.
        if (loginUser != null && !loginUser.token.isNullOrEmpty()) {
            // 已登录状态
            binding.tvUserAccount.text = loginUser.phone

            // 显示注销和退出按钮
            binding.tvBtnUnregister.visibility = View.VISIBLE
            binding.tvBtnLogout.visibility = View.VISIBLE

            // This assignment comes after the phone one, so the account line ends up showing
            // showUserAccount.
            binding.tvUserAccount.text = loginUser.showUserAccount
        } else {
            // 未登录状态
            binding.tvUserAccount.text = "未登录"

            // 隐藏注销和退出按钮
            binding.tvBtnUnregister.visibility = View.GONE
            binding.tvBtnLogout.visibility = View.GONE
        }
    }

    override fun onLoginStatusChanged(isLoggedIn: Boolean, reason: ManagerLogin.LoginChangeReason?) {

        try {
            // Login changes can arrive while no view exists; the null check stops the binding
            // getter from throwing, and any other failure during the redraw is swallowed.
            if (_binding != null) {
                updateUserInfo()

            }
        } catch (e: Exception) {

        }
    }


    override fun onDataChanged(myInfo: Any?) {
        try {
            // Same guard as onLoginStatusChanged: redraw only while the view is alive.
            if (_binding != null) {
                updateUserInfo()

            }
        } catch (e: Exception) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        // Hands the ViewModel to the base class, likely so shared request handling such as error
        // toasts can use it.
        setBaseViewModel(viewModel)

        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        _binding = ActivityMainFragmentMineBinding.inflate(inflater, container, false)

        // 设置点击事件
        binding.tvBtnBuyHistory.setOnClickListener {

            // Same gate as the other account buttons: a signed-out user is sent to login instead
            // of the target screen.
            if (MyApp.loginManager.isLoggedIn) {
                PurchaseHistoryActivity.start(requireContext())
            } else {
                LoginActivity.LAUNCHER.startFromFragment(this)
            }
        }
        binding.tvBtnDeviceManagement.setOnClickListener {

            if (MyApp.loginManager.isLoggedIn) {
                DeviceManagementActivity.openDeviceManagement(requireContext())
            } else {
                LoginActivity.LAUNCHER.startFromFragment(this)
            }
        }
        binding.tvBtnActivationCode.setOnClickListener {

            if (MyApp.loginManager.isLoggedIn) {
                ActivationCodeActivity.launch(requireContext())
            } else {
                LoginActivity.LAUNCHER.startFromFragment(this)
            }
        }

        binding.tvBtnHelpDesk.setOnClickListener {

            // The help URL gets a query string with the app name and the channel, for example
            // helpUrl + "?appName=A&channelName=C".
            WebViewActivity.launch(
                requireContext(),
                PhoneApi.helpUrl + "?appName=" + getString(R.string.app_name) + "&channelName=" + MyApp.instance.getUmengChannel(),
                "使用帮助"
            )
        }

        binding.containerUserInfo.setOnClickListener {
            if (MyApp.loginManager.isLoggedIn) {
                // 已登录，跳转到更新密码页面
                UpdatePasswordActivity.launch(requireContext(), UpdatePasswordActivity.Mode.UPDATE)
            } else {
                // 未登录，跳转到登录页面
                LoginActivity.LAUNCHER.startFromFragment(this)
            }
        }

        binding.tvBtnCustomService.setOnClickListener {
            openCustomService(it)
        }
        binding.tvBtnAboutUs.setOnClickListener {

            AboutActivity.start(requireContext())
        }
        binding.tvBtnUnregister.setOnClickListener {
            MyDialogUtils.showLogoutDialog(
                requireContext(),
                confirmColor = requireContext().getColor(R.color.dialog_accent)
            ) { isOk ->
                if (isOk) {

                    // Only a true result shows the toast and logs out, with the auto-login flag
                    // cleared and a jump to login. On false nothing happens here, because the
                    // ViewModel has already handled the error.
                    viewModel.unregisterAccount {
                        if (it) {

                            showToast2("您的账号已注销，欢迎再次注册使用！")
                            MyApp.loginManager.logout(
                                clearAutoLoginFlag = true,
                                navigateToLogin = true
                            )


                        }
                    }
                }
            }
        }

        binding.tvBtnLogout.setOnClickListener {

            // ::logoutIfNeeded receives the dialog's Boolean, so a confirm leads to logout(false,
            // false).
            MyDialogUtils.showCustomConfirm(
                requireActivity(),
                "退出登录",
                "确定要退出登录吗？",
                cancelText = "取消",
                confirmTitle = "确定",
                confirmColor = requireContext().getColor(R.color.dialog_accent),
                listener = ::logoutIfNeeded
            )
        }
        // Simple mode only hides these containers; the rest of the setup still runs.
        if (AppConfig.isSimpleMode) {
            binding.containerNormalApp.visibility = View.GONE
            binding.tvBtnCustomServiceContainer.visibility = View.GONE
        }

        // 初始化用户信息
        updateUserInfo()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references held by the binding. After this, the login and data callbacks
        // skip their redraws.
        _binding = null
    }
}
