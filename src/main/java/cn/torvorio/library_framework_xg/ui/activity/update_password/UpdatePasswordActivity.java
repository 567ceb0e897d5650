package cn.torvorio.library_framework_xg.ui.activity.update_password;

import compat.DrawableLoader;
import compat.ThemeCache;

import theme.ThemeColors;

import core.AppContextHolder;

import config.AppConfig;

import base.BaseActivity;

import viewmodel.LiveDataObserver;
import viewmodel.BaseViewModel;

import password.PasswordType;
import password.ObserverCallback;
import password.PasswordViewModel;
import password.PasswordClickListener;
import password.StartupTask;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import cn.torvorio.library_framework_xg.databinding.ActivityUpdatePasswordBinding;

import com.valtedex.phone.app.MyApp;

import common.ViewModelResolver;

import utils.KeyboardUtils;

import watchers.TextWatcherAdapter;

import checks.NullChecks;

/**
 * Screen for setting a new password, used both for a forgotten password and for changing one.
 * passwordType picks which, and the header title follows it.
 */
public final class UpdatePasswordActivity extends BaseActivity {
    public static final int DEFAULT_TYPE_INDEX = 0;
    public ActivityUpdatePasswordBinding binding;
    /**
     * This is the fallback until onCreate reads the "type" extra, and every path through onCreate
     * overwrites it.
     */
    public PasswordType passwordType = PasswordType.FORGET;
    public PasswordViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is inflated and stored before setContentView so that every later step can
        // reach the views through this.binding.
        ActivityUpdatePasswordBinding inflate = ActivityUpdatePasswordBinding.inflate(getLayoutInflater());
        NullChecks.checkExpressionNotNull(inflate, "inflate(...)");
        this.binding = inflate;
        // Stays null unless the last binding check passes. It is the fallback used for the btnOk
        // lookup at the end.
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding = null;
        setContentView(inflate.getRoot());
        initViews();
        // The view model comes from this activity's ViewModelStore, so a recreated activity gets
        // the same instance back.
        PasswordViewModel passwordViewModel = (PasswordViewModel) new ViewModelResolver((ViewModelStoreOwner) this).get(PasswordViewModel.class);
        this.viewModel = passwordViewModel;
        setupViewModel(passwordViewModel);
        Intent intent = getIntent();
        String stringExtra = null;
        // A missing intent and a missing "type" extra both fall back to "FORGET". Any other string
        // must match a PasswordType constant exactly, or valueOf throws IllegalArgumentException
        // and onCreate fails.
        if (intent != null) {
            stringExtra = intent.getStringExtra("type");
        }
        if (stringExtra == null) {
            stringExtra = "FORGET";
        }
        this.passwordType = PasswordType.valueOf(stringExtra);
        // Read only so that the config class is initialized
        AppConfig appConfig = AppConfig.instance;
        AppContextHolder.getApp();
        // Inflated with no parent and then added to pageHeaderContainer below. Because there is no
        // parent at inflate time, the layout_ attributes on the header's root are not applied.
        View headerView = getLayoutInflater().inflate(2131427426, null, false);
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding2 = this.binding;
        if (activityUpdatePasswordBinding2 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding2 = null;
        }
        activityUpdatePasswordBinding2.pageHeaderContainer.addView(headerView);
        // Each header child is looked up and null-checked on its own, so a header layout that
        // lacks one of them still works and that step is skipped.
        View backgroundView = headerView.findViewById(2131230997);
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(0);
        }
        View clickableView = headerView.findViewById(2131230996);
        if (clickableView != null) {
            clickableView.setOnClickListener(new PasswordClickListener(this, 0));
        }
        TextView titleView = (TextView) headerView.findViewById(2131230998);
        // Must run after passwordType is set above. Only UPDATE gets "修改密码"; every other type
        // shows "忘记密码".
        if (titleView != null) {
            titleView.setText(this.passwordType == PasswordType.UPDATE ? "修改密码" : "忘记密码");
        }
        launch(new StartupTask(this, null));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            NullChecks.throwUninitialized("mViewModel");
        }
        ObserverCallback observerCallback = new ObserverCallback(this, 0);
        LiveDataObserver liveDataObserver = new LiveDataObserver(1, observerCallback);
        // Observing with the activity as owner ties delivery to its lifecycle: updates arrive only
        // while it is started, and the observer is removed when it is destroyed.
        baseViewModel.liveData.observe(this, liveDataObserver);
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding3 = this.binding;
        if (activityUpdatePasswordBinding3 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding3 = null;
        }
        EditText editText = activityUpdatePasswordBinding3.etPhoneNumber;
        NullChecks.checkExpressionNotNull(editText, "etPhoneNumber");
        editText.addTextChangedListener(new TextWatcherAdapter(this, 2));
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding4 = this.binding;
        if (activityUpdatePasswordBinding4 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding4 = null;
        }
        activityUpdatePasswordBinding4.ivGarphicalVerifyCode.setOnClickListener(new PasswordClickListener(this, 1));
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding5 = this.binding;
        if (activityUpdatePasswordBinding5 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding5 = null;
        }
        activityUpdatePasswordBinding5.btnSmsCode.setOnClickListener(new PasswordClickListener(this, 2));
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding6 = this.binding;
        if (activityUpdatePasswordBinding6 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding6 = null;
        }
        activityUpdatePasswordBinding6.btnIvShowPwd.setOnClickListener(new PasswordClickListener(this, 3));
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding7 = this.binding;
        if (activityUpdatePasswordBinding7 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding7 = null;
        }
        activityUpdatePasswordBinding7.btnOk.setOnClickListener(new PasswordClickListener(this, 4));
        // themeColors is created on the app object when nothing has set it yet, so the null check
        // that follows cannot fail.
        MyApp myApp = (MyApp) AppContextHolder.getApp();
        ThemeColors themeColors = myApp.themeColors;
        if (themeColors == null) {
            myApp.themeColors = new ThemeColors();
        }
        ThemeColors appThemeColors = myApp.themeColors;
        NullChecks.checkNotNull(appThemeColors);
        // The KeyboardUtils setup runs only on API 29 and newer. On older releases the four input
        // fields keep their default behaviour.
        if (Build.VERSION.SDK_INT >= 29) {
            ActivityUpdatePasswordBinding activityUpdatePasswordBinding8 = this.binding;
            if (activityUpdatePasswordBinding8 == null) {
                NullChecks.throwUninitialized("binding");
                activityUpdatePasswordBinding8 = null;
            }
            EditText etPhoneNumber = activityUpdatePasswordBinding8.etPhoneNumber;
            AppContextHolder.getApp();
            KeyboardUtils.setupEditText(etPhoneNumber);
            ActivityUpdatePasswordBinding activityUpdatePasswordBinding9 = this.binding;
            if (activityUpdatePasswordBinding9 == null) {
                NullChecks.throwUninitialized("binding");
                activityUpdatePasswordBinding9 = null;
            }
            EditText etGarphicalVerifyCode = activityUpdatePasswordBinding9.etGarphicalVerifyCode;
            AppContextHolder.getApp();
            KeyboardUtils.setupEditText(etGarphicalVerifyCode);
            ActivityUpdatePasswordBinding activityUpdatePasswordBinding10 = this.binding;
            if (activityUpdatePasswordBinding10 == null) {
                NullChecks.throwUninitialized("binding");
                activityUpdatePasswordBinding10 = null;
            }
            EditText etSmsCode = activityUpdatePasswordBinding10.etSmsCode;
            AppContextHolder.getApp();
            KeyboardUtils.setupEditText(etSmsCode);
            ActivityUpdatePasswordBinding activityUpdatePasswordBinding11 = this.binding;
            if (activityUpdatePasswordBinding11 == null) {
                NullChecks.throwUninitialized("binding");
                activityUpdatePasswordBinding11 = null;
            }
            EditText etPassword = activityUpdatePasswordBinding11.etPassword;
            AppContextHolder.getApp();
            KeyboardUtils.setupEditText(etPassword);
        }
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding12 = this.binding;
        if (activityUpdatePasswordBinding12 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding12 = null;
        }
        // These text colours come from the static ThemeColors.getTextColor, not from the
        // appThemeColors instance fetched above.
        activityUpdatePasswordBinding12.etPhoneNumber.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding13 = this.binding;
        if (activityUpdatePasswordBinding13 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding13 = null;
        }
        activityUpdatePasswordBinding13.etGarphicalVerifyCode.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding14 = this.binding;
        if (activityUpdatePasswordBinding14 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding14 = null;
        }
        activityUpdatePasswordBinding14.etSmsCode.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding15 = this.binding;
        if (activityUpdatePasswordBinding15 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding15 = null;
        }
        activityUpdatePasswordBinding15.etPassword.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding16 = this.binding;
        if (activityUpdatePasswordBinding16 == null) {
            NullChecks.throwUninitialized("binding");
            activityUpdatePasswordBinding16 = null;
        }
        activityUpdatePasswordBinding16.btnSmsCode.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding17 = this.binding;
        if (activityUpdatePasswordBinding17 == null) {
            NullChecks.throwUninitialized("binding");
        } else {
            activityUpdatePasswordBinding = activityUpdatePasswordBinding17;
        }
        View btnOk = activityUpdatePasswordBinding.btnOk;
        Resources resources = getResources();
        // Read only so that the cache class is initialized
        ThreadLocal valueCache = ThemeCache.valueCache;
        btnOk.setBackground(DrawableLoader.getDrawable(resources, 2131165305, null));
    }
}
