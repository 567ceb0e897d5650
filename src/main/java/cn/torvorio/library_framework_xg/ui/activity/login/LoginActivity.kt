/*
 * Runs the login and registration screen: two tabs switch between a login body and a register
 * body, and one main button forwards its click to whichever body's own button is showing. onCreate
 * must bind the layout and create the LoginViewModel before initRegisterView, because that method
 * observes the view model's captcha bitmap and countdown flow. Login goes through the framework's
 * login manager, and LoginCallback closes the page with RESULT_OK on success. Registration runs in
 * stages: a filled phone number fetches a graphical captcha, the captcha unlocks an SMS request
 * that starts a countdown on the SMS button, and a successful register clears the form and
 * switches back to the login tab. Colours, logo, hints, input type, and whether the register tab
 * and forgot-password link appear all come from the framework's login config.
 */
package cn.torvorio.library_framework_xg.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.res.ResourceIds
import app.util2.InputValidator
import app.util2.MyDialogUtils
import com.blankj.utilcode.util.KeyboardUtils
import callback.ResponseCallback
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.databinding.ActivityLoginBinding
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import cn.torvorio.library_framework_xg.ui.activity.update_password.UpdatePasswordActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.FlowCollector
import login.LoginViewModel

class LoginActivity : BaseActivity() {

    companion object LAUNCHER {

        /**
         * 启动新Activity
         */
        fun startFromActivity(activity: Activity, requestCode: Int? = -1, canBackInPager: Boolean? = true) {
            // Omitting canBackInPager gives true, but passing null stores false. For example,
            // startFromActivity(a) stores canBack = true and uses request code -1.
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("canBack", canBackInPager ?: false)
            // A null requestCode becomes -1.
            activity.startActivityForResult(intent, requestCode ?: -1)
        }

        /**
         * 启动新Activity
         */
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int? = -1, canBackInPager: Boolean? = true) {
            // Same extras as startFromActivity, but the result is delivered to the fragment's
            // onActivityResult instead of the activity's.
            val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
            intent.putExtra("canBack", canBackInPager ?: false)
            fragment.startActivityForResult(intent, requestCode ?: -1)
        }

        /** [start] under the name the Mine and Index tabs call. */
        @JvmStatic
        fun startFromFragment(fragment: Fragment, requestCode: Int? = -1) = start(fragment, requestCode)
    }

    /**
     * Assigned first in onCreate; every handler below reads views through it, so none may run
     * before onCreate.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * Must be assigned before initRegisterView, which observes graphicalCodeState and collects
     * countdownState from it.
     */
    private lateinit var viewModel: LoginViewModel
    /**
     * Copied from the "canBack" extra and read only once, to decide whether a page header with a
     * back button is inflated.
     */
    private var canBackInPager: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)

        // A launch without the extra gets no header and therefore no back button.
        canBackInPager = intent.getBooleanExtra("canBack", false)
        if (canBackInPager) {
            //如果可以返回，那就修改Toolbar
            val layout = MyAppFramework.instance.pageHeaderLayoutId
            // Only a positive layout id is inflated; otherwise the header container stays empty.
            if (layout > 0) {
                // Inflated with no parent and then added by hand, so the header's root layout
                // params do not come from the container.
                val view = layoutInflater.inflate(layout, null, false)
                binding.pageHeaderContainer.addView(view)

                // Each lookup is null-safe, so a header layout missing any of these ids still
                // inflates without a crash.
                val toolbarContainer = view.findViewById<View>(ResourceIds.ResourceTable.titleBarLayout)
                toolbarContainer?.setBackgroundColor(Color.TRANSPARENT)

                val actionIconView = view.findViewById<View>(ResourceIds.ResourceTable.titleBarBack)
                actionIconView?.setOnClickListener(this::onBackClick)

                val titleView = view.findViewById<TextView>(ResourceIds.ResourceTable.titleBarTitle)
                titleView?.text = ""
            }
        }

        // Kept outside the block so the register tab can be removed later, once the login config
        // has been read.
        var registerTab: TabLayout.Tab? = null
        binding.tabLayout?.also { tl ->
            tl.addTab(tl.newTab().setText("登录"))
            registerTab = tl.newTab().setText("注册")
            tl.addTab(registerTab!!)
            tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                // Tab position 0 shows the login body and 1 shows the register body. Any other
                // position returns before the keyboard is hidden.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            //登录
                            binding.btnMain.setText("登录")
                            binding.bodyLogin.loginContainer.visibility = View.VISIBLE
                            binding.bodyRegister.registerContainer.visibility = View.GONE
                        }
                        1 -> {
                            //注册
                            binding.btnMain.setText("注册")
                            binding.bodyLogin.loginContainer.visibility = View.GONE
                            binding.bodyRegister.registerContainer.visibility = View.VISIBLE
                            // Entering the register tab always unchecks the agreement box, so
                            // onRegisterClick's agreement check has to be passed again.
                            binding.cbAgreeAll.isChecked = false
                        }
                        else -> return
                    }
                    KeyboardUtils.hideSoftInput(binding.root)
                }

            })
        }
        // initLoginView runs before the config block, so needAgreement decides the agreement
        // container's visibility before styling is applied.
        initLoginView()
        // Must follow the view model assignment above, because it subscribes to the view model's
        // state.
        initRegisterView()

        MyAppFramework.instance.getLoginConfig().also { loginConfig ->
            binding.ivTopLogo.setImageResource(loginConfig.getTopLogoRes())
            binding.cbAgreeAll.background = ResourcesCompat.getDrawable(resources, loginConfig.getAgreeCheckBgRes(), null)
            binding.cbContainer.setOnClickListener(this::onAgreeContainerClick)
            binding.tvPrivacyPolicy.setTextColor(loginConfig.getThemeColor())
            binding.tvPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick)
            binding.tvUserAgreement.setTextColor(loginConfig.getThemeColor())
            binding.tvUserAgreement.setOnClickListener(this::onUserAgreementClick)
            binding.bodyLogin?.also { bl ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //光标
                    bl.loginPhoneEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                    bl.loginPwdEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                }
                //字体颜色
                bl.loginPhoneEt.setTextColor(loginConfig.getThemeColor())
                bl.loginPwdEt.setTextColor(loginConfig.getThemeColor())
                //提示
                bl.loginPhoneEt.setHint(loginConfig.getPhoneHint(this@LoginActivity))
                //键盘
                bl.loginPhoneEt.setInputType(loginConfig.getPhoneInputType())
            }
            binding.bodyRegister?.also { br ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //光标
                    br.registerPhoneNumEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                    br.registerGraphicalVerifyEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                    br.registerSmsEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                    br.registerPwdEt.setTextCursorDrawable(loginConfig.getCursorDrawable())
                }
                //字体颜色
                br.registerPhoneNumEt.setTextColor(loginConfig.getThemeColor())

                //提示
                br.registerPhoneNumEt.setHint(loginConfig.getPhoneHint(this@LoginActivity))
                //键盘
                br.registerPhoneNumEt.setInputType(loginConfig.getPhoneInputType())

                br.registerGraphicalVerifyEt.setTextColor(loginConfig.getThemeColor())
                br.registerSmsEt.setTextColor(loginConfig.getThemeColor())
                br.registerPwdEt.setTextColor(loginConfig.getThemeColor())
                br.registerSmsRequestBtn.setTextColor(loginConfig.getThemeColor())
            }
            binding.tabLayout?.also { tl ->
                tl.setSelectedTabIndicatorColor(loginConfig.getThemeColor())
                // The selected tab text uses the theme colour and unselected tabs use grey
                // #999999, matching the indicator colour set above.
                tl.setTabTextColors(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)), intArrayOf(loginConfig.getThemeColor(), Color.parseColor("#999999"))))
            }
            binding.btnMain.background = ResourcesCompat.getDrawable(resources, loginConfig.getButtonBgRes(), null)
            if (!loginConfig.isRegisterEnabled()) {
                // Removal happens after the listener was installed. With only the login tab left,
                // selectedTabPosition is 0, so the main button always triggers login.
                binding.tabLayout.removeTab(registerTab!!)
            }
            if (!loginConfig.isForgetPasswordEnabled()) {
                binding.bodyLogin.loginForgetPwdBtn.visibility = View.GONE
            }
        }

        // The main button has no logic of its own; see onMainButtonClick.
        binding.btnMain.setOnClickListener(this::onMainButtonClick)
    }

    /**
     * Closes the page whenever the login state turns true, whichever code path caused the login.
     */
    override fun onLoginStatusChanged(isLogin: Boolean, changeReason: ManagerLogin.LoginChangeReason?) {
        if (isLogin) {
            finish() //如果登录成功了，那就关闭该页
        }
    }

    private fun initLoginView() {
        binding.bodyLogin.loginBtn.setOnClickListener(this::onLoginClick)
        binding.bodyLogin.loginPwdVisibilityIv.setOnClickListener(this::togglePasswordVisibility)
        binding.bodyLogin.loginForgetPwdBtn.setOnClickListener(this::onForgetPasswordClick)
        // A null needAgreement is treated like false here: the agreement container is hidden.
        if (MyAppFramework.instance.getLoginConfig().needAgreement() != true) {
            binding.agreementContainer.visibility = View.GONE
        }
    }

    private fun initRegisterView() {
        // Bound to this activity's lifecycle; each bitmap the view model publishes replaces the
        // captcha image.
        viewModel.graphicalCodeState.observe(this, this::showGraphicalCaptcha)
        binding.bodyRegister.registerPhoneNumEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so each change that leaves a number accepted by
            // isPhoneNumberFilled requests a fresh captcha.
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString()
                if (InputValidator.DEFAULT.isPhoneNumberFilled(phone)) {
                    viewModel.requestGraphicalCode(phone)
                }
            }
        })
        binding.bodyRegister.registerGraphicalVerifyIv.setOnClickListener(this::onRequestCaptchaClick)

        // Each Int the view model's countdown emits is passed by SmsCountdownCollector to
        // updateCountdown, which rewrites the SMS button.
        repeatOnStart {
            viewModel.countdownState.collect(SmsCountdownCollector(this@LoginActivity))
        }
        binding.bodyRegister.registerSmsRequestBtn.setOnClickListener(this::onSendSmsClick)
        binding.bodyRegister.registerPwdVisibilityIv.setOnClickListener(this::toggleRegisterPasswordVisibility)
        binding.bodyRegister.registerBtn.setOnClickListener(this::onRegisterClick)
    }

    /**
     * 切换密码可见性
     */
    private fun togglePasswordVisibility(v: View) {
        // The caret position is saved before the transformation swap and restored afterwards, so
        // the caret stays where the user left it.
        val cursorPosition = binding.bodyLogin.loginPwdEt.selectionEnd
        // True while the text is masked, so the true branch unmasks it. For example, a masked
        // field switches to HideReturnsTransformationMethod and the icon becomes passwordVisible.
        val isVisible = binding.bodyLogin.loginPwdEt.transformationMethod is PasswordTransformationMethod

        if (isVisible) {
            binding.bodyLogin.loginPwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.bodyLogin.loginPwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // The icon follows the same flag, taken before the swap, so icon and masking change
        // together.
        binding.bodyLogin.loginPwdVisibilityIv.setImageResource(if (isVisible) ResourceIds.StringIds.passwordVisible else ResourceIds.StringIds.passwordHidden)

        binding.bodyLogin.loginPwdEt.setSelection(cursorPosition)
    }

    /**
     * 前往忘记密码页面
     */
    private fun onForgetPasswordClick(v: View) {
        UpdatePasswordActivity.start(this, UpdatePasswordActivity.Mode.FORGET)
    }

    /**
     * 点击登录按钮
     */
    private fun onLoginClick(v: View) {
        // The account is trimmed but the password below is not, so leading or trailing spaces
        // count as part of the password.
        val phone = binding.bodyLogin.loginPhoneEt.text.trim().toString()
        if (phone.isEmpty()) {
            // The config may supply its own wording; null falls back to the default prompt.
            showToastText(MyAppFramework.instance.getLoginConfig().getAccountError(this) ?: "请输入账号")
            return
        }
        val pwd = binding.bodyLogin.loginPwdEt.text.toString()
        if (pwd.isEmpty()) {
            showToastText("请输入密码")
            return
        }

        MyAppFramework.instance.also { framework ->
            if (framework.getLoginConfig().needAgreement() == true) {
                //检测是否同意隐私协议
                if (!binding.cbAgreeAll.isChecked) {
                    MyDialogUtils.showUserAgreement(this, "登录需要您阅读并同意我们的《隐私协议》和《用户政策》",
                        framework.getLoginConfig().getThemeColor(), { showUserAgreement() }, { showPrivacyPolicy() }, this::onAgreementConfirmed)
                    return
                }
            }
            //弹窗
            showLoading("登录中，请稍候……", isCancelable = false, maxBlockingTimeMillisecond = 30 * 1000) //30s超时
            // The outcome arrives in LoginCallback, which dismisses the loading dialog in both
            // branches.
            MyAppFramework.baseLoginManager.loginWithCredentials(1, phone, pwd, null, null, null, LoginCallback(this))
        }
    }

    /**
     * On success it sets RESULT_OK for the caller that used startActivityForResult, notifies the
     * login config, and then finishes the activity.
     */
    private class LoginCallback(private val activity: LoginActivity) : ResponseCallback {
        override fun onSuccess(data: Any?) {
            activity.dismissLoading()
            activity.setResult(RESULT_OK)
            MyAppFramework.instance.getLoginConfig().onLoginSuccess()
            activity.finish()
        }

        override fun onFailure(errorObject: Throwable?, code: Int, message: String?) {
            activity.dismissLoading()
            // A server message takes priority; a null or empty message falls back to a generic
            // failure text.
            if (!message.isNullOrEmpty()) {
                activity.showToastText(message)
            } else {
                activity.showToastText("登录失败")
            }
        }
    }

    /**
     * 显示用户协议
     */
    private fun showUserAgreement() {
        WebViewActivity.launch(this, MyAppFramework.instance.getApiRawService().getUserAgreementUrl(), "用户协议")
    }

    /**
     * 显示隐私政策
     */
    private fun showPrivacyPolicy() {
        WebViewActivity.launch(this, MyAppFramework.instance.getApiRawService().getPrivacyPolicyUrl(), "隐私政策")
    }

    /**
     * A refusal leaves the box unchecked and does nothing else.
     */
    private fun onAgreementConfirmed(isAgree: Boolean) {
        if (isAgree) {
            binding.cbAgreeAll.isChecked = true
            binding.bodyLogin.loginBtn.performClick()
        }
    }


    /**
     * 切换图形验证码的显示
     */
    private fun showGraphicalCaptcha(bitmap: Bitmap?) {
        // A null bitmap clears the captcha image.
        binding.bodyRegister.registerGraphicalVerifyIv.setImageBitmap(bitmap)
    }

    private fun onRequestCaptchaClick(v: View) {
        // Unlike the SMS and register handlers, this one does not trim the phone before validating
        // it.
        val phone = binding.bodyRegister.registerPhoneNumEt.text.toString()
        if (InputValidator.DEFAULT.isPhoneNumberFilled(phone)) {
            viewModel.requestGraphicalCode(phone)
        }
    }

    private fun onSendSmsClick(v: View) {
        val phone = binding.bodyRegister.registerPhoneNumEt.text.trim().toString()
        if (phone.isEmpty()) {
            showToastText(MyAppFramework.instance.getLoginConfig().getAccountError(this) ?: "请输入账号")
            return
        }
        val captcha = binding.bodyRegister.registerGraphicalVerifyEt.text.trim().toString()
        if (captcha.isEmpty()) {
            showToastText("请输入图形验证码")
            return
        }
        // The button stays disabled until onSmsSendResult re-enables it on failure, or the
        // countdown reaches zero after success.
        binding.bodyRegister.registerSmsRequestBtn.setText("请求中")
        binding.bodyRegister.registerSmsRequestBtn.isEnabled = false
        viewModel.requestSmsCode(phone, captcha, this::onSmsSendResult)
    }

    private fun onSmsSendResult(isSuccess: Boolean) {
        // On success the button is left disabled; updateCountdown re-enables it when the remaining
        // time drops to zero or below.
        if (isSuccess) {
            //开启计时
            viewModel.startCountdown()
        } else {
            binding.bodyRegister.registerSmsRequestBtn.setText("请求失败")
            binding.bodyRegister.registerSmsRequestBtn.isEnabled = true
        }
    }

    /**
     * Adapts the countdown flow to the activity by forwarding every emitted value unchanged.
     */
    private class SmsCountdownCollector(private val activity: LoginActivity) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            activity.updateCountdown(value)
        }
    }

    private suspend fun updateCountdown(remainingTime: Int) {
        when {
            // At zero or below, the label is reset and the button is re-enabled.
            remainingTime <= 0 -> {
                binding.bodyRegister.registerSmsRequestBtn.setText("获取验证码")
                binding.bodyRegister.registerSmsRequestBtn.isEnabled = true
            }

            // At 60 or above, only the label is reset and the enabled state is left unchanged.
            // Values from 1 to 59 show the bare number; for example, 42 shows "42".
            remainingTime >= 60 -> {
                binding.bodyRegister.registerSmsRequestBtn.setText("获取验证码")
            }

            else -> {
                val text = "$remainingTime"
                binding.bodyRegister.registerSmsRequestBtn.setText(text)
            }
        }
    }

    /**
     * visible button
     */
    private fun toggleRegisterPasswordVisibility(view: View) {
        // Mirrors togglePasswordVisibility for the register password field.
        val cursorPosition = binding.bodyRegister.registerPwdEt.selectionEnd
        val isVisible = binding.bodyRegister.registerPwdEt.transformationMethod is PasswordTransformationMethod

        if (isVisible) {
            binding.bodyRegister.registerPwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.bodyRegister.registerPwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.bodyRegister.registerPwdVisibilityIv.setImageResource(if (isVisible) ResourceIds.StringIds.passwordVisible else ResourceIds.StringIds.passwordHidden)

        binding.bodyRegister.registerPwdEt.setSelection(cursorPosition)
    }

    /**
     * click register button
     */
    private fun onRegisterClick(v: View) {
        // Checks run in a fixed order, and only the first failure is toasted: account, captcha,
        // SMS code, empty password, password rule, then agreement.
        val phone = binding.bodyRegister.registerPhoneNumEt.text.trim().toString()
        if (phone.isEmpty()) {
            showToastText(MyAppFramework.instance.getLoginConfig().getAccountError(this) ?: "请输入账号")
            return
        }
        val graphicalCode = binding.bodyRegister.registerGraphicalVerifyEt.text.trim().toString()
        if (graphicalCode.isEmpty()) {
            showToastText("请输入图形验证码")
            return
        }
        val smsCode = binding.bodyRegister.registerSmsEt.text.trim().toString()
        if (smsCode.isEmpty()) {
            showToastText("请输入验证码")
            return
        }
        val pwd = binding.bodyRegister.registerPwdEt.text.toString()
        if (pwd.isEmpty()) {
            showToastText("请输入密码")
            return
        }
        if (!InputValidator.DEFAULT.isValidPassword(pwd)) {
            showToastText("请输入8-16位数字字母组合新密码")
            return
        }
        // This check ignores needAgreement, so registering always requires the box, even when the
        // agreement container is hidden.
        if (!binding.cbAgreeAll.isChecked) {
            showToastText("您需要阅读并同意用户协议和隐私政策")
            return
        }

        //显示loading
        showLoading("正在注册，请稍候……", false, 30 * 1000)

        // On failure only the loading dialog is dismissed; any error message has to come from the
        // view model.
        viewModel.register(phone, smsCode, graphicalCode, pwd) { isSuccess ->
            dismissLoading()
            if (isSuccess){
                showToastText("注册成功")
                // The new account is carried into the login field, so the user only needs to type
                // the password.
                binding.bodyLogin.loginPhoneEt.setText(phone)
                binding.bodyRegister.registerPhoneNumEt.setText("")
                binding.bodyRegister.registerGraphicalVerifyEt.setText("")
                binding.bodyRegister.registerGraphicalVerifyIv.setImageDrawable(null)
                binding.bodyRegister.registerSmsEt.setText("")
                binding.bodyRegister.registerPwdEt.setText("")
                binding.bodyRegister.registerPwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
                // Masking and the icon are reset together, so the next toggle stays consistent
                // with the field.
                binding.bodyRegister.registerPwdVisibilityIv.setImageResource(ResourceIds.StringIds.passwordHidden)
                // Stops the running countdown; the button is then reset by hand because no final
                // emission is relied on.
                viewModel.cancelCountdown()
                binding.bodyRegister.registerSmsRequestBtn.setText("获取验证码")
                binding.bodyRegister.registerSmsRequestBtn.isEnabled = true
                //切换成登录
                binding.tabLayout.getTabAt(0)?.select()
            }
        }
    }


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onMainButtonClick(view: View) {
        // Any position other than 0, including -1 when no tab is selected, is treated as register.
        val position = binding.tabLayout.selectedTabPosition
        val target: View
        if (position == 0) {
            //这是登录
            target = binding.bodyLogin.loginBtn
        } else {
            //这是注册
            target = binding.bodyRegister.registerBtn
        }
        // Clicking the hidden body button reuses that body's validation instead of duplicating it
        // here.
        target.performClick()
    }

    private fun onAgreeContainerClick(v: View) {
        // performClick toggles the checkbox and runs its listeners, making the whole row act as
        // the box.
        binding.cbAgreeAll.performClick()
    }

    private fun onPrivacyPolicyClick(v: View) {
        // Same target as showPrivacyPolicy, reached from the agreement text link.
        WebViewActivity.launch(this, MyAppFramework.instance.getApiRawService().getPrivacyPolicyUrl(), "隐私政策")
    }

    private fun onUserAgreementClick(v: View) {
        // Same target as showUserAgreement, reached from the agreement text link.
        WebViewActivity.launch(this, MyAppFramework.instance.getApiRawService().getUserAgreementUrl(), "用户协议")
    }

}
