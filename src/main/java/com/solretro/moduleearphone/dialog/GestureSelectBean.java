/*
 * Holds one gesture option row: its position, display title, gesture type, an ear command and a
 * selection status meant to be one of NOT_OPTIONAL, UNSELECTED or SELECTED. The constructor fills
 * every field except the ear command, so getEarCmd returns 0 until setEarCmd is called. The status
 * is a plain int and nothing here checks that it matches one of the three constants.
 */
package com.solretro.moduleearphone.dialog;

/**
 * @Description 手势选择选项
 */
public class GestureSelectBean {

    /**
     * 不可选项
     */
    public static final int NOT_OPTIONAL = -1;
    /**
     *没有选择，默认状态
     */
    public static final int UNSELECTED = 0;
    /**
     * 选择状态
     */
    public static final int SELECTED = 1;



    //序号
    private int mPosition;
    //名字
    private String mTypeClickTitle;
    //手势类型
    private int mTypeClick;
    //手势指令，通过手势类型与左右耳得到
    private int mEarCmd;
    //选择状态
    private int mStatus;

    /**
     * Leaves mEarCmd at its default 0; a caller has to set it separately with setEarCmd.
     */
    public GestureSelectBean(int position, String typeClickTitle, int typeClick, int status) {
        this.mPosition = position;
        this.mTypeClickTitle = typeClickTitle;
        this.mTypeClick = typeClick;
        this.mStatus = status;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public String getTypeClickTitle() {
        return mTypeClickTitle;
    }

    public void setTypeClickTitle(String typeClickTitle) {
        this.mTypeClickTitle = typeClickTitle;
    }

    public int getTypeClick() {
        return mTypeClick;
    }

    public void setTypeClick(int typeClick) {
        this.mTypeClick = typeClick;
    }

    public int getEarCmd() {
        return mEarCmd;
    }

    public void setEarCmd(int earCmd) {
        this.mEarCmd = earCmd;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @Override
    public String toString() {
        // Prints all five fields, including the ear command even while it is still 0.
        return "GestureSelectBean{" +
                "mPosition=" + mPosition +
                ", mTypeClickTitle='" + mTypeClickTitle + '\'' +
                ", mTypeClick=" + mTypeClick +
                ", mEarCmd=" + mEarCmd +
                ", mStatus=" + mStatus +
                '}';
    }
}
