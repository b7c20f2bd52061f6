/*
 * Pairs a named custom EQ setting with its list of integer values and a selected flag, as a plain
 * mutable holder.
 */
package com.solretro.moduleearphone.bean;

import java.util.List;

public class EarphoneEqDataCustomizeBean {
    private boolean mSelected;
    private String mEqName;
    private List<Integer> mList;

    /**
     * mSelected keeps its default of false here. The list is stored by reference, not copied, so
     * later changes by the caller show through getList.
     */
    public EarphoneEqDataCustomizeBean(String eqName, List<Integer> list) {
        mEqName = eqName;
        mList = list;
    }

    public EarphoneEqDataCustomizeBean(boolean isSelected, String eqName, List<Integer> list) {
        mSelected = isSelected;
        mEqName = eqName;
        mList = list;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public String getEqName() {
        return mEqName;
    }

    public void setEqName(String eqName) {
        mEqName = eqName;
    }

    public List<Integer> getList() {
        return mList;
    }

    public void setList(List<Integer> list) {
        mList = list;
    }

    @Override
    public String toString() {
        return "EarphoneEqDataCustomizeBean{" +
                "mSelected=" + mSelected +
                ", mEqName='" + mEqName + '\'' +
                ", mList=" + mList +
                '}';
    }
}
