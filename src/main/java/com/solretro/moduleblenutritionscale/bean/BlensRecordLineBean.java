package com.solretro.moduleblenutritionscale.bean;

/**
 * A point of the nutrient trend chart: id (-1 for a sum), its label, the amount as text and the
 * start of its day, week or month.
 */
public class BlensRecordLineBean {
    private final Long id;
    private final String label;
    private String numStr;
    private final long stamp;

    public BlensRecordLineBean(Long id, String label, String numStr, long stamp) {
        this.id = id;
        this.label = label;
        this.numStr = numStr;
        this.stamp = stamp;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getNumStr() {
        return numStr;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    public long getStamp() {
        return stamp;
    }
}
