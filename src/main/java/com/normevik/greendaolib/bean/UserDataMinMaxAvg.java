package com.normevik.greendaolib.bean;

import java.util.List;

/**
 * One group (day, week, month…) of a chart query: the smallest, largest and average value of a
 * measurement in that group, as text, and the share of each level where the helper counts them.
 */
public class UserDataMinMaxAvg {
    private long time;
    private String min;
    private String max;
    private String avg;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private List<Integer> percentageList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public List<Integer> getPercentageList() {
        return percentageList;
    }

    public void setPercentageList(List<Integer> percentageList) {
        this.percentageList = percentageList;
    }
}
