/*
 * Describes one entry of a home function list: whether it reacts to clicks, its title, an int
 * image value and a type code. Values go in through the constructor and can later be changed by
 * setters, and nothing ties mType to the constants below.
 */
package com.solretro.modulesportring.bean;

public class SportRingHomeFunctionBean {

    /**
     * Type codes run from 1 to 11 with no gaps and no repeats, so a switch over getType() can
     * cover each one. The constructor and setType still accept a value outside that range.
     */
    public static final int TYPE_HOME_HEALTHY = 1;
    public static final int TYPE_HOME_HELP = 2;
    public static final int TYPE_HOME_ALARM = 3;
    public static final int TYPE_HOME_WEATHER = 4;
    public static final int TYPE_HOME_FIND_WATCH = 5;
    public static final int TYPE_HOME_SOS = 6;
    public static final int TYPE_HOME_RESET_PASSWD = 7;
    public static final int TYPE_HOME_PHONE_BOOK = 8;
    public static final int TYPE_HOME_CARD_BAG = 9;//智能卡包
    public static final int TYPE_HOME_LOCATION_NAVIGATION = 10;//GPS导航到手机
    public static final int TYPE_HOME_HEALTHY_CHECK = 11;

    private boolean mClickable;
    private String mTitle;
    private int mResImg;
    private int mType;

    public SportRingHomeFunctionBean(boolean clickable, String title,
                                     int resImg, int type) {
        mClickable = clickable;
        mTitle = title;
        mResImg = resImg;
        mType = type;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getResImg() {
        return mResImg;
    }

    public void setResImg(int resImg) {
        mResImg = resImg;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public String toString() {
        // The log label reads WatchHomeFunctionBean, not this class name.
        return "WatchHomeFunctionBean{" +
                "mClickable=" + mClickable +
                ", mTitle='" + mTitle + '\'' +
                ", mResImg=" + mResImg +
                ", mType=" + mType +
                '}';
    }
}
