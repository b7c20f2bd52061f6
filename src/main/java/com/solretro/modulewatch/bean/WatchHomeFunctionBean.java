/*
 * Describes one home-screen function tile: whether it can be clicked, its title, an image resource
 * id and a type. The type is meant to be one of the TYPE_HOME_ constants, numbered 0x01 to 0x0A.
 * All four fields are set by the constructor and can be replaced through setters.
 */
package com.solretro.modulewatch.bean;

public class WatchHomeFunctionBean {

    /**
     * 1、健康数据
     */
    public static final int TYPE_HOME_HEALTHY = 0x01;
    /**
     * 2、求助
     */
    public static final int TYPE_HOME_HELP = 0x02;
    /**
     * 3、闹钟
     */
    public static final int TYPE_HOME_ALARM = 0x03;
    /**
     * 4、天气
     */
    public static final int TYPE_HOME_WEATHER = 0x04;
    /**
     * 5、找手表
     */
    public static final int TYPE_HOME_FIND_WATCH = 0x05;
    /**
     * 6、sos求助
     */
    public static final int TYPE_HOME_SOS = 0x06;
    /**
     * 7、重置密码
     */
    public static final int TYPE_HOME_RESET_PASSWD = 0x07;
    /**
     * 8、电话本
     */
    public static final int TYPE_HOME_PHONE_BOOK = 0x08;
    /**
     * 9、卡包
     */
    public static final int TYPE_HOME_CARD_BAG = 0x09;
    /**
     * 10、位置导航
     */
    public static final int TYPE_HOME_LOCATION_NAVIGATION = 0x0A;

    private boolean mClickable;
    private String mTitle;

    /**
     * An int resource id for the tile image, not the image itself.
     */
    private int mResImg;

    /**
     * Nothing checks the type, so the constructor and setType accept any int, not only the
     * TYPE_HOME_ values.
     */
    private int mType;

    public WatchHomeFunctionBean(boolean clickable,String title,int resImg,int type){
        mClickable=clickable;
        mTitle=title;
        mResImg=resImg;
        mType=type;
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
        return "WatchHomeFunctionBean{" +
                "mClickable=" + mClickable +
                ", mTitle='" + mTitle + '\'' +
                ", mResImg=" + mResImg +
                ", mType=" + mType +
                '}';
    }

}
