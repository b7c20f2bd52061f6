package com.normevik.elink.activity.data.bean;

/**
 * One row of a measurement's detail list: its icon, title, value and unit, the band it falls in
 * (status) and, for weight, the band limits from the server (standardsection, "a,b,c,d,e" in kg).
 * Type -1 marks a title row.
 */
public class UserDataInfoBean {
    private int type;
    private int image;
    private String title;
    private String data;
    private String unit;
    private int unitId;
    private float value;
    private int status;
    private String standardsection;

    public UserDataInfoBean(int type, int image, String title, String data, String unit, int unitId, float value, int status, String standardsection) {
        this.type = type;
        this.image = image;
        this.title = title;
        this.data = data;
        this.unit = unit;
        this.unitId = unitId;
        this.value = value;
        this.status = status;
        this.standardsection = standardsection;
    }

    public int getType() {
        return type;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitId() {
        return unitId;
    }

    public float getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public String getStandardsection() {
        return standardsection;
    }
}
