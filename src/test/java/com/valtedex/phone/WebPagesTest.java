/*
 * Robolectric tests that open the app's H5 screens and check, for each, the address its WebView
 * loaded, the title bar text and whether the native header shows. They then drive one page's JS
 * bridge and the WeChat pay entry against the StandInBackend that TestBackend.get() returns.
 * main(phone) logs a user in and shows MainActivity's Mine tab. next() takes the Intent the app
 * started and builds that screen, and url(), title() and js() read or drive it. Each test
 * registers its own phone number, because StandInBackend.addUser throws on a number it already
 * holds.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import app.res.ResourceIds;
import app.telribex.api.PhoneApi;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import cn.torvorio.library_framework_xg.ui.activity.about.AboutActivity;
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import com.valtedex.phone.ui.activity.recharge_activity.RechargeWebViewActivity;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The H5 pages as the app's screens open them (URL, token, title bar), their JS bridge and WeChat Pay. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Where the tests add users and phones; its baseUrl() is also the host the H5 addresses point
     * at.
     */
    private StandInBackend backend;

    @Before
    public void startUpHasFinished() throws Exception {
        backend = TestBackend.get();
        // Waits until MyApp.getLoginExpired gives a value, which is taken here as the end of the
        // app's start-up, so no test races the login manager.
        idleUntil(MyApp::getLoginExpired);
    }

    private MainActivity main(String phone) throws Exception {
        // Marks a version as already seen; agreementPagesOpenFromTheFirstStartDialogAndAbout skips
        // this step and expects the first-start dialog instead.
        MyApp.preferences().setSavedVersionCode(1);
        // Uses the same password that addUser gave the backend, whose phoneLogin route checks only
        // the phone and password fields.
        ManagerLogin.getInstance().loginWithCredentials(1, phone, "pass1234", null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the Mine tab; its buttons are looked up only after the wait on the next
        // line, since findViewById gives null until that page is in the tree.
        main.findViewById(R.id.tvBtnMine).performClick();
        idleUntil(() -> main.findViewById(R.id.tvBtnHelpDesk));
        return main;
    }

    /** The next screen the app started, created and shown. */
    static Activity next() throws Exception {
        // Robolectric's getNextStartedActivity removes the Intent it returns, so each call picks
        // up the next screen and never the same one twice.
        Intent intent = idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Builds the class named in the Intent's component and passes it that Intent, so the
        // screen reads its extras (URL, title) as it would in the app.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // The instanceof test in the condition lets a leaf view that is not a ViewGroup end the
        // loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static String url(Activity page) {
        WebView web = webView(page.getWindow().getDecorView());
        // Null while the page has no WebView, which lets idleUntil(() -> url(main)) wait for the
        // buy tab's page to appear.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Reads the title TextView from the framework's resource table; a page without that view fails
     * here with a NullPointerException.
     */
    private static String title(Activity page) { return ((TextView) page.findViewById(ResourceIds.ResourceTable.titleBarTitle)).getText().toString(); }

    /**
     * Calls a bridge method the way page script would: it finds the object the WebView registered
     * under name and invokes the method reflectively.
     */
    private static void js(WebView web, String name, String method, String... arg) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        // Only no-argument methods and methods with one String parameter can be reached: js(web,
        // b, "startCustomService") looks up a method with no parameters, js(web, b, "makeCall",
        // "10086") looks up makeCall(String).
        Class<?>[] types = arg.length == 0 ? new Class<?>[0] : new Class<?>[]{String.class};
        // The cast passes the varargs array as the argument list rather than as one Object
        // argument.
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) arg);
        // Gives any work the bridge method posted time to run before the caller asserts.
        StartApp.idleFor(50);
    }

    @Test
    public void mineTabOpensHelpCustomServiceAndTheActivationPageWithTheToken() throws Exception {
        MainActivity main = main(addUser("13900000051"));
        main.findViewById(R.id.tvBtnHelpDesk).performClick();
        Activity help = next();
        // The help page is given the app name and the Umeng channel as query parameters.
        assertEquals(PhoneApi.Companion.getHelpUrl() + "?appName=" + main.getString(R.string.app_name) + "&channelName=" + MyApp.getInstance().getUmengChannel(), url(help));
        assertEquals("使用帮助", title(help));

        main.findViewById(R.id.tvBtnCustomService).performClick();
        Activity service = next();
        // The customer service screen opens the same help address, but without a query.
        assertEquals(PhoneApi.Companion.getHelpUrl(), url(service));
        assertEquals("在线客服", title(service));

        main.findViewById(R.id.tvBtnActivationCode).performClick();
        Activity code = next();
        // The activation page is the one screen here that gets the login token in its address, and
        // it opens with the native header hidden.
        assertEquals(PhoneApi.Companion.getActivationUrl() + "?token=" + MyApp.loginManager.getToken(), url(code));
        assertEquals(View.GONE, code.findViewById(R.id.pageHeaderContainer).getVisibility());
    }

    @Test
    public void agreementPagesOpenFromTheFirstStartDialogAndAbout() throws Exception {
        // Neither main() nor a login is used here, so the app shows its first-start dialog, and
        // that dialog holds the user agreement link.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.ResourceTable.resUserAgreement).performClick();
        Activity agreement = next();
        assertEquals(PhoneApi.Companion.getUserAgreementUrl(), url(agreement));
        assertEquals("用户协议", title(agreement));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(ResourceIds.ResourceTable.resTvPrivacyPolicy).performClick();
        Activity privacy = next();
        assertEquals(PhoneApi.Companion.getPrivacyUrl(), url(privacy));
        assertEquals("隐私政策", title(privacy));
    }

    @Test
    public void jsBridgeDrivesTheNativePage() throws Exception {
        main(addUser("13900000052")).findViewById(R.id.tvBtnHelpDesk).performClick();
        Activity page = next();
        WebView web = webView(page.getWindow().getDecorView());
        String bridge = "AppBasicJSInterface";

        // The bridge takes its flags as the strings "true" and "false", as page script would pass
        // them.
        js(web, bridge, "showNativeTitleBar", "false");
        assertEquals(View.GONE, page.findViewById(R.id.pageHeaderContainer).getVisibility());
        js(web, bridge, "enablePullToRefresh", "true");
        assertTrue(page.findViewById(R.id.webviewSrl).isEnabled());
        js(web, bridge, "showToast", "已复制");
        assertTrue(ShadowToast.showedToast("已复制"));
        js(web, bridge, "makeCall", "10086");
        // No wait is needed, since js() has already idled; if no dial Intent had been started,
        // dial would be null and the next line would throw.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both values at once.
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());

        js(web, bridge, "openPageNewWithoutTitleBar", backend.baseUrl() + "hyphone/pages/useHelp/useHelp");
        Activity opened = next();
        assertEquals(backend.baseUrl() + "hyphone/pages/useHelp/useHelp", url(opened));
        assertEquals(View.GONE, opened.findViewById(R.id.pageHeaderContainer).getVisibility());
        js(web, bridge, "openPageNew", backend.baseUrl() + "hyphone/pages/yhxy/yhxy");
        Activity untitled = next();
        assertEquals(View.VISIBLE, untitled.findViewById(R.id.pageHeaderContainer).getVisibility());
        WebView untitledWeb = webView(untitled.getWindow().getDecorView());
        // Robolectric's WebView loads no page, so the test hands the title to the screen's
        // WebChromeClient the way a loaded page's title would reach it.
        shadowOf(untitledWeb).getWebChromeClient().onReceivedTitle(untitledWeb, "用户协议");
        assertEquals("用户协议", title(untitled));
        js(web, bridge, "startCustomService");
        assertEquals("在线客服", title(next()));

        // finishPage("true") must set RESULT_OK and finish the page that hosts the bridge.
        js(web, bridge, "finishPage", "true");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void buyTabLoadsTheTokenPageAndItsWeChatOrderIsRefusedWithoutWeChat() throws Exception {
        MainActivity main = main(addUser("13900000053"));
        main.findViewById(R.id.tvBtnBuy).performClick();
        // The buy tab's WebView sits inside MainActivity itself, so url(main) gives null until
        // that page is in the tree.
        String page = idleUntil(() -> url(main));
        // Pattern.quote keeps the fixed prefix literal: the token follows getTokenUrl() directly,
        // then a numeric t, version 1.0 and the channel.
        assertTrue(page, page.matches(Pattern.quote(PhoneApi.Companion.getTokenUrl() + MyApp.loginManager.getToken())
                + "&t=\\d+&version=1\\.0&channelName=" + MyApp.getInstance().getUmengChannel()));

        // order(page) fetches the same address from the backend and pulls out the order its button
        // would pass to payWx.
        js(webView(main.getWindow().getDecorView()), "android", "payWx", order(page));
        assertTrue(ShadowToast.showedToast("支付失败，微信支付调用失败！"));
        // Malformed JSON is answered with the empty-parameter message, not the WeChat failure
        // message.
        js(webView(main.getWindow().getDecorView()), "android", "payWx", "{");
        assertTrue(ShadowToast.showedToast("支付失败，参数为空"));
    }

    @Test
    public void rechargePageLoadsTheRenewalAndAnEmptyOrderIsRefused() throws Exception {
        String phone = addUser("13900000054");
        // The returned phone id becomes the did parameter, which the backend's renew page looks up
        // among this user's phones.
        int id = backend.addPhone(phone, "ws", "1", 30);
        MainActivity main = main(phone);
        // The token rides in the query, which is where the backend's H5 pages read it from, so
        // order(renew) can fetch this address without headers.
        String renew = PhoneApi.Companion.getRenewUrl() + "?&vid=0&did=" + id + "&token=" + MyApp.loginManager.getToken();
        RechargeWebViewActivity.Companion.start(main, renew, "续费", null);
        Activity recharge = next();
        assertEquals(renew, url(recharge));
        assertEquals("续费", title(recharge));
        // The renew page must carry a WeChat order; "prepayid" is one of the order's field names.
        assertTrue(order(renew).contains("\"prepayid\""));

        js(webView(recharge.getWindow().getDecorView()), "android", "payWx", "");
        assertTrue(ShadowToast.showedToast("支付失败，参数为空"));
        js(webView(recharge.getWindow().getDecorView()), "android", "payWx", "{");
        // The latest toast is checked here because showedToast would still find the message left
        // by the empty-string call.
        assertEquals("支付失败，参数为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers the number with the backend (which throws if it is already there) and returns it,
     * so calls can be nested inside main(...).
     */
    private String addUser(String phone) {
        backend.addUser(phone, "pass1234");
        return phone;
    }

    /** The WeChat order the stand-in's page hands to payWx. */
    private static String order(String page) throws Exception {
        // With the "\A" delimiter, next() returns the whole response body as one token.
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A")) {
            Matcher m = Pattern.compile("data-order=\"([^\"]+)\"").matcher(in.next());
            assertTrue(m.find());
            // Undoes the attribute's HTML escaping; &amp; is replaced last, so an escaped
            // "&amp;quot;" ends as the text &quot; and not as a quote mark.
            return m.group(1).replace("&quot;", "\"").replace("&amp;", "&");
        }
    }
}
