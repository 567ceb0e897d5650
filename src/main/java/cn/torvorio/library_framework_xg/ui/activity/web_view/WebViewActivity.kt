/*
 * Shows a web page inside a WebViewFragment, under an optional inflated header bar, using the url,
 * headers, title and title-bar flag taken from the launching Intent. onCreate reads those extras
 * and closes with a toast if the url is empty. It then hands the fragment a callback object that
 * routes page events back into this activity's views, and loads the url. Subclasses supply a video
 * poster bitmap, extra JS interface objects and a logout hook through the open methods. The
 * companion builds the Intent, packing headers into a Bundle that onCreate unpacks into the
 * headers map.
 */
package cn.torvorio.library_framework_xg.ui.activity.web_view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import app.res.ResourceIds
import app.util3.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import cn.torvorio.library_framework_xg.app.MyAppFramework
import cn.torvorio.library_framework_xg.databinding.ActivityWebviewBinding
import cn.torvorio.library_framework_xg.ui.activity.BaseActivity

open class WebViewActivity:BaseActivity() {

    /**
     * Assigned first in onCreate; calling setTitleBarVisible before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityWebviewBinding

    /**
     * Stays null when the layout's fragment is not a WebViewFragment, and then every ?. call on it
     * does nothing.
     */
    private var webViewFragment : WebViewFragment? = null
    private var url = ""
    /**
     * Filled once from the Intent and sent again with every load, including pull-to-refresh
     * reloads.
     */
    private val headers = HashMap<String, String>()
    private var title = ""
    private var isShowTitleBar = true

    /**
     * Returned to the fragment as the default video poster through the callback's
     * getDefaultVideoPoster.
     */
    open fun getPageIcon(): Bitmap?{
        return null
    }

    /**
     * Passed to the fragment as its JS interface list, while hasJsInterface reports true whatever
     * this returns.
     */
    open fun getExtraItems(): List<Pair<Any, String>>?{
        return null
    }

    /**
     * Invoked only from the callback's onLogout, whose code and msg are dropped.
     */
    open fun onLoadError(){

    }

    /**
     * Keeps the flag in step with the container; GONE also frees the header's layout space.
     */
    fun setTitleBarVisible(isVisible: Boolean){
        isShowTitleBar = isVisible
        if (isVisible){
            binding.pageHeaderContainer.visibility = View.VISIBLE
        }else{
            binding.pageHeaderContainer.visibility = View.GONE
        }
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setLightStatusBar(this)
        BarUtils.addStatusBarMargin(binding.viewForStatusBar)

        BarUtils.setLayoutFullScreen(this, true)

        intent?.apply {
            // A missing extra becomes "", which the empty check below rejects.
            url = getStringExtra("url")?: ""
            getBundleExtra("headers")?.apply {
                keySet().forEach {
                    // Null values are stored as "", so the map never holds null; a Bundle with "a"
                    // mapped to null gives headers["a"] = "".
                    headers[it] = getString(it)?: ""
                }
            }
            isShowTitleBar = getBooleanExtra("isShowTitleBar", true)
            title = getStringExtra("title")?: ""
        }

        if (TextUtils.isEmpty(url)){
            Toast.makeText(this, ResourceIds.LayoutIds.urlEmptyTip, Toast.LENGTH_SHORT).show()
            // The return stops the fragment lookup and the load from running on a finishing
            // activity.
            finish()
            return
        }

        val headerTitleBarId = MyAppFramework.instance.pageHeaderLayoutId
        // Resource ids are positive, so zero or below means no header layout is configured.
        if (headerTitleBarId > 0){
            // Inflated with a null parent, so the header root's own layout_ attributes are not
            // applied by this call.
            val titleBarView = layoutInflater.inflate(headerTitleBarId, null, false)
            binding.pageHeaderContainer.addView(titleBarView)
            // Each lookup uses ?., so a header layout lacking one of these views just skips that
            // step.
            titleBarView.findViewById<View>(ResourceIds.ResourceTable.titleBarLayout)?.setBackgroundColor(
                Color.TRANSPARENT
            )
            titleBarView.findViewById<View>(ResourceIds.ResourceTable.titleBarBack)?.setOnClickListener { finish() }
            // The title may be "" here; onDoUpdateVisitedHistory then fills this view with the
            // current url.
            titleBarView.findViewById<TextView>(ResourceIds.ResourceTable.titleBarTitle)?.text = title
        }

        // Applied whether or not a header was inflated, so hiding an empty container is harmless.
        if (isShowTitleBar){
            binding.pageHeaderContainer.visibility = View.VISIBLE
        }else{
            binding.pageHeaderContainer.visibility = View.GONE
        }

        webViewFragment =
            supportFragmentManager.findFragmentById(ResourceIds.ResourceTable.webViewFragment) as? WebViewFragment

        webViewFragment?.apply {
            setRefreshEnabled(false)
            setCallback(object : WebViewFragment.WebViewCallback{
                override fun hasJsInterface(): Boolean {
                    return true
                }

                override fun onFinishPage(notifyRefreshCaller: Boolean) {
                    if (notifyRefreshCaller){
                        // Only set when the page asks; otherwise the caller gets the default
                        // result.
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }

                override fun onStartCustomService() {
                    MyAppFramework.instance.openCustomService()
                }

                override fun setNativeTitleBarVisible(visible: Boolean) {
                    setTitleBarVisible(visible)
                }

                override fun setPullToRefresh(enabled: Boolean) {
                    // The this@WebViewActivity qualifier is needed because this code runs inside
                    // the anonymous callback object.
                    this@WebViewActivity.binding.webviewSrl.isEnabled = enabled
                }

                override fun onLogout(code: Int, msg: String?) {
                    onLoadError()
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {

                }
                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    this@WebViewActivity.binding.webviewSrl.isRefreshing = false
                }

                override fun onDoUpdateVisitedHistory(
                    view: WebView?,
                    url: String?
                ) {
                    // This is the title from the launch Intent, so a page opened with a title
                    // keeps it while the header follows the url on each navigation.
                    if (title.isNullOrEmpty()){
                        this@WebViewActivity.binding.pageHeaderContainer.findViewById<TextView>(ResourceIds.ResourceTable.titleBarTitle)?.text = url
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    // Also clears the refresh spinner once progress reaches 100, in case
                    // onPageFinished comes late or not at all.
                    if (newProgress >= 100){
                        this@WebViewActivity.binding.webviewSrl.isRefreshing = false
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    return false
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    return false
                }

                override fun openPage(url: String, showTitleBar: Boolean?) {
                    // A null showTitleBar opens the page without a header, and the "" title makes
                    // that page show its url.
                    WebViewActivity.launchWithTitleBar(this@WebViewActivity, url, showTitleBar == true, "")
                }

                override fun getDefaultVideoPoster(): Bitmap? {
                    return this@WebViewActivity.getPageIcon()
                }

                override fun getJsInterfaces(): List<Pair<Any, String>>? {
                    return getExtraItems()
                }

            })
        }

        binding.webviewSrl.setOnRefreshListener {
            // Reloads the url from launch, not the page the user has navigated to.
            webViewFragment?.loadUrl(url, headers)
        }
        // Stays off until the page calls setPullToRefresh(true) through the callback.
        binding.webviewSrl.isEnabled = false
        webViewFragment?.loadUrl(url, headers)
    }

    override fun finish() {
        // Runs on every close path, including the callback's onFinishPage and the header's back
        // button.
        KeyboardUtils.hideSoftInput(window)
        super.finish()
    }

    override fun onDestroy() {
        try {
            // Exceptions from the fragment are swallowed so that super.onDestroy always runs.
            webViewFragment?.onDestroy()
        }catch (e:Exception){

        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through web history first and only falls through to the default handling when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewFragment?.canGoBack() == true) {
            webViewFragment?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNavigateUp(): Boolean {
        // Up navigation goes through the back handling rather than finishing directly.
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar home button closes the activity outright, skipping web history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadUrl(url: String?, headerForRequest: Map<String, String>? = null) {
        // Does nothing when no fragment was found; the headers passed here replace the stored ones
        // for this load only.
        webViewFragment?.loadUrl(url, headerForRequest)
    }

    companion object Launcher{
        /** [launch] under the name LoginActivity and MyAppFramework call. */
        fun start(context: Context, url: String, title: String?, headerForRequest: Map<String, String>? = null) =
            launch(context, url, title, headerForRequest)

        fun launch(context: Context, url: String, title: String?, headerForRequest: Map<String, String>? = null){
            // Always shows the title bar; use launchWithTitleBar to hide it.
            launchWithTitleBar(context, url, true, title, headerForRequest)
        }

        fun launchWithTitleBar(context: Context, url: String, isShowTitleBar: Boolean, title: String?, headerForRequest: Map<String, String>? = null){
            context.startActivity(Intent().apply {
                setClass(context, WebViewActivity::class.java)
                putExtra("url", url)
                // With null headers no "headers" extra is written, so getBundleExtra in onCreate
                // returns null and the map stays empty.
                headerForRequest?.apply {
                    val bundle = Bundle()
                    keys.forEach {
                        bundle.putString(it, get(it))
                    }
                    putExtra("headers", bundle)
                }
                putExtra("title", title)
                putExtra("isShowTitleBar", isShowTitleBar)
                // NEW_TASK lets a non-activity context, such as the application, start this
                // screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

}
