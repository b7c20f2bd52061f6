/*
 * Takes heart-rate readings as a timestamp and an int, either once or many, through two methods
 * that both do nothing by default.
 */
package com.solretro.modulesportring.ble;

public interface OnSportRingHeartRateCallback {
    default void onCallbackOnceHeartRate(int code, long timestamp, int data) {
    }


    default void onCallbackManyHeartRate(int code, long timestamp, int data) {
    }
}
