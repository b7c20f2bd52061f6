package com.solretro.modulewatch.ble;

/**
 * Both methods get the time in milliseconds. parseTestHeartRate calls one or the other depending
 * on the state byte, and passes 0 as status.
 */
public interface OnWatchHeartRateCallback {

    /**
     * 测量心率
     *
     * @param status
     * @param time
     * @param heartRate
     */
    default void onCallbackOnceHeartRate(int status, long time, int heartRate) {

    }

    /**
     * 测量心率
     *
     * @param status
     * @param time
     * @param heartRate
     */
    default void onCallbackManyHeartRate(int status, long time, int heartRate) {

    }
}
