package com.normevik.elink.views.linechart;

/**
 * One point of a card's line chart: when it was measured, its value on the chart's scale, and the
 * text and unit shown above it.
 */
public class LineChartBean {
    private long time;
    private float data;
    private String showData;
    private String dataUnit;

    public LineChartBean(long time, float data) {
        this(time, data, String.valueOf(data), "");
    }

    public LineChartBean(long time, float data, String showData, String dataUnit) {
        this.time = time;
        this.data = data;
        this.showData = showData;
        this.dataUnit = dataUnit;
    }

    public long getTime() {
        return time;
    }

    public float getData() {
        return data;
    }

    public String getShowData() {
        return showData;
    }

    public String getDataUnit() {
        return dataUnit;
    }
}
