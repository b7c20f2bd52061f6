/*
 * Sends a firmware image to a BLE device in 20-byte blocks. startOta reads the whole file into
 * mImage and counts the blocks; sendBlock passes one slice to DialogChipOta.writeBlock and, from
 * its callback, reports failure, or reports progress and sends the next block, or ends with
 * onOtaSuccess. The listener is optional, and every report is skipped when it is null.
 */
package com.solretro.bleotalibrary.dialog;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.OnBleOTAListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Firmware update of a Dialog (DA14585) chip, the health ring's: reads the image file, hands it
 * to the chip library (DialogChipOta) block by block, each after the last was taken, and tells
 * the listener the progress (percent, block, blocks) and the result.
 */
public class DialogOtaManager {
    public final static int ERR_FILE = 1;//the image can't be read
    public final static int ERR_OTA = 2;//the ring did not take a block
    private final static int BLOCK_SIZE = 20;
    private final BleDevice mBleDevice;
    private final Builder mBuilder;
    private byte[] mImage;
    private int mCount;

    private DialogOtaManager(Builder builder, BleDevice bleDevice) {
        mBuilder = builder;
        mBleDevice = bleDevice;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void startOta() {
        // A null path becomes the text "null"; any read error, as well as an empty file, ends in
        // ERR_FILE.
        try (InputStream in = new FileInputStream(String.valueOf(mBuilder.filePath))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            mImage = out.toByteArray();
        } catch (IOException e) {
            mImage = new byte[0];
        }
        if (mImage.length == 0) {
            if (mBuilder.listener != null) {
                mBuilder.listener.onOtaFailure(ERR_FILE, "no image in " + mBuilder.filePath);
            }
            return;
        }
        // Rounds up: a 45-byte image gives (45 + 19) / 20 = 3 blocks.
        mCount = (mImage.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        sendBlock(0);
    }

    private void sendBlock(int index) {
        int from = index * BLOCK_SIZE;
        // The last slice is cut short at the image end: bytes 40 to 44 for a 45-byte image.
        DialogChipOta.writeBlock(mBleDevice, Arrays.copyOfRange(mImage, from, Math.min(from + BLOCK_SIZE, mImage.length)), taken -> {
            OnBleOTAListener listener = mBuilder.listener;
            if (!taken) {
                if (listener != null) {
                    // A refused block stops the transfer; no later block is sent.
                    listener.onOtaFailure(ERR_OTA, "block " + (index + 1) + " of " + mCount + " not taken");
                }
                return;
            }
            if (listener != null) {
                // Percent comes from blocks taken: after block 2 of 3 it is 66.67.
                listener.onOtaProgress((index + 1) * 100f / mCount, index + 1, mCount);
            }
            // Each next block is sent only from the callback of the one before, so blocks go out
            // one at a time and in order.
            if (index + 1 < mCount) {
                sendBlock(index + 1);
            } else if (listener != null) {
                listener.onOtaSuccess();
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
