package com.solretro.moduleblenutritionscale.util;

import com.normevik.modulebase.utils.TimeUtils;

/**
 * Recommended daily intake of the eating user (SpBleNutritionScale: gender, birthday, height,
 * weight, activity level) for each nutrient type of RniBean. Energy is the Mifflin-St Jeor
 * basal rate times the activity factor; protein, fats, carbohydrate and sugar are shares of that
 * energy; minerals and vitamins are adult reference intakes.
 */
public class RniUtil {
    /**
     * Activity factors of the levels 1 light, 2 moderate, 3 heavy.
     */
    private static final float[] ACTIVITY_FACTOR = {1.375f, 1.55f, 1.725f};

    /**
     * @param type a nutrient type of RniBean
     * @return the intake in the unit the screens show for the type (kcal, g, mg or µg)
     */
    public static float getRni(int type) {
        boolean male = SpBleNutritionScale.getGender() == 1;
        float kcal = getEnergy(male);
        switch (type) {
            case 0:
                return kcal;
            case 1:
                return kcal * 0.15f / 4;
            case 2:
                return kcal * 0.3f / 9;
            case 3:
                return kcal * 0.3f;
            case 4:
                return kcal * 0.1f / 9;
            case 5:
                return kcal * 0.01f / 9;
            case 6:
            case 7:
                return kcal * 0.1f / 9;
            case 8:
                return 300;
            case 9:
                return kcal * 0.55f / 4;
            case 10:
                return kcal / 1000 * 14;
            case 11:
                return kcal * 0.1f / 4;
            case 12:
                return 2000;
            case 13:
                return 1500;
            case 14:
                return 800;
            case 15:
                return 330;
            case 16:
                return male ? 12 : 20;
            case 17:
                return 4.5f;
            case 18:
                return male ? 12.5f : 7.5f;
            case 19:
                return 0.8f;
            case 20:
                return 720;
            case 21:
                return 60;
            case 22:
                return male ? 800 : 700;
            case 23:
                return male ? 4800 : 4200;
            case 24:
                return male ? 800 : 700;
            case 25:
            case 26:
                return male ? 1.4f : 1.2f;
            case 27:
                return 100;
            case 28:
                return 10;
            case 29:
                return 14;
            case 30:
                return male ? 15 : 12;
            default:
                return 0;
        }
    }

    private static float getEnergy(boolean male) {
        int age = 0;
        try {
            age = TimeUtils.getAge(SpBleNutritionScale.getBirthday());
        } catch (Exception e) {
            // no birthday: the basal rate of age 0
        }
        float bmr = 10 * SpBleNutritionScale.getWeight() + 6.25f * SpBleNutritionScale.getHeight() - 5 * age + (male ? 5 : -161);
        int level = SpBleNutritionScale.getActivityLevel();
        float factor = ACTIVITY_FACTOR[Math.max(0, Math.min(level, ACTIVITY_FACTOR.length) - 1)];
        return Math.max(bmr * factor, 0);
    }
}
