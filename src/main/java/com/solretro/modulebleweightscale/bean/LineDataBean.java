package com.solretro.modulebleweightscale.bean;

/**
 * One weighing as a point of the history charts: the weight as text in its own unit and point,
 * its label (month/day) and time, and its place in the week or month it is drawn in.
 */
public class LineDataBean {
    private int unit;
    private String value;
    private String timeStr;
    private int point;
    private long time;
    private Long id;
    private int weekIndex;
    private int monthIndex;

    public LineDataBean(int unit, String value, String timeStr, int point) {
        this.unit = unit;
        this.value = value;
        this.timeStr = timeStr;
        this.point = point;
    }

    public int getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getPoint() {
        return point;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }
}
