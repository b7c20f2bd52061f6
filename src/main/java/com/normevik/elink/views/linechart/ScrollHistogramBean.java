/*
 * Holds one timestamp's sleep durations, each with a display color and a name for four categories,
 * and exposes them as parallel lists. getSleepData returns cumulative values, with index 0 being
 * the long plus mid total and index 1 the long value alone. getSleepDataColor and getSleepDataName
 * pair with it by index, carrying the mid entry first and the long entry second. getSleepSizeTime
 * sums long, mid and short, and no getter here reads the no-sleep fields.
 */
package com.normevik.elink.views.linechart;

import java.util.ArrayList;
import java.util.List;

public class ScrollHistogramBean {

    private long mTime; //时间戳
    private long mLongSleep; //深睡数据时间
    private int mLongSleepColor;
    private String mLongSleepName;
    private long mMidSleep; //浅睡数据时间
    private int mMidSleepColor;
    private String mMidSleepName;
    private long mShortSleep; //醒
    private int mShortSleepColor;
    private String mShortSleepName;
    private long mNoSleep;  //无数据
    private int mNoSleepColor;
    private String mNoSleepName;

    /**
     * 不展示醒数据
     */
    private static final boolean SHOW_NO_SLEEP = false;

    public ScrollHistogramBean(long time, long longSleep, int longSleepColor, String longSleepName,
                               long midSleep, int midSleepColor, String midSleepName,
                               long shortSleep, int shortSleepColor, String shortSleepName,
                               long noSleep, int noSleepColor, String noSleepName) {
        this.mTime = time;
        this.mLongSleep = longSleep;
        this.mLongSleepColor = longSleepColor;
        this.mLongSleepName = longSleepName;
        this.mMidSleep = midSleep;
        this.mMidSleepColor = midSleepColor;
        this.mMidSleepName = midSleepName;
        this.mShortSleep = shortSleep;
        this.mShortSleepColor = shortSleepColor;
        this.mShortSleepName = shortSleepName;
        this.mNoSleep = noSleep;
        this.mNoSleepColor = noSleepColor;
        this.mNoSleepName = noSleepName;
    }

    /**
     * Leaves every duration at 0 and every color and name at their defaults until the category
     * setters are called.
     */
    public ScrollHistogramBean(long time) {
        this.mTime = time;
    }


    public void setLongSleep(long longSleep, int longSleepColor, String longSleepName) {
        this.mLongSleep = longSleep;
        this.mLongSleepColor = longSleepColor;
        this.mLongSleepName = longSleepName;
    }

    public void setMidSleep(long midSleep, int midSleepColor, String midSleepName) {
        this.mMidSleep = midSleep;
        this.mMidSleepColor = midSleepColor;
        this.mMidSleepName = midSleepName;
    }

    public void setShortSleep(long shortSleep,int shortSleepColor,String shortSleepName) {
        this.mShortSleep = shortSleep;
        this.mShortSleepColor = shortSleepColor;
        this.mShortSleepName = shortSleepName;
    }

    public void setNoSleep(long noSleep,int noSleepColor,String noSleepName) {
        this.mNoSleep = noSleep;
        this.mNoSleepColor = noSleepColor;
        this.mNoSleepName = noSleepName;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }


    /**
     * Example: long 120 and mid 200 give [320, 120].
     */
    public List<Long> getSleepData() {
        List<Long> data = new ArrayList<>();
        data.add(this.mLongSleep + this.mMidSleep);
        data.add(this.mLongSleep);
        return data;
    }



    public List<Integer> getSleepDataColor() {
        List<Integer> data = new ArrayList<>();
        data.add(this.mMidSleepColor);
        data.add(this.mLongSleepColor);
        return data;
    }

    public List<String> getSleepDataName() {
        List<String> data = new ArrayList<>();
        data.add(this.mMidSleepName);
        data.add(this.mLongSleepName);
        return data;
    }


    /**
     * Example: long 120, mid 200 and short 30 give 350; mNoSleep is not included.
     */
    public long getSleepSizeTime() {
        return this.mLongSleep + this.mMidSleep + this.mShortSleep;
    }


}
