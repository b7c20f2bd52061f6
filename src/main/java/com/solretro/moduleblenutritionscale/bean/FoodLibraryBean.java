package com.solretro.moduleblenutritionscale.bean;

/**
 * A row of the food library lists: the food, its kcal per 100 g, whether it is a favourite and
 * whether it can be deleted (custom foods).
 */
public class FoodLibraryBean {
    private final long foodId;
    private final String name;
    private final Float cal;
    private final boolean isCollect;
    private final boolean canDelete;

    public FoodLibraryBean(long foodId, String name, Float cal, boolean isCollect, boolean canDelete) {
        this.foodId = foodId;
        this.name = name;
        this.cal = cal;
        this.isCollect = isCollect;
        this.canDelete = canDelete;
    }

    public long getFoodId() {
        return foodId;
    }

    public String getName() {
        return name;
    }

    public Float getCal() {
        return cal;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isCanDelete() {
        return canDelete;
    }
}
