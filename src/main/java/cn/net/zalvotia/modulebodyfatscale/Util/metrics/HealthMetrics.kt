/*
 * Declares a source-retained IntDef annotation, HealthMetrics, whose companion object holds the
 * integer codes 1 through 27 for body-composition and vital-sign metrics. Int parameters, fields
 * or return values marked with this annotation are checked by Android lint against exactly the
 * constants listed in the IntDef. A code outside that list is flagged at build time, but nothing
 * is enforced at run time.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * Every constant must appear both here and in the companion object; a constant declared below but
 * left out of this list would be reported by lint wherever it is passed to an annotated Int.
 */
@IntDef(HealthMetrics.WEIGHT, HealthMetrics.BMI, HealthMetrics.BFR,
        HealthMetrics.MUSCLE_RATE,
        HealthMetrics.BODY_WATER_RATE, HealthMetrics.BONE_MASS, HealthMetrics.BMR, HealthMetrics.PROTEIN_RATE,
        HealthMetrics.BODY_AGE,
        HealthMetrics.VFI, HealthMetrics.SUBCUTANEOUS_FAT_RATE,
        HealthMetrics.STANDARD_BODY_WEIGHT, HealthMetrics.WEIGHT_CONTROL_MEASURE, HealthMetrics.FAT_MASS,
        HealthMetrics.LBM,
        HealthMetrics.MUSCLE_MASS,
        HealthMetrics.PROTEIN_MASS, HealthMetrics.OBESITY_LEVEL, HealthMetrics.BODY_TYPE, HealthMetrics.HEART_RATE,
        HealthMetrics.MICRO_CIRCULATION, HealthMetrics.BLOOD_OXYGEN_SATURATION, HealthMetrics.HEART_RATE_VARIABILITY,
        HealthMetrics.ARRHYTHMIA, HealthMetrics.RESPIRATORY_RATE, HealthMetrics.BLOOD_PRESSURE, HealthMetrics.FATIGUE_STATE)
/**
 * SOURCE retention keeps the annotation out of the compiled classes, so it serves lint only and
 * cannot be read by reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HealthMetrics {
    /**
     * The constants live in the annotation's companion so callers refer to them as
     * HealthMetrics.WEIGHT and so on; the values run consecutively from 1 to 27 with no
     * duplicates.
     */
    companion object {

        /**
         * 体重
         */
        const val WEIGHT = 1

        /**
         * BMI
         */
        const val BMI = 2

        /**
         * 体脂率
         */
        const val BFR = 3

        /**
         * 肌肉率
         */
        const val MUSCLE_RATE = 4

        /**
         * 水分率/水分含量
         */
        const val BODY_WATER_RATE = 5
        /**
         * 骨量
         */
        const val BONE_MASS = 6

        /**
         * 基础代谢
         */
        const val BMR = 7

        /**
         * 蛋白质率
         */
        const val PROTEIN_RATE = 8

        /**
         * 身体年龄
         */
        const val BODY_AGE = 9

        /**
         * 内脏脂肪
         */
        const val VFI = 10

        /**
         * 皮下脂肪率
         */
        const val SUBCUTANEOUS_FAT_RATE = 11

        /**
         * 标准体重
         */
        const val STANDARD_BODY_WEIGHT = 12

        /**
         * 体重改善状态
         */
        const val WEIGHT_CONTROL_MEASURE = 13

        /**
         * 脂肪量
         */
        const val FAT_MASS = 14

        /**
         * 去脂体重
         */
        const val LBM = 15

        /**
         * 肌肉量
         */
        const val MUSCLE_MASS = 16

        /**
         * 蛋白质量
         */
        const val PROTEIN_MASS = 17

        /**
         * 身体肥胖程度
         */
        const val OBESITY_LEVEL = 18


        /**
         * 身材分析/身材曲线
         */
        const val BODY_TYPE = 19

        /**
         * 心率
         */
        const val HEART_RATE = 20

        /**
         * 微循环
         */
        const val MICRO_CIRCULATION = 21

        /**
         * 血氧饱和度
         */
        const val BLOOD_OXYGEN_SATURATION = 22

        /**
         * 心率变异性
         */
        const val HEART_RATE_VARIABILITY = 23

        /**
         * 心律失常
         */
        const val ARRHYTHMIA = 24

        /**
         * 呼吸率
         */
        const val RESPIRATORY_RATE = 25

        /**
         * 血压
         */
        const val BLOOD_PRESSURE = 26

        /**
         * 疲劳状态
         */
        const val FATIGUE_STATE = 27
    }
}
