/*
 * Stand-in for Dialog's OTA library of DA14585 chips (not served), which the app's
 * DialogOtaManager drives: its plain work only. Each block is written to the ring over the BLE
 * link (the AILink write characteristic) and counts as taken when the link accepts the write;
 * the chip's own update protocol is not played.
 */
package com.solretro.bleotalibrary.dialog;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;

public final class DialogChipOta {

    public interface OnBlock {
        void onBlock(boolean taken);
    }

    /** Writes one block; the answer comes on the main thread. */
    public static void writeBlock(BleDevice device, byte[] block, OnBlock onBlock) {
        BluetoothGatt gatt = device == null ? null : device.getBluetoothGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(BleConfig.UUID_SERVER_AILINK);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(BleConfig.UUID_WRITE_AILINK);
        boolean taken = ch != null && gatt.writeCharacteristic(ch, block, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
        new Handler(Looper.getMainLooper()).post(() -> onBlock.onBlock(taken));
    }
}
