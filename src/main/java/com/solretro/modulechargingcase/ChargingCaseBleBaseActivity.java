/*
 * Binds the activity to AILinkChargingCaseServer when it is created and offers BLE scan, connect
 * and disconnect helpers that do nothing until the bind has finished. When the connection arrives,
 * the service is stored in mBluetoothService and onServiceSuccess is called. When the connection
 * is lost, the field is cleared and onServiceErr is called. In onDestroy, the subclass hook
 * unbindServices runs before the real unbind, so subclasses can detach their listeners first.
 */
package com.solretro.modulechargingcase;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.solretro.modulechargingcase.service.AILinkChargingCaseServer;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.modulebase.BaseLanguageActivity;

import java.util.UUID;

public abstract class ChargingCaseBleBaseActivity extends BaseLanguageActivity {
    private static String TAG = ChargingCaseBleBaseActivity.class.getName();


    protected AILinkChargingCaseServer mBluetoothService;


    private Intent bindIntent;
    private ServiceConnection mFhrSCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        mFhrSCon = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName arg0, IBinder service) {
                // The cast assumes the bound service hands back its own BluetoothBinder; any other
                // binder type throws ClassCastException here.
                mBluetoothService = ((AILinkChargingCaseServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                mBluetoothService = null;
                onServiceErr();
            }
        };
        bindService();
    }

    /**
     * The scan is limited to devices advertising BleConfig.UUID_BROADCAST_AILINK, and timeMillis
     * is passed straight through as the scan duration.
     */
    protected void startScanBle(long timeMillis) {
        if (mBluetoothService != null)
            mBluetoothService.scanLeDevice(timeMillis, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) mBluetoothService.stopScan();
    }

    protected void connectBle(String mac) {
        if (mBluetoothService != null) {
            // The scan is stopped before connecting, so the service is not scanning and connecting
            // at the same time.
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(mac);
        }
    }

    protected void disconnectAll() {
        if (mBluetoothService != null) {
            mBluetoothService.disconnectAll();
        }
    }


    private void bindService() {
        // A non-null bindIntent marks that a bind was already requested, so repeated calls do not
        // bind twice; unbindService resets it to null.
        if (bindIntent == null) {
            bindIntent = new Intent(this, AILinkChargingCaseServer.class);
            if (mFhrSCon != null) bindService(bindIntent, mFhrSCon, BIND_AUTO_CREATE);
        }

    }


    private void unbindService() {
        // The subclass hook runs before unbinding, so it can still reach the service to remove its
        // callbacks.
        unbindServices();
        if (mFhrSCon != null) unbindService(mFhrSCon);
        bindIntent = null;
    }

    /**
     * 当服务解绑
     */
    public abstract void unbindServices();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();

    }

    /**
     * 当服务成功时
     */
    public abstract void onServiceSuccess();

    /**
     * 当服务异常时
     */
    public abstract void onServiceErr();
}
