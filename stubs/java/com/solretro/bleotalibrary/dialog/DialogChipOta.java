/*
 * Stand-in for Dialog's OTA library of DA14585 chips (not served), which the app's
 * DialogOtaManager drives: its plain work only. Each block is written to the ring over the BLE
 * link (the AILink write characteristic, through the chip stand-ins' ChipOta.writeBlock) and
 * counts as taken when the link accepts the write; the chip's own update protocol is not played.
 */
package com.solretro.bleotalibrary.dialog;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.mbluetoothlib.ota.ChipOta;

public final class DialogChipOta {

    public interface OnBlock {
        void onBlock(boolean taken);
    }

    /** Writes one block; the answer comes on the main thread. */
    public static void writeBlock(BleDevice device, byte[] block, OnBlock onBlock) {
        ChipOta.writeBlock(device, block, onBlock::onBlock);
    }
}
