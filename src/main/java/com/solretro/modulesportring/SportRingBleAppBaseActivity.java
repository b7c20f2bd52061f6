package com.solretro.modulesportring;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.modulesportring.ble.SportRingData;
import com.solretro.modulesportring.service.SportRingServer;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the sport-ring screens that talk to the ring: binds the ring service (SportRingServer)
 * and hands it over in onServiceSuccess; each screen takes the ring session (mSportRingData) from
 * the service.
 */
public abstract class SportRingBleAppBaseActivity extends SportRingAppBaseActivity implements EasyPermissions.PermissionCallbacks {
    protected SportRingServer mBluetoothService;
    protected SportRingData mSportRingData;
    private ServiceConnection mServiceConnection;
    private HintDataDialogFragment mDisconnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBluetoothService = ((SportRingServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBluetoothService = null;
                onServiceErr();
            }
        };
        bindService(new Intent(this, SportRingServer.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Scans for AILink devices; nothing happens before the service is bound.
     */
    protected void startScanBle(long timeMillis) {
        if (mBluetoothService != null) {
            mBluetoothService.scanLeDevice(timeMillis, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
        }
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    /**
     * Asks for the Bluetooth scan permissions; onPermissionsOk follows once they are granted.
     */
    protected void initPermissions() {
        new CheckBluetoothPermissionUtils(this).requestPermission(isOk -> {
            if (isOk) {
                onPermissionsOk();
            }
        });
    }

    protected void onPermissionsOk() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        onPermissionsOk();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Tells that the ring is not connected; OK closes the screen. Shown once at a time.
     */
    protected void HintConnectDisDialog() {
        if (mDisconnectDialog != null && mDisconnectDialog.isShow()) {
            return;
        }
        mDisconnectDialog = HintDataDialogFragment.newInstance().setTitle(null)
                .setContent(getString(R.string.zalvotia_0061_disconnect_tips), true)
                .setCancel("", 0)
                .setOk(getString(R.string.zalvotia_0061_know), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        myFinish();
                    }
                });
        mDisconnectDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindServices();
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
    }

    /**
     * The ring service is bound.
     */
    public abstract void onServiceSuccess();

    /**
     * The ring service went away.
     */
    public abstract void onServiceErr();

    /**
     * The screen is closing: detach from the service.
     */
    public abstract void unbindServices();
}
