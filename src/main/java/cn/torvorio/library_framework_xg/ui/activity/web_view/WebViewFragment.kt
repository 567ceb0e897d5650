/*
 * Hosts a web page inside a fragment through a swappable WebViewController2, which is an
 * AgentWebController by default, and exposes a small native bridge to page scripts. Web events
 * from the controller go first to proxyCallback, which toggles the progress bar and then forwards
 * each event to the caller-supplied WebViewCallback. AppBasicJSInterface calls reach that same
 * callback, mostly after being posted to the main thread. The view binding exists only between
 * onCreateView and onDestroyView. The controller is paused with the view and destroyed with the
 * fragment.
 */
package cn.torvorio.library_framework_xg.ui.activity.web_view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.Keep
import com.valtedex.phone.R
import cn.torvorio.library_framework_xg.databinding.ActivityWebviewFragmentBinding
import cn.torvorio.library_framework_xg.ui.activity.BaseFragment
import java.util.Locale

/**
 * Subclasses may override the binding, the proxy, the controller and most navigation methods,
 * because each is open.
 */
open class WebViewFragment : BaseFragment() {
    /**
     * Contract the host implements to receive page events and bridge requests. hasJsInterface,
     * getJsInterfaces and getDefaultVideoPoster are the only members with defaults.
     */
    interface WebViewCallback {
        fun setNativeTitleBarVisible(visible: Boolean)

        fun setPullToRefresh(enable: Boolean)

        fun onLogout(code: Int = 0, message: String?)

        fun onFinishPage(notifyRefreshCaller: Boolean)

        fun onStartCustomService()

        /**
         * The default is true, so the basic bridge is registered unless the host opts out.
         */
        fun hasJsInterface(): Boolean = true

        fun getJsInterfaces(): List<Pair<Any, String>>? = null

        fun onProgressChanged(view: WebView?, newProgress: Int)

        fun getDefaultVideoPoster(): Bitmap? = null

        fun openPage(url: String, showTitleBar: Boolean? = null)

        fun onDoUpdateVisitedHistory(view: WebView?, url: String?)

        fun onPageFinished(view: WebView?, url: String?)

        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

        fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean

        fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?
        ): Boolean
    }

    private var _binding: ActivityWebviewFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    open val binding: ActivityWebviewFragmentBinding
        get() = _binding!!

    /**
     * Handed to the controller in replaceWebViewImpl. It reads callback on every event, so a later
     * setCallback takes effect without re-attaching the controller.
     */
    open var proxyCallback: WebViewCallback = object : WebViewCallback {
        override fun setNativeTitleBarVisible(visible: Boolean) {
            callback?.setNativeTitleBarVisible(visible)
        }

        override fun setPullToRefresh(enable: Boolean) {
            callback?.setPullToRefresh(enable)
        }

        override fun onLogout(code: Int, message: String?) {
            callback?.onLogout(code, message)
        }

        override fun onFinishPage(notifyRefreshCaller: Boolean) {
            callback?.onFinishPage(notifyRefreshCaller)
        }

        override fun onStartCustomService() {
            callback?.onStartCustomService()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            callback?.onProgressChanged(view, newProgress)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            callback?.onPageStarted(view, url, favicon)
            // The bar appears only while refresh is enabled, but onPageFinished hides it either
            // way.
            if (refreshEnabled) binding.pb.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            callback?.onPageFinished(view, url)
            binding.pb.visibility = View.GONE
        }

        override fun onDoUpdateVisitedHistory(view: WebView?, url: String?) {
            callback?.onDoUpdateVisitedHistory(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // With no callback this returns false, so the WebView loads the URL itself.
            return callback?.shouldOverrideUrlLoading(view, request) ?: false
        }

        override fun openPage(url: String, showTitleBar: Boolean?) {
            callback?.openPage(url, showTitleBar)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returns true only when the host explicitly returns true; a null callback or false
            // both report that no chooser was shown.
            if (callback?.onShowFileChooser(webView, filePathCallback, fileChooserParams) == true) {
                return true
            }
            return false
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            return callback?.getDefaultVideoPoster()
        }

        override fun hasJsInterface(): Boolean {
            // Unlike the interface default, this returns false when no callback is set.
            return callback?.hasJsInterface() ?: false
        }

        override fun getJsInterfaces(): List<Pair<Any, String>>? {
            return callback?.getJsInterfaces()
        }
    }

    /**
     * Read only in onPageStarted to decide whether the progress bar is shown.
     */
    private var refreshEnabled = true
    open fun setRefreshEnabled(enable: Boolean) {
        refreshEnabled = enable
    }

    open fun goBack() {
        webViewImpl?.goBack()
    }

    open fun loadUrl(url: String?, headersForWebView: Map<String, String>? = null) {
        try {
            // A null URL gives null != false, which is true, so null, empty and whitespace-only
            // URLs all return early.
            if (url?.isBlank() != false) return
            webViewImpl?.loadUrl(url, headersForWebView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun getUrl(): String {
        return webViewImpl?.getUrl() ?: ""
    }

    /**
     * Stays null until onCreateView installs the default controller, so every call through it
     * before then is skipped.
     */
    open var webViewImpl: WebViewController2? = null

    /**
     * Requires the view to exist, because attaching reads binding.webViewContainer.
     */
    fun replaceWebViewImpl(webViewImpl: WebViewController2) {
        try {
            // The old controller is torn down first so that two controllers never share the
            // container. Its failure is swallowed so the replacement still attaches.
            this.webViewImpl?.onDestroy()
        } catch (e: Exception) {
            // Ignore errors
        }
        this.webViewImpl = webViewImpl
        this.webViewImpl?.attach(this, binding.webViewContainer, proxyCallback)
    }

    private var callback: WebViewCallback? = null
    /**
     * JS interfaces are registered only on the controller present at call time. When webViewImpl
     * is null the safe calls skip registration, and a later replaceWebViewImpl does not repeat it.
     */
    open fun setCallback(callback: WebViewCallback?) {
        this.callback = callback
        callback?.apply {
            if (hasJsInterface()) {
                webViewImpl?.addJavascriptInterface(AppBasicJSInterface(), "AppBasicJSInterface")
            }
            getJsInterfaces()?.forEach {
                // Entries with an empty name are skipped.
                if (it.second.isNotEmpty()) {
                    webViewImpl?.addJavascriptInterface(it.first, it.second)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivityWebviewFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        // Every new view gets a fresh default controller. Any controller from an earlier view is
        // destroyed inside replaceWebViewImpl.
        replaceWebViewImpl(AgentWebController())

        return view
    }

    /**
     * Full teardown happens here, once the fragment itself is finished.
     */
    override fun onDestroy() {
        try {
            webViewImpl?.onDestroy()
        } catch (e: Exception) {
            // Ignore errors
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        try {
            // Only pauses here, since the fragment can outlive its view. The binding is cleared
            // after super so that teardown can still use it.
            webViewImpl?.onPause()
        } catch (e: Exception) {
            // Ignore errors
        }
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        try {
            webViewImpl?.onPause()
        } catch (e: Exception) {
            // Ignore errors
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            webViewImpl?.onResume()
        } catch (e: Exception) {
            // Ignore errors
        }
    }

    open fun canGoBack(): Boolean {
        return webViewImpl?.canGoBack() ?: false
    }

    @Keep
    inner class AppBasicJSInterface {
        @JavascriptInterface
        fun openPageNew(url: String?) {
            try {
                if (url?.isNotEmpty() == true) {
                    // JavascriptInterface methods run on a WebView background thread, so UI and
                    // callback work is posted to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        try {
                            callback?.openPage(url, true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun openPageNewWithoutTitleBar(url: String?) {
            try {
                if (url?.isNotEmpty() == true) {
                    Handler(Looper.getMainLooper()).post {
                        try {
                            callback?.openPage(url, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun showNativeTitleBar(show: String?) {
            try {
                Handler(Looper.getMainLooper()).post {
                    try {
                        // Kotlin's nullable toBoolean is true only for "true", ignoring case. Null
                        // or any other text hides the bar.
                        callback?.setNativeTitleBarVisible(show.toBoolean())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun enablePullToRefresh(enable: String?) {
            try {
                Handler(Looper.getMainLooper()).post {
                    try {
                        // As above, "TRUE" enables refresh, while null, "1" or "yes" disable it.
                        callback?.setPullToRefresh(enable?.toBoolean() ?: false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun makeCall(number: String?) {
            try {
                // A null or empty number shows a toast and returns before any intent is built.
                if (number == null || number.length == 0) {
                    Handler(Looper.getMainLooper()).post {
                        try {
                            Toast.makeText(requireContext(), R.string.phone_is_wrong, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return
                }
                // A bare number gets a tel: prefix. For example, "10086" becomes tel:10086, while
                // "TEL:10086" matches case-insensitively and is parsed unchanged.
                var uri = Uri.parse("tel:$number")
                if (number.lowercase(Locale.ROOT).startsWith("tel:")) {
                    uri = Uri.parse(number)
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, uri)
                // NEW_TASK is set, which permits starting the activity from a context outside an
                // activity task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure above, including a missing dialer, shows an error toast on the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    try {
                        Toast.makeText(requireContext(), R.string.phone_count_error, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JavascriptInterface
        fun showToast(toast: String?) {
            try {
                if (toast?.isNotEmpty() == true) {
                    Handler(Looper.getMainLooper()).post {
                        try {
                            Toast.makeText(requireContext(), toast, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun logout(code: String?) {
            try {
                // An empty or null code is ignored. "401" gives onLogout(401, null), and
                // non-numeric text such as "abc" gives code 0.
                if (code?.isNotEmpty() == true) {
                    Handler(Looper.getMainLooper()).post {
                        try {
                            callback?.onLogout(code?.toIntOrNull() ?: 0, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun finishPage(notifyRefreshCaller: String?) {
            try {
                if (notifyRefreshCaller?.isNotEmpty() == true) {
                    // Unlike the other bridge methods, this calls the host directly on the calling
                    // bridge thread without posting. "true" in any case passes true, and other
                    // non-empty text passes false.
                    callback?.onFinishPage(notifyRefreshCaller.toBoolean())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun startCustomService() {
            try {
                Handler(Looper.getMainLooper()).post {
                    try {
                        callback?.onStartCustomService()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    open fun evaluateJavascript(js: String, resultCallback: ValueCallback<String>? = null) {
        var js = js
        // Adds the scheme only when it is missing, checked case-insensitively. For example,
        // "foo()" becomes "JavaScript:foo()", while "javascript:foo()" is left as is.
        if (!js.lowercase(Locale.ROOT).startsWith("javascript:")) { // important "javascript:" lower case
            js = "JavaScript:$js" // important "JavaScript:" upper case
        }
        webViewImpl?.evaluateJavascript(js, resultCallback)
    }

    companion object {
        /**
         * setCallback runs here before any view exists, so webViewImpl is still null and the JS
         * interfaces it would register are skipped.
         */
        fun newInstance(fragmentName: String, callback: WebViewCallback): WebViewFragment {
            val args = Bundle()
            args.putString(FRAGMENT_NAME, fragmentName)
            val fragment = WebViewFragment()
            fragment.setCallback(callback)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Argument key under which newInstance stores the fragment name.
         */
        const val FRAGMENT_NAME: String = "fragmentName"
    } // End of companion
}
