/*
 * handle() reads the state code from the starting intent and from each later intent delivered to
 * onNewIntent, so reports sent before and after launch are treated alike. The WifiConfig flag is
 * set in initData and cleared in onDestroy, so it is true only while this screen exists. Tapping
 * retry hides the link, restores the connecting text and sends the broadcast, and the next report
 * arrives as a new intent.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiConfig;

/**
 * Waits for the BLE link to the scale before its Wi-Fi setup. The home screen looks for the
 * scale and reports here (extra notifyotheractivity): 7 connected, then the Wi-Fi list opens;
 * 11 not found, then "try again" asks the home screen (broadcast notifyotheractivity) to look
 * again.
 */
public class BleConnectingActivityNew extends WifiBaseActivity {
    public static final int CONNECTED = 7;
    public static final int NOT_FOUND = 11;
    private TextView tvStatus;
    private TextView tvRetry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_ble_connecting;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.body_fat_scale_connecting), Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        title_right.setVisibility(View.GONE);
        tvStatus = findViewById(R.id.tv_connecting_status);
        tvRetry = findViewById(R.id.tv_connecting_retry);
        tvRetry.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        WifiConfig.ISCONNECTBLEACTIVITY = true;
        handle(getIntent());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A missing extra reads as 0, which matches neither code and leaves the screen unchanged.
        int state = intent.getIntExtra("notifyotheractivity", 0);
        if (state == CONNECTED) {
            Intent list = new Intent(this, WiFiInfoListActivity.class);
            // The device id comes from getIntent(), not from the intent being handled, with the
            // inherited deviceid as the fallback.
            list.putExtra("device_id", getIntent().getLongExtra("device_id", deviceid));
            startActivity(list);
            // Finishing removes the waiting screen, so going back from the list skips it.
            finish();
        } else if (state == NOT_FOUND) {
            tvStatus.setText(R.string.body_fat_scale_connect_failed_tips);
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.tv_connecting_retry) {
            tvRetry.setVisibility(View.GONE);
            tvStatus.setText(R.string.body_fat_scale_connecting);
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent("notifyotheractivity").setPackage(getPackageName()));
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WifiConfig.ISCONNECTBLEACTIVITY = false;
    }
}
