package com.solretro.moduleblenutritionscale.bean;

/**
 * A nutrient of the day's share: its type (as in RniBean), the amount eaten and the recommended
 * intake.
 */
public class ShareIntakeBean {
    private final int type;
    private final float intake;
    private final float rni;

    public ShareIntakeBean(int type, float intake, float rni) {
        this.type = type;
        this.intake = intake;
        this.rni = rni;
    }

    public int getType() {
        return type;
    }

    public float getIntake() {
        return intake;
    }

    public float getRni() {
        return rni;
    }
}
