package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

/**
 * Home screen base for the scales that connect over BLE: binds the SDK's ELinkBleServer
 * (onServiceSuccess / onServiceErr), and initPermissions checks the Bluetooth permissions and
 * then scans for the scale (its MAC in mac) unless a link to it already exists.
 */
public abstract class BodyFatBleAppBaseActivity extends BodyFatAppBaseActivity {
    /**
     * How long one scan for the scale runs before onScanTimeOut.
     */
    protected static final long SCAN_TIME_OUT = 30 * 1000;
    protected ELinkBleServer mBluetoothService;
    /**
     * Set when the link is gone and the next initPermissions must scan again.
     */
    protected boolean IsNeedScan = true;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof ELinkBleServer.BluetoothBinder) {
                mBluetoothService = ((ELinkBleServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            } else {
                onServiceErr();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothService = null;
            onServiceErr();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Device device = DBHelper.getInstance().findDevice(getIntent().getLongExtra("device_id", -1));
        if (device != null && device.getMac() != null) {
            mac = device.getMac();
        }
        super.onCreate(savedInstanceState);
        mBound = bindService(new Intent(this, ELinkBleServer.class), mConnection, BIND_AUTO_CREATE);
    }

    public abstract void onServiceSuccess();

    public abstract void onServiceErr();

    /**
     * Before the service is let go: the link to the scale is closed.
     */
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            if (mBluetoothService.getBleDevice(mac) != null) {
                mBluetoothService.disconnect(mac);
            }
        }
    }

    /**
     * Checks the Bluetooth permissions, then looks for the scale.
     */
    protected void initPermissions() {
        new CheckBluetoothPermissionUtils(this).checkPermissions(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                onPermissionsOk();
            }
        });
    }

    protected void onPermissionsOk() {
        if (mBluetoothService == null) {
            return;
        }
        if (!IsNeedScan && mBluetoothService.getBleDevice(mac) != null) {
            return;
        }
        stopScanBle();
        startScanBle(SCAN_TIME_OUT);
    }

    protected void startScanBle(long timeOut) {
        if (mBluetoothService != null) {
            mBluetoothService.scanLeDevice(timeOut, BleConfig.UUID_BROADCAST_AILINK);
        }
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        unbindServices();
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
        mBluetoothService = null;
    }
}
