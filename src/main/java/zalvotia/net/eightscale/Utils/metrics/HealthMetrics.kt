package zalvotia.net.eightscale.Utils.metrics

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 *
 * HealthMetrics
 *
 *  * {@link HealthMetrics.WEIGHT} 体重
 *  * {@link HealthMetrics.BMI} BMI
 *  * {@link HealthMetrics.BFR} 体脂率
 *  * {@link HealthMetrics.MUSCLE_RATE} 肌肉率
 *  * {@link HealthMetrics.BODY_WATER_RATE} 水分率
 *  * {@link HealthMetrics.BONE_MASS} 骨量
 *  * {@link HealthMetrics.BMR} 基础代谢
 *  * {@link HealthMetrics.PROTEIN_RATE} 蛋白质
 *  * {@link HealthMetrics.BODY_AGE} 身体年龄
 *  * {@link HealthMetrics.VFI} 内脏脂肪指数
 *  * {@link HealthMetrics.SUBCUTANEOUS_FAT_RATE} 皮下脂肪率
 *  * {@link HealthMetrics.STANDARD_BODY_WEIGHT} 标准体重
 *  * {@link HealthMetrics.WEIGHT_CONTROL_MEASURE} 控制体重(表征此时的体重与标准体重差值，不含有中测偏量；  *  * (范围：负数ture-正数true,后者多)
 *  * {@link HealthMetrics.FAT_MASS} 脂肪量
 *  * {@link HealthMetrics.LBM} 去脂体重
 *  * {@link HealthMetrics.FAT_CONTROL_MEASURE } 控制脂肪=标准脂肪量-脂肪量
 *  * {@link HealthMetrics.MUSCLE_MASS} 肌肉量
 *  * {@link HealthMetrics.SKELETAL_MUSCLE_MASS} 骨骼肌量
 *  * {@link HealthMetrics.WATER_WEIGHT} 水重
 *  * {@link HealthMetrics.PROTEIN_MASS} 蛋白质量
 *  * {@link HealthMetrics.SUBCUTANEOUS_FAT_MASS} 皮下脂肪量
 *  * {@link HealthMetrics.OBESITY_LEVEL} 肥胖等级  0标准，1偏瘦,2偏胖,3肥胖，4偏瘦,肌肉不足
 *  * {@link HealthMetrics.LIMBS_MUSCLE_MASS_INDEX} 四肢肌肉量指数
 *  * {@link HealthMetrics.PHYSICAL_SCORE} 健康等级
 *  * {@link HealthMetrics.EXERCISE_PROGRAM} 推荐运动
 *  * {@link HealthMetrics.MINERAL_WEIGHT} 矿物质
 *  * {@link HealthMetrics.MUSCLE_CONTROL_MEASURE} 控制肌肉量
 *  * {@link HealthMetrics.CELL_MASS_WEIGHT } 细胞量
 *  * {@link HealthMetrics.EXTRACELLULAR_WATER} 细胞外液水
 *  * {@link HealthMetrics.INTRACELLULAR_WATER } 细胞内液水
 *  * {@link HealthMetrics.WAIST_TO_HIP_RATIO} 腰臀比
 *  * {@link HealthMetrics.BODY_SHAPE} 体型
 *  * {@link HealthMetrics.BODY_TYPE} 体质[偏瘦型:0,标准型:1,壮实型:2,偏胖型:3,偏胖浮肿型:4,浮肿肥胖型:5]
 *  * {@link HealthMetrics.HEART_RATE} 心率
 *  * {@link HealthMetrics.MICRO_CIRCULATION} 微循环
 *  * {@link HealthMetrics.BLOOD_OXYGEN_SATURATION} 血氧饱和度
 *  * {@link HealthMetrics.RECOMMENDED_INTAKE} 推荐摄入
 *  * {@link HealthMetrics.HEART_RATE_VARIABILITY} 心率变异
 *  * {@link HealthMetrics.ARRHYTHMIA} 心律不齐
 *  * {@link HealthMetrics.RESPIRATORY_RATE} 呼吸率
 *  * {@link HealthMetrics.BLOOD_PRESSURE} 血压
 *  * {@link HealthMetrics.FATIGUE_STATE} 疲劳状态
 *  * {@link HealthMetrics.LIMBS_FAT} 四肢脂肪
 *  * {@link HealthMetrics.LIMBS_MUSCLE} 四肢肌肉
 */
@IntDef(HealthMetrics.PHYSICAL_SCORE, HealthMetrics.WEIGHT, HealthMetrics.BMI, HealthMetrics.BFR, HealthMetrics.MUSCLE_RATE, HealthMetrics.BODY_WATER_RATE, HealthMetrics.BONE_MASS, HealthMetrics.BMR, HealthMetrics.PROTEIN_RATE
        , HealthMetrics.BODY_AGE, HealthMetrics.VFI, HealthMetrics.SUBCUTANEOUS_FAT_RATE, HealthMetrics.STANDARD_BODY_WEIGHT, HealthMetrics.WEIGHT_CONTROL_MEASURE, HealthMetrics.FAT_MASS,
        HealthMetrics.LBM, HealthMetrics.FAT_CONTROL_MEASURE, HealthMetrics.MUSCLE_MASS, HealthMetrics.SKELETAL_MUSCLE_MASS, HealthMetrics.WATER_WEIGHT, HealthMetrics.PROTEIN_MASS, HealthMetrics.SUBCUTANEOUS_FAT_MASS,
        HealthMetrics.OBESITY_LEVEL, HealthMetrics.LIMBS_MUSCLE_MASS_INDEX, HealthMetrics.PHYSICAL_SCORE, HealthMetrics.EXERCISE_PROGRAM, HealthMetrics.MINERAL_WEIGHT,
        HealthMetrics.MUSCLE_CONTROL_MEASURE, HealthMetrics.CELL_MASS_WEIGHT, HealthMetrics.EXTRACELLULAR_WATER, HealthMetrics.INTRACELLULAR_WATER, HealthMetrics.WAIST_TO_HIP_RATIO,
        HealthMetrics.BODY_SHAPE, HealthMetrics.BODY_TYPE, HealthMetrics.HEART_RATE, HealthMetrics.MICRO_CIRCULATION, HealthMetrics.BLOOD_OXYGEN_SATURATION, HealthMetrics.RECOMMENDED_INTAKE,
        HealthMetrics.HEART_RATE_VARIABILITY, HealthMetrics.ARRHYTHMIA, HealthMetrics.RESPIRATORY_RATE, HealthMetrics.BLOOD_PRESSURE, HealthMetrics.FATIGUE_STATE, HealthMetrics.LIMBS_FAT, HealthMetrics.LIMBS_MUSCLE)
@Retention(AnnotationRetention.SOURCE)
annotation class HealthMetrics {
    /**
     * Each value is unique, and together they fill 0..43 with no gaps. Declaration order is not
     * value order (LBM 16 comes before FAT_CONTROL_MEASURE 15, and BODY_SHAPE 32 before BODY_TYPE
     * 31). Anything indexed by these codes must follow the numbers, not the listing.
     */
    companion object {
        const val PHYSICAL_SCORE = 0//健康等级
        const val WEIGHT = 1//体重
        const val BMI = 2//BMI
        const val BFR = 3//体脂率
        const val MUSCLE_RATE = 4//肌肉率
        const val BODY_WATER_RATE = 5//水分率
        const val BONE_MASS = 6//骨量
        const val BMR = 7//基础代谢
        const val PROTEIN_RATE = 8//蛋白质
        const val BODY_AGE = 9// 身体年龄
        const val VFI = 10//内脏脂肪指数
        const val SUBCUTANEOUS_FAT_RATE = 11//皮下脂肪率
        const val STANDARD_BODY_WEIGHT = 12//标准体重
        const val WEIGHT_CONTROL_MEASURE = 13//控制体重(表征此时的体重与标准体重差值，不含有中测偏量；  * (范围：负数ture-正数true,后者多)
        const val FAT_MASS = 14//脂肪量
        /**
         * 16 is declared ahead of 15 on purpose. Swapping the two lines does not change either
         * value.
         */
        const val LBM = 16// 去脂体重
        const val FAT_CONTROL_MEASURE = 15//控制脂肪=标准脂肪量-脂肪量
        const val MUSCLE_MASS = 17//肌肉量
        const val SKELETAL_MUSCLE_MASS = 18//骨骼肌量
        const val WATER_WEIGHT = 19//水重
        const val PROTEIN_MASS = 20//蛋白质量
        const val SUBCUTANEOUS_FAT_MASS = 21//皮下脂肪量
        const val OBESITY_LEVEL = 22//肥胖等级  0标准，1偏瘦,2偏胖,3肥胖，4偏瘦,肌肉不足
        const val LIMBS_MUSCLE_MASS_INDEX = 23//四肢肌肉量指数
        const val EXERCISE_PROGRAM = 24//推荐运动
        const val MINERAL_WEIGHT = 25//矿物质
        /**
         * 29 is declared ahead of 26..28, so MUSCLE_CONTROL_MEASURE is not the 26th entry.
         */
        const val MUSCLE_CONTROL_MEASURE = 29//控制肌肉量
        const val CELL_MASS_WEIGHT = 26//细胞量
        const val EXTRACELLULAR_WATER = 27//细胞外液水
        const val INTRACELLULAR_WATER = 28//细胞内液水
        const val WAIST_TO_HIP_RATIO = 30//腰臀比
        const val BODY_SHAPE = 32//体型
        const val BODY_TYPE = 31//体质 0偏瘦型，1标准型，2壮实型，3偏胖型，4偏胖浮肿型，5浮肿肥胖型
        /**
         * The 60~100 range noted here matches HeartRateUtil.SECTIONS. Keep the two in step.
         */
        const val HEART_RATE = 34//心率 60~100
        const val MICRO_CIRCULATION = 35//微循环
        const val BLOOD_OXYGEN_SATURATION = 36//血氧饱和度
        /**
         * 33 sits numerically between BODY_SHAPE 32 and HEART_RATE 34, although it is declared
         * after 34..36.
         */
        const val RECOMMENDED_INTAKE = 33//推荐摄入
        const val HEART_RATE_VARIABILITY = 37//心率变异
        const val ARRHYTHMIA = 38//心律不齐
        const val RESPIRATORY_RATE = 39//呼吸率
        const val BLOOD_PRESSURE = 40//血压
        const val FATIGUE_STATE = 41//疲劳状态
        const val LIMBS_FAT = 42//四肢脂肪
        const val LIMBS_MUSCLE = 43//四肢肌肉
    }

}
