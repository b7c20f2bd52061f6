/*
 * Holds a JL transfer's settings (path, type, MTU, device) and two listeners. startOta, startFlash
 * and startCustomizeWatch all run the same start(), which passes the settings to ChipOta.start.
 * ChipOta learns the kind of file from the type set on the builder, not from which start method
 * was called. Within this class, only failures reach the listeners: the callback hands FLASH_FAIL
 * and the message to each listener that is still set, so both fire when both are set. release()
 * only nulls the three listeners.
 */
package com.normevik.mbluetoothlib.ota.jl;

import android.content.Context;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.ChipOta;
import com.normevik.mbluetoothlib.ota.FlashConfig;
import com.normevik.mbluetoothlib.ota.OnBleFlashListener;
import com.normevik.mbluetoothlib.ota.OnBleOTAListener;

/**
 * Firmware updates (startOta) and dial files (startFlash, startCustomizeWatch) for JL chips,
 * through the vendor's OTA library (ChipOta). Results go to the OTA listener and the flash
 * listener, whichever is set.
 */
public class JLManager {
    /**
     * mType and mMtu stay 0 when the builder never sets them, and they go to ChipOta unchanged.
     */
    private final int mType;
    private final int mMtu;
    private String mFilePath;
    /**
     * start() reads this field on every call, so only transfers started after onBtDeviceConnection
     * use the new device.
     */
    private BleDevice mBleDevice;
    private OnBleFlashListener mOnBleFlashListener;
    private OnBleOTAListener mOnBleOTAListener;
    private OnDeviceScreenListener mOnDeviceScreenListener;

    /**
     * The size of the device's screen, in pixels, once the library has reached the device.
     */
    public interface OnDeviceScreenListener {
        void onDeviceScreen(int viewW, int viewH);
    }

    private JLManager(Builder builder, BleDevice bleDevice) {
        mFilePath = builder.mFilePath;
        mType = builder.mType;
        mMtu = builder.mMtu;
        mOnBleFlashListener = builder.mOnBleFlashListener;
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mBleDevice = bleDevice;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void setOnDeviceScreenListener(OnDeviceScreenListener listener) {
        mOnDeviceScreenListener = listener;
    }

    public void startOta() {
        start();
    }

    public void startFlash() {
        start();
    }

    public void startCustomizeWatch(String filePath) {
        // The path stays changed. For example, startCustomizeWatch("a.bin") followed by startOta()
        // sends a.bin again, not the path from the builder.
        mFilePath = filePath;
        start();
    }

    /**
     * The device has connected again: later transfers use this link.
     */
    public void onBtDeviceConnection(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    public void release() {
        mOnBleFlashListener = null;
        mOnBleOTAListener = null;
        mOnDeviceScreenListener = null;
    }

    private void start() {
        // The lambda reads the listener fields when a failure arrives. If release() has run before
        // then, no listener is told.
        ChipOta.start("JL", mBleDevice, mFilePath, mType, mMtu, message -> {
            if (mOnBleOTAListener != null) mOnBleOTAListener.onOtaFailure(FlashConfig.FLASH_FAIL, message);
            if (mOnBleFlashListener != null) mOnBleFlashListener.onFlashFailure(FlashConfig.FLASH_FAIL, message);
        });
    }

    public static class Builder {
        private String mFilePath = "";
        private OnBleFlashListener mOnBleFlashListener;
        private OnBleOTAListener mOnBleOTAListener;
        private int mType;
        private int mMtu;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setOnBleFlashListener(OnBleFlashListener listener) {
            mOnBleFlashListener = listener;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener listener) {
            mOnBleOTAListener = listener;
            return this;
        }

        /**
         * 1 firmware, 2 dial, 3 custom dial.
         */
        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setMtu(int mtu) {
            mMtu = mtu;
            return this;
        }

        /**
         * Null without a device.
         */
        public JLManager build(BleDevice bleDevice) {
            return bleDevice == null ? null : new JLManager(this, bleDevice);
        }
    }
}
