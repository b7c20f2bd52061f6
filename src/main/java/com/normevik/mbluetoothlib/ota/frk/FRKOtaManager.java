/*
 * Collects an FRK update's file path and listener in a Builder, builds with a device, and hands
 * the device, path and listener to ChipOta.send when startOta runs. The listener is passed as a
 * lambda that reads the field only when it is called. Once clear() nulls that field, any later
 * call of the lambda yields null rather than the old listener. Builder.build returns null for a
 * null device, so callers must check the result before starting.
 */
package com.normevik.mbluetoothlib.ota.frk;

import android.content.Context;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.ChipOta;
import com.normevik.mbluetoothlib.ota.OnBleOTAListener;
import com.normevik.mbluetoothlib.ota.base.BaseOtaManager;

/**
 * Firmware update of Freqchip (FRK) chips, device type 8: the file goes to the chip through the vendor's OTA library
 * (ChipOta); clear() stops it.
 */
public class FRKOtaManager extends BaseOtaManager {
    private final BleDevice mBleDevice;
    private final String mFilePath;
    private OnBleOTAListener mOnBleOTAListener;

    private FRKOtaManager(Builder builder, BleDevice bleDevice) {
        mBleDevice = bleDevice;
        mFilePath = builder.mFilePath;
        mOnBleOTAListener = builder.mOnBleOTAListener;
    }

    /**
     * The context is not used; the builder starts with an empty path and no listener.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public void startOta() {
        ChipOta.send("FRK", mBleDevice, mFilePath, () -> mOnBleOTAListener);
    }

    @Override
    public void clear() {
        mOnBleOTAListener = null;
    }

    public static class Builder {
        /**
         * If setFilePath is never called, this empty path goes to ChipOta.send as it is.
         */
        private String mFilePath = "";
        private OnBleOTAListener mOnBleOTAListener;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener listener) {
            mOnBleOTAListener = listener;
            return this;
        }

        /**
         * Null without a device.
         */
        public FRKOtaManager build(BleDevice bleDevice) {
            return bleDevice == null ? null : new FRKOtaManager(this, bleDevice);
        }
    }
}
