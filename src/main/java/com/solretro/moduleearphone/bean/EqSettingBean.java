/*
 * Describes one EQ preset entry: its type, display name, on/off status, logo value and, for custom
 * entries, a type id and a list of integer values. The three constructors fill progressively more
 * fields, and any field not given keeps its Java default, except the custom type id, which starts
 * at -1.
 */
package com.solretro.moduleearphone.bean;

import java.util.List;

public class EqSettingBean {
    /**
     * The first two constructors never set this id, so it stays -1 for them. Only the six-argument
     * constructor or setEqCustomizeTypeId replaces it.
     */
    private long mEqCustomizeTypeId = -1;
    private int mEqType;
    private String mEqName;
    private boolean mStatus;
    private int mResLogo;
    private List<Integer> mList;

    /**
     * Sets only the type, so the name and list stay null, the status stays false and the logo
     * stays 0.
     */
    public EqSettingBean(int eqType) {
        mEqType = eqType;
    }

    public EqSettingBean(int eqType, String eqTypeTitle, boolean status, int resLogo) {
        mEqType = eqType;
        mEqName = eqTypeTitle;
        mStatus = status;
        mResLogo = resLogo;
    }

    public EqSettingBean(int eqType, long eqAutoId, String typeTitle, boolean status, int resLogo, List<Integer> list) {
        mEqType = eqType;
        mEqCustomizeTypeId = eqAutoId;
        mEqName = typeTitle;
        mStatus = status;
        mResLogo = resLogo;
        mList = list;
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

    public void setEqName(String eqTypeTitle) {
        mEqName = eqTypeTitle;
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
