/*
 * Runs the screen that resets a forgotten password or changes the current one, through a phone
 * number, an image captcha, an SMS code and a new password. onCreate reads the mode from the
 * launching intent, builds the header, and observes two streams from UpdatePasswordViewModel: the
 * SMS countdown, which drives the SMS button's label, and the captcha bitmap. Typing in the phone
 * field or tapping the captcha image asks the view model for a fresh captcha. The SMS and OK
 * handlers check the fields in screen order and stop at the first empty or invalid one. On
 * success, OK shows a toast, cancels the view model's job and closes the screen.
 */
package cn.torvorio.library_framework_xg.ui.activity.update_password;

import theme.ThemeColors;

import cn.torvorio.library_framework_xg.ui.activity.BaseActivity;

import app.res.ResourceIds;
import app.updatepassword.UpdatePasswordViewModel;
import app.util2.InputValidator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import cn.torvorio.library_framework_xg.databinding.ActivityUpdatePasswordBinding;

import com.valtedex.phone.app.MyApp;

import utils.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePasswordActivity extends BaseActivity {
    /** Which screen: a forgotten password (from LoginActivity) or a change (from the Mine tab). */
    public enum Mode { FORGET, UPDATE }

    /** Opens the screen in [mode]; the "type" extra carries the mode's name. */
    public static void start(Context context, Mode mode) {
        // The key "type" must match the one onCreate reads, and name() gives the exact string
        // Mode.valueOf expects back.
        context.startActivity(new Intent(context, UpdatePasswordActivity.class).putExtra("type", mode.name()));
    }

    /** {@link #start} under the name the Mine tab calls. */
    public static void launch(Context context, Mode mode) {
        start(context, mode);
    }

    public static final int DEFAULT_TYPE_INDEX = 0;
    public ActivityUpdatePasswordBinding binding;
    /**
     * Stays FORGET until onCreate replaces it with the mode parsed from the intent.
     */
    public Mode passwordType = Mode.FORGET;
    public UpdatePasswordViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is stored before setContentView and before any listener is attached, because
        // every handler below reads the views through this field.
        ActivityUpdatePasswordBinding inflatedBinding = ActivityUpdatePasswordBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding = null;
        setContentView(inflatedBinding.getRoot());
        // ViewModelProvider scoped to this activity returns the same UpdatePasswordViewModel after
        // a configuration change, so the countdown and captcha state carry over.
        UpdatePasswordViewModel passwordViewModel = new ViewModelProvider(this).get(UpdatePasswordViewModel.class);
        this.viewModel = passwordViewModel;
        setBaseViewModel(passwordViewModel);
        Intent intent = getIntent();
        String typeName = null;
        // A missing intent and a missing "type" extra both fall back to "FORGET". Any other string
        // must match a Mode constant exactly, or valueOf throws IllegalArgumentException
        // and onCreate fails.
        if (intent != null) {
            typeName = intent.getStringExtra("type");
        }
        if (typeName == null) {
            typeName = "FORGET";
        }
        this.passwordType = Mode.valueOf(typeName);
        // Inflated with no parent and not attached, then added to the header container by hand on
        // the next line.
        View headerView = getLayoutInflater().inflate(2131427426, null, false);
        this.binding.pageHeaderContainer.addView(headerView);
        View backgroundView = headerView.findViewById(2131230997);
        if (backgroundView != null) {
            // Colour 0 is fully transparent, so the header shows whatever the page has behind it.
            backgroundView.setBackgroundColor(0);
        }
        View clickableView = headerView.findViewById(2131230996);
        if (clickableView != null) {
            // The header's clickable view works as a back button and just closes the screen.
            clickableView.setOnClickListener(v -> finish());
        }
        TextView titleView = headerView.findViewById(2131230998);
        if (titleView != null) {
            titleView.setText(this.passwordType == Mode.UPDATE ? "修改密码" : "忘记密码");
        }
        // The SMS button follows the countdown while the screen is started.
        FlowLiveDataConversions.asLiveData(this.viewModel.getCountdownState()).observe(this, this::updateCountdown);
        UpdatePasswordViewModel checkedViewModel = this.viewModel;
        if (checkedViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        // Each captcha bitmap the view model emits replaces the image beside the captcha field.
        checkedViewModel.getGraphicalCode().observe(this, bitmap -> binding.ivGarphicalVerifyCode.setImageBitmap(bitmap));
        EditText phoneNumberInput = this.binding.etPhoneNumber;
        Intrinsics.checkNotNullExpressionValue(phoneNumberInput, "etPhoneNumber");
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, but requestCaptcha only asks for a captcha once the
                // validator accepts the text, so a partly typed number sends no request.
                requestCaptcha(s.toString());
            }
        });
        // Tapping the image refreshes the captcha for whatever the phone field holds at that
        // moment.
        this.binding.ivGarphicalVerifyCode.setOnClickListener(v -> requestCaptcha(binding.etPhoneNumber.getText().toString()));
        this.binding.btnSmsCode.setOnClickListener(this::onSmsCodeClick);
        this.binding.btnIvShowPwd.setOnClickListener(this::togglePasswordVisibility);
        this.binding.btnOk.setOnClickListener(this::onOkClick);
        // The cast assumes the application class is MyApp; any other class throws
        // ClassCastException here. The app-wide ThemeColors is created on first use, so later
        // screens share this instance.
        MyApp myApp = (MyApp) getApplication();
        ThemeColors themeColors = myApp.themeColors;
        if (themeColors == null) {
            myApp.themeColors = new ThemeColors();
        }
        ThemeColors appThemeColors = myApp.themeColors;
        Intrinsics.checkNotNull(appThemeColors);
        // KeyboardUtils setup is applied to the four inputs only on API 29 (Q) and above; older
        // devices keep the default keyboard behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditText etPhoneNumber = this.binding.etPhoneNumber;
            KeyboardUtils.setupEditText(etPhoneNumber);
            EditText etGarphicalVerifyCode = this.binding.etGarphicalVerifyCode;
            KeyboardUtils.setupEditText(etGarphicalVerifyCode);
            EditText etSmsCode = this.binding.etSmsCode;
            KeyboardUtils.setupEditText(etSmsCode);
            EditText etPassword = this.binding.etPassword;
            KeyboardUtils.setupEditText(etPassword);
        }
        // The colour comes from ThemeColors' static getter, not from the instance prepared above.
        this.binding.etPhoneNumber.setTextColor(ThemeColors.getTextColor());
        this.binding.etGarphicalVerifyCode.setTextColor(ThemeColors.getTextColor());
        this.binding.etSmsCode.setTextColor(ThemeColors.getTextColor());
        this.binding.etPassword.setTextColor(ThemeColors.getTextColor());
        this.binding.btnSmsCode.setTextColor(ThemeColors.getTextColor());
        ActivityUpdatePasswordBinding activityUpdatePasswordBinding17 = this.binding;
        if (activityUpdatePasswordBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityUpdatePasswordBinding = activityUpdatePasswordBinding17;
        }
        View btnOk = activityUpdatePasswordBinding.btnOk;
        Resources resources = getResources();
        btnOk.setBackground(ResourcesCompat.getDrawable(resources, 2131165305, null));
    }

    // The click and countdown handlers below do what LoginActivity's register tab does with the
    // same fields (the decompiled listener classes that held them are missing).

    private void requestCaptcha(String phone) {
        // When the validator rejects the number, nothing happens and the current image stays.
        if (InputValidator.DEFAULT.isPhoneNumberFilled(phone)) {
            viewModel.requestGraphicalVerifyCode(phone);
        }
    }

    private void onSmsCodeClick(View v) {
        // Trimmed, so a field holding only spaces counts as empty and gets the phone prompt.
        String phone = binding.etPhoneNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            showToastText("请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        String captcha = binding.etGarphicalVerifyCode.getText().toString().trim();
        if (captcha.isEmpty()) {
            showToastText("请输入图形验证码", Toast.LENGTH_SHORT);
            return;
        }
        binding.btnSmsCode.setText("请求中");
        // Disabled while the request runs; on success it stays so until the countdown ends.
        binding.btnSmsCode.setEnabled(false);
        // On success, startCountdown makes the countdown flow emit, and updateCountdown re-enables
        // the button only when it reaches 0. On failure, the button shows a failure label and
        // becomes clickable again right away.
        viewModel.requestSmsCode(phone, captcha, isSuccess -> {
            if (isSuccess) {
                viewModel.startCountdown();
            } else {
                binding.btnSmsCode.setText("请求失败");
                binding.btnSmsCode.setEnabled(true);
            }
            // The callback is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** 0 or less restores the button; 60 or more shows its label; 1 to 59 shows the seconds left. */
    private void updateCountdown(Integer remainingTime) {
        // Example: 45 shows "45" and the button stays disabled; 60 puts back the label but leaves
        // it disabled; 0 puts back the label and enables it.
        if (remainingTime <= 0) {
            binding.btnSmsCode.setText("获取验证码");
            binding.btnSmsCode.setEnabled(true);
        } else if (remainingTime >= 60) {
            binding.btnSmsCode.setText("获取验证码");
        } else {
            binding.btnSmsCode.setText(String.valueOf(remainingTime));
        }
    }

    private void togglePasswordVisibility(View v) {
        EditText etPassword = binding.etPassword;
        // Swapping the transformation method can move the caret, so its end position is saved here
        // and restored after the swap.
        int cursorPosition = etPassword.getSelectionEnd();
        // True while the text is masked; a tap then shows plain text with the passwordVisible
        // icon, and a second tap masks it again.
        boolean isVisible = etPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
        etPassword.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        binding.btnIvShowPwd.setImageResource(isVisible ? ResourceIds.StringIds.passwordVisible : ResourceIds.StringIds.passwordHidden);
        etPassword.setSelection(cursorPosition);
    }

    private void onOkClick(View v) {
        // Checks run phone, captcha, SMS code, then password; the first failure shows its toast
        // and returns, so at most one prompt appears per tap.
        String phone = binding.etPhoneNumber.getText().toString().trim();
        if (phone.isEmpty()) {
            showToastText("请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        String graphicalCode = binding.etGarphicalVerifyCode.getText().toString().trim();
        if (graphicalCode.isEmpty()) {
            showToastText("请输入图形验证码", Toast.LENGTH_SHORT);
            return;
        }
        String smsCode = binding.etSmsCode.getText().toString().trim();
        if (smsCode.isEmpty()) {
            showToastText("请输入验证码", Toast.LENGTH_SHORT);
            return;
        }
        // Not trimmed, so leading or trailing spaces reach isValidPassword and count toward its
        // rule.
        String pwd = binding.etPassword.getText().toString();
        if (!InputValidator.DEFAULT.isValidPassword(pwd)) {
            showToastText("请输入8-16位数字字母组合新密码", Toast.LENGTH_SHORT);
            return;
        }
        // On failure this callback does nothing, and the screen stays open with the fields as
        // typed.
        viewModel.resetPassword(phone, graphicalCode, smsCode, pwd, isSuccess -> {
            if (isSuccess) {
                showToastText(passwordType == Mode.UPDATE ? "密码修改成功" : "密码重置成功", Toast.LENGTH_SHORT);
                // The view model's job is cancelled before finish, so its work does not outlive
                // the closed screen.
                viewModel.cancelJob();
                finish();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
