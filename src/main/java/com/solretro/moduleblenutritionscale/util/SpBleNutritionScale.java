package com.solretro.moduleblenutritionscale.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the nutrition scale module: the device and the eating member with their body data
 * (height, weight, activity level for the daily intake), the scale's food unit and key beep,
 * favourite and recent foods, the nutrients the record chart shows and the unread plate count.
 */
public class SpBleNutritionScale {
    /**
     * How many foods "recent" keeps.
     */
    private static final int RECENT_MAX = 20;
    private static SharedPreferences sp;

    private SpBleNutritionScale() {
    }

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("BLE_NUTRITION_SCALE", Context.MODE_PRIVATE);
    }

    public static long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public static void setDeviceId(long deviceId) {
        sp.edit().putLong("DeviceId", deviceId).apply();
    }

    public static long getSubUserId() {
        return sp.getLong("SubUserId", -1);
    }

    public static void setSubUserId(long subUserId) {
        sp.edit().putLong("SubUserId", subUserId).apply();
    }

    /**
     * Whether the eating member was chosen (first entry asks).
     */
    public static boolean isAlreadySelectUser() {
        return sp.getBoolean("AlreadySelectUser", false);
    }

    public static void setAlreadySelectUser(boolean selected) {
        sp.edit().putBoolean("AlreadySelectUser", selected).apply();
    }

    /**
     * 1 male, 2 female.
     */
    public static int getGender() {
        return sp.getInt("Gender", 1);
    }

    public static void setGender(Integer gender) {
        sp.edit().putInt("Gender", gender == null ? 1 : gender).apply();
    }

    public static String getBirthday() {
        return sp.getString("Birthday", "");
    }

    public static void setBirthday(String birthday) {
        sp.edit().putString("Birthday", birthday).apply();
    }

    /**
     * Height in cm, 0 when not set.
     */
    public static float getHeight() {
        return sp.getFloat("Height", 0);
    }

    public static void setHeight(float height) {
        sp.edit().putFloat("Height", height).apply();
    }

    /**
     * The unit the height is shown in: 0 cm, 1 inch, 2 ft.
     */
    public static int getHeightUnit() {
        return sp.getInt("HeightUnit", 0);
    }

    public static void setHeightUnit(int unit) {
        sp.edit().putInt("HeightUnit", unit).apply();
    }

    /**
     * Weight in kg, 0 when not set.
     */
    public static float getWeight() {
        return sp.getFloat("Weight", 0);
    }

    public static void setWeight(float weight) {
        sp.edit().putFloat("Weight", weight).apply();
    }

    /**
     * The unit the body weight is shown in: 0 kg, 1 jin, 6 lb.
     */
    public static int getWeightUnit() {
        return sp.getInt("WeightUnit", 0);
    }

    public static void setWeightUnit(int unit) {
        sp.edit().putInt("WeightUnit", unit).apply();
    }

    /**
     * Physical activity level 1 (light) to 3 (heavy), 0 when not chosen yet.
     */
    public static int getActivityLevel() {
        return sp.getInt("ActivityLevel", 0);
    }

    public static void setActivityLevel(int level) {
        sp.edit().putInt("ActivityLevel", level).apply();
    }

    /**
     * The unit the scale weighs food in (UnitUtil units).
     */
    public static int getUnit() {
        return sp.getInt("Unit", 0);
    }

    public static void setUnit(int unit) {
        sp.edit().putInt("Unit", unit).apply();
    }

    public static boolean isBeepOpen() {
        return sp.getBoolean("BeepOpen", true);
    }

    public static void setBeepOpen(boolean open) {
        sp.edit().putBoolean("BeepOpen", open).apply();
    }

    /**
     * Foods logged since the plate was last looked at.
     */
    public static int getRedPoint() {
        return sp.getInt("RedPoint", 0);
    }

    public static void setRedPoint(int count) {
        sp.edit().putInt("RedPoint", count).apply();
    }

    /**
     * The nutrients (RniBean types) the record chart offers, in order.
     */
    public static List<Integer> getNutritionList() {
        List<Integer> list = new ArrayList<>();
        for (Long value : getLongs("NutritionList", "0,1,2,3")) {
            list.add(value.intValue());
        }
        return list;
    }

    public static void setNutritionList(List<Integer> list) {
        sp.edit().putString("NutritionList", TextUtils.join(",", list)).apply();
    }

    public static List<Long> getFoodCollect() {
        return getLongs("FoodCollect", "");
    }

    public static void setFoodCollect(List<Long> foods) {
        sp.edit().putString("FoodCollect", TextUtils.join(",", foods)).apply();
    }

    public static boolean isFoodCollect(long foodId) {
        return getFoodCollect().contains(foodId);
    }

    /**
     * Most recently logged foods first.
     */
    public static List<Long> getFoodRecent() {
        return getLongs("FoodRecent", "");
    }

    public static void addFoodRecent(long foodId) {
        List<Long> recent = getFoodRecent();
        recent.remove(foodId);
        recent.add(0, foodId);
        while (recent.size() > RECENT_MAX) {
            recent.remove(recent.size() - 1);
        }
        sp.edit().putString("FoodRecent", TextUtils.join(",", recent)).apply();
    }

    private static List<Long> getLongs(String key, String def) {
        List<Long> list = new ArrayList<>();
        for (String s : sp.getString(key, def).split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(Long.parseLong(s.trim()));
            }
        }
        return list;
    }
}
