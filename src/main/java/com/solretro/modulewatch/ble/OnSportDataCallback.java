/*
 * Listener for watch sport data: single records must be handled, while the history-list method is
 * optional and returns false unless overridden.
 */
package com.solretro.modulewatch.ble;

import com.solretro.modulewatch.ble.bean.WatchSportDataBean;

import java.util.List;

public interface OnSportDataCallback {
    /**
     * 运动历史记录回调
     *
     * @param status
     * @param list
     * @return 默认 false
     */
    default boolean onCallbackSportDataRecord(int status, List<WatchSportDataBean> list) {
        return false;
    }

    void onCallbackSportData(int subcontract, int state, WatchSportDataBean data);
}
