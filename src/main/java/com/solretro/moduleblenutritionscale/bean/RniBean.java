package com.solretro.moduleblenutritionscale.bean;

/**
 * A nutrient row: type 0..30 (0 kcal, 1 protein, 2 fat, 3 fat kcal, 4-7 fats, 8 cholesterol,
 * 9 carbohydrate, 10 fibre, 11 sugar, 12-21 minerals, 22-30 vitamins), level 0 a main row and 1 a
 * detail row, its name, unit and value. A row made with only a name is a group title.
 */
public class RniBean {
    private final int type;
    private final int level;
    private final String name;
    private final String unit;
    private final float value;
    private final boolean title;

    public RniBean(int type, int level, String name, String unit, float value) {
        this.type = type;
        this.level = level;
        this.name = name;
        this.unit = unit;
        this.value = value;
        this.title = false;
    }

    public RniBean(int type, String name, String unit) {
        this.type = type;
        this.level = 0;
        this.name = name;
        this.unit = unit;
        this.value = 0;
        this.title = true;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public boolean isTitle() {
        return title;
    }
}
