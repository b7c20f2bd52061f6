/*
 * Every OTA callback here, including onReconnect with an address string, defaults to an empty
 * body, so implementers override only what they handle.
 */
package com.solretro.modulewatch.ble.ota;

public interface OnBleOTAListener extends com.normevik.mbluetoothlib.ota.OnBleOTAListener {

    default void onOtaStatus(int status) {

    }

    default void onOtaFailure(int type, String msg) {

    }

    default void onReconnect(String address) {

    }

    default void onOtaProgress(float percent, int position, int size) {

    }

    default void onOtaSuccess() {

    }
}
