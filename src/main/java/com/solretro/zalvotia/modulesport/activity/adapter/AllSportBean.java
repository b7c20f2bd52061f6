package com.solretro.zalvotia.modulesport.activity.adapter;

/**
 * A total of one sport over a period (e.g. the distance in metres), shown under its month.
 */
public class AllSportBean {
    private double value;

    public double getValue() {
        return value;
    }
}
