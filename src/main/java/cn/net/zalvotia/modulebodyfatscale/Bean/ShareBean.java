/*
 * Holds one row of a two-weighing comparison as plain mutable fields, with no checks and no
 * derived values. Each first-side field has a counterpart ending in Two for the second side, and
 * each field is read and written through its own getter and setter.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * One row of the comparison of two weighings: the metric, each side's value, status and
 * colour.
 */
public class ShareBean {
    /**
     * The metric's label, shared by both sides of the row.
     */
    private String name;
    private int color;
    private String standard;
    private String value;
    /**
     * Kept apart from value and not tied to it, so a caller that sets one must set the other
     * itself.
     */
    private boolean valid;
    /**
     * Fields ending in Two repeat color, standard, value and valid for the second weighing and are
     * set independently.
     */
    private int colorTwo;
    private String standardTwo;
    private String valueTwo;
    private boolean validTwo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getColorTwo() {
        return colorTwo;
    }

    public void setColorTwo(int colorTwo) {
        this.colorTwo = colorTwo;
    }

    public String getStandardTwo() {
        return standardTwo;
    }

    public void setStandardTwo(String standardTwo) {
        this.standardTwo = standardTwo;
    }

    public String getValueTwo() {
        return valueTwo;
    }

    public void setValueTwo(String valueTwo) {
        this.valueTwo = valueTwo;
    }

    public boolean isValidTwo() {
        return validTwo;
    }

    public void setValidTwo(boolean validTwo) {
        this.validTwo = validTwo;
    }

}
