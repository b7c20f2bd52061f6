package com.normevik.mbluetoothlib.wifi;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts a Wi-Fi scale on a network through its Bluetooth module (A6 commands): the router's MAC
 * (0x83), then the password (0x85), then connect (0x87). The module answers each with the command
 * plus one and a state (0 ok); an ok answer sends the next step. 0x93 asks for the scale's
 * serial number (answer 0x94, four bytes, high first), which stays 0 until the scale is online.
 */
public class WifiBleDeviceData extends BaseBleDeviceData {
    public static final int SET_WIFI_MAC = 0x83;
    public static final int SET_WIFI_PASSWORD = 0x85;
    public static final int CONNECT_WIFI = 0x87;
    public static final int GET_SN = 0x93;

    private static WifiBleDeviceData sInstance;
    private final BleDevice mBleDevice;
    private final List<OnWiFiBleCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private byte[] mPassword = new byte[0];

    public interface OnWiFiBleCallback {
        /**
         * @param tag the answer's command: 0x84 MAC, 0x86 password, 0x88 connect
         */
        void onSetWifiNameOrPwdOrConnectCallback(int tag, int state);

        void onDeviceSn(long sn);
    }

    private WifiBleDeviceData(BleDevice bleDevice) {
        super(bleDevice);
        mBleDevice = bleDevice;
    }

    /**
     * One instance per connected device; a new device replaces it.
     */
    public static synchronized WifiBleDeviceData getInstance(BleDevice bleDevice) {
        if (sInstance == null || sInstance.mBleDevice != bleDevice) {
            sInstance = new WifiBleDeviceData(bleDevice);
        }
        return sInstance;
    }

    public void addOnWiFiBleCallback(OnWiFiBleCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeOnWiFiBleCallback(OnWiFiBleCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * @param mac the router's MAC, "aa:bb:cc:dd:ee:ff"
     */
    public void setConnectWifiMac(String mac, String password) {
        String[] parts = mac.split(":");
        byte[] cmd = new byte[parts.length + 1];
        cmd[0] = (byte) SET_WIFI_MAC;
        for (int i = 0; i < parts.length; i++) {
            cmd[i + 1] = (byte) Integer.parseInt(parts[i], 16);
        }
        mPassword = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
        sendData(new SendBleBean(cmd));
    }

    public void getDeviceSn() {
        sendData(new SendBleBean(new byte[]{(byte) GET_SN}));
    }

    @Override
    public void onNotifyDataA6(byte[] data) {
        int cmd = data[0] & 0xFF;
        if (cmd == SET_WIFI_MAC + 1 || cmd == SET_WIFI_PASSWORD + 1 || cmd == CONNECT_WIFI + 1) {
            int state = data.length > 1 ? data[1] & 0xFF : 1;
            if (state == 0 && cmd == SET_WIFI_MAC + 1) {
                byte[] next = new byte[mPassword.length + 1];
                next[0] = (byte) SET_WIFI_PASSWORD;
                System.arraycopy(mPassword, 0, next, 1, mPassword.length);
                sendData(new SendBleBean(next));
            } else if (state == 0 && cmd == SET_WIFI_PASSWORD + 1) {
                sendData(new SendBleBean(new byte[]{(byte) CONNECT_WIFI}));
            }
            for (OnWiFiBleCallback callback : mCallbacks) callback.onSetWifiNameOrPwdOrConnectCallback(cmd, state);
        } else if (cmd == GET_SN + 1 && data.length >= 5) {
            long sn = ((data[1] & 0xFFL) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
            for (OnWiFiBleCallback callback : mCallbacks) callback.onDeviceSn(sn);
        }
    }
}
