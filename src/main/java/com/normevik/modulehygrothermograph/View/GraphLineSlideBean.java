/*
 * Mutable holder for one point of the record-page curve. GraphLineSlideNewView orders points by
 * list position, plots and warning-checks only value, reads time only for onSection, and draws
 * showTime as the axis label.
 */
package com.normevik.modulehygrothermograph.View;

/**
 * 记录页滑动曲线的一个点：时间、值（摄氏温度或湿度）、华氏温度、辅助值（湿度），
 * 以及该点下方要写的刻度文字（没有则为 null）；值为 -100 表示该时刻没有数据
 */
public class GraphLineSlideBean {
    private long time;
    private float value;
    /**
     * GraphLineSlideNewView reads neither valueF nor valueAssist; they reach the listener only as
     * part of the bean passed to onItem.
     */
    private float valueF;
    private float valueAssist;
    private String showTime;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValueF() {
        return valueF;
    }

    public void setValueF(float valueF) {
        this.valueF = valueF;
    }

    public float getValueAssist() {
        return valueAssist;
    }

    public void setValueAssist(float valueAssist) {
        this.valueAssist = valueAssist;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
