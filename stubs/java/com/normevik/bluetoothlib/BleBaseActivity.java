/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;

/**
 * Base of a BLE screen: binds ELinkBleServer while it lives. Subclasses get onServiceSuccess once
 * mBluetoothService is set, onServiceErr when the service is lost or unusable, and unbindServices
 * just before unbinding.
 */
public abstract class BleBaseActivity extends AppCompatActivity {
    protected ELinkBleServer mBluetoothService;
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
        super.onCreate(savedInstanceState);
        mBound = bindService(new Intent(this, ELinkBleServer.class), mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindServices();
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        mBluetoothService = null;
    }

    /**
     * Scans for AILink devices; nothing happens before the service is bound.
     */
    protected void startScanBle(long timeOutMs) {
        if (mBluetoothService != null) mBluetoothService.scanLeDevice(timeOutMs, BleConfig.UUID_BROADCAST_AILINK);
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) mBluetoothService.stopScan();
    }

    public abstract void onServiceSuccess();

    public abstract void onServiceErr();

    public abstract void unbindServices();
}
