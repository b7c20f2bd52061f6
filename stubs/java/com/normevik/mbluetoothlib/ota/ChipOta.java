/*
 * Stand-in for the chip vendors' OTA libraries (JL, Bluetrum/ZKLX, Freqchip/FRK), which are not
 * served: the transfer into the chip is not played, so every update ends, on the main thread,
 * with the failure below. Written from the project's OTA managers that call it.
 */
package com.normevik.mbluetoothlib.ota;

import android.os.Handler;
import android.os.Looper;

import com.normevik.bluetoothlib.device.BleDevice;

public final class ChipOta {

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
}
