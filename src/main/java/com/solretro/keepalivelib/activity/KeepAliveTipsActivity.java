package com.solretro.keepalivelib.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.keepalivelib.R;
import com.solretro.keepalivelib.accessibility.AccessibilityConfig;
import com.solretro.keepalivelib.utils.AppWhitelistUtils;
import com.solretro.keepalivelib.utils.SPKeepAlive;

/**
 * How to keep the device connections alive in the background: take the app off battery
 * optimization, allow it to start by itself (the brand's manager), and show the keep-alive
 * notification (a foreground service) or not.
 */
public class KeepAliveTipsActivity extends AppCompatActivity {

    private TextView mTvBattery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_alive_tips);
        String packName = AccessibilityConfig.getAppPackName(getPackageName());
        findViewById(R.id.iv_keep_alive_back).setOnClickListener(v -> finish());
        mTvBattery = findViewById(R.id.tv_keep_alive_battery);
        mTvBattery.setOnClickListener(v -> {
            if (!AppWhitelistUtils.isIgnoringBatteryOptimizations(this)) {
                AppWhitelistUtils.requestIgnoreBatteryOptimizations(this, packName);
            }
        });
        findViewById(R.id.tv_keep_alive_auto_start).setOnClickListener(v -> AppWhitelistUtils.openAutoStartSetting(this, packName));
        SwitchCompat notificationSwitch = findViewById(R.id.sw_keep_alive_notification);
        notificationSwitch.setChecked(SPKeepAlive.getInstance().getNotificationSwitch());
        notificationSwitch.setOnCheckedChangeListener((button, isChecked) -> SPKeepAlive.getInstance().setNotificationSwitch(isChecked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system settings: show what the user chose there.
        mTvBattery.setText(AppWhitelistUtils.isIgnoringBatteryOptimizations(this)
                ? R.string.keep_alive_allowed : R.string.keep_alive_go_set);
    }
}
