package com.solretro.moduleblenutritionscale.bean;

/**
 * One input row of the custom food screen: type -2 the name, -1 the base amount in g, 0..30 a
 * nutrient (the nutrient types of RniBean); text is what the user typed.
 */
public class CustomFoodBean {
    private final int type;
    private String text;

    public CustomFoodBean(int type) {
        this(type, "");
    }

    public CustomFoodBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
