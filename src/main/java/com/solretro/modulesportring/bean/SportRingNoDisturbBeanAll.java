/*
 * Pairs an all-day flag with a list of SportRingNoDisturbBean periods. The list reference is
 * stored as given and stays null until setList is called.
 */
package com.solretro.modulesportring.bean;

import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;

import java.util.List;

public class SportRingNoDisturbBeanAll {
    private boolean mAllDay;
    private List<SportRingNoDisturbBean> mList;

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        mAllDay = allDay;
    }

    public List<SportRingNoDisturbBean> getList() {
        return mList;
    }

    public void setList(List<SportRingNoDisturbBean> list) {
        mList = list;
    }

    @Override
    public String toString() {
        // Only the first period is printed, or an empty string when the list is null or empty, so
        // a log line never shows later periods.
        return "WatchNoDisturbBean{" +
                "mAllDay=" + mAllDay +
                ", mList=" + (mList != null && mList.size() > 0 ? mList.get(0).toString() : "") +
                '}';
    }
}
