/*
 * Plain value holder for one metric row of the History tab, filled through the five-argument
 * constructor or the setters. Value and unit are kept as text, so they are shown exactly as the
 * builder formatted them.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A metric of the History tab: its name, the latest value and unit, its status colour, and
 * when that value was measured.
 */
public class HistoryTypeBean {
    private String title;
    private String value;
    private String unit;
    /**
     * A colour int, used exactly as it is given.
     */
    private int color;
    private long time;

    /**
     * The no-argument constructor leaves the strings null and both color and time at 0.
     */
    public HistoryTypeBean() {
    }

    public HistoryTypeBean(String title, String value, String unit, int color, long time) {
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.color = color;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
