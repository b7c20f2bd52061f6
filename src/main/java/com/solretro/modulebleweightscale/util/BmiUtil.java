/*
 * Classifies a BMI value into four states, numbered 0 to 3 to match the order of the string and
 * colour arrays. The cut points are chosen by age and by the isMan flag. getBmiState looks up the
 * three dividers and returns the index of the first one the value is below.
 * getScaleTypeBeanByValue packs that state, the value, the resource arrays and a list of scale
 * bounds into one bean for display. calculateBmi computes the value from kilograms and
 * centimetres.
 */
package com.solretro.modulebleweightscale.util;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.bean.ScaleTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 作用：BMI计算工具
 */
public class BmiUtil {

    private final static Integer[] STATES_STR_IDS = {
            R.string.ailink_0056_status_thin,//偏瘦
            R.string.ailink_0056_status_standard,//标准
            R.string.ailink_0056_status_overweight,//过重
            R.string.ailink_0056_status_obese//肥胖
    };// 存放状态字符串id的数组
    private final static Integer[] STATES_COLOR_IDS = {
            R.color.ailink_0056_status_level_one,
            R.color.ailink_0056_status_level_two,
            R.color.ailink_0056_status_level_three,
            R.color.ailink_0056_status_level_four
    };// 存放状态颜色id的数组
    private static final int[] SUGGEST_STR_IDS = {
            R.string.ailink_0056_BMI_description
    };// 存放建议的字符串数组;

    /**
     * 获取BMI状态。
     *
     * @param bmi   bmi值
     * @param age   年龄
     * @param isMan 性别，为0时取第二组分割点，否则取第一组
     * @return BMI状态
     */
    public static int getBmiState(float bmi, int age, int isMan) {
        return getStateLessThan(bmi, getBmiDivider(age, isMan));
    }

    /**
     * 获取bmi值对应的状态
     *
     * @param bmi     bmi值
     * @param dividers 范围
     * @return bmi对应的状态
     */
    private static int getStateLessThan(float bmi, Float[] dividers) {
        // Dividers are ascending, so the first one that bmi is strictly below gives the state.
        // With the adult dividers {18.5, 25, 30}, a value of 24.9 gives 1, 25 gives 2 because
        // equality moves up, and 31 falls through to 3.
        for (int i = 0; i < dividers.length; i++) {
            if (bmi < dividers[i]) {
                return i;
            }
        }
        return dividers.length;
    }

    /**
     * 获取BMI等级 分割点
     */
    public static Float[] getBmiDivider(int age, int isMan) {
        // isMan 0 picks the second row of the table; every other value, including 1, picks the
        // first.
        return isMan == 0 ? getBmiStandard(age)[1] : getBmiStandard(age)[0];
    }

    /**
     * 获取BMI值的分割点，每个年龄段两组
     */
    private static Float[][] getBmiStandard(int age) {
        // Each test is strictly greater, so a row applies to ages above its number. Ages 19 and up
        // get the adult row, and age 18 gets the row reached by isGreat(age, 17). Age 10 gets
        // {14.4, 19.6, 22.5} or {14.0, 20.0, 22.1}, and ages 6 and below, including negative ages,
        // get the last row.
        return isGreat(age, 18) ? new Float[][]{
                {18.5f, 25f, 30f}, {18.5f, 25f, 30f}
        } : isGreat(age, 17) ? new Float[][]{
                {17.9f, 24f, 28f}, {17.3f, 24f, 28f}
        } : isGreat(age, 16) ? new Float[][]{
                {17.7f, 23.8f, 27.8f}, {17.2f, 23.8f, 27.7f}
        } : isGreat(age, 15) ? new Float[][]{
                {17.3f, 23.5f, 27.4f}, {17.0f, 23.8f, 27.4f}
        } : isGreat(age, 14) ? new Float[][]{
                {16.9f, 23.1f, 26.9f}, {16.6f, 23.4f, 26.9f}
        } : isGreat(age, 13) ? new Float[][]{
                {16.4f, 22.6f, 26.4f}, {16.0f, 23.0f, 26.3f}
        } : isGreat(age, 12) ? new Float[][]{
                {15.9f, 21.9f, 25.7f}, {15.3f, 22.6f, 25.6f}
        } : isGreat(age, 11) ? new Float[][]{
                {15.4f, 21.0f, 24.7f}, {14.7f, 21.9f, 24.5f}
        } : isGreat(age, 10) ? new Float[][]{
                {14.9f, 20.3f, 23.6f}, {14.3f, 21.1f, 23.3f}
        } : isGreat(age, 9) ? new Float[][]{
                {14.4f, 19.6f, 22.5f}, {14.0f, 20.0f, 22.1f}
        } : isGreat(age, 8) ? new Float[][]{
                {14.1f, 18.9f, 21.4f}, {13.8f, 19.0f, 21.0f}
        } : isGreat(age, 7) ? new Float[][]{
                {14.0f, 18.1f, 20.3f}, {13.5f, 18.1f, 19.9f}
        } : isGreat(age, 6) ? new Float[][]{
                {13.9f, 17.4f, 19.2f}, {13.1f, 17.2f, 18.9f}
        } : new Float[][]{
                {13.8f, 16.8f, 18.5f}, {13.3f, 17.0f, 19.2f}
        };

    }

    /**
     * 计算bmi
     *
     * @param weight 体重 KG
     * @param height 身高 cm
     * @param age    年龄
     * @return bmi值
     */
    public static float calculateBmi(float weight, float height, int age) {
        // Returns 0 instead of a BMI for a non-positive weight or height, or an age under 6.
        if (weight <= 0 || height <= 0 || age < 6) {
            return 0;
        }
        // Height is converted from centimetres to metres before squaring. For example, 70 kg at
        // 175 cm gives 70 / 1.75² ≈ 22.86 before NumUtil.getPreFloat is applied.
        return NumUtil.getPreFloat(weight / Math.pow(height / 100f, 2.0));
    }

    public static ScaleTypeBean getScaleTypeBeanByValue(float bmi, int age, int isMan) {
        ScaleTypeBean scaleTypeBean = new ScaleTypeBean();
        scaleTypeBean.setState(getBmiState(bmi, age, isMan));
        scaleTypeBean.setValue(bmi);
        scaleTypeBean.setColorIdList(STATES_COLOR_IDS);
        scaleTypeBean.setStrIdList(STATES_STR_IDS);
        //建议说明
        scaleTypeBean.setStrSuggestId(SUGGEST_STR_IDS[0]);
        // The bounds are built from the same dividers as the state, so the state index always
        // falls inside them.
        scaleTypeBean.setNumList(getNumList(getBmiDivider(age, isMan), LAST_DIVIDER_NUM));
        return scaleTypeBean;
    }

    public static final float LAST_DIVIDER_NUM = 84f;


    /**
     * Builds the bounds as 0, each divider, then a top value. Adult dividers with LAST_DIVIDER_NUM
     * give [0, 18.5, 25, 30, 84]. A null top uses 1.5 times the last divider, which is 45 for the
     * adult row, and null dividers give an empty list.
     */
    public static List<Float> getNumList(Float[] dividers, Float lastDivider) {
        List<Float> nums = new ArrayList<>();
        if (dividers != null) {
            nums.add(0f);
            for (float divider : dividers) {
                nums.add(divider);
            }
            if (lastDivider == null) {
                nums.add(1.5f * dividers[dividers.length - 1]);
            } else {
                nums.add(lastDivider);
            }
        }
        return nums;
    }

    //小于这个年龄就没有BMI
    private static final int LIMIT_BMI_AGE = 6;

    private static boolean isGreat(int age, int compAge) {
        return age > compAge;
    }

}
