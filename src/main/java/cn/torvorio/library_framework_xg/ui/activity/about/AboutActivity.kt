/*
 * Shows the about screen. It inflates the layout, adds the framework's page header when one is
 * configured, and then styles the logo, version, links and record-number text from the config
 * object returned by MyAppFramework.instance.getApiService(). Taps open the agreement and privacy
 * pages in WebViewActivity, open the record number in an external viewer, or start the framework's
 * update check.
 */
package cn.torvorio.library_framework_xg.ui.activity.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valtedex.phone.R
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.databinding.ActivityAboutBinding
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import config.AboutConfig

open class AboutActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    /**
     * Assigned at the start of onCreate, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAboutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarDarkMode(true)
        val pageLayoutId = MyAppFramework.instance.pageHeaderLayoutId
        // A zero or negative id means no header, so the screen then has no back button or title of
        // its own.
        if (pageLayoutId > 0) {
            val headerView = layoutInflater.inflate(pageLayoutId, null, false)
            binding.pageHeaderContainer.addView(headerView)
            // Each header view is looked up as nullable, so a header layout without one of these
            // ids skips that step silently; color 0 makes the header background fully transparent.
            headerView.findViewById<View?>(R.id.header_layout_container_for_bg)?.setBackgroundColor(0)
            headerView.findViewById<View?>(R.id.header_layout_btn_back)?.setOnClickListener {
                this@AboutActivity.onBackClick(it)
            }
            (headerView.findViewById<View?>(R.id.header_layout_title_tv) as TextView?)?.apply {
                text = "关于我们"
            }
        }
        // This one config object supplies every color, text and image below and is passed on to
        // the link handlers, so their URLs are read only when a link is tapped.
        val aboutConfig = MyAppFramework.instance.getApiService()
        binding.btnCheckUpdateText.setTextColor(aboutConfig.checkUpdateTextColor())
        binding.appLogoIv.setImageResource(aboutConfig.logoResId())
        binding.appVersionTv.text = aboutConfig.versionText()
        binding.appVersionTv.setTextColor(aboutConfig.versionTextColor())
        binding.tvUserAgreement.setTextColor(aboutConfig.linkTextColor())
        // The divider between the two links takes the link text color, so both links and the
        // divider always match.
        binding.dividerMiddle.setBackgroundColor(aboutConfig.linkTextColor())
        binding.tvPrivacyPolicy.setTextColor(aboutConfig.linkTextColor())
        binding.tvUserAgreement.setOnClickListener {
            this@AboutActivity.onUserAgreementClick(aboutConfig, it)
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            this@AboutActivity.onPrivacyPolicyClick(aboutConfig, it)
        }
        binding.tvIcp.setTextColor(aboutConfig.icpTextColor())
        val icpNumber = aboutConfig.icpNumber()
        // The text is set even when null or empty, but the listener below is attached only when
        // there is a number, so an empty record line does not respond to taps.
        binding.tvIcp.text = icpNumber
        if (!icpNumber.isNullOrEmpty()) {
            binding.tvIcp.setOnClickListener {
                this@AboutActivity.onIcpClick(it)
            }
        }


        binding.checkUpdateBtn.setOnClickListener {
            this@AboutActivity.onCheckUpdateClick(it)
        }

    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onUserAgreementClick(aboutConfig: AboutConfig, view: View) {
        WebViewActivity.launch(
            this,
            aboutConfig.userAgreementUrl(),
            "用户协议"
        )
    }

    private fun onPrivacyPolicyClick(aboutConfig: AboutConfig, view: View) {
        WebViewActivity.launch(
            this,
            aboutConfig.privacyPolicyUrl(),
            "隐私政策"
        )
    }

    private fun onIcpClick(view: View) {
        try {
            val uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery")
            // Any failure, such as no app on the device handling ACTION_VIEW, is swallowed, and
            // the tap then does nothing.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (_: Exception) {
        }

    }


    private fun onCheckUpdateClick(view: View) {
        // Passes this activity, so whatever the framework shows for the update check is tied to
        // this screen.
        MyAppFramework.instance.checkUpdate(this)
    }

}
