package com.normevik.mbluetoothlib.ota.zhlx;

import android.content.Context;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.ChipOta;
import com.normevik.mbluetoothlib.ota.OnBleOTAListener;
import com.normevik.mbluetoothlib.ota.base.BaseOtaManager;

/**
 * Firmware update of Bluetrum (ZKLX) chips, device type 23116: the file goes to the chip through the vendor's OTA library
 * (ChipOta); clear() stops it.
 */
public class ZKLXOtaManager extends BaseOtaManager {
    private final BleDevice mBleDevice;
    private final String mFilePath;
    private OnBleOTAListener mOnBleOTAListener;

    private ZKLXOtaManager(Builder builder, BleDevice bleDevice) {
        mBleDevice = bleDevice;
        mFilePath = builder.mFilePath;
        mOnBleOTAListener = builder.mOnBleOTAListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public void startOta() {
        ChipOta.send("ZKLX", mBleDevice, mFilePath, () -> mOnBleOTAListener);
    }

    @Override
    public void clear() {
        mOnBleOTAListener = null;
    }

    public static class Builder {
        private String mFilePath = "";
        private OnBleOTAListener mOnBleOTAListener;
        private String mTypeCode;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener listener) {
            mOnBleOTAListener = listener;
            return this;
        }

        /**
         * @param typeCode the chip model the watch reported (IC code)
         */
        public Builder setOtaType(String typeCode) {
            mTypeCode = typeCode;
            return this;
        }

        /**
         * For a device that is not linked yet (null without a MAC).
         */
        public ZKLXOtaManager build(String mac) {
            return mac == null ? null : new ZKLXOtaManager(this, null);
        }

        /**
         * Null without a device.
         */
        public ZKLXOtaManager build(BleDevice bleDevice) {
            return bleDevice == null ? null : new ZKLXOtaManager(this, bleDevice);
        }
    }
}
