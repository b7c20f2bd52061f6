/*
 * Mutable holder for one point of the home curve; GraphLineView places points by list position and
 * reads only temp and humiture.
 */
package com.normevik.modulehygrothermograph.View;

/**
 * 首页今日曲线的一个点：时间、温度（当前单位）、湿度；-100 表示该分钟没有数据
 */
public class GraphLineBean {
    /**
     * GraphLineView does not read this for drawing; it only reaches the listener inside the bean.
     */
    private long time;
    private float temp;
    private float humiture;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public float getHumiture() {
        return humiture;
    }

    public void setHumiture(float humiture) {
        this.humiture = humiture;
    }
}
