/*
 * Declares the contract for driving a WebView hosted in a WebViewFragment. attach binds the
 * fragment, the container the view goes into and a callback. The remaining methods cover loading
 * URLs with optional headers, running JavaScript with an optional result callback, exposing Java
 * objects to the page, back-stack navigation and forwarding the resume, pause and destroy
 * lifecycle. Defaults provides static helpers that fill in null for omitted optional arguments.
 */
package cn.torvorio.library_framework_xg.ui.activity.web_view;

import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * WebView 控制契约。
 */
public interface WebViewController2{
    /**
     * 绑定 fragment 与 WebView 容器。
     */
    void attach(@NotNull WebViewFragment fragment,
                @NotNull ViewGroup container,
                @NotNull WebViewFragment.WebViewCallback callback);

    /**
     * 带默认参数的调用辅助：mask 的第 2 位表示第二个参数取默认值 null。
     */
    final class Defaults{
        /**
         * When mask bit 2 is set, headers is replaced by null. For example, mask 2 with a header
         * map still calls loadUrl(url, null). A non-null superCall always throws instead of
         * loading.
         */
        public static void loadUrl(WebViewController2 controller, String url, Map headers, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadUrl");
            } else {
                controller.loadUrl(url, (mask & 2) != 0 ? null : headers);
            }
        }
        /**
         * Mask bit 2 drops the callback to null, mirroring loadUrl; a non-null superCall throws
         * UnsupportedOperationException.
         */
        public static void evaluateJavascript(WebViewController2 controller, String script, ValueCallback callback, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: evaluateJavascript");
            } else {
                controller.evaluateJavascript(script, (mask & 2) != 0 ? null : (ValueCallback) callback);
            }
        }
    }

    /**
     * 加载指定 URL，允许附带自定义请求头。
     */
    void loadUrl(@NotNull String url, @Nullable Map<String, String> headers);

    /**
     * 在当前 WebView 中执行 JavaScript 片段。
     */
    void evaluateJavascript(@NotNull String script, @Nullable ValueCallback<String> callback);

    /**
     * 向页面暴露 JavaInterface。
     */
    void addJavascriptInterface(@NotNull Object interfaceObject, @NotNull String interfaceName);

    /**
     * 重新加载当前页。
     */
    void reload();

    /**
     * 返回栈中是否还有可以返回的页面。
     */
    boolean canGoBack();

    /**
     * 回退一步。
     */
    void goBack();

    /**
     * 读取当前正在显示的 URL。
     */
    @NotNull String getUrl();

    /**
     * 生命周期代理。
     */
    void onResume();

    void onPause();

    void onDestroy();
}
