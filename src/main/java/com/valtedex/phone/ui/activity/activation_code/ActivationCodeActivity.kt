/*
 * Screen for redeeming an activation code: the OK button sends the typed code to the view model's
 * exchange, showing a loading dialog that the callback dismisses and clearing the field on
 * success. A text watcher keeps the clear icon in step with the field's content, and the tab
 * listener hides the type container only for one specific tab. onCreate must assign binding and
 * viewModel before any listener fires, since both are lateinit. The companion launch opens a
 * titled web view at the activation URL rather than this activity.
 */
package com.valtedex.phone.ui.activity.activation_code

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.valtedex.phone.app.MyApp
import com.valtedex.phone.databinding.ActivityActivationCodeBinding
import com.valtedex.phone.ui.activity.activation_history.ActivationHistoryActivity
import com.google.android.material.tabs.TabLayout
import app.telribex.api.PhoneApi
import app.util3.BarUtils

class ActivationCodeActivity : BaseActivity() {
    lateinit var viewModel: ActivationCodeViewModel

    lateinit var binding: ActivityActivationCodeBinding
    private fun onBackClick(v: View) {
        finish()
    }

    private fun onClearClick(v: View) {
        binding.etCode.setText("")
    }

    private fun onOkClick(v: View) {
        val code = binding.etCode.text.toString()
        // Only a zero-length code is rejected; a code made of spaces is still sent to exchange.
        if (code.isEmpty()) {
            showToastText("请输入激活码")
            return
        }
        showLoading("正在领取……")
        viewModel.exchange(code) {
            onExchangeResult(it)
        }
    }

    /**
     * Loading is dismissed on both outcomes; on failure the field keeps its text and no message is
     * shown here.
     */
    private fun onExchangeResult(success: Boolean) {
        dismissLoading()
        if (success) {
            showToastText("兑换成功！")
            binding.etCode.setText("")
        }
    }

    private fun onHistoryClick(v: View) {
        ActivationHistoryActivity.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ActivationCodeViewModel::class.java]
        setBaseViewModel(viewModel)
        setStatusBarDarkMode(true)
        BarUtils.setStatusBarColor(this, Color.parseColor("#f8f8f8"))
        binding.pageHeaderContainerInclude.headerLayoutTitleTv.text = "激活码"
        binding.pageHeaderContainerInclude.headerLayoutBtnBack.setOnClickListener { onBackClick(it) }
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Reads the field directly rather than the Editable argument; typing one character
            // shows the clear icon and deleting back to empty hides it.
            override fun afterTextChanged(p0: Editable?) {
                if (binding.etCode.text.toString().isNullOrEmpty()) {
                    binding.ivCodeClear.visibility = View.GONE
                } else {
                    binding.ivCodeClear.visibility = View.VISIBLE
                }
            }
        })
        binding.ivCodeClear.setOnClickListener { onClearClick(it) }
        binding.tvCopyright.text = "该激活码最终解释权归${getString(com.valtedex.phone.R.string.a)}所有。"
        binding.btnHistory.setOnClickListener { onHistoryClick(it) }
        binding.btnOk.setOnClickListener { onOkClick(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or any other label falls to the else branch and shows the container.
                if (tab?.text == "新增云手机") {
                    binding.containerType.visibility = View.GONE
                } else {
                    binding.containerType.visibility = View.VISIBLE
                }
            }

        })
        viewModel.listResult.observe(this) { }
        viewModel.load()
    }

    companion object {

        fun launch(context: Context) {
            // Builds the address as activationUrl + "?token=" + the current login token, so a
            // token abc gives activationUrl?token=abc.
            WebViewActivity.launchWithTitleBar(
                context,
                PhoneApi.activationUrl + "?token=" + MyApp.loginManager.token,
                false,
                "激活码"
            )
        }
    }
}
