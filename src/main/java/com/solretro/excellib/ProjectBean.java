/*
 * Holds one exported row as nine text fields. ExcelUtil.writeObjListToExcel calls getValues on
 * each bean and writes the returned cells into consecutive columns from column 0. The getters and
 * setters only store and return the fields, with no conversion.
 */
package com.solretro.excellib;

/**
 * One row of an exported sheet: the cells from left to right (value, value1 … value8).
 */
public class ProjectBean {
    private String value;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;

    /**
     * The cells in column order, null cells as empty text.
     */
    public String[] getValues() {
        // The array is always nine long and in field order, so index 0 is value and index 8 is
        // value8. A bean with only value = "a" and value3 = "d" set gives {"a", "", "", "d", "",
        // "", "", "", ""}.
        String[] values = {value, value1, value2, value3, value4, value5, value6, value7, value8};
        // Replacing null with "" gives every column a text cell, an empty one where the field was
        // never set, so rows keep the same width.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
        }
        // The array is built anew on each call, so changing it does not change the bean's fields.
        return values;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getValue5() {
        return value5;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public String getValue6() {
        return value6;
    }

    public void setValue6(String value6) {
        this.value6 = value6;
    }

    public String getValue7() {
        return value7;
    }

    public void setValue7(String value7) {
        this.value7 = value7;
    }

    public String getValue8() {
        return value8;
    }

    public void setValue8(String value8) {
        this.value8 = value8;
    }
}
