/*
 * Drives the account jobs through the app's own screens under Robolectric: logging in from the Buy
 * tab's gate, refused logins, registering with captcha and SMS code, resetting a forgotten
 * password, the Mine tab's account, entries, logout and account closing, and the About page. Each
 * test begins after start-up, with the agreement already accepted and nobody logged in. Captchas
 * and SMS codes the screens ask for are read back from the backend and typed into the fields.
 * backend.failNext makes the next call to one path answer with a given status, so a failure and
 * then a retry on the same screen are both checked.
 */
package com.valtedex.phone;

import static com.valtedex.phone.StartApp.idleFor;
import static com.valtedex.phone.StartApp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.telribex.api.PhoneApi;
import backend.StandInBackend;
import cn.torvorio.library_framework.manager.ManagerLogin;
import cn.torvorio.library_framework_xg.ui.activity.about.AboutActivity;
import cn.torvorio.library_framework_xg.ui.activity.login.LoginActivity;
import cn.torvorio.library_framework_xg.ui.activity.update_password.UpdatePasswordActivity;
import com.google.android.material.tabs.TabLayout;
import com.valtedex.phone.app.MyApp;
import com.valtedex.phone.ui.activity.main.MainActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the screens a user reaches them by, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set before each test; users and phones are added to it, and captchas and SMS codes are read
     * back from it.
     */
    private StandInBackend backend;

    @Before
    public void startUpHasFinished() throws Exception {
        backend = TestBackend.get();
        // Blocks until MyApp.getLoginExpired holds, so the test starts after start-up rather than
        // while start-up's calls are still running.
        idleUntil(MyApp::getLoginExpired);
        // A saved version code of 1 is what agreeing on first start stores (AppStartTest checks
        // this), so MainActivity opens here with no agreement dialog in the way.
        MyApp.preferences().setSavedVersionCode(1);
        // Each test then starts with no user and no kept token, whatever an earlier test left
        // behind.
        MyApp.loginManager.logout(true, false);
    }

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    /** The user was told [text] (other screens' calls may toast after it). */
    private static void toast(String text) throws Exception { idleUntil(() -> ShadowToast.showedToast(text)); }

    /** A success status with no body was shown as a failed request. */
    private static void failedWithNoBody() throws Exception {
        // Only the latest toast is read; String.valueOf turns a missing toast into the text "null"
        // instead of throwing, so the wait simply goes on.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("接口请求失败"));
    }

    private static String keptToken() {
        // Reads the token from the "login" shared preferences, so the checks cover what is kept on
        // disk and not only what the login manager holds in memory.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", null);
    }

    private static void logIn(String phone, String password) throws Exception {
        // Logs in without any screen, for tests that need an account already signed in; returns
        // only once the login manager reports it.
        ManagerLogin.getInstance().loginWithCredentials(1, phone, password, null, null, null, null);
        idleUntil(() -> MyApp.loginManager.isLoggedIn());
    }

    private static MainActivity mineTab() {
        // setup() takes the activity through create, start and resume; idling the main looper
        // after the tab click lets the work it posts run before the caller reads the tab's views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvBtnMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types the phone, reads the captcha the stand-in drew, and asks for the SMS code; returns that code. */
    private String askSmsCode(Activity a, String phone, int phoneEt, int captchaEt, int captchaIv, int smsBtn) throws Exception {
        // Typing the phone makes the screen ask for a captcha image; waiting for its bitmap means
        // the request has been answered before the captcha is read back.
        type(a, phoneEt, phone);
        idleUntil(() -> ((BitmapDrawable) ((ImageView) a.findViewById(captchaIv)).getDrawable()).getBitmap());
        type(a, captchaEt, backend.lastCaptcha(phone));
        a.findViewById(smsBtn).performClick();
        // Returns once the backend has recorded a code for this phone; a refused request leaves
        // none, which aRegisteredPhoneGetsNoRegisterCode relies on.
        return idleUntil(() -> backend.lastSmsCode(phone));
    }

    @Test
    public void theBuyGateLogsInAndMainOpensBuyWithTheResult() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the Buy tab does not open: it starts LoginActivity for a result, which the
        // main screen must get back below.
        main.findViewById(R.id.tvBtnBuy).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5555, asked.requestCode);
        // Building LoginActivity from the very intent MainActivity sent keeps whatever extras that
        // intent carries.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();

        type(login, R.id.resLoginPhoneEt, StandInBackend.DEMO_PHONE);
        type(login, R.id.resLoginPwdEt, StandInBackend.DEMO_PASSWORD);
        login.findViewById(R.id.resBtnMain).performClick();
        // The box is not ticked: the agreement dialog asks first, and agreeing logs in.
        ShadowDialog.getLatestDialog().findViewById(R.id.resAgree).performClick();
        // Agreeing ticks the agreement box as well as going on with the login.
        assertTrue(((android.widget.CheckBox) login.findViewById(R.id.resCbAgreeAll)).isChecked());
        idleUntil(login::isFinishing);
        // A successful login finishes the screen with RESULT_OK, and the token kept in preferences
        // must be the same one the login manager holds.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(MyApp.loginManager.getToken(), keptToken());
        assertEquals(StandInBackend.DEMO_PHONE, MyApp.loginManager.getLoginUser().getPhone());

        // Hands the result back as the system would; only then does MainActivity select the Buy
        // tab it was gated on.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(main.findViewById(R.id.tvBtnBuy).isSelected());
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
        // With canBack the header's back button is usable, which the end of this test clicks to
        // leave.
        Intent canBack = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("canBack", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, canBack).setup().get();
        // No phone is typed, so the screen refuses before any call and the toast is there without
        // idling.
        login.findViewById(R.id.resLoginBtn).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的手机号"));
        // Clears recorded toasts so the next check can only match a toast shown after this point.
        ShadowToast.reset();
        type(login, R.id.resLoginPhoneEt, StandInBackend.DEMO_PHONE);
        type(login, R.id.resLoginPwdEt, "wrong1234");
        // Ticking the box first means no agreement dialog interrupts, and the click goes to the
        // backend, which refuses the password.
        login.findViewById(R.id.resCbAgreeAll).performClick();
        login.findViewById(R.id.resLoginBtn).performClick();
        toast("账号或密码错误");
        assertFalse(MyApp.loginManager.isLoggedIn());
        assertNull(keptToken());
        // A refused login keeps nothing and leaves the screen open for another try.
        assertFalse(login.isFinishing());
        login.findViewById(R.id.header_layout_btn_back).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithCaptchaAndSmsCodeThenTheCountdownRunsOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TabLayout tabs = login.findViewById(R.id.resTabLayout);
        // Tab 1 holds the register form, whose fields have their own ids.
        tabs.getTabAt(1).select();
        String phone = "13900000011";
        String code = askSmsCode(login, phone, R.id.resRegisterPhoneNumEt, R.id.resRegisterGraphicalVerifyEt,
                R.id.resRegisterGraphicalVerifyIv, R.id.resRegisterSmsRequestBtn);
        TextView smsButton = login.findViewById(R.id.resRegisterSmsRequestBtn);
        // Just over a second after the request the button reads 59: the countdown starts at 60,
        // drops by one each second, and keeps the button disabled while it runs.
        idleFor(1100);
        assertEquals("59", smsButton.getText().toString());
        assertFalse(smsButton.isEnabled());
        // Sixty more seconds run the countdown out, which puts back the button's first label and
        // enables it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", smsButton.getText().toString());
        assertTrue(smsButton.isEnabled());
        // a second code counts down from 60 again
        login.findViewById(R.id.resRegisterGraphicalVerifyIv).performClick();
        type(login, R.id.resRegisterGraphicalVerifyEt, idleUntil(() -> backend.lastCaptcha(phone)));
        smsButton.performClick();
        idleFor(1100);
        // The second request restarts the countdown, so after 1.1 seconds it again reads 59.
        assertEquals("59", smsButton.getText().toString());
        // The latest recorded code is the one that registers.
        code = backend.lastSmsCode(phone);

        type(login, R.id.resRegisterSmsEt, code);
        type(login, R.id.resRegisterPwdEt, "abcdefgh");
        login.findViewById(R.id.resCbAgreeAll).performClick();
        login.findViewById(R.id.resBtnMain).performClick();
        // abcdefgh has letters only, so the screen refuses it with the password-rule toast before
        // any call.
        toast("请输入8-16位数字字母组合新密码");

        type(login, R.id.resRegisterPwdEt, "abcd1234");
        // The next register call answers 204 with no body, which the screen shows as a failed
        // request; the click after it is a plain retry.
        backend.failNext("api/app/register", 204);
        login.findViewById(R.id.resBtnMain).performClick();
        failedWithNoBody();
        login.findViewById(R.id.resBtnMain).performClick();
        idleUntil(() -> ShadowToast.showedToast("注册成功"));
        // A successful register switches the form back to the login tab with the new phone already
        // filled in.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(phone, ((TextView) login.findViewById(R.id.resLoginPhoneEt)).getText().toString());
        // Logging in with the new password shows the account really exists on the backend.
        logIn(phone, "abcd1234");
    }

    @Test
    public void aRegisteredPhoneGetsNoRegisterCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TabLayout) login.findViewById(R.id.resTabLayout)).getTabAt(1).select();
        type(login, R.id.resRegisterPhoneNumEt, StandInBackend.DEMO_PHONE);
        idleUntil(() -> backend.lastCaptcha(StandInBackend.DEMO_PHONE));
        type(login, R.id.resRegisterGraphicalVerifyEt, backend.lastCaptcha(StandInBackend.DEMO_PHONE));
        login.findViewById(R.id.resRegisterSmsRequestBtn).performClick();
        idleUntil(() -> ShadowToast.showedToast("该手机号已注册"));
        // The backend refuses a code for a phone already registered; the button shows the failure
        // label and no code is recorded.
        assertEquals("请求失败", ((TextView) login.findViewById(R.id.resRegisterSmsRequestBtn)).getText().toString());
        assertNull(backend.lastSmsCode(StandInBackend.DEMO_PHONE));
    }

    @Test
    public void forgotPasswordFromLoginRefusesAWrongCodeThenResets() throws Exception {
        String phone = "13900000012";
        backend.addUser(phone, "old12345");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.resLoginForgetPwdBtn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Forget-password opens UpdatePasswordActivity with type FORGET; the Mine tab opens the
        // same activity with type UPDATE.
        assertEquals("FORGET", next.getStringExtra("type"));
        UpdatePasswordActivity forget = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();

        String code = askSmsCode(forget, phone, R.id.resEtPhoneNumber, R.id.resEtGarphicalVerifyCode,
                R.id.resIvGarphicalVerifyCode, R.id.resBtnSmsCode);
        // Picks a six-digit code sure to differ from the real one: if the real code is 000000 it
        // types 111111, otherwise 000000.
        type(forget, R.id.resEtSmsCode, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.resEtPassword, "new12345");
        forget.findViewById(R.id.resBtnOk).performClick();
        toast("短信验证码错误或已过期");
        // A wrong code is refused by the backend and the page stays open for another try.
        assertFalse(forget.isFinishing());

        type(forget, R.id.resEtSmsCode, code);
        // The next reset call answers 204 with no body; the click after the failure toast retries
        // and succeeds.
        backend.failNext("api/forget/forgetPWD", 204);
        forget.findViewById(R.id.resBtnOk).performClick();
        failedWithNoBody();
        forget.findViewById(R.id.resBtnOk).performClick();
        // A successful reset finishes the page.
        idleUntil(forget::isFinishing);
        assertTrue(ShadowToast.showedToast("密码重置成功"));
        // Only the new password logs in now.
        logIn(phone, "new12345");
    }

    @Test
    public void mineTabShowsTheAccountAndLogsOut() throws Exception {
        logIn(StandInBackend.DEMO_PHONE, StandInBackend.DEMO_PASSWORD);
        MainActivity main = mineTab();
        TextView account = main.findViewById(R.id.tvUserAccount);
        // The Mine tab shows the logged-in phone number as the account.
        assertEquals(StandInBackend.DEMO_PHONE, account.getText().toString());

        main.findViewById(R.id.tvBtnLogout).performClick();
        // Logout first asks to confirm; idling lets the posted logout work reach the tab before it
        // is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApp.loginManager.isLoggedIn());
        assertNull(keptToken());
        // The same TextView now shows the logged-out label, and the token is gone from disk too.
        assertEquals("未登录", account.getText().toString());
    }

    @Test
    public void indexAndMineEntriesOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, both the Index tab's apply button and the Mine tab's user row lead to
        // LoginActivity.
        main.findViewById(R.id.btnApplyFree).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tvBtnMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.containerUserInfo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(StandInBackend.DEMO_PHONE, StandInBackend.DEMO_PASSWORD);
        main.findViewById(R.id.containerUserInfo).performClick();
        // Logged in, the user row opens the password page in UPDATE mode instead of login.
        assertEquals("UPDATE", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        int[] entries = {R.id.tvBtnBuyHistory, R.id.tvBtnDeviceManagement, R.id.tvBtnActivationCode, R.id.tvBtnHelpDesk, R.id.tvBtnAboutUs};
        for (int id : entries) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each started intent is built into the activity it names, so any entry whose screen
            // finishes as it opens fails here.
            Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            assertFalse(opened.isFinishing());
        }
    }

    @Test
    public void closingTheAccountDeletesItAndOpensLogin() throws Exception {
        String phone = "13900000013";
        backend.addUser(phone, "pass1234");
        // The account gets a phone before it is closed.
        backend.addPhone(phone, "ws", "1", 30);
        logIn(phone, "pass1234");
        MainActivity main = mineTab();

        main.findViewById(R.id.tvBtnUnregister).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing takes two dialogs: a confirm, then an input dialog that needs the word it asks
        // for typed before its confirm button.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("确定");
        input.findViewById(R.id.input_confirm).performClick();
        idleUntil(() -> !MyApp.loginManager.isLoggedIn());
        toast("您的账号已注销，欢迎再次注册使用！");
        // The login screen is started from the application context rather than from the main
        // screen, hence the wait on the application's started intents.
        Intent next = idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        ManagerLogin.getInstance().loginWithCredentials(1, phone, "pass1234", null, null, null, null);
        // The closed account's password no longer logs in: half a second of idling later nobody is
        // logged in.
        idleFor(500);
        assertFalse(MyApp.loginManager.isLoggedIn());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreements() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.header_layout_title_tv)).getText().toString());
        // The version line is built from MyApp's version, and both agreement links open a web page
        // with the URL PhoneApi gives.
        assertEquals("版本号 " + MyApp.instance.getAppVersion(), ((TextView) about.findViewById(R.id.resAppVersionTv)).getText().toString());
        about.findViewById(R.id.resTvUserAgreement).performClick();
        assertEquals(PhoneApi.Companion.getUserAgreementUrl(), shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.resTvPrivacyPolicy).performClick();
        assertEquals(PhoneApi.Companion.getPrivacyUrl(), shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.header_layout_btn_back).performClick();
        assertTrue(about.isFinishing());
    }
}
