/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.BleStatusListenerIm;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnBleBroadcastDataListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.utils.BleLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The scanner and the links behind AILinkBleManager and ELinkBleServer. Every event goes to the
 * owner's OnCallbackBle on the main thread; link losses and Bluetooth-off also go to CallbackDisIm,
 * Bluetooth on/off to BleStatusListenerIm.
 */
public class BleEngine {
    private final Context mContext;
    private final OnCallbackBle mEvents;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BleDevice> mDevices = new LinkedHashMap<>();
    private OnScanFilterListener mOnScanFilterListener;
    private OnBleBroadcastDataListener mOnBleBroadcastDataListener;
    private BluetoothLeScanner mScanner;
    private List<UUID> mScanUuids = new ArrayList<>();
    private boolean mScanning;
    private boolean mReleased;

    private final Runnable mScanTimeOut = this::onScanTimeOut;
    private final Runnable mStopScan = this::stopScan;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            mHandler.post(() -> onResult(result));
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            mHandler.post(() -> {
                mScanning = false;
                mHandler.removeCallbacks(mScanTimeOut);
                mEvents.onScanErr(errorCode, 0);
            });
        }
    };

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                mEvents.bleOpen();
                BleStatusListenerIm.getInstance().bleOpen();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                mHandler.removeCallbacks(mScanTimeOut);
                mScanning = false;
                for (BleDevice device : new ArrayList<>(mDevices.values())) device.release();
                mDevices.clear();
                mEvents.bleClose();
                CallbackDisIm.getInstance().bleClose();
                BleStatusListenerIm.getInstance().bleClose();
            }
        }
    };

    public BleEngine(Context context, OnCallbackBle events) {
        mContext = context;
        mEvents = events;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mStateReceiver, filter);
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        mOnScanFilterListener = listener;
    }

    public void setOnBleBroadcastDataListener(OnBleBroadcastDataListener listener) {
        mOnBleBroadcastDataListener = listener;
    }

    /**
     * Scans for devices advertising one of the UUIDs (any device when none is given). A timeout of
     * 0 scans until stopped; otherwise the scan stops after it and onScanTimeOut follows. With
     * Bluetooth off, bleClose is reported instead.
     */
    public void startScan(long timeOutMs, int scanMode, UUID... uuids) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            mEvents.bleClose();
            return;
        }
        mHandler.removeCallbacks(mScanTimeOut);
        mHandler.removeCallbacks(mStopScan);
        stopScanner();
        mScanUuids = uuids == null ? new ArrayList<>() : Arrays.asList(uuids);
        mScanner = scanner;
        mScanning = true;
        mEvents.onStartScan();
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(scanMode).build(), mScanCallback);
        if (timeOutMs > 0) {
            mHandler.postDelayed(mScanTimeOut, timeOutMs);
        }
    }

    private void onScanTimeOut() {
        stopScanner();
        mEvents.onScanTimeOut();
    }

    public void stopScan() {
        mHandler.removeCallbacks(mScanTimeOut);
        if (mScanning) {
            stopScanner();
            mEvents.onScanFinish();
        }
    }

    public void stopScan(long delayMs) {
        mHandler.removeCallbacks(mStopScan);
        mHandler.postDelayed(mStopScan, Math.max(delayMs, 0));
    }

    private void stopScanner() {
        if (mScanning && mScanner != null) {
            try {
                mScanner.stopScan(mScanCallback);
            } catch (RuntimeException e) {
                BleLog.e("stopScan: " + e);
            }
        }
        mScanning = false;
    }

    public boolean isScanning() {
        return mScanning;
    }

    private void onResult(ScanResult result) {
        if (!mScanning) return;
        BleValueBean bean = BleValueBean.from(result);
        if (bean == null || !advertisesOneOf(result.getScanRecord())
                || !AILinkSDK.getInstance().isLicensed(bean.getCid(), bean.getVid(), bean.getPid())) {
            return;
        }
        OnScanFilterListener filter = mOnScanFilterListener;
        if (filter != null) {
            filter.onScanRecord(bean);
            if (!filter.onFilter(bean)) return;
        }
        mEvents.onScanning(bean);
        if (bean.isBroadcastModule() && mOnBleBroadcastDataListener != null) {
            mOnBleBroadcastDataListener.onBleBroadcastData(bean, bean.getDeviceData());
        }
    }

    private boolean advertisesOneOf(ScanRecord record) {
        if (mScanUuids.isEmpty()) return true;
        List<ParcelUuid> uuids = record.getServiceUuids();
        if (uuids == null) return false;
        for (UUID uuid : mScanUuids) {
            if (uuids.contains(new ParcelUuid(uuid))) return true;
        }
        return false;
    }

    /**
     * Connects to a MAC (upper or lower case) unless a link to it exists already. Without services
     * discovered within 20 s the attempt ends with onDisConnected(mac, -1).
     */
    public void connect(String mac, int transport) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (mac == null || adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac.toUpperCase())) return;
        mac = mac.toUpperCase();
        if (mDevices.containsKey(mac)) return;
        BleDevice device = new BleDevice(this, adapter.getRemoteDevice(mac));
        mDevices.put(mac, device);
        mEvents.onConnecting(mac);
        device.connect(mContext, transport);
    }

    public BleDevice getDevice(String mac) {
        return mac == null ? null : mDevices.get(mac.toUpperCase());
    }

    public boolean isConnected(String mac) {
        BleDevice device = getDevice(mac);
        return device != null && device.isConnected();
    }

    public boolean isAnyConnected() {
        for (BleDevice device : mDevices.values()) {
            if (device.isConnected()) return true;
        }
        return false;
    }

    public void disconnect(String mac) {
        BleDevice device = getDevice(mac);
        if (device != null) device.disconnect();
    }

    public void disconnectAll() {
        for (BleDevice device : new ArrayList<>(mDevices.values())) device.disconnect();
    }

    /**
     * Forgets a link without reporting it.
     */
    public void remove(String mac) {
        BleDevice device = mac == null ? null : mDevices.remove(mac.toUpperCase());
        if (device != null) device.release();
    }

    /**
     * Connects to a MAC that the system reports as connected (for example by its own pairing)
     * while no link of ours exists.
     */
    public void connectIfSystemConnected(String mac) {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || mac == null || getDevice(mac) != null) return;
        for (BluetoothDevice device : manager.getConnectedDevices(BluetoothProfile.GATT)) {
            if (mac.equalsIgnoreCase(device.getAddress())) {
                connect(mac, BluetoothDevice.TRANSPORT_LE);
                return;
            }
        }
    }

    public void onLinkUp(BleDevice device) {
        mEvents.onConnectionSuccess(device.getMac());
    }

    public void onReady(BleDevice device) {
        mEvents.onServicesDiscovered(device.getMac());
    }

    public void onLinkLost(BleDevice device, int status) {
        String mac = device.getMac();
        if (mDevices.get(mac) == device) mDevices.remove(mac);
        device.release();
        device.onDisConnected();
        mEvents.onDisConnected(mac, status);
        CallbackDisIm.getInstance().onDisConnected(mac, status);
    }

    public void release() {
        if (mReleased) return;
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
        stopScanner();
        for (BleDevice device : new ArrayList<>(mDevices.values())) device.release();
        mDevices.clear();
        try {
            mContext.unregisterReceiver(mStateReceiver);
        } catch (RuntimeException e) {
            BleLog.e("release: " + e);
        }
    }
}
