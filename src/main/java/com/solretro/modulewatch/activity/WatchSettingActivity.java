/*
 * Settings menu for the watch with two entries, do-not-disturb and raise-to-wake, each hidden when
 * WatchCmdConfig reports that function as unsupported. A tap opens the matching settings screen
 * and passes on the "deviceMac" extra this screen received, so the child screens get the same
 * device. The Bluetooth service callbacks are left empty because this screen sends nothing to the
 * watch itself.
 */
package com.solretro.modulewatch.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.activity.set.WatchNotDisturbSetActivity;
import com.solretro.modulewatch.activity.set.WatchRaiseWristActivity;
import com.solretro.modulewatch.ble.WatchCmdConfig;

/**
 * Watch settings: do-not-disturb and raise-to-wake, each shown when the watch supports it.
 */
public class WatchSettingActivity extends WatchBleAppBaseActivity implements View.OnClickListener {
    private View ll_watch_set_disturb;
    private View ll_watch_set_raise_wrist;
    private String mDeviceMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_setting;
    }

    @Override
    protected void initView() {
        ll_watch_set_disturb = findViewById(R.id.ll_watch_set_disturb);
        ll_watch_set_raise_wrist = findViewById(R.id.ll_watch_set_raise_wrist);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_setting);
        }
        // This is null when the caller put no "deviceMac" extra, and it is then passed on to the
        // child screen as null.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // Visibility is decided once, at start, from the support flags as they stand at that
        // moment; later changes to them do not show here.
        ll_watch_set_disturb.setVisibility(WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_DISTURB) ? View.VISIBLE : View.GONE);
        ll_watch_set_raise_wrist.setVisibility(WatchCmdConfig.getSupportFunction(WatchCmdConfig.WatchFunctionId.WATCH_HAND_LIGHT) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        ll_watch_set_disturb.setOnClickListener(this);
        ll_watch_set_raise_wrist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows carry this listener, so any view other than the disturb row opens the
        // raise-wrist screen.
        Intent intent = new Intent(mContext, v.getId() == R.id.ll_watch_set_disturb
                ? WatchNotDisturbSetActivity.class : WatchRaiseWristActivity.class);
        intent.putExtra("deviceMac", mDeviceMac);
        startActivity(intent);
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
