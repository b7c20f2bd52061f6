/*
 * Turns a user's standard limits into colored bands for a body-composition index. Each public
 * getter fetches an array of limits from StandardHealthUtil for the user's sex, age, height or
 * weight, and build appends one ScheduleViewBean per pair of neighbouring limits to the caller's
 * list, using a formatter for the label text. find then walks the bands in list order to pick the
 * band of a value, and getColor and getValue read that band's color or name. The class keeps no
 * state besides the shared instance, so only the caller's list grows.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;
import java.util.Locale;

/**
 * 体脂指标的范围条: builds the bands of an index for a user from StandardHealthUtil's limits, and
 * finds the band (name, color) of a value.
 */
public class ScheduleViewBeanUtil {
    /**
     * Built eagerly, so getInstance needs no locking.
     */
    private static final ScheduleViewBeanUtil sInstance = new ScheduleViewBeanUtil();
    /**
     * Band colors from low to high when the caller gives none.
     */
    private static final int[] COLORS = {0xFF5AB7F0, 0xFF3CC38B, 0xFFF9B74B, 0xFFF0734E, 0xFFD9413A, 0xFF9B2F2F};
    private static final int NO_DATA_COLOR = 0xFF333333;

    public static ScheduleViewBeanUtil getInstance() {
        return sInstance;
    }

    private static int getSex(User user) {
        // A null sex falls back to 1, so the standard lookups still get a value.
        return user.getSex() == null ? 1 : user.getSex();
    }

    private static int getAge(User user) {
        // Any exception thrown by the age calculation gives age 18.
        try {
            return TimeUtils.getAge(user.getBirthday());
        } catch (Exception e) {
            return 18;
        }
    }

    private static String show(float value) {
        // Whole numbers print without decimals and others with one, in US format so the point is
        // never a comma: 20f gives "20", and 21.5f gives "21.5".
        return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
    }

    /**
     * One band between each two limits, named from status and colored from colors (or the
     * default colors).
     */
    private List<ScheduleViewBean> build(List<ScheduleViewBean> list, float[] sections, String[] status, int[] colors,
                                         ShowValue showValue) {
        int[] palette = colors == null || colors.length == 0 ? COLORS : colors;
        // n limits make n-1 bands, so fewer than two limits add nothing.
        for (int i = 0; i + 1 < sections.length; i++) {
            // A short or null status array gives "" names instead of failing.
            String name = status != null && i < status.length ? status[i] : "";
            // With more bands than colors the last color repeats: six colors and eight limits give
            // seven bands, and the seventh reuses palette[5].
            list.add(new ScheduleViewBean(palette[Math.min(i, palette.length - 1)], name,
                    showValue.show(sections[i]), sections[i], showValue.show(sections[i + 1]), sections[i + 1]));
        }
        return list;
    }

    /**
     * Formats a limit for display only, so weight bands can show another unit while each bean's
     * min and max keep the raw numbers.
     */
    private interface ShowValue {
        String show(float value);
    }

    /**
     * 体重 bands; limits in kg, shown in the weight unit.
     */
    public List<ScheduleViewBean> getWeight(Context context, List<ScheduleViewBean> list, int[] colors, User user, int weightUnit, String[] status) {
        // Weight limits depend only on the user's height and its unit, not on sex or age.
        float[] sections = StandardHealthUtil.getInstance().getWeightStandardSection(
                AllUnitUtils.heightUnitToInt(user.getHeightUnit()), user.getHeight(), 1);
        // The kg value stays the band's bound and only its label is converted: a 50 kg limit keeps
        // 50 as its min, and its text is whatever getWeightKgToOther returns for weightUnit.
        return build(list, sections, status, colors, value -> AllUnitUtils.getWeightKgToOther(weightUnit, String.valueOf(value), 1));
    }

    public List<ScheduleViewBean> getBmi(Context context, List<ScheduleViewBean> list, int[] colors, String[] status, User user) {
        return build(list, StandardHealthUtil.getInstance().getBMIStandardSection(getSex(user), getAge(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 体脂率
     */
    public List<ScheduleViewBean> getBfrList(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getBFRStandardSection(getSex(user), getAge(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 肌肉率
     */
    public List<ScheduleViewBean> getMR(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getMuscleRateStandardSection(getSex(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 水分率
     */
    public List<ScheduleViewBean> getWater(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getWaterStandardSection(getSex(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 骨量 in kg for the weight in kg, shown in the weight unit
     */
    public List<ScheduleViewBean> getBm(Context context, List<ScheduleViewBean> list, int[] colors, User user, float weightKg, int weightUnit, String[] status) {
        // As with weight, bone mass bounds stay in kg and only the labels follow weightUnit.
        return build(list, StandardHealthUtil.getInstance().getBmStandardSection(getSex(user), weightKg), status, colors,
                value -> AllUnitUtils.getWeightKgToOther(weightUnit, String.valueOf(value), 1));
    }

    /**
     * 基础代谢 kcal for the weight in kg
     */
    public List<ScheduleViewBean> getBmr(Context context, List<ScheduleViewBean> list, int[] colors, User user, float weightKg, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getBmrStandardSection(getSex(user), getAge(user), weightKg), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 蛋白率
     */
    public List<ScheduleViewBean> getProteinRate(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getProteinRateStandardSection(getSex(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 身体年龄
     */
    public List<ScheduleViewBean> getBodyAge(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getBodyAgeStandardSection(getAge(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 内脏脂肪指数
     */
    public List<ScheduleViewBean> getVisceralFatIndex(Context context, List<ScheduleViewBean> list, int[] colors, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getVisceralFatStandardSection(), status, colors, ScheduleViewBeanUtil::show);
    }

    /**
     * 皮下脂肪率
     */
    public List<ScheduleViewBean> getSubcutaneousFat(Context context, List<ScheduleViewBean> list, int[] colors, User user, String[] status) {
        return build(list, StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(getSex(user)), status, colors, ScheduleViewBeanUtil::show);
    }

    private ScheduleViewBean find(Float value, List<ScheduleViewBean> list) {
        // A null or 0 value counts as no reading, as does a null or empty list, and gives null, so
        // callers show the no-data color or "".
        if (value == null || value == 0 || list == null || list.isEmpty()) {
            return null;
        }
        for (ScheduleViewBean bean : list) {
            // The first band whose max is above the value wins, so a value equal to a limit goes
            // to the band above: with bands [10, 18.5) and [18.5, 24), the value 18.5 is not below
            // 18.5 and falls to the second.
            if (value < bean.getMax()) {
                return bean;
            }
        }
        // Values at or above the last max go into the top band instead of getting none.
        return list.get(list.size() - 1);
    }

    /**
     * @return the color of the value's band; no value (null or 0) gives the text color
     */
    public int getColor(Context context, Float value, List<ScheduleViewBean> list) {
        ScheduleViewBean bean = find(value, list);
        // Without a band the fixed NO_DATA_COLOR is returned; the context is not used.
        return bean == null ? NO_DATA_COLOR : bean.getColor();
    }

    /**
     * @return the name of the value's band, "" without a value
     */
    public String getValue(Float value, List<ScheduleViewBean> list) {
        ScheduleViewBean bean = find(value, list);
        return bean == null ? "" : bean.getName();
    }
}
