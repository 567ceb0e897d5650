/*
 * Shows the recharge page in a WebView and lets that page start WeChat payments. The page URL
 * carries the login token, a millisecond timestamp, the app version and the channel name, and it
 * is rebuilt and reloaded after view creation, data changes and login changes. onViewCreated
 * creates the WeChat API before it registers the "android" JS bridge and loads the page, so a
 * payWx call from the page finds wxApi already set. payWx parses the JSON, fills a PayReq and
 * sends it on the main thread.
 */
package com.valtedex.phone.ui.activity.main.buy

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import cn.torvorio.library_framework.manager.ManagerLogin
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewFragment
import com.valtedex.phone.app.MyApp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.telribex.api.PhoneApi
import com.google.gson.Gson
import com.google.gson.JsonParseException
import app.util3.AppUtils

/**
 * Description: 充值
 */
class BuyFragment : WebViewFragment() {

    /**
     * Stays null until onViewCreated runs. While it is null, the sendReq check below counts as a
     * failure.
     */
    var wxApi: IWXAPI? = null

    override fun handleBackPressed(): Boolean {
        // With history, the page goes back one step and true is returned. On the first page nothing
        // happens here.
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * The token is appended straight after tokenUrl, so tokenUrl must end where the token value
     * begins. The current-millis "t" value makes each built URL different.
     */
    private fun createUrl(): String {
        return PhoneApi.tokenUrl +
                MyApp.loginManager.token +
                "&t=" +
                System.currentTimeMillis() +
                "&version=" +
                AppUtils.getVersionName(requireContext()) +
                "&channelName=" +
                MyApp.instance.getUmengChannel()
    }

    /**
     * Exceptions are swallowed. For example, requireContext in createUrl throws when the fragment
     * is not attached.
     */
    override fun onDataChanged(myInfo: Any?) {
        try {
            loadUrl(createUrl())
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 关闭下拉刷新
        setRefreshEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WECHAT_APP_ID", false)

        webViewImpl?.addJavascriptInterface(VipJSInterface(), "android")
        loadUrl(createUrl())
    }

    override fun onLoginStatusChanged(
        isLoggedIn: Boolean,
        reason: ManagerLogin.LoginChangeReason?
    ) {
        try {
            loadUrl(createUrl())
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =super.onCreateView(inflater, container, savedInstanceState)
        view.setBackgroundColor(Color.parseColor("#282828"))
        return view
    }

    @Keep
    inner class VipJSInterface {
        @Keep
        @JavascriptInterface
        fun payWx(payParams: String?) {
            // JavascriptInterface methods are called on a WebView background thread, so the toast
            // and sendReq are posted to the main looper.
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val wxDataFromHtml = try {
                    // Null or empty input yields null. Malformed JSON throws JsonParseException,
                    // which also becomes null here.
                    Gson().fromJson<WxDataFromHtml?>(payParams, WxDataFromHtml::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                // Both empty and unparsable parameters end in the "parameters empty" toast.
                if (!TextUtils.isEmpty(payParams) && wxDataFromHtml != null) {
                    val request = PayReq()
                    request.appId = wxDataFromHtml.getAppid()
                    request.partnerId = wxDataFromHtml.getPartnerId()
                    request.prepayId = wxDataFromHtml.getPrepayId()
                    request.packageValue = wxDataFromHtml.getPackageVal()
                    request.nonceStr = wxDataFromHtml.getNonceStr()
                    request.timeStamp = wxDataFromHtml.getTimestamp()
                    request.sign = wxDataFromHtml.getSign()
                    if (wxApi?.sendReq(request) != true) {
                        showToastMessage("支付失败，微信支付调用失败！")
                    }
                } else {
                    showToastMessage("支付失败，参数为空")
                }
            }
        }
    }
}
