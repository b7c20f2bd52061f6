/*
 * Bundles an all-day flag with a list of do-not-disturb periods; the list is stored as given and
 * may be null.
 */
package com.solretro.modulewatch.bean;

import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;

import java.util.List;

public class WatchNoDisturbBeanAll {

    private boolean mAllDay;
    private List<WatchNoDisturbBean> mList;

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        mAllDay = allDay;
    }

    public List<WatchNoDisturbBean> getList() {
        return mList;
    }

    public void setList(List<WatchNoDisturbBean> list) {
        mList = list;
    }

    @Override
    public String toString() {
        // Prints only the first period, or an empty string when the list is null or empty, under
        // the label WatchNoDisturbBean.
        return "WatchNoDisturbBean{" +
                "mAllDay=" + mAllDay +
                ", mList=" + ((mList!=null&&mList.size()>0)?mList.get(0).toString():"")+
                '}';
    }
}
