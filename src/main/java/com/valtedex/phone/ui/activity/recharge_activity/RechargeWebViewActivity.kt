/*
 * Hosts a web page that can start a WeChat payment. It adds a JavaScript object named "android"
 * whose payWx method takes a JSON string, parses it with Gson, copies the fields into a PayReq and
 * sends it through the WeChat API object created in onCreate. Parse and send failures are shown to
 * the user as toasts. The companion functions build the launching Intent, carrying the url, title,
 * title-bar flag and optional headers as extras.
 */
package com.valtedex.phone.ui.activity.recharge_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity
import com.valtedex.phone.ui.activity.main.buy.WxDataFromHtml
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonParseException

class RechargeWebViewActivity : WebViewActivity() {

    /**
     * [IWXAPI] 微信开放平台相关API实例
     */
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
    }

    /**
     * The string in each Pair is the name that page scripts use to reach the object, so scripts
     * call window.android.payWx.
     */
    override fun getExtraItems(): List<Pair<Any, String>>? {
        return listOf<Pair<Any, String>>(
            Pair(VipJSInterface(), "android")
        )
    }

    @Keep
    inner class VipJSInterface {
        @JavascriptInterface
        @Keep
        fun payWx(payParams: String?) {
            // Methods on a JavaScript bridge run on a background thread, so the work is posted to
            // the main looper before it shows toasts or calls the WeChat API.
            Handler(Looper.getMainLooper()).post {
                // Malformed JSON gives null instead of throwing, so it reaches the same failure
                // toast as empty input.
                val wxDataFromHtml: WxDataFromHtml? = try {
                    Gson().fromJson(payParams, WxDataFromHtml::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                // Rejects a null or empty payParams, and also any parse that produced no object.
                if (TextUtils.isEmpty(payParams) || wxDataFromHtml == null) {
                    this@RechargeWebViewActivity.showToastText(
                        "支付失败，参数为空"
                    )
                    return@post
                }

                // 创建支付请求对象
                val request = PayReq()

                // 应用id
                request.appId = wxDataFromHtml.appid
                // 商家id
                request.partnerId = wxDataFromHtml.partnerId
                // 预付单id
                request.prepayId = wxDataFromHtml.prepayId
                // 扩展字段
                request.packageValue = wxDataFromHtml.packageVal
                // 随机字符串
                request.nonceStr = wxDataFromHtml.nonceStr
                // 发送时的时间戳
                request.timeStamp = wxDataFromHtml.timestamp
                // 支付签名
                request.sign = wxDataFromHtml.sign

                // 发送消息给微信
                if (wxApi == null || wxApi?.sendReq(request) == false) {
                    // Reached when wxApi has not been set or when sendReq reports that the request
                    // was not sent.
                    this@RechargeWebViewActivity.showToastText(
                        "支付失败，微信支付调用失败！"
                    )
                }
            }
        }
    }

    companion object {
        fun start(
            context: Context,
            url: String,
            title: String?,
            headers: Map<String, String>? = null
        ) {
            // Same as startWithTitleBar, with the title bar always shown.
            startWithTitleBar(context, url, true, title, headers)
        }

        fun startWithTitleBar(
            context: Context,
            url: String,
            isShowTitleBar: Boolean,
            title: String?,
            headers: Map<String, String>? = null
        ) {
            val intent = Intent()
            intent.setClass(
                context,
                RechargeWebViewActivity::class.java
            )
            intent.putExtra("url", url)
            if (headers != null) {
                // Header entries are flattened into a Bundle of strings keyed by header name. When
                // headers is null, the extra is left out.
                val bundle = Bundle()
                for (id in headers.keys) {
                    bundle.putString(id, headers[id])
                }
                intent.putExtra("headers", bundle)
            }
            intent.putExtra("title", title)
            intent.putExtra("isShowTitleBar", isShowTitleBar)
            context.startActivity(intent)
        }
    }
}
