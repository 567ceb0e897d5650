/*
 * Sets up the process before any screen runs. onCreate stores the instance and the app's
 * preferences, lets MyAppFramework create its managers, copies them into static fields, then
 * starts AppConfig.load, whose completion sets the loginExpired flag. The overrides answer the
 * framework's configuration queries; each builds a fresh anonymous object per call, and the URLs
 * inside are read from PhoneApi when asked. initApp records the version code of the accepted
 * agreement in Preferences, and onWorking starts TelriBexManager2 and the file transfer manager.
 */
package com.valtedex.phone.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.InputType;

import androidx.annotation.NonNull;

import com.valtedex.phone.R;

import api.ApiRawService;
import app.api.ApiProvider;
import app.api.LoginService;
import app.telribex.api.PhoneApi;
import app.transfer.MyFileTransferManager;
import app.transfer.TelriBexManager2;
import app.util2.DisplayInfo;
import app.util2.Sizes;
import app.util3.AppUtils;
import config.AboutConfig;
import config.AppConfig;
import cn.torvorio.library_framework.manager.ManagerApiServices;
import cn.torvorio.library_framework.manager.ManagerAppConfig;
import cn.torvorio.library_framework.manager.ManagerLogin;
import cn.torvorio.library_framework_xg.app.MyAppFramework;
import login.LoginConfig;
import theme.ThemeColors;
import theme.ThemeConfig;
import track.TrackSdkInterface;
import uiconfig.UiConfig;

/**
 * The Application of the manifest. It gives the framework its configuration (PhoneApi's hosts and
 * pages, the login service, the look of the login screen) and starts the provider and upload
 * managers. Its static members are the names the screens use for the framework's managers and the
 * start flags that WelcomeActivity polls.
 */
public class MyApp extends MyAppFramework {
    /**
     * Assigned first in onCreate; the static accessors below, preferences() included, read through
     * it, so they work only once onCreate has begun.
     */
    public static MyApp instance;
    /**
     * Copied from the framework's fields after super.onCreate; apiManager and serviceManager hold
     * the same object.
     */
    public static ManagerLogin loginManager;
    public static ManagerApiServices apiManager;
    public static ManagerApiServices serviceManager;
    public ThemeColors themeColors;

    /** Welcome's screen is showing: Main may be opened now. */
    private static volatile boolean reviewPassed;
    /** The splash must wait for start-up even when the version did not change. */
    private static volatile boolean appReady;
    /** Start-up has finished: the splash stops polling. */
    private static volatile boolean loginExpired;
    /** Opening Main was deferred while the splash was paused. */
    private static volatile boolean logoutRequired;

    /**
     * Created in onCreate over the private "myApp" file and reached statically through
     * preferences().
     */
    private Preferences preferences;

    /**
     * Several accessors are aliases: getInstance and getApp return the same instance, apiClient
     * and getApiClient return the same api manager, and userManager and getManagerLogin return the
     * same login manager.
     */
    public static MyApp getInstance() { return instance; }
    public static MyApp getApp() { return instance; }
    public static ManagerApiServices apiClient() { return apiManager; }
    public static ManagerApiServices getApiClient() { return apiManager; }
    public static ManagerLogin userManager() { return loginManager; }
    public static ManagerLogin getManagerLogin() { return loginManager; }
    /**
     * baseConfigManager comes from MyAppFramework and is not copied into a field of its own.
     */
    public static ManagerAppConfig getManagerBaseConfig() { return baseConfigManager; }
    public static Preferences preferences() { return instance.preferences; }

    /**
     * The flags are volatile, so a value set through these accessors on one thread is seen by
     * reads on any other thread without locking.
     */
    public static boolean getReviewPassed() { return reviewPassed; }
    public static void setReviewPassed(boolean value) { reviewPassed = value; }
    public static boolean getAppReady() { return appReady; }
    public static void setAppReady(boolean value) { appReady = value; }
    /**
     * loginExpired has no setter: only the AppConfig.load callback in onCreate sets it, and
     * nothing here clears it.
     */
    public static boolean getLoginExpired() { return loginExpired; }
    public static boolean getLogoutRequired() { return logoutRequired; }
    public static void setLogoutRequired(boolean value) { logoutRequired = value; }

    @Override
    public void onCreate() {
        instance = this;
        // instance and preferences are set before super.onCreate, so anything the framework calls
        // back into during its start-up can already reach them.
        preferences = new Preferences(getSharedPreferences("myApp", Context.MODE_PRIVATE));
        super.onCreate();
        // The framework's managers exist once its onCreate has run.
        loginManager = baseLoginManager;
        apiManager = baseApiManager;
        serviceManager = baseApiManager;
        // Start-up ends when the server has said whether this version is under review: the splash
        // waits for it, and the main screen's tabs depend on it.
        AppConfig.load(this, () -> loginExpired = true);
    }

    @Override
    public void onWorking() {
        // Both managers get the Application context; this runs when the framework calls onWorking,
        // not from onCreate here.
        TelriBexManager2.Companion.getInstance().initTelriBex(this);
        MyFileTransferManager.Companion.getInstance().initialize(this);
    }

    /**
     * The user agreed to the agreement shown on first start: it is not shown again for this
     * version.
     */
    public void initApp() {
        // Storing the current version code marks the agreement as accepted for that version;
        // getSavedVersionCode returns -1 until this first runs.
        preferences.setSavedVersionCode(AppUtils.getVersionCode(this));
        onUserAgreedPrivacyPolicy(false);
        // TelriBexManager2 is told of the agreement after the framework has been told.
        TelriBexManager2.Companion.getInstance().agreeUserPolicy();
    }

    /**
     * Returns a new ApiRawService from getApiRawService on every call.
     */
    public ApiRawService getConfig() { return getApiRawService(); }

    public String getAppVersion() { return AppUtils.getVersionName(this); }

    /**
     * The channel is the fixed string "official" returned below.
     */
    public String getAppChannel() { return getUmengChannel(); }

    @Override
    public ApiProvider provideApiServices() {
        // ApiProvider is given as a lambda, so the base URL is read from PhoneApi each time it is
        // asked for, not once here.
        return () -> PhoneApi.Companion.getBaseUrl();
    }

    @Override
    public LoginService provideLoginConfig() {
        // Returns a new PhoneLoginService per call.
        return new PhoneLoginService();
    }

    @NonNull
    @Override
    public ApiRawService getApiRawService() {
        return new ApiRawService() {
            @NonNull
            @Override
            public String getUserAgreementUrl() { return PhoneApi.Companion.getUserAgreementUrl(); }

            @NonNull
            @Override
            public String getPrivacyPolicyUrl() { return PhoneApi.Companion.getPrivacyUrl(); }
        };
    }

    @NonNull
    @Override
    public UiConfig getUiConfig() {
        return new UiConfig() {
            @Override
            public int getFallbackOrientation() { return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; }

            @Override
            public int getPageHeaderLayoutId() { return R.layout.layout_page_header; }
        };
    }

    @NonNull
    @Override
    public String getAppName() { return getString(R.string.a); }

    @NonNull
    @Override
    public DisplayInfo getLogConfig() {
        // Each getter reads the current display metrics or configuration when called, so a
        // rotation shows up in later values; the orientation is the Configuration constant for
        // portrait or landscape.
        return new DisplayInfo() {
            @Override
            public int getScreenWidth() { return getResources().getDisplayMetrics().widthPixels; }

            @Override
            public int getScreenHeight() { return getResources().getDisplayMetrics().heightPixels; }

            @Override
            public int getDensity() { return getResources().getDisplayMetrics().densityDpi; }

            @Override
            public int getOrientation() { return getResources().getConfiguration().orientation; }

            @Override
            public int getMinSdk() { return getApplicationInfo().minSdkVersion; }

            @Override
            public int getTargetSdk() { return getApplicationInfo().targetSdkVersion; }

            @NonNull
            @Override
            public String getDeviceName() { return android.os.Build.MODEL; }
        };
    }

    @Override
    public boolean getLogSwitch() { return app.config.BuildConfig.DEBUG; }

    @Override
    public int getVersionCode() { return AppUtils.getVersionCode(this); }

    @Override
    public int getAppConfigDid() { return 0; }

    @Override
    public int getAppConfigSrcType() { return 0; }

    @NonNull
    @Override
    public String getUmengAppKey() { return ""; }

    @NonNull
    @Override
    public String getUmengChannel() { return "official"; }

    /** Placeholder and error images of ImageLoader: none. */
    @NonNull
    @Override
    public Sizes getCustomRouter() {
        // Returns a new object per call, with all four limits at 0.
        return new Sizes() {
            @Override
            public int getMinWidth() { return 0; }

            @Override
            public int getMinHeight() { return 0; }

            @Override
            public int getMaxWidth() { return 0; }

            @Override
            public int getMaxHeight() { return 0; }
        };
    }

    @NonNull
    @Override
    public LoginConfig getLoginConfig() {
        // Login is by phone number: TYPE_CLASS_PHONE input, a Chinese hint and error text,
        // register and forgotten-password entries enabled, the agreement checkbox required, and no
        // extra work after login. The register SMS address comes from getRegisterMessageUrl, while
        // ThemeConfig's SMS address comes from getMessageUrl; both configs use getPictureUrl for
        // the picture code.
        return new LoginConfig() {
            @Override
            public int getTopLogoRes() { return R.mipmap.ic_launcher; }

            @Override
            public int getAgreeCheckBgRes() { return R.drawable.bg_selected; }

            // Resolved on each call from the theme_color resource, the same colour the About page
            // uses for its links and update text.
            @Override
            public int getThemeColor() { return getColor(R.color.theme_color); }

            @Override
            public int getCursorDrawable() { return R.drawable.bg_selected; }

            @NonNull
            @Override
            public String getPhoneHint(@NonNull Context context) { return "请输入手机号"; }

            @Override
            public int getPhoneInputType() { return InputType.TYPE_CLASS_PHONE; }

            @Override
            public int getButtonBgRes() { return R.drawable.bg_selected; }

            @Override
            public boolean isRegisterEnabled() { return true; }

            @Override
            public boolean isForgetPasswordEnabled() { return true; }

            @Override
            public boolean needAgreement() { return true; }

            @NonNull
            @Override
            public String getAccountError(@NonNull Context context) { return "请输入正确的手机号"; }

            @Override
            public void onLoginSuccess() { }

            @NonNull
            @Override
            public String getRegisterUrl() { return PhoneApi.Companion.getRegisterUrl(); }

            @NonNull
            @Override
            public String getSmsUrl() { return PhoneApi.Companion.getRegisterMessageUrl(); }

            @NonNull
            @Override
            public String getGraphicalUrl() { return PhoneApi.Companion.getPictureUrl(); }
        };
    }

    @NonNull
    @Override
    public TrackSdkInterface getTrackSdkInterface() {
        // Notices come from PhoneApi's notice URL and show in a cancelable dialog with the
        // launcher icon and a fixed confirm text; style 0 is passed as is.
        return new TrackSdkInterface() {
            @Override
            public String messageUrl() { return PhoneApi.Companion.getNoticeUrl(); }

            @NonNull
            @Override
            public String dialogPositiveText() { return "我知道了"; }

            @Override
            public int dialogIcon() { return R.mipmap.ic_launcher; }

            @Override
            public int dialogStyle() { return 0; }

            @Override
            public boolean dialogCancelable() { return true; }
        };
    }

    @NonNull
    @Override
    public ThemeConfig getThemeConfig() {
        // Addresses for the picture-code, SMS-code and password-reset pages, each read from
        // PhoneApi when asked.
        return new ThemeConfig() {
            @NonNull
            @Override
            public String getGraphicalCodeUrl() { return PhoneApi.Companion.getPictureUrl(); }

            @NonNull
            @Override
            public String getSmsCodeUrl() { return PhoneApi.Companion.getMessageUrl(); }

            @NonNull
            @Override
            public String getResetPasswordUrl() { return PhoneApi.Companion.getForgetPwdUrl(); }
        };
    }

    /** The About page: logo, version, the agreement and privacy pages; no ICP number. */
    @NonNull
    @Override
    public AboutConfig getApiService() {
        // versionText joins a fixed label with getAppVersion, so the page shows the installed
        // version name; icpNumber returns null, so no number is given.
        return new AboutConfig() {
            @Override
            public int checkUpdateTextColor() { return getColor(R.color.theme_color); }

            @Override
            public int logoResId() { return R.mipmap.ic_launcher; }

            @NonNull
            @Override
            public String versionText() { return "版本号 " + getAppVersion(); }

            @Override
            public int versionTextColor() { return getColor(R.color.g); }

            @Override
            public int linkTextColor() { return getColor(R.color.theme_color); }

            @Override
            public int icpTextColor() { return getColor(R.color.g); }

            @Override
            public String icpNumber() { return null; }

            @NonNull
            @Override
            public String userAgreementUrl() { return PhoneApi.Companion.getUserAgreementUrl(); }

            @NonNull
            @Override
            public String privacyPolicyUrl() { return PhoneApi.Companion.getPrivacyUrl(); }
        };
    }

    /** Customer service is the help page in the app's web view. */
    @NonNull
    @Override
    public CustomServiceConfig getCustomServiceConfig() {
        // Of the five constructor arguments, only the flag and the last one, the help URL, carry
        // values; the first three are empty.
        return new CustomServiceConfig("", "", "", true, PhoneApi.Companion.getHelpUrl());
    }

    /** The app's own settings: the version whose agreement the user accepted, the trial tip. */
    public static final class Preferences {
        /**
         * Backed by the private "myApp" file that onCreate opens.
         */
        private final SharedPreferences prefs;

        /**
         * Package-private, so code outside this package cannot create one; MyApp builds the
         * instance that preferences() returns.
         */
        Preferences(SharedPreferences prefs) { this.prefs = prefs; }

        /**
         * Returns -1 when nothing has been saved, which matches no real version code, since
         * Android version codes are positive.
         */
        public int getSavedVersionCode() { return prefs.getInt("savedVersionCode", -1); }

        /**
         * apply updates the in-memory value at once and writes the file in the background, so a
         * read right after sees the new value.
         */
        public void setSavedVersionCode(int versionCode) { prefs.edit().putInt("savedVersionCode", versionCode).apply(); }

        /**
         * Stays false until setFreeTrialTipShown(true) is stored.
         */
        public boolean isFreeTrialTipShown() { return prefs.getBoolean("freeTrialTipShown", false); }

        public void setFreeTrialTipShown(boolean shown) { prefs.edit().putBoolean("freeTrialTipShown", shown).apply(); }
    }
}
