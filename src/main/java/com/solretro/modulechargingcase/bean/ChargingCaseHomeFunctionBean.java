/*
 * Holds one home-page function entry: whether it can be clicked, a title, an image resource id and
 * an int type. The class defines nine TYPE_HOME_ type constants, numbered 1 to 9, but neither the
 * constructor nor setType checks that a given type is one of them.
 */
package com.solretro.modulechargingcase.bean;

/**
 * 首页功能 - Home page function
 */

public class ChargingCaseHomeFunctionBean {
    //是否可以点击 - Whether it can be clicked
    private boolean mClickable;
    //本地标题 - local title
    private String mTitle;
    //图片 - picture
    private int mResImg;
    //类型 - type
    private int mType;
    /**
     * The values run from 1 to 9 with no gaps and no repeats. Zero is not used, so an int left at
     * 0 matches none of these types.
     */
    public static final int TYPE_HOME_WEATHER = 1;
    public static final int TYPE_HOME_ALARM = 2;
    public static final int TYPE_HOME_FIND_DEVICE = 3;
    public static final int TYPE_HOME_FIRMWARE_UPGRADE = 4;
    public static final int TYPE_HOME_SETTING = 5;
    public static final int TYPE_HOME_NOTIFICATION = 6;
    public static final int TYPE_HOME_EQUALIZER = 7;
    public static final int TYPE_HOME_MODEL = 8;
    public static final int TYPE_HOME_PHOTOGRAPH = 9;


    /**
     * Stores all four values as given, with no checks. The resImg value is an int, read back
     * through getResImg.
     */
    public ChargingCaseHomeFunctionBean(boolean clickable, String title, int resImg, int type) {
        mClickable = clickable;
        mTitle = title;
        mResImg = resImg;
        mType = type;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getResImg() {
        return mResImg;
    }

    public void setResImg(int resImg) {
        this.mResImg = resImg;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * The log text is headed WatchHomeFunctionBean, which differs from the class name.
     */
    @Override
    public String toString() {
        return "WatchHomeFunctionBean{" +
                "mClickable=" + mClickable +
                ", mTitle='" + mTitle + '\'' +
                ", mResImg=" + mResImg +
                ", mType=" + mType +
                '}';
    }
}
