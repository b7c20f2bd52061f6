package com.solretro.zalvotia.modulesport.activity.adapter;

/**
 * One total of a sport row (SportAllAdapter shows it in thousands, e.g. metres as km).
 */
public class AllSportBean {
    private double value;

    public double getValue() {
        return value;
    }
}
