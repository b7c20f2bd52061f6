/*
 * Mutable data holder for one scale type entry: two integer id arrays, a state, a float value and
 * a list of float values, each exposed through a plain getter and setter with no validation.
 */
package com.solretro.modulebleweightscale.bean;

import java.util.List;

public class ScaleTypeBean {

    /**
     * Primitive, so it reads 0 until set, unlike state, which stays null until setState is called.
     */
    private int strSuggestId;
    //色值
    private Integer[] colorIdList;
    private Integer[] strIdList;
    //类型
    private Integer state;
    //跳转显示值
    private float value;
    //数值范围
    private List<Float> numList;

    /**
     * Returns the stored array itself, so changes made by a caller are seen by this bean.
     */
    public Integer[] getColorIdList() {
        return colorIdList;
    }

    public void setColorIdList(Integer[] colorIdList) {
        this.colorIdList = colorIdList;
    }

    public Integer[] getStrIdList() {
        return strIdList;
    }

    public void setStrIdList(Integer[] strIdList) {
        this.strIdList = strIdList;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getStrSuggestId() {
        return strSuggestId;
    }

    public void setStrSuggestId(int strSuggestId) {
        this.strSuggestId = strSuggestId;
    }

    /**
     * Returns the stored list reference, null until setNumList is called; edits by callers change
     * this bean's range.
     */
    public List<Float> getNumList() {
        return numList;
    }

    public void setNumList(List<Float> numList) {
        this.numList = numList;
    }
}
