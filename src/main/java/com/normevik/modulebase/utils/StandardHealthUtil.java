/*
 * Supplies reference ranges for body-composition readings, each as a float array of ascending cut
 * points: base, lower, middle, upper and, for some measures, max. Callers reach it through the
 * single instance from getInstance. Most methods store their cut points in the shared fields
 * lower, middle, upper and max and then return them in a new array, so those fields hold only the
 * last call's values. Ranges come from fixed tables keyed by sex, age or weight, from formulas in
 * weight or height, or, for fat, muscle and protein mass, from the matching percentage method
 * scaled by body weight. Arrays are 5 long where a max is set and 4 long otherwise. Methods test
 * either sex == 0 or sex == 1, so any other value lands in whichever branch is the else.
 */
package com.normevik.modulebase.utils;

/**
 * describe:根据性别 年龄判断测量值健康范围 提供所有测量参数的标准 和用户属性对应
 */
public class StandardHealthUtil {

    /**
     * Private so that the only instance is the one the holder class below creates.
     */
    private StandardHealthUtil() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call. Class initialization runs once even when callers arrive
     * concurrently.
     */
    private static class StandardHealthUtilHold {
        private static StandardHealthUtil standardHealthUtil = new StandardHealthUtil();

    }

    public static StandardHealthUtil getInstance() {
        return StandardHealthUtilHold.standardHealthUtil;
    }

    //基本不变数
    private static float[] BMI_STANDARD = {0.0f, 18.5f, 25.0f, 30.0f, 84};
    /**
     * Scratch fields shared by every method of the single instance. Each call overwrites them, so
     * a value read from them belongs to whichever call ran last, which need not be the caller's.
     * The class only ever assigns 0 to base.
     */
    float base = 0;
    float lower = 0;
    float middle = 0;
    float upper = 0;
    float max = 0;

    /**
     * 获得体重的标准值
     *
     * @param userHeightUnit
     * @param userHeight
     * @param measureUnit
     * @return
     */
    public float[] getWeightStandardSection(Integer userHeightUnit, String userHeight, Integer measureUnit) {
        // Height is converted to centimetres by AllUnitUtils and then parsed. A non-numeric result
        // makes Float.parseFloat throw NumberFormatException.
        float sHeightCM = Float.parseFloat(AllUnitUtils.getHeightToCm(userHeightUnit, userHeight, measureUnit));
        // Squared height in metres. This local shadows the field base, and the field is what the
        // returned array's first element reads. Multiplying the adult BMI cut points by this
        // square turns them into body weights.
        double base = Math.pow(sHeightCM / 100, 2);
        // Each bound is rounded to one decimal by scaling by 10, rounding and dividing by 10. For
        // 170 cm the square is about 2.89, which gives lower 53.5, middle 72.3 and upper 86.7.
        lower = (Math.round((BMI_STANDARD[1] * base) * 10)) / 10F;
        middle = (Math.round((BMI_STANDARD[2] * base) * 10)) / 10F;
        upper = (Math.round((BMI_STANDARD[3] * base) * 10)) / 10F;
        // max is three times upper, rounded again to one decimal: an upper of 86.7 gives 260.1.
        max = (Math.round(upper * 3 * 10)) / 10F;
        return new float[]{this.base, lower, middle, upper, max};
    }

    /**
     * 标准体质指数节点值 0—18.4 偏瘦  18.5-24.9 标准 25-29.9  超重偏胖 30以上 肥胖
     *
     * @return
     */
    @Deprecated
    public float[] getBMIStandardSection() {
        // Returns the static adult array itself, so the same array object comes back on every
        // call, with no copy made.
        return BMI_STANDARD;
    }

    /**
     * 标准体质指数节点值 0—18.4 偏瘦  18.5-24.9 标准 25-29.9  超重偏胖 30以上 肥胖
     * 6岁—18岁 按性别查表 其他年龄返回成人标准
     */
    public float[] getBMIStandardSection(int sex, int age) {
        //年龄点
        int[] BMI_CHILD_AGE = {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
        //儿童男 超重 肥胖 标准
        float[][] BOY_BMI_STANDARD_ARRAY = {
                {0.0f, 13.8f, 16.8f, 18.5f, 56},
                {0.0f, 13.9f, 17.4f, 19.2f, 56},
                {0.0f, 14.0f, 18.1f, 20.3f, 56},
                {0.0f, 14.1f, 18.9f, 21.4f, 56},
                {0.0f, 14.4f, 19.6f, 22.5f, 56},
                {0.0f, 14.9f, 20.3f, 23.6f, 56},
                {0.0f, 15.4f, 21.0f, 24.7f, 56},
                {0.0f, 15.9f, 21.9f, 25.7f, 56},
                {0.0f, 16.4f, 22.6f, 26.4f, 56},
                {0.0f, 16.9f, 23.1f, 26.9f, 56},
                {0.0f, 17.3f, 23.5f, 27.4f, 56},
                {0.0f, 17.7f, 23.8f, 27.8f, 56},
                {0.0f, 17.9f, 24.0f, 28.0f, 56},
        };

        // Rows line up by index with BMI_CHILD_AGE, as in the boy table. Both tables and the age
        // list are rebuilt on every call.
        float[][] GIRL_BMI_STANDARD_ARRAY = {
                {0.0f, 13.3f, 17.0f, 19.2f, 56},
                {0.0f, 13.1f, 17.2f, 18.9f, 56},
                {0.0f, 13.5f, 18.1f, 19.9f, 56},
                {0.0f, 13.8f, 19.0f, 21.0f, 56},
                {0.0f, 14.0f, 20.0f, 22.1f, 56},
                {0.0f, 14.3f, 21.1f, 23.3f, 56},
                {0.0f, 14.7f, 21.9f, 24.5f, 56},
                {0.0f, 15.3f, 22.6f, 25.6f, 56},
                {0.0f, 16.0f, 23.0f, 26.3f, 56},
                {0.0f, 16.6f, 23.4f, 26.9f, 56},
                {0.0f, 17.0f, 23.8f, 27.4f, 56},
                {0.0f, 17.2f, 23.8f, 27.7f, 56},
                {0.0f, 17.3f, 24.0f, 28.0f, 56},
        };

        // Only ages 6 to 18 match a table row. An age of 5 or below passes this test but finds no
        // match in the loops, so it falls through to the adult array, as does any age over 18.
        if (age <= 18) {
            // sex 0 reads the girl table and any other value reads the boy table. Row i belongs to
            // BMI_CHILD_AGE[i], so a boy aged 10 gets row 4: 14.4, 19.6 and 22.5, with 56 as the
            // top.
            if (sex == 0) {
                for (int i = 0; i < BMI_CHILD_AGE.length; i++) {
                    if (age == BMI_CHILD_AGE[i]) {
                        return GIRL_BMI_STANDARD_ARRAY[i];
                    }
                }
            } else {
                for (int i = 0; i < BMI_CHILD_AGE.length; i++) {
                    if (age == BMI_CHILD_AGE[i]) {
                        return BOY_BMI_STANDARD_ARRAY[i];
                    }
                }
            }
        }
        return BMI_STANDARD;

    }

    /**
     * 体脂率标准 按性别和年龄段(20以下 20-30 31-40 41-50 51-60 60以上)区分
     *
     * @param sex
     * @param age
     * @return
     */
    public float[] getBFRHeightBodyFat(int sex, int age) {
        // sex 1 takes the first set of bands and any other value takes the second. The age bands
        // are below 20, then up to 30, 40, 50 and 60 inclusive, then above 60, so an age of
        // exactly 30 uses the second band.
        if (sex == 1) {
            if (age < 20) {
                base = 0;
                lower = 12.0f;
                middle = 20.0f;
                upper = 29f;
                // The * 10 / 10 leaves the value unchanged, so max is simply three times upper: 29
                // gives 87.
                max = (29.0f * 3 * 10) / 10;
            } else if (age <= 30) {
                base = 0;
                lower = 13.0f;
                middle = 21.0f;
                upper = 30.0f;
                max = (30.0f * 3 * 10) / 10;
            } else if (age <= 40) {
                base = 0;
                lower = 15.0f;
                middle = 23.0f;
                upper = 32.0f;
                max = (32.0f * 3 * 10) / 10;
            } else if (age <= 50) {
                base = 0;
                lower = 16.0f;
                middle = 24.0f;
                upper = 33.0f;
                max = (33.0f * 3 * 10) / 10;
            } else if (age <= 60) {
                base = 0;
                lower = 17.0f;
                middle = 25.0f;
                upper = 34.0f;
                max = (34.0f * 3 * 10) / 10;
            } else {
                base = 0;
                lower = 18.0f;
                middle = 26.0f;
                upper = 35.0f;
                max = (35.0f * 3 * 10) / 10;
            }
        } else {
            if (age < 20) {
                base = 0;
                lower = 17.0f;
                middle = 25.0f;
                upper = 34.0f;
                max = (34.0f * 3 * 10) / 10;
            } else if (age <= 30) {
                base = 0;
                lower = 17.0f;
                middle = 25.0f;
                upper = 34.0f;
                max = (34.0f * 3 * 10) / 10;
            } else if (age <= 40) {
                base = 0;
                lower = 19.0f;
                middle = 27.0f;
                upper = 36.0f;
                max = (36.0f * 3 * 10) / 10;
            } else if (age <= 50) {
                base = 0;
                lower = 20.0f;
                middle = 28.0f;
                upper = 37.0f;
                max = (37.0f * 3 * 10) / 10;
            } else if (age <= 60) {
                base = 0;
                lower = 21.0f;
                middle = 29.0f;
                upper = 38.0f;
                max = (38.0f * 3 * 10) / 10;
            } else {
                base = 0;
                lower = 21.0f;
                middle = 29.0f;
                upper = 38.0f;
                max = (38.0f * 3 * 10) / 10;
            }
        }
        return new float[]{base, lower, middle, upper,max};
    }

    /**
     * 标准体脂率
     *
     * @param sex
     * @param age
     * @return
     */

    public float[] getBFRStandardSection(int sex, int age) {
        // Ages below 30 use the first row and ages of 30 or more use the second. sex 0 gets the
        // higher women's percentages and any other value gets the men's.
        if (sex == 0) {
            //女正常范围
            if (age < 30) {
                lower = 20.0f;
                middle = 31.0f;
                upper = 38.0f;
            } else {
                lower = 21.0f;
                middle = 32.0f;
                upper = 39.0f;
            }
        } else {
            //男
            if (age < 30) {
                lower = 10.0f;
                middle = 21.0f;
                upper = 26.0f;
            } else {
                lower = 11.0f;
                middle = 22.0f;
                upper = 27.0f;
            }
        }
        // max is three times upper, so 38 becomes 114. The base entry is read from the field,
        // which this method does not set.
        max = 3 * upper;
        return new float[]{base, lower, middle, upper, max};
    }

    /**
     * 肌肉百分比标准
     *
     * @param sex
     * @return
     */
    public float[] getMuscleRateStandardSection(int sex) {
        // sex 0 gives 30 to 50 % and other values give 40 to 60 %. upper is three times middle, so
        // the array has four entries and no separate max. getMuslceStandardSection scales this
        // array by weight.
        if (sex == 0) {
            //女正常范围
            lower = 30.0f;
            middle = 50.0f;
        } else {
            //男
            lower = 40.0f;
            middle = 60.0f;
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    /**
     * 标准身体水分含量/%
     *
     * @param sex
     * @return
     */
    public float[] getWaterStandardSection(int sex) {
        // Same shape as the muscle-rate range: four entries, with upper set to three times middle,
        // so a middle of 65 gives 195.
        if (sex == 0) {
            //女正常范围
            lower = 45.0f;
            middle = 60.0f;
        } else {
            //男
            lower = 55.0f;
            middle = 65.0f;
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    /**
     * 骨量标准 按照性别和体重(60 75为分界)区分
     *
     * @param sex
     * @return
     */

    public float[] getBmStandardSection(int sex, float weight) {
        // The weight bands are below 60, from 60 up to but not including 75, and 75 or more, so a
        // weight of exactly 60 uses the middle band. sex 1 takes the men's values and anything
        // else takes the women's.
        if (sex == 1) {
            //男
            if (weight < 60) {
                lower = 2.4f;
                middle = 2.6f;
            } else if (weight < 75) {
                lower = 2.8f;
                middle = 3.0f;
            } else {
                lower = 3.1f;
                middle = 3.3f;
            }
        } else {
            //女
            if (weight < 60) {
                lower = 1.7f;
                middle = 1.9f;
            } else if (weight < 75) {
                lower = 2.1f;
                middle = 2.3f;
            } else {
                lower = 2.4f;
                middle = 2.6f;
            }
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    /**
     * 基础代谢率标准 是按照性别 体重和年龄计算
     * 返回 计算值的90% 计算值的110% 和计算值的3倍
     *
     * @param sex
     * @param age
     * @param weight
     * @return
     */
    public float[] getBmrStandardSection(int sex, int age, float weight) {

        // Each age band applies a linear formula in weight and rounds the result to one decimal
        // into lower. The bands are below 2, 2 to 8, 9 to 16, 17 to 28, and 29 or more.
        if (sex == 0) {
            //女
            if (age < 2) {
                lower=(Math.round((61 * weight - 51) * 10)) / 10f;
            } else if (age < 9) {
                lower=(Math.round((22.5f * weight + 499) * 10)) / 10f;
            } else if (age < 17) {
                lower=(Math.round((12.2f * weight + 746) * 10)) / 10f;
            } else if (age < 29) {
                lower=(Math.round((14.7f * weight + 496) * 10)) / 10f;
            } else {
                lower=(Math.round((8.7f * weight + 820) * 10)) / 10f;
            }
        } else {
            //男
            if (age < 2) {
                lower=(Math.round((60.9f * weight - 54) * 10)) / 10f;
            } else if (age < 9) {
                lower=(Math.round((22.7f * weight + 495) * 10)) / 10f;
            } else if (age < 17) {
                lower=(Math.round((17.5f * weight + 651) * 10)) / 10f;
            } else if (age < 29) {
                lower=(Math.round((15.3f * weight + 679) * 10)) / 10f;
            } else {
                lower=(Math.round((11.6f * weight + 879) * 10)) / 10f;
            }
        }
        // middle is reused to hold three times the computed value. The returned bounds are 90 %
        // and 110 % of that value and are not rounded again. A 60 kg woman aged 30 gives 8.7 × 60
        // + 820 = 1342, so the array is 0, 1207.8, 1476.2 and 4026, while the field lower keeps
        // the unscaled 1342.
        middle = 3 * lower;
        return new float[]{base, 0.9f * lower, lower * 1.1f, middle};
    }

    /**
     * 蛋白率标准
     *
     * @param sex
     * @param
     * @return
     */
    public float[] getProteinRateStandardSection(int sex) {
        // sex 0 gives 14 to 16 % and other values give 16 to 18 %. getProteinStandardSection
        // scales this array by weight.
        if (sex == 0) {
            //女
            lower = 14.0f;
            middle = 16.0f;
        } else {
            //男
            lower = 16.0f;
            middle = 18.0f;
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    /**
     * 身体年龄标准
     * 标准数据为 身体年龄-1  身体年龄+1
     *
     * @param age
     * @return
     */
    public float[] getBodyAgeStandardSection(int age) {
        // For age 30 the range is 29 to 31, with upper 93. The first entry is a literal 0 rather
        // than the field.
        base = 0;
        lower = age - 1;
        middle = age + 1;
        upper = 3 * middle;
        return new float[]{0, lower, middle, upper};
    }

    /**
     * 内脏脂肪等级
     * (按照等级 9 和 14 来区分)
     *
     * @return
     */
    public float[] getVisceralFatStandardSection() {

        // Fixed bounds that do not depend on the user. The fields are set to the same values that
        // the array returns.
        lower = 9.0f;
        middle = 14.0f;
        upper = 60.0f;
        return new float[]{base, 9.0f, 14.0f, 60.0f};
    }

    /**
     * 皮下脂肪百分比
     *
     * @param sex
     * @return
     */
    public float[] getSubcutaneousFatStandardSection(int sex) {
        // sex 0 gives 11 to 17 % and other values give 7 to 15 %, with upper three times middle.
        if (sex == 0) {
            //女
            lower = 11.0f;
            middle = 17.0f;
        } else {
            //男
            lower = 7.0f;
            middle = 15.0f;
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    //-------------------------------关联性的标准值------------------------------
//    关联性的健康数据，具体数据是通过前面已经算出来的健康数据标准值反运算得出的。

    /**
     * 关联脂肪 由体脂率标准和体重计算
     *
     * @return
     */
    public float[] getfatStandardSection(int sex, int age, float weight) {
        // The percentage call overwrites the shared fields, so the bounds are read from its
        // returned array, which still holds them, and are then converted to kilograms of fat. A
        // woman aged 25 at 60 kg has 20, 31 and 38 %, which gives 12.0, 18.6 and 22.8 kg, and a
        // max of 68.4.
        float[] fatBodyarray = getBFRStandardSection(sex, age);
        lower = (Math.round((fatBodyarray[1] / 100) * weight * 10)) / 10f;
        middle = (Math.round((fatBodyarray[2] / 100) * weight * 10)) / 10f;
        upper = (Math.round((fatBodyarray[3] / 100) * weight * 10)) / 10f;
        max = 3 * upper;
        return new float[]{base, lower, middle, upper, max};
    }


    /**
     * 肌肉含量范围
     *
     * @return
     */
    public float[] getMuslceStandardSection(int sex, float weight) {
        // Same pattern using the muscle-rate percentages. A man at 70 kg gets 40 % and 60 %, so
        // 28.0 and 42.0 kg, with upper 126.
        float[] fatBodyarray = getMuscleRateStandardSection(sex);
        lower = (Math.round((fatBodyarray[1] / 100) * weight * 10)) / 10f;
        middle = (Math.round((fatBodyarray[2] / 100) * weight * 10)) / 10f;
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }


    /**
     * 蛋白质含量范围
     *
     * @return
     */
    public float[] getProteinStandardSection(int sex, float weight) {
        // Protein mass works the same way. A woman at 50 kg gets 14 % and 16 %, which is 7.0 and
        // 8.0 kg, with upper 24.
        float[] fatBodyarray = getProteinRateStandardSection(sex);
        lower = (Math.round((fatBodyarray[1] / 100) * weight * 10)) / 10f;
        middle = (Math.round((fatBodyarray[2] / 100) * weight * 10)) / 10f;
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }


    /**
     * 四肢骨骼肌质量指数范围
     *
     * @return
     */
    public float[] getLimbMuscleIndex(int sex, float weight) {

        // sex 1 takes 6.5 to 7.5 and other values take 5.5 to 6.5. upper is three times middle.
        if (sex == 1) {
            //男
            lower = 6.5f;
            middle = 7.5f;
        } else {
            //女
            lower = 5.5f;
            middle = 6.5f;
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }

    /**
     * 骨骼肌质量指数范围
     * 按性别和年龄(40岁为分界)区分
     *
     * @return
     */
    public float[] getSkeletalMuscleMassIndex(int sex, int age) {
        // An age of exactly 40 counts as the younger band, because the test is age > 40. sex 1
        // uses the men's values and other values use the women's.
        if (sex == 1) {
            //男
            if (age > 40) {
                lower = 27.3f;
                middle = 37.2f;
            } else {
                lower = 28.1f;
                middle = 38.2f;
            }
        } else {
            //女
            if (age > 40) {
                lower = 16.6f;
                middle = 22.7f;
            } else {
                lower = 20.9f;
                middle = 28.5f;
            }
        }
        upper = 3 * middle;
        return new float[]{base, lower, middle, upper};
    }


}
