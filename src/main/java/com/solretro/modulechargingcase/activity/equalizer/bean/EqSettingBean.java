/*
 * Holds one row of the equalizer list: a type number, a title, whether it is the selected row, a
 * logo resource id and the band values. The customize id starts at -1. EQSettingModel.initListData
 * fills the title and bands only while that id is negative, and it sets the logo and status on
 * every row. Unlike EarphoneEqDataBean, setList keeps the caller's list reference.
 */
package com.solretro.modulechargingcase.activity.equalizer.bean;

import java.util.List;

public class EqSettingBean {
    private long mEqCustomizeTypeId = -1L;
    /**
     * 音效类型
     */
    private int mEqType;
    /**
     * 音效标题
     */
    private String mEqName;
    /**
     * 是否被选中
     */
    private boolean mStatus;

    private int mResLogo;
    /**
     * 频段
     */
    private List<Integer> mList;

    public EqSettingBean(int eqType) {
        mEqType = eqType;
    }

    /**
     * The single-argument constructor leaves the status false.
     */
    public EqSettingBean(int eqType, boolean status) {
        mEqType = eqType;
        mStatus = status;
    }

    public List<Integer> getList() {
        return mList;
    }

    public void setList(List<Integer> list) {
        mList = list;
    }

    public int getEqType() {
        return mEqType;
    }

    public void setEqType(int eqType) {
        mEqType = eqType;
    }

    public String getEqName() {
        return mEqName;
    }

    public void setEqName(String eqName) {
        mEqName = eqName;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public int getResLogo() {
        return mResLogo;
    }

    public void setResLogo(int resLogo) {
        mResLogo = resLogo;
    }

    public long getEqCustomizeTypeId() {
        return mEqCustomizeTypeId;
    }

    public void setEqCustomizeTypeId(long eqCustomizeTypeId) {
        mEqCustomizeTypeId = eqCustomizeTypeId;
    }

    @Override
    public String toString() {
        // The name is printed under the label mEqTypeTitle, not mEqName.
        return "EqSettingBean{" +
                "mEqType=" + mEqType +
                ", mEqCustomizeTypeId=" + mEqCustomizeTypeId +
                ", mEqTypeTitle='" + mEqName + '\'' +
                ", mStatus=" + mStatus +
                ", mResLogo=" + mResLogo +
                ", mList=" + mList +
                '}';
    }
}
