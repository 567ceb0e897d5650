/*
 * Implements WebViewController2 on a plain android.webkit.WebView that it creates, configures and
 * adds to the fragment's container itself. attach has to run first and stores the new view in
 * webView. Until then every method is a no-op, canGoBack returns false and getUrl returns an empty
 * string. Two nested adapters receive the WebView's client and chrome events and pass them to the
 * WebViewFragment.WebViewCallback. WebViewClientAdapter also decides which URLs stay in the view
 * and which are handed to other apps as intents. Reload, script and lifecycle calls catch and
 * print exceptions, so none reach the fragment.
 */
package cn.torvorio.library_framework_xg.ui.activity.web_view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewController : WebViewController2 {
    /**
     * The view created by attach; every other member reaches the page only through this field.
     */
    var webView: WebView? = null

    override fun reload() {
        try {
            webView?.reload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun goBack() {
        webView?.goBack()
    }

    override fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(objectName: Any, name: String) {
        webView?.addJavascriptInterface(objectName, name)
    }

    override fun attach(
        fragment: WebViewFragment,
        webViewContainer: ViewGroup,
        eventCallback: WebViewFragment.WebViewCallback,
    ) {
        // The view is built from the container's context, which WebViewClientAdapter later uses to
        // start dialer and view intents.
        val webView = WebView(webViewContainer.context)
        this.webView = webView
        // -1 is MATCH_PARENT for both width and height, so the view fills the container.
        webViewContainer.addView(webView, ViewGroup.LayoutParams(-1, -1))
        // Appends " AndroidApp" to the stock user agent string sent with every request from this
        // view.
        webView.settings.userAgentString = webView.settings.userAgentString + " AndroidApp"
        webView.settings.setGeolocationEnabled(true)
        //支持js
        webView.settings.javaScriptEnabled = true
        // 开启DOM storage API 功能
        webView.settings.domStorageEnabled = true
        // Lets page scripts open windows without a user gesture.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.databaseEnabled = true
        // HTTPS pages may load HTTP subresources under this mode.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.useWideViewPort = true
        //设置WebView是否使用预览模式加载界面。
        webView.settings.loadWithOverviewMode = true

        //让js网页 可以访问到 本地的文件
        webView.settings.allowFileAccess = true
        // Pages loaded from file URLs get no script access to other file URLs, and the next
        // setting also keeps them from reaching other origins.
        webView.settings.allowFileAccessFromFileURLs = false
        // 不允许 file 页面通用跨域
        webView.settings.allowUniversalAccessFromFileURLs = false

        // Both adapters share eventCallback; the client also keeps webView so it can reach a
        // context for intents.
        webView.webViewClient = WebViewClientAdapter(webView, eventCallback)
        webView.webChromeClient = WebViewChromeClientAdapter(eventCallback)
    }

    override fun getUrl(): String {
        return webView?.url ?: ""
    }

    override fun evaluateJavascript(value: String, callback: ValueCallback<String>?) {
        try {
            // The result arrives asynchronously and is relayed through deliverValue; a null
            // callback discards it, and a throwing call is only printed.
            webView?.evaluateJavascript(value) {
                deliverValue(callback, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadUrl(url: String, header: Map<String, String>?) {
        // A null map uses the plain overload; an empty map still goes through the header overload.
        if (header == null) {
            webView?.loadUrl(url)
        } else {
            webView?.loadUrl(url, header)
        }
    }

    override fun onDestroy() {
        try {
            // destroy releases the WebView's internals; any exception is printed, not propagated.
            this.webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        try {
            // Pauses the page's processing together with the host; failures are printed only.
            this.webView?.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        try {
            this.webView?.onResume()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 将脚本执行结果交给回调（如果有回调）
         * @param filePathCallback
         * @param results
         */
        fun deliverValue(filePathCallback: ValueCallback<String>?, results: String?) {
            filePathCallback?.onReceiveValue(results)
        }

        /**
         * Behaves exactly like deliverValue under another name.
         */
        fun deliverResult(filePathCallback: ValueCallback<String>?, results: String?) {
            deliverValue(filePathCallback, results)
        }
    }

    class WebViewClientAdapter(
        private val webView: WebView,
        private val eventCallback: WebViewFragment.WebViewCallback,
    ) : WebViewClient() {
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only a main-frame 401 reaches the coroutine launch on the main thread; all other
            // HTTP errors stop after super.
            if (request?.isForMainFrame == true) {
                if (errorResponse?.statusCode == 401) {
                    CoroutineScope(Dispatchers.Main).launch {

                    }
                }
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // A true answer from eventCallback ends handling here with false, which leaves the
            // load to this WebView.
            if (eventCallback.shouldOverrideUrlLoading(view, request)) {
                return false
            }
            try {
                // A request with no URL becomes an empty string and stays in the WebView.
                val url = request.url?.toString() ?: ""
                if (url.isEmpty()) {
                    return false
                }

                return when {
                    url.startsWith("http:") || url.startsWith("https:") -> {
                        false
                    }

                    url.startsWith("tel:") -> {
                        val intent = Intent("android.intent.action.DIAL")
                        intent.data = Uri.parse(url)
                        if (intent.resolveActivity(webView.context.packageManager) != null) {
                            webView.context.startActivity(intent)
                            return true
                        } else {
                            return false
                        }
                    }

                    else -> {//跳转到外链可能是微信、支付宝等
                        // There is no resolveActivity check on this branch, so a scheme no
                        // installed app handles throws ActivityNotFoundException, which the catch
                        // below prints.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        webView.context.startActivity(intent)
                        true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only after an exception in the routing above.
            return false
        }

        /**
         * This overload only defers to the base class, so the custom routing runs only through the
         * request-based overload.
         */
        @Deprecated("过时了")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Page start and finish events go to eventCallback after the base class has handled them.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            eventCallback.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            eventCallback.onPageStarted(view, url, favicon)
        }
    }

    class WebViewChromeClientAdapter(
        private val eventCallback: WebViewFragment.WebViewCallback,
    ) : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? {
            // A null poster from eventCallback falls back to the platform default.
            return eventCallback.getDefaultVideoPoster() ?: super.getDefaultVideoPoster()
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            eventCallback.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The received title goes to onDoUpdateVisitedHistory as its second argument.
            eventCallback.onDoUpdateVisitedHistory(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true promises the WebView that filePathCallback will be invoked later, so
            // the callback owns that contract.
            return eventCallback.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
