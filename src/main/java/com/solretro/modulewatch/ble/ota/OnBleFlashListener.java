/*
 * Extends the library's flash listener with callbacks whose default bodies do nothing, so an
 * implementer overrides only the events it handles.
 */
package com.solretro.modulewatch.ble.ota;

public interface OnBleFlashListener extends com.normevik.mbluetoothlib.ota.OnBleFlashListener {

    default void onFlashStatus(int status) {

    }

    default void onFlashFailure(int type, String string) {

    }

    /***
     *
     * @param position 当前进度
     * @param size 总进度
     */
    default void onFlashProgress(float percent, int position, int size) {

    }

    default void onFlashSuccess() {

    }
}
