/*
 * Describes one gesture entry for an earphone. Which constructor is used decides its kind: a
 * titled entry, or a click entry that carries an ear command and a side. The title constructor
 * leaves mTypeClick at -1, and the click constructor leaves mTypeTitle at -1. So a -1 in either
 * field shows which kind of bean was built, unless a setter later overwrites it.
 */
package com.solretro.moduleearphone.bean;

public class GestureSettingBean {
    /**
     * These are click-count codes from 1 to 4, with 5 for a long press. Nothing in this class
     * checks mTypeClick against them.
     */
    public static final int LONG_CLICK = 5;
    public static final int FOUR_CLICK = 4;
    public static final int THREE_CLICK = 3;
    public static final int TWO_CLICK = 2;
    public static final int ONE_CLICK = 1;

    private int mTypeTitle = -1;
    private String mTypeTitleStr;
    private int mResLogo;
    private int mTypeClick = -1;
    private String mTypeClickStr;
    private int mEarCmd;
    private boolean isLeft;


    public GestureSettingBean(int eqTypeTitle) {
        mTypeTitle = eqTypeTitle;
    }

    /**
     * The eqCmd parameter is stored as the ear command. The string fields stay null and the logo
     * stays 0.
     */
    public GestureSettingBean(int typeClick, int eqCmd,boolean left) {
        mTypeClick = typeClick;
        mEarCmd = eqCmd;
        isLeft = left;
    }

    public int getResLogo() {
        return mResLogo;
    }

    public void setResLogo(int resLogo) {
        mResLogo = resLogo;
    }

    public int getTypeTitle() {
        return mTypeTitle;
    }

    public void setTypeTitle(int typeTitle) {
        mTypeTitle = typeTitle;
    }

    public String getTypeTitleStr() {
        return mTypeTitleStr;
    }

    public void setTypeTitleStr(String typeTitleStr) {
        mTypeTitleStr = typeTitleStr;
    }

    public int getTypeClick() {
        return mTypeClick;
    }

    public void setTypeClick(int typeClick) {
        mTypeClick = typeClick;
    }

    public String getTypeClickStr() {
        return mTypeClickStr;
    }

    public void setTypeClickStr(String typeClickStr) {
        mTypeClickStr = typeClickStr;
    }

    public int getEarCmd() {
        return mEarCmd;
    }

    public void setEarCmd(int earCmd) {
        mEarCmd = earCmd;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    @Override
    public String toString() {
        // isLeft is not included in this output.
        return "GestureSettingBean{" +
                "mTypeTitle=" + mTypeTitle +
                ", mTypeTitleStr='" + mTypeTitleStr + '\'' +
                ", mResLogo=" + mResLogo +
                ", mTypeClick=" + mTypeClick +
                ", mTypeClickStr='" + mTypeClickStr + '\'' +
                ", mEarCmd=" + mEarCmd +
                '}';
    }
}
