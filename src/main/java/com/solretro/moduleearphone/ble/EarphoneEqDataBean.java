/*
 * Mutable holder for one EQ preset: its TYPE_EQ code, a custom key, a display name and the
 * per-band value list, which EarphoneEqConfig fills with 11 entries by default. The constructors
 * differ only in how many fields they set. Fields left out stay null, or -1 for the key.
 */
package com.solretro.moduleearphone.ble;

import com.solretro.moduleearphone.ble.EarphoneEqConfig.TYPE_EQ;

import java.util.List;

public class EarphoneEqDataBean {
    @TYPE_EQ
    private int mEqType;
    /**
     * Stays -1 until a key is set. EarphoneEqConfig.getEqLogo shows the add-style icon for any
     * negative key on a custom preset.
     */
    private long mEqCustomizeTypeId = -1;//自定义Eq键值
    private String mEqTypeName;//名字
    private List<Integer> mList;//数据


    public EarphoneEqDataBean(@TYPE_EQ int EqType) {
        mEqType = EqType;
    }

    public EarphoneEqDataBean(@TYPE_EQ int EqType, List<Integer> list) {
        mEqType = EqType;
        // The list is kept by reference, so later edits made through the caller's list also show
        // up in getList().
        mList = list;
    }

    public EarphoneEqDataBean(@TYPE_EQ int eqType, long eqCustomizeTypeId
            , String eqTypeName, List<Integer> list) {
        mEqType = eqType;
        mEqCustomizeTypeId = eqCustomizeTypeId;
        mEqTypeName = eqTypeName;
        mList = list;
    }

    public long getEqCustomizeTypeId() {
        return mEqCustomizeTypeId;
    }

    public void setEqCustomizeTypeId(long eqCustomizeTypeId) {
        mEqCustomizeTypeId = eqCustomizeTypeId;
    }

    public String getEqTypeName() {
        return mEqTypeName;
    }

    public void setEqTypeName(String eqTypeName) {
        mEqTypeName = eqTypeName;
    }

    public int getEqType() {
        return mEqType;
    }

    public void setEqType(int eqType) {
        mEqType = eqType;
    }

    public List<Integer> getList() {
        return mList;
    }

    public void setList(List<Integer> list) {
        mList = list;
    }


    @Override
    public String toString() {
        return "EarphoneEqDataBean{" +
                "mEqType=" + mEqType +
                ", mEqCustomizeTypeId=" + mEqCustomizeTypeId +
                ", mEqTypeName='" + mEqTypeName + '\'' +
                ", mList=" + mList +
                '}';
    }
}
