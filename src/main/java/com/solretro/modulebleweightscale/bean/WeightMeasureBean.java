package com.solretro.modulebleweightscale.bean;

/**
 * One weight reading of the scale: the value with its decimal places and unit, and its status
 * (1 still weighing, 2 stable).
 */
public class WeightMeasureBean {
    private final double weight;
    private final int point;
    private final int unit;
    private final int status;

    public WeightMeasureBean(double weight, int point, int unit, int status) {
        this.weight = weight;
        this.point = point;
        this.unit = unit;
        this.status = status;
    }

    public double getWeight() {
        return weight;
    }

    public int getPoint() {
        return point;
    }

    public int getUnit() {
        return unit;
    }

    public int getStatus() {
        return status;
    }
}
