/*
 * Connection-result callbacks that every model's UI listener inherits.
 */
package com.solretro.moduleearphone.activity.model;

public interface BaseUIListener {

    void onDeviceConnectSuccess();

    void onDeviceConnectErr();
}
