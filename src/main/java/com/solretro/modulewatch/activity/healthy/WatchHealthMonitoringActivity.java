/*
 * Shows the health-monitoring screen, whose one entry, the drink-water row, appears only when
 * WatchCmdConfig reports that the watch supports that function. Tapping the row opens
 * WatchWaterSetActivity with the same device MAC this screen was started with. The row found in
 * initView is used by initData and initListener, so it must be looked up before either of them
 * runs.
 */
package com.solretro.modulewatch.activity.healthy;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.WatchCmdConfig;

/**
 * Health monitoring of the watch: the drink-water reminder, shown when the watch supports it.
 */
public class WatchHealthMonitoringActivity extends WatchBleAppBaseActivity {
    private View ll_watch_health_water;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_health_monitoring;
    }

    @Override
    protected void initView() {
        ll_watch_health_water = findViewById(R.id.ll_watch_health_water);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_health_monitoring);
        }
        // GONE rather than INVISIBLE, so a watch without the function leaves no empty gap where
        // the row would be.
        ll_watch_health_water.setVisibility(WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_DRINK_WATER) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        ll_watch_health_water.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WatchWaterSetActivity.class);
            // Passes on the deviceMac extra this screen received; if the caller gave none,
            // getStringExtra yields null and null is passed on.
            intent.putExtra("deviceMac", getIntent().getStringExtra("deviceMac"));
            startActivity(intent);
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
    }
}
