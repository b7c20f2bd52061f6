package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normevik.bluetoothlib.BleBaseActivity;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

import java.lang.ref.WeakReference;

/**
 * Base of the toothbrush screens: the brush opened (extra device_id, else the one opened last),
 * the BLE service while the screen lives, the public title bar (back, title, right button) and a
 * handler whose messages arrive in uiHandlerMessage. The layout is set, then initView and
 * initData run.
 */
public abstract class BaseBleActivity extends BleBaseActivity implements OnCallbackBle {
    /**
     * How long one scan for the brush runs, ms.
     */
    protected static final long SCAN_TIME_MS = 30_000;
    protected long deviceid;
    protected Device mDevice;
    protected String mac = "";
    protected Toolbar tb_public_title;
    protected TextView tv_public_title;
    protected Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<BaseBleActivity> mActivity;

        MyHandler(BaseBleActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBleActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceid = getIntent().getLongExtra("device_id", SPToothbrush.getInstance().getDeviceeId());
        mDevice = DBHelper.getInstance().findDevice(deviceid);
        if (mDevice == null) {
            finish();
            return;
        }
        mac = mDevice.getMac();
        SPToothbrush.getInstance().setDeviceId(deviceid);
        setContentView(getLayoutId());
        tb_public_title = findViewById(R.id.tb_public_title);
        tv_public_title = findViewById(R.id.tv_public_title);
        if (tb_public_title != null) {
            tb_public_title.setTitle("");
            tb_public_title.setNavigationOnClickListener(v -> finish());
        }
        View right = findViewById(R.id.iv_right);
        if (right != null) {
            right.setOnClickListener(v -> onClickRight());
        }
        initView();
        initData();
    }

    /**
     * Scans for the brush; with Bluetooth off the screen hears bleClose instead, and a brush
     * already connected is taken as found.
     */
    protected void startScanBleDevice() {
        BluetoothAdapter adapter = mBluetoothService == null ? null : mBluetoothService.getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            bleClose();
            return;
        }
        BleDevice device = mBluetoothService.getBleDevice(mac);
        if (device != null && device.isConnectSuccess()) {
            onServicesDiscovered(mac);
            return;
        }
        startScanBle(SCAN_TIME_MS);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * The title bar's right button (iv_right) was tapped.
     */
    protected abstract void onClickRight();
}
