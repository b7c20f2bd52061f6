/*
 * Stand-in for the chip vendors' OTA libraries (JL, Bluetrum/ZKLX, Freqchip/FRK), which are not
 * served. JL: the transfer into the chip is not played, so its updates end, on the main thread,
 * with the failure below. FRK and ZKLX: the library's plain work only (send): the file goes to the
 * device block by block over the BLE link (the AILink write characteristic), a block counts as
 * taken when the link accepts the write; the chips' own update protocols are not played. Written
 * from the project's OTA managers that call it.
 */
package com.normevik.mbluetoothlib.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class ChipOta {
    private static final int BLOCK = 20;

    public interface OnFailure {
        void onFailure(String message);
    }

    /**
     * @param type  the update kind of the caller (JL: 1 firmware, 2 dial, 3 custom dial)
     * @param mtu   the payload size of the link
     */
    public static void start(String chip, BleDevice device, String filePath, int type, int mtu, OnFailure onFailure) {
        new Handler(Looper.getMainLooper()).post(() ->
                onFailure.onFailure(chip + " OTA library not available: " + filePath + " not sent to " + (device == null ? "" : device.getMac())));
    }

    /**
     * Sends the file to the device in blocks, the next once the link has taken the last. On the
     * main thread the listener (read before each block; null once the manager is cleared, which
     * stops the transfer) gets the progress per block, then success, or a failure when the file
     * can't be read or the link refuses a block.
     */
    public static void send(String chip, BleDevice device, String filePath, Supplier<OnBleOTAListener> listener) {
        byte[] read;
        try {
            read = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException | RuntimeException e) {
            read = new byte[0];
        }
        final byte[] file = read;
        new Handler(Looper.getMainLooper()).post(() -> sendFrom(chip, device, filePath, file, 0, listener));
    }

    private static void sendFrom(String chip, BleDevice device, String filePath, byte[] file, int sent, Supplier<OnBleOTAListener> listener) {
        OnBleOTAListener l = listener.get();
        if (l == null) {
            return;
        }
        int end = Math.min(file.length, sent + BLOCK);
        Consumer<Boolean> onBlock = taken -> {
            if (!taken) {
                l.onOtaFailure(FlashConfig.FLASH_FAIL, chip + ": " + filePath + " not sent, stopped at byte " + sent);
                return;
            }
            l.onOtaProgress(100f * end / file.length, end, file.length);
            if (end < file.length) {
                sendFrom(chip, device, filePath, file, end, listener);
            } else {
                l.onOtaSuccess();
            }
        };
        if (file.length == 0) {
            onBlock.accept(false);
        } else {
            writeBlock(device, Arrays.copyOfRange(file, sent, end), onBlock);
        }
    }

    /**
     * Writes one block to the device over the AILink write characteristic; whether the link took
     * it comes on the main thread.
     */
    public static void writeBlock(BleDevice device, byte[] block, Consumer<Boolean> onBlock) {
        BluetoothGatt gatt = device == null ? null : device.getBluetoothGatt();
        BluetoothGattService service = gatt == null ? null : gatt.getService(BleConfig.UUID_SERVER_AILINK);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(BleConfig.UUID_WRITE_AILINK);
        boolean taken = ch != null && gatt.writeCharacteristic(ch, block, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
        new Handler(Looper.getMainLooper()).post(() -> onBlock.accept(taken));
    }
}
