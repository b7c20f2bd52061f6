/*
 * Shows a connecting status until one of two broadcasts arrives. On success it opens
 * WifiInfoListActivity for the same device and closes; on failure it shows a failed text and stays
 * open. BaseBleActivity's onCreate runs initData, which registers the receiver, only after it has
 * found the device, and onDestroy unregisters it under the same mDevice check.
 */
package zalvotia.net.modulebletoothbrush.Activity.Wifi;

import zalvotia.net.modulebletoothbrush.Activity.BaseBleActivity;
import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.widget.TextView;

/**
 * Waits for the brush's BLE link before its Wi-Fi setup: the main screen looks for the brush and
 * tells (BaseConfig broadcasts) when it is connected, then the Wi-Fi list opens, or when it was
 * not found.
 */
public class BleConnectingActivity extends BaseBleActivity {
    private TextView tvStatus;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes on the id this screen was opened with, so the list works on the same brush.
            if (BaseConfig.BROAD_BLE_CONNECT_SUCESS.equals(intent.getAction())) {
                Intent list = new Intent(BleConnectingActivity.this, WifiInfoListActivity.class);
                list.putExtra("device_id", deviceid);
                startActivity(list);
                // Closing here means Back from the Wi-Fi list does not return to this waiting
                // screen.
                finish();
            } else if (BaseConfig.BROAD_BLE_CONNECT_FAIL.equals(intent.getAction())) {
                tvStatus.setText(R.string.tooth_brush_connect_failed);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_connecting;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(R.string.tooth_brush_wifi_list_title);
        tvStatus = findViewById(R.id.tv_connecting_status);
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseConfig.BROAD_BLE_CONNECT_SUCESS);
        filter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no device, onCreate returned before initData, so no receiver was registered, and
        // unregistering one that was never registered throws IllegalArgumentException.
        if (mDevice != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * This screen gives the title bar's right button no action.
     */
    @Override
    protected void onClickRight() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
