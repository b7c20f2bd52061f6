package com.solretro.moduleblenutritionscale.bean;

/**
 * A row of the plate list. itemType 0 a meal's title (with the meal's kcal), 1 an empty meal,
 * 2 a food (kcal, weight, name, record id), 3 the meal's end; timeType 1..4 breakfast, lunch,
 * dinner, snack.
 */
public class PlateBean {
    private final int itemType;
    private int timeType;
    private float kcal;
    private float weight;
    private String name;
    private long id;

    public PlateBean(int itemType, int timeType) {
        this.itemType = itemType;
        this.timeType = timeType;
    }

    public PlateBean(int itemType, float kcal, float weight, String name, long id) {
        this.itemType = itemType;
        this.kcal = kcal;
        this.weight = weight;
        this.name = name;
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public int getTimeType() {
        return timeType;
    }

    public float getKcal() {
        return kcal;
    }

    public void setKcal(float kcal) {
        this.kcal = kcal;
    }

    public float getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
