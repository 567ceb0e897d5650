package com.valtedex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import api.ApiRawService;
import app.api.ApiProvider;
import app.api.LoginService;
import app.util2.DisplayInfo;
import app.util2.Sizes;
import cn.torvorio.library_framework_xg.app.MyAppFramework;
import cn.torvorio.library_framework_xg.ui.activity.web_view.AgentWebController;
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewActivity;
import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewFragment;
import config.AboutConfig;
import login.LoginConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import theme.ThemeConfig;
import track.TrackSdkInterface;
import uiconfig.UiConfig;

/** A notice page opened through WebViewActivity's launcher loads its URL, token included, in the AgentWeb stand-in's WebView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WebViewActivityTest.App.class)
public class WebViewActivityTest {
    @Test
    public void launchedPageLoadsItsUrlWithTheTokenAndOffersTheJsBridge() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:18080/notice?id=1&token=t0k3n&t=1";
        WebViewActivity.Launcher.launch(app, url, "消息", null);
        Intent started = shadowOf(app).getNextStartedActivity();

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webViewFragment);
        WebView webView = ((AgentWebController) fragment.getWebViewImpl()).getAgentWeb().getWebCreator().getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AppBasicJSInterface"));
    }

    /** The framework's application with no server, login or Umeng behind it. */
    public static class App extends MyAppFramework {
        @Override public ApiProvider provideApiServices() { return null; }
        @Override public LoginService provideLoginConfig() { return null; }
        @Override public UiConfig getUiConfig() { return () -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; }
        @Override public boolean getLogSwitch() { return false; }
        @Override public void onWorking() { }
        @Override public String getAppName() { return "test"; }
        @Override public int getVersionCode() { return 1; }
        @Override public int getAppConfigDid() { return 0; }
        @Override public int getAppConfigSrcType() { return 0; }
        @Override public String getUmengAppKey() { return ""; }
        @Override public String getUmengChannel() { return ""; }
        @Override public ApiRawService getApiRawService() { return null; }
        @Override public DisplayInfo getLogConfig() { return null; }
        @Override public Sizes getCustomRouter() { return null; }
        @Override public LoginConfig getLoginConfig() { return null; }
        @Override public AboutConfig getApiService() { return null; }
        @Override public TrackSdkInterface getTrackSdkInterface() { return null; }
        @Override public ThemeConfig getThemeConfig() { return null; }
        @Override public CustomServiceConfig getCustomServiceConfig() { return null; }
    }
}
