// Stand-in for AgentWeb's com.just.agentweb.AgentWeb (io.github.justson:agentweb-core, not served here):
// only what AgentWebController calls, on Android's own android.webkit.WebView.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * One WebView placed in a parent view, with the clients the builder was given. JavaScript and DOM
 * storage are on, since the pages call the app through JS interfaces.
 */
public final class AgentWeb {
    private final WebView webView;
    private boolean destroyed;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /**
     * Goes back one page if the history has one; false when there is nothing to go back to.
     */
    public boolean back() {
        if (!destroyed && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public final class UrlLoader {
        public void loadUrl(String url) {
            if (!destroyed) webView.loadUrl(url);
        }

        public void loadUrl(String url, Map<String, String> headers) {
            if (!destroyed) webView.loadUrl(url, headers);
        }
    }

    public final class JsInterfaceHolder {
        /** The object is reachable from the page's JS as window[name] from the next page load on. */
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public void addJavaObject(String name, Object object) {
            if (!destroyed) webView.addJavascriptInterface(object, name);
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            if (!destroyed) webView.onResume();
        }

        public void onPause() {
            if (!destroyed) webView.onPause();
        }

        /** Takes the WebView out of its parent and destroys it; later calls do nothing. */
        public void onDestroy() {
            if (destroyed) return;
            destroyed = true;
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /** with(fragment).setAgentWebParent(..)...createAgentWeb().ready().get() */
    public static final class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn here: the hosting fragment shows its own. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb get() {
            WebView webView = new WebView(parent != null ? parent.getContext() : fragment.requireContext());
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (webViewClient != null) webView.setWebViewClient(webViewClient);
            if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
            if (parent != null) {
                parent.addView(webView, layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new AgentWeb(webView);
        }
    }
}
