/*
 * Holds one earphone equalizer selection: a type number, a customize id that stays -1 until set, a
 * display name and a list of supported integers. The list object is final and created once.
 * setSupportedList replaces its contents, not the reference, so a list taken from getSupportedList
 * keeps showing later updates.
 */
package com.solretro.modulechargingcase.activity.equalizer.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EarphoneEqDataBean {

    private long mEqCustomizeTypeId = -1;
    /**
     * 音效类型
     */
    private int mEqType;

    private String mEqTypeName;

    private final List<Integer> supportedList = new ArrayList<>();

    public EarphoneEqDataBean(int eqTypeId) {
        mEqType = eqTypeId;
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

    public List<Integer> getSupportedList() {
        return supportedList;
    }

    public void setSupportedList(List<Integer> list) {
        // Copies the caller's elements in, so later changes to the argument do not reach this
        // bean; a null argument makes addAll throw.
        supportedList.clear();
        supportedList.addAll(list);
    }

    @Override
    public String toString() {
        return "EarphoneEqDataBean{" +
                "mEqType=" + mEqType +
                ", mEqCustomizeTypeId=" + mEqCustomizeTypeId +
                ", mEqTypeName='" + mEqTypeName + '\'' +
                ", supportedList=" + Arrays.toString(supportedList.toArray()) +
                '}';
    }
}
