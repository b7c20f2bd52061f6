/*
 * Receives a single sport record through the one abstract method and a list through
 * onCallbackSportDataRecord, which returns false unless overridden.
 */
package com.solretro.modulesportring.ble;

import com.solretro.modulesportring.ble.bean.SportRingSportDataBean;

import java.util.List;

public interface OnSportDataCallback {
    void onCallbackSportData(int code,int command, SportRingSportDataBean sportDataBean);

    default boolean onCallbackSportDataRecord(int code, List<SportRingSportDataBean> data) {
        return false;
    }
}
