/*
 * Shows one device's page in an embedded web fragment, reading the device from the "deviceItem"
 * intent extra and finishing at once without it. For a shared device that is in use, it reveals
 * the release button and remaining-time label and starts a SharedDeviceTimer. It stores that timer
 * as the release button's tag so onDestroy can cancel it. Back must be pressed twice within one
 * second to leave.
 */
package com.valtedex.phone.ui.activity.phone;

import base.BaseActivity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewFragment;
import cn.torvorio.library_framework_xg.ui.activity.web_view.ReleaseClickListener;

import com.valtedex.phone.R;
import com.valtedex.phone.databinding.ActivityPhoneBinding;
import com.valtedex.lib_telribex_base.DeviceItem;

import phone.PhoneViewModel;
import phone.SharedDeviceTimer;

public final class PhoneActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public PhoneViewModel viewModel;
    public ActivityPhoneBinding binding;
    public PhoneFragment phoneFragment;
    public DeviceItem deviceItem;

    /**
     * Starting at 0 means the first press is always far more than 1000 ms after it, so it only
     * shows the toast.
     */
    public long lastBackPressTime = INITIAL_VALUE;


    @Override
    public final void onBackPressed() {
        // A press more than 1000 ms after the last one just toasts and records the time. For
        // example, presses at 5000 and 5800 ms exit, while presses at 5000 and 6200 ms only toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000L) {
            Toast.makeText(this, "再按一次返回键退出云手机", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            finish();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(PhoneViewModel.class);
        initViewModel(viewModel);
        initObservers();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // If the container holds anything other than a PhoneFragment, this stays null and no URL
        // is loaded.
        phoneFragment = fragment instanceof PhoneFragment ? (PhoneFragment) fragment : null;
        binding.tvBtnRelease.setOnClickListener(new ReleaseClickListener(5, this));
        DeviceItem deviceItem = getIntent() != null ? getIntent().getParcelableExtra("deviceItem") : null;
        if (deviceItem == null) {
            finish();
        } else {
            this.deviceItem = deviceItem;
            if (phoneFragment != null) {
                WebViewFragment.loadUrl(phoneFragment, deviceItem.getPhoneUrl());
            }
            if (this.deviceItem.isSharedDevice() && this.deviceItem.isSharedDeviceInUse()) {
                binding.containerSharedDevices.setVisibility(View.VISIBLE);
                binding.tvBtnRelease.setVisibility(View.VISIBLE);
                binding.tvDeviceTimeLeft.setVisibility(View.VISIBLE);
                long spaceTime = this.deviceItem.getSharedDeviceTargetTime();
                // 启动倒计时
                CountDownTimer timer = new SharedDeviceTimer(this, spaceTime);
                timer.start();
                binding.tvBtnRelease.setTag(timer); // 保存Timer引用
            } else
                binding.containerSharedDevices.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // binding is set before any finish() in onCreate, so it is available here even when the
        // activity closed early.
        Object tag = binding.tvBtnRelease.getTag();
        if (tag instanceof CountDownTimer) {
            ((CountDownTimer) tag).cancel();
        }
        super.onDestroy();
    }
}
