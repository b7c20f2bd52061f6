/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleBroadcastDataListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide scanner and connector (no service): every registered OnCallbackBle gets its events
 * on the main thread.
 */
public class AILinkBleManager {
    private static final AILinkBleManager INSTANCE = new AILinkBleManager();
    private final List<OnCallbackBle> mCallbacks = new CopyOnWriteArrayList<>();
    private BleEngine mEngine;
    private Context mContext;

    public interface onInitListener {
        void onInitSuccess();

        void onInitFailure();
    }

    public static AILinkBleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ready when the device has a Bluetooth adapter; the listener hears it on the main thread.
     */
    public void init(Context context, onInitListener listener) {
        Context app = context.getApplicationContext();
        if (mEngine == null || mContext != app) {
            if (mEngine != null) mEngine.release();
            mContext = app;
            mEngine = new BleEngine(app, mEvents);
        }
        boolean ok = mEngine.getBluetoothAdapter() != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ok) listener.onInitSuccess();
            else listener.onInitFailure();
        });
    }

    public void setOnCallbackBle(OnCallbackBle callback) {
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeOnCallbackBle(OnCallbackBle callback) {
        mCallbacks.remove(callback);
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        if (mEngine != null) mEngine.setOnScanFilterListener(listener);
    }

    public void setOnBleBroadcastDataListener(OnBleBroadcastDataListener listener) {
        if (mEngine != null) mEngine.setOnBleBroadcastDataListener(listener);
    }

    public void startScan(long timeOutMs, UUID[] uuids) {
        if (mEngine != null) mEngine.startScan(timeOutMs, ScanSettings.SCAN_MODE_LOW_LATENCY, uuids);
    }

    public void stopScan() {
        if (mEngine != null) mEngine.stopScan();
    }

    /**
     * Stops the scan after the given milliseconds (a new scan cancels this).
     */
    public void stopScan(long delayMs) {
        if (mEngine != null) mEngine.stopScan(delayMs);
    }

    public void connectDevice(BleValueBean bean) {
        connectDevice(bean.getMac());
    }

    public void connectDevice(String mac) {
        if (mEngine != null) mEngine.connect(mac, BluetoothDevice.TRANSPORT_LE);
    }

    public void disconnect(String mac) {
        if (mEngine != null) mEngine.disconnect(mac);
    }

    /**
     * Null while no link to this MAC exists.
     */
    public BleDevice getBleDevice(String mac) {
        return mEngine == null ? null : mEngine.getDevice(mac);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mEngine == null ? null : mEngine.getBluetoothAdapter();
    }

    private final OnCallbackBle mEvents = new OnCallbackBle() {
        @Override
        public void onStartScan() {
            for (OnCallbackBle c : mCallbacks) c.onStartScan();
        }

        @Override
        public void onScanning(BleValueBean bean) {
            for (OnCallbackBle c : mCallbacks) c.onScanning(bean);
        }

        @Override
        public void onScanTimeOut() {
            for (OnCallbackBle c : mCallbacks) c.onScanTimeOut();
        }

        @Override
        public void onScanFinish() {
            for (OnCallbackBle c : mCallbacks) c.onScanFinish();
        }

        @Override
        public void onScanErr(int code, long time) {
            for (OnCallbackBle c : mCallbacks) c.onScanErr(code, time);
        }

        @Override
        public void onConnecting(String mac) {
            for (OnCallbackBle c : mCallbacks) c.onConnecting(mac);
        }

        @Override
        public void onConnectionSuccess(String mac) {
            for (OnCallbackBle c : mCallbacks) c.onConnectionSuccess(mac);
        }

        @Override
        public void onServicesDiscovered(String mac) {
            for (OnCallbackBle c : mCallbacks) c.onServicesDiscovered(mac);
        }

        @Override
        public void onDisConnected(String mac, int status) {
            for (OnCallbackBle c : mCallbacks) c.onDisConnected(mac, status);
        }

        @Override
        public void bleOpen() {
            for (OnCallbackBle c : mCallbacks) c.bleOpen();
        }

        @Override
        public void bleClose() {
            for (OnCallbackBle c : mCallbacks) c.bleClose();
        }
    };
}
