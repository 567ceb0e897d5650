/*
 * Adapts the AgentWeb library to the WebViewController2 interface, so a WebViewFragment can drive
 * navigation, script calls and lifecycle through one controller. attach must run first. It builds
 * the AgentWeb inside the given container and stores it in agentWeb. Until then every other method
 * does nothing, canGoBack answers false and getUrl returns an empty string. Page, progress, title
 * and file-chooser events from the two nested client classes go to the same
 * WebViewFragment.WebViewCallback passed to attach, and script results return to callers through
 * deliverValue.
 */
package cn.torvorio.library_framework_xg.ui.activity.web_view

import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AgentWebController : WebViewController2 {

    /**
     * Holds the instance built by attach and is overwritten by each later attach call; every
     * member reaches the page only through it.
     */
    var agentWeb: AgentWeb? = null

    override fun reload() {
        agentWeb?.webCreator?.webView?.reload()
    }

    override fun goBack() {
        // Uses AgentWeb's own back handling instead of calling the WebView directly.
        agentWeb?.back()
    }

    override fun canGoBack(): Boolean {
        return agentWeb?.webCreator?.webView?.canGoBack() ?: false
    }

    override fun addJavascriptInterface(objectName: Any, name: String) {
        // AgentWeb's holder takes the name first and the object second, the reverse of this
        // method's parameter order.
        agentWeb?.jsInterfaceHolder?.addJavaObject(name, objectName)
    }

    override fun attach(
        fragment: WebViewFragment,
        webViewContainer: ViewGroup,
        eventCallback: WebViewFragment.WebViewCallback
    ) {
        // The -1, -1 layout params mean MATCH_PARENT in both directions, so the web view fills the
        // container; both clients built here share eventCallback, and ready().get() yields the
        // finished AgentWeb.
        val createAgentWeb = AgentWeb.with(fragment)
            .setAgentWebParent(webViewContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(AgentWebClient(eventCallback))
            .setWebChromeClient(AgentWebChromeClient(eventCallback))
            .createAgentWeb()
            .ready()
            .get()
        agentWeb = createAgentWeb
    }

    override fun getUrl(): String {
        return agentWeb?.webCreator?.webView?.url ?: ""
    }

    override fun evaluateJavascript(value: String, callback: ValueCallback<String>?) {
        try {
            // The script result arrives later on the WebView's callback and is relayed through
            // deliverValue, so a null callback simply drops it; exceptions thrown while starting
            // the call are printed, not rethrown.
            agentWeb?.webCreator?.webView?.evaluateJavascript(value) {
                deliverValue(callback, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadUrl(url: String, header: Map<String, String>?) {
        // Only a null map picks the plain overload; an empty map still goes through the header
        // overload.
        if (header == null) {
            agentWeb?.urlLoader?.loadUrl(url)
        } else {
            agentWeb?.urlLoader?.loadUrl(url, header)
        }
    }

    override fun onDestroy() {
        // Lifecycle calls are forwarded to AgentWeb so it can pause, resume or release its
        // WebView; before attach they do nothing.
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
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

    /**
     * Each override lets AgentWeb's default handling in super run first, then forwards the event
     * to eventCallback.
     */
    class AgentWebClient(
        private val eventCallback: WebViewFragment.WebViewCallback,
    ) : WebViewClient() {
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only a 401 status on the main-frame document reaches the coroutine launch on the
            // main thread; errors from subframes and subresources stop after super.
            if (request?.isForMainFrame == true) {
                if (errorResponse?.statusCode == 401) {
                    CoroutineScope(Dispatchers.Main).launch {

                    }
                }
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            eventCallback.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            eventCallback.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null view or request skips the callback; otherwise a true answer from
            // eventCallback marks the load as handled, and false falls back to AgentWeb's default
            // decision.
            if (view == null || request == null) return super.shouldOverrideUrlLoading(view, request)
            if (eventCallback.shouldOverrideUrlLoading(view, request)) return true
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    class AgentWebChromeClient(
        private val eventCallback: WebViewFragment.WebViewCallback,
    ) : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap? {
            // A null poster from eventCallback falls back to the library default.
            return eventCallback.getDefaultVideoPoster() ?: super.getDefaultVideoPoster()
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            eventCallback.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page title is passed on as the second argument of onDoUpdateVisitedHistory.
            eventCallback.onDoUpdateVisitedHistory(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // The returned value tells the WebView whether filePathCallback will be invoked later,
            // so the callback decides both the chooser UI and that contract.
            return eventCallback.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
