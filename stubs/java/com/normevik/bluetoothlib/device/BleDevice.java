/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.BleEngine;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnBleCompanyListener;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleDeviceDataListener;
import com.normevik.bluetoothlib.listener.OnBleMtuListener;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One GATT link. Connecting discovers the services and turns on the notifications of the AILink
 * notify and write-notify characteristics; only then is the device ready (isConnectSuccess) and
 * its send queue running. Each notification is an A7 frame (to the data handlers, by cid), an A6
 * frame (replies below, then to the data handlers) or other data (OnBleOtherDataListener).
 * <p>A6 replies the stand-in reads (payload, command byte first):
 * 0x0F version (ASCII), 0x47 version 46 (ASCII), 0x29 status battery, 0x38 status yy MM dd HH mm ss,
 * 0x36 (kind count unit...)... supported units, 0x80 scan done (device type), 0x81 Wi-Fi scan
 * status, 0x82 power encrypted bestR rate ssid..., 0x8A index name..., 0x84/0x86/0x88 state of
 * set MAC / set password / connect, 0x8C connected Wi-Fi name..., 0x90 mac type reason
 * (Wi-Fi link state), 0x94 serial number (4 bytes, high first).
 * <p>All callbacks come on the main thread.
 */
public class BleDevice {
    private static final long CONNECT_TIME_OUT = 20_000L;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleEngine mEngine;
    private final BluetoothDevice mDevice;
    private final String mMac;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothGatt mGatt;
    private boolean mConnected;
    private boolean mConnectSuccess;
    private boolean mReleased;

    private final List<BaseBleDeviceData> mDeviceData = new CopyOnWriteArrayList<>();
    private OnBleVersionListener mOnBleVersionListener;
    private OnMcuParameterListener mOnMcuParameterListener;
    private OnBleOtherDataListener mOnBleOtherDataListener;
    private OnBleMtuListener mOnBleMtuListener;
    private OnBleDeviceDataListener mOnBleDeviceDataListener;
    private OnBleConnectStatus mOnBleConnectStatus;
    private OnWifiInfoListener mOnWifiInfoListener;

    private final LinkedList<Pending> mQueue = new LinkedList<>();
    private boolean mPumping;
    private int mSendInterval;
    private boolean mResend;
    private int mResendNumber;

    private final Runnable mPumpNext = () -> {
        mPumping = false;
        pump();
    };
    private final Runnable mConnectTimeOut = () -> lost(-1);

    public BleDevice(BleEngine engine, BluetoothDevice device) {
        mEngine = engine;
        mDevice = device;
        mMac = device.getAddress();
    }

    public void connect(Context context, int transport) {
        mHandler.postDelayed(mConnectTimeOut, CONNECT_TIME_OUT);
        mGatt = mDevice.connectGatt(context, false, mGattCallback, transport);
    }

    public String getMac() {
        return mMac;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mGatt;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Services discovered and notifications on.
     */
    public boolean isConnectSuccess() {
        return mConnectSuccess;
    }

    public void disconnect() {
        if (mReleased) return;
        if (mGatt != null) mGatt.disconnect();
        lost(0);
    }

    /**
     * Closes the link without reporting it.
     */
    public void release() {
        mReleased = true;
        mConnected = false;
        mConnectSuccess = false;
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        if (mGatt != null) mGatt.close();
    }

    private void lost(int status) {
        if (!mReleased) mEngine.onLinkLost(this, status);
    }

    /**
     * Tells the data handlers that the link is gone and detaches them.
     */
    public void onDisConnected() {
        for (BaseBleDeviceData data : mDeviceData) {
            data.onDisConnected();
        }
        mDeviceData.clear();
    }

    void addDeviceData(BaseBleDeviceData data) {
        if (!mDeviceData.contains(data)) mDeviceData.add(data);
    }

    public boolean setMtu(int mtu) {
        return mGatt != null && mGatt.requestMtu(mtu);
    }

    public void setSendDataInterval(int intervalMs) {
        mSendInterval = Math.max(intervalMs, 0);
    }

    /**
     * A write the system refuses is tried again, up to number times.
     */
    public void setResend(boolean resend, int number) {
        mResend = resend;
        mResendNumber = number;
    }

    /**
     * Link-level encryption of the A7 frames is not played by the stand-in: frames travel in
     * clear whatever is set here.
     */
    public void setA7Encryption(boolean encryption) {
    }

    /**
     * Turns on the notifications of one more characteristic; its data comes as other data.
     */
    public void setNotify(UUID service, UUID characteristic) {
        enableNotify(service, characteristic);
    }

    public void sendData(SendDataBean bean) {
        mQueue.addLast(new Pending(bean));
        pump();
    }

    void sendDataNow(SendDataBean bean) {
        mQueue.addFirst(new Pending(bean));
        pump();
    }

    private void pump() {
        if (mPumping || !mConnectSuccess || mQueue.isEmpty()) return;
        Pending next = mQueue.removeFirst();
        if (!write(next.bean) && mResend && next.tries++ < mResendNumber) {
            mQueue.addFirst(next);
        }
        mPumping = true;
        mHandler.postDelayed(mPumpNext, mSendInterval);
    }

    /**
     * Writes at once; false when the characteristic is missing or the system refuses the write.
     */
    boolean write(SendDataBean bean) {
        if (mGatt == null || bean == null || bean.getHex() == null) return false;
        BluetoothGattService service = mGatt.getService(bean.getUuidService());
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(bean.getUuid());
        if (ch == null) {
            BleLog.e("no characteristic " + bean.getUuid() + " on " + mMac);
            return false;
        }
        int type = bean.getType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE ? bean.getType() : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        BleLog.i("write " + mMac + ": [" + BleStrUtils.byte2HexStr(bean.getHex()) + "]");
        return mGatt.writeCharacteristic(ch, bean.getHex(), type) == 0;
    }

    private void enableNotify(UUID service, UUID characteristic) {
        BluetoothGattService s = mGatt == null ? null : mGatt.getService(service);
        BluetoothGattCharacteristic ch = s == null ? null : s.getCharacteristic(characteristic);
        if (ch == null) return;
        mGatt.setCharacteristicNotification(ch, true);
        BluetoothGattDescriptor cccd = ch.getDescriptor(CCCD);
        if (cccd != null) {
            mGatt.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    private void onNotify(String uuid, byte[] value) {
        byte[] payload = SendMcuBean.unpack(value);
        if (payload != null) {
            int cid = ((value[1] & 0xFF) << 8) | (value[2] & 0xFF);
            for (BaseBleDeviceData data : mDeviceData) data.onNotifyData(mMac, payload, cid);
            if (mOnBleDeviceDataListener != null) mOnBleDeviceDataListener.onNotifyData(uuid, payload, cid);
            return;
        }
        payload = SendBleBean.unpack(value);
        if (payload != null && payload.length > 0) {
            onA6(payload);
            for (BaseBleDeviceData data : mDeviceData) data.onNotifyDataA6(payload);
            if (mOnBleDeviceDataListener != null) mOnBleDeviceDataListener.onNotifyDataA6(uuid, payload);
            return;
        }
        if (mOnBleOtherDataListener != null) mOnBleOtherDataListener.onNotifyOtherData(uuid, value);
    }

    private void onA6(byte[] p) {
        int cmd = p[0] & 0xFF;
        OnBleVersionListener version = mOnBleVersionListener;
        OnMcuParameterListener mcu = mOnMcuParameterListener;
        OnWifiInfoListener wifi = mOnWifiInfoListener;
        switch (cmd) {
            case 0x0F:
                if (version != null) version.onBmVersion(text(p, 1));
                break;
            case 0x47:
                if (version != null) version.onBmVersion46(text(p, 1));
                break;
            case 0x29:
                if (mcu != null && p.length >= 3) mcu.onMcuBatteryStatus(p[1] & 0xFF, p[2] & 0xFF);
                break;
            case 0x38:
                if (mcu != null && p.length >= 8) {
                    mcu.onSysTime(p[1] & 0xFF, new int[]{2000 + (p[2] & 0xFF), p[3], p[4], p[5], p[6], p[7]});
                }
                break;
            case 0x36:
                if (version != null) version.onSupportUnit(units(p));
                break;
            case 0x80:
                if (wifi != null && p.length >= 2) wifi.onWifiScanFinish(p[1] & 0xFF);
                break;
            case 0x81:
                if (wifi != null && p.length >= 2) wifi.onScanWiFiStatus(p[1] & 0xFF);
                break;
            case 0x82:
                if (wifi != null && p.length >= 5) wifi.onWifiListInfo(p[1], text(p, 5), p[2] & 0xFF, p[3] & 0xFF, p[4] & 0xFF);
                break;
            case 0x8A:
                if (wifi != null && p.length >= 2) wifi.onWifiListName(p[1] & 0xFF, text(p, 2));
                break;
            case 0x84:
            case 0x86:
            case 0x88:
                if (wifi != null && p.length >= 2) wifi.onSetWifiNameOrPawOrConnectCallback(cmd, p[1] & 0xFF);
                break;
            case 0x8C:
                if (wifi != null) wifi.onConnectedWifiName(text(p, 1));
                break;
            case 0x90:
                if (mOnBleConnectStatus != null && p.length >= 4) {
                    mOnBleConnectStatus.onBleConnectStatus(p[1] & 0xFF, p[2] & 0xFF, p[3] & 0xFF);
                }
                break;
            case 0x94:
                if (wifi != null && p.length >= 5) {
                    wifi.getSN(((p[1] & 0xFFL) << 24) | ((p[2] & 0xFF) << 16) | ((p[3] & 0xFF) << 8) | (p[4] & 0xFF));
                }
                break;
            default:
                break;
        }
    }

    private static String text(byte[] p, int from) {
        return from >= p.length ? "" : new String(p, from, p.length - from, StandardCharsets.UTF_8).trim();
    }

    private static List<SupportUnitBean> units(byte[] p) {
        List<SupportUnitBean> list = new ArrayList<>();
        int i = 1;
        while (i + 1 < p.length) {
            int kind = p[i] & 0xFF;
            int count = Math.min(p[i + 1] & 0xFF, p.length - i - 2);
            List<Integer> units = new ArrayList<>();
            for (int k = 0; k < count; k++) units.add(p[i + 2 + k] & 0xFF);
            list.add(new SupportUnitBean(String.valueOf(kind), units));
            i += 2 + count;
        }
        return list;
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        mOnBleVersionListener = listener;
    }

    public void setOnMcuParameterListener(OnMcuParameterListener listener) {
        mOnMcuParameterListener = listener;
    }

    public void setOnBleOtherDataListener(OnBleOtherDataListener listener) {
        mOnBleOtherDataListener = listener;
    }

    public void setOnBleMtuListener(OnBleMtuListener listener) {
        mOnBleMtuListener = listener;
    }

    public void setOnBleDeviceDataListener(OnBleDeviceDataListener listener) {
        mOnBleDeviceDataListener = listener;
    }

    /**
     * No company data is known to the stand-in, so this listener is never called.
     */
    public void setOnBleCompanyListener(OnBleCompanyListener listener) {
    }

    public void setOnBleConnectListener(OnBleConnectStatus listener) {
        mOnBleConnectStatus = listener;
    }

    public void setOnWifiInfoListener(OnWifiInfoListener listener) {
        mOnWifiInfoListener = listener;
    }

    private static class Pending {
        final SendDataBean bean;
        int tries;

        Pending(SendDataBean bean) {
            this.bean = bean;
        }
    }

    /**
     * GATT events arrive on a binder thread; each is handled on the main thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (mReleased) return;
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    mConnected = true;
                    mEngine.onLinkUp(BleDevice.this);
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    lost(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (mReleased) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    disconnect();
                    return;
                }
                enableNotify(BleConfig.UUID_SERVER_AILINK, BleConfig.UUID_NOTIFY_AILINK);
                enableNotify(BleConfig.UUID_SERVER_AILINK, BleConfig.UUID_WRITE_NOTIFY_AILINK);
                mHandler.removeCallbacks(mConnectTimeOut);
                mConnectSuccess = true;
                mEngine.onReady(BleDevice.this);
                pump();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            String uuid = characteristic.getUuid().toString();
            byte[] copy = value.clone();
            mHandler.post(() -> {
                if (!mReleased) onNotify(uuid, copy);
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> {
                if (mReleased || status != BluetoothGatt.GATT_SUCCESS || mOnBleMtuListener == null) return;
                mOnBleMtuListener.onMtuAvailable(mtu - 3);
                mOnBleMtuListener.OnMtu(mtu - 3);
            });
        }
    };
}
