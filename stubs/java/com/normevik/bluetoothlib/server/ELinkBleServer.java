/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.server;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.normevik.bluetoothlib.BleEngine;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleBroadcastDataListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;

import java.util.UUID;

/**
 * The SDK's bound BLE service: a scanner and its links, whose events go to the one callback set
 * with setOnCallback, on the main thread. The device modules' servers extend it.
 */
public class ELinkBleServer extends Service {
    protected Context mContext;
    protected BluetoothAdapter mBluetoothAdapter;
    private BleEngine mEngine;
    private OnCallbackBle mOnCallbackBle;

    public class BluetoothBinder extends Binder {
        public ELinkBleServer getService() {
            return ELinkBleServer.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mEngine = new BleEngine(this, mEvents);
        mBluetoothAdapter = mEngine.getBluetoothAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BluetoothBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEngine != null) mEngine.release();
    }

    /**
     * Stops scanning and closes every link.
     */
    public void finish() {
        if (mEngine != null) mEngine.release();
    }

    public void setOnCallback(OnCallbackBle callback) {
        mOnCallbackBle = callback;
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        mEngine.setOnScanFilterListener(listener);
    }

    public void setOnBleBroadcastDataListener(OnBleBroadcastDataListener listener) {
        mEngine.setOnBleBroadcastDataListener(listener);
    }

    public void scanLeDevice(long timeOutMs, UUID... uuids) {
        scanLeDevice(timeOutMs, ScanSettings.SCAN_MODE_LOW_LATENCY, uuids);
    }

    public void scanLeDevice(long timeOutMs, int scanMode, UUID... uuids) {
        mEngine.startScan(timeOutMs, scanMode, uuids);
    }

    public void stopScan() {
        mEngine.stopScan();
    }

    public boolean isScanStatus() {
        return mEngine.isScanning();
    }

    public void connectDevice(BleValueBean bean) {
        connectDevice(bean.getMac());
    }

    public void connectDevice(String mac) {
        connectDevice(mac, BluetoothDevice.TRANSPORT_LE);
    }

    public void connectDevice(String mac, int transport) {
        mEngine.connect(mac, transport);
    }

    public void disconnect(String mac) {
        mEngine.disconnect(mac);
    }

    public void disconnectAll() {
        mEngine.disconnectAll();
    }

    /**
     * Forgets the link to this MAC without reporting it.
     */
    public void removeConnect(String mac) {
        mEngine.remove(mac);
    }

    /**
     * True: connect to this MAC if the system already reports it connected and no link of ours
     * exists. False: nothing is being watched, so nothing is to stop.
     */
    public void deviceConnectListener(String mac, boolean listen) {
        if (listen) {
            mEngine.connectIfSystemConnected(mac);
        }
    }

    /**
     * Null while no link to this MAC exists.
     */
    public BleDevice getBleDevice(String mac) {
        return mEngine.getDevice(mac);
    }

    public boolean getConnectStatus(String mac) {
        return mEngine.isConnected(mac);
    }

    /**
     * True while any link is up.
     */
    public boolean isConnectStatus() {
        return mEngine.isAnyConnected();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mEngine.getBluetoothAdapter();
    }

    private final OnCallbackBle mEvents = new OnCallbackBle() {
        @Override
        public void onStartScan() {
            if (mOnCallbackBle != null) mOnCallbackBle.onStartScan();
        }

        @Override
        public void onScanning(BleValueBean bean) {
            if (mOnCallbackBle != null) mOnCallbackBle.onScanning(bean);
        }

        @Override
        public void onScanTimeOut() {
            if (mOnCallbackBle != null) mOnCallbackBle.onScanTimeOut();
        }

        @Override
        public void onScanFinish() {
            if (mOnCallbackBle != null) mOnCallbackBle.onScanFinish();
        }

        @Override
        public void onScanErr(int code, long time) {
            if (mOnCallbackBle != null) mOnCallbackBle.onScanErr(code, time);
        }

        @Override
        public void onConnecting(String mac) {
            if (mOnCallbackBle != null) mOnCallbackBle.onConnecting(mac);
        }

        @Override
        public void onConnectionSuccess(String mac) {
            if (mOnCallbackBle != null) mOnCallbackBle.onConnectionSuccess(mac);
        }

        @Override
        public void onServicesDiscovered(String mac) {
            if (mOnCallbackBle != null) mOnCallbackBle.onServicesDiscovered(mac);
        }

        @Override
        public void onDisConnected(String mac, int status) {
            if (mOnCallbackBle != null) mOnCallbackBle.onDisConnected(mac, status);
        }

        @Override
        public void bleOpen() {
            if (mOnCallbackBle != null) mOnCallbackBle.bleOpen();
        }

        @Override
        public void bleClose() {
            if (mOnCallbackBle != null) mOnCallbackBle.bleClose();
        }
    };
}
