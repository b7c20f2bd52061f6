/*
 * Stand-in for the maker's OTA library for Dialog (DA14585) chips (com.solretro.bleotalibrary,
 * not served): the builder the health-ring service uses. The transfer into the chip is not
 * played (ChipOta), so each update ends in onOtaFailure.
 */
package com.solretro.bleotalibrary.dialog;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.ChipOta;
import com.normevik.mbluetoothlib.ota.OnBleOTAListener;

public class DialogOtaManager {
    private final BleDevice mBleDevice;
    private final Builder mBuilder;

    private DialogOtaManager(Builder builder, BleDevice bleDevice) {
        mBuilder = builder;
        mBleDevice = bleDevice;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void startOta() {
        ChipOta.start("Dialog", mBleDevice, mBuilder.filePath, mBuilder.icType, 20, message -> {
            if (mBuilder.listener != null) {
                mBuilder.listener.onOtaFailure(-1, message);
            }
        });
    }

    public static class Builder {
        private OnBleOTAListener listener;
        private String filePath;
        private int icType;

        public Builder setOnBleOTAListener(OnBleOTAListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** The chip model (1: DA14585). */
        public Builder setIcType(int icType) {
            this.icType = icType;
            return this;
        }

        public DialogOtaManager build(BleDevice bleDevice) {
            return new DialogOtaManager(this, bleDevice);
        }
    }
}
