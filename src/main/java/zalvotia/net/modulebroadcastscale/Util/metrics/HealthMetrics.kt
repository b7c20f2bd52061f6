/*
 * Defines an integer code for each health measurement, plus an annotation that marks Int
 * parameters or fields as holding one of these codes so lint can flag other values. The codes sit
 * in the annotation's companion object and callers pass them around as plain Ints. The annotation
 * is kept in source only.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import androidx.annotation.IntDef

/**
 * SOURCE retention drops the annotation at compile time, so it only drives the static IntDef check
 * and does nothing at run time.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    HealthMetrics.WEIGHT,
    HealthMetrics.BMI,
    HealthMetrics.BFR,
    HealthMetrics.MUSCLE_RATE,
    HealthMetrics.BODY_WATER_RATE,
    HealthMetrics.BONE_MASS,
    HealthMetrics.BMR,
    HealthMetrics.PROTEIN_RATE,
    HealthMetrics.BODY_AGE,
    HealthMetrics.VFI,
    HealthMetrics.SUBCUTANEOUS_FAT_RATE,
    HealthMetrics.STANDARD_BODY_WEIGHT,
    HealthMetrics.WEIGHT_CONTROL_MEASURE,
    HealthMetrics.FAT_MASS,
    HealthMetrics.LBM,
    HealthMetrics.MUSCLE_MASS,
    HealthMetrics.PROTEIN_MASS,
    HealthMetrics.BODY_TYPE,
    HealthMetrics.OBESITY_LEVEL,
    HealthMetrics.HEART_RATE,
    HealthMetrics.MICRO_CIRCULATION,
    HealthMetrics.HEART_RATE_VARIABILITY,
    HealthMetrics.ARRHYTHMIA,
    HealthMetrics.BLOOD_OXYGEN_SATURATION,
    HealthMetrics.RESPIRATORY_RATE,
    HealthMetrics.BLOOD_PRESSURE,
    HealthMetrics.FATIGUE_STATE
)
annotation class HealthMetrics {
    /**
     * The 27 values are distinct and cover every integer from 0x01 to 0x1b. A new code must not
     * reuse one of them, and it must also be added to the IntDef list above or the check will
     * reject it.
     */
    companion object {
        const val WEIGHT: Int = 0x01
        const val BMI: Int = 0x02
        const val BFR: Int = 0x03
        const val MUSCLE_RATE: Int = 0x04
        const val BODY_WATER_RATE: Int = 0x05
        const val BONE_MASS: Int = 0x06
        const val BMR: Int = 0x07
        const val PROTEIN_RATE: Int = 0x08
        const val BODY_AGE: Int = 0x09
        const val VFI: Int = 0x0a
        const val SUBCUTANEOUS_FAT_RATE: Int = 0x0b
        const val STANDARD_BODY_WEIGHT: Int = 0x0c
        const val WEIGHT_CONTROL_MEASURE: Int = 0x0d
        const val FAT_MASS: Int = 0x0e
        const val LBM: Int = 0x0f
        const val MUSCLE_MASS: Int = 0x10
        const val PROTEIN_MASS: Int = 0x11
        /**
         * Declaration order does not follow numeric order here: BODY_TYPE is 0x13 and
         * OBESITY_LEVEL is 0x12. Only the value matters to callers.
         */
        const val BODY_TYPE: Int = 0x13
        const val OBESITY_LEVEL: Int = 0x12
        const val HEART_RATE: Int = 0x14
        const val MICRO_CIRCULATION: Int = 0x15
        /**
         * In the same way, HEART_RATE_VARIABILITY (0x17) and ARRHYTHMIA (0x18) are declared before
         * BLOOD_OXYGEN_SATURATION (0x16).
         */
        const val HEART_RATE_VARIABILITY: Int = 0x17
        const val ARRHYTHMIA: Int = 0x18
        const val BLOOD_OXYGEN_SATURATION: Int = 0x16
        const val RESPIRATORY_RATE: Int = 0x19
        const val BLOOD_PRESSURE: Int = 0x1a
        const val FATIGUE_STATE: Int = 0x1b
    }
}
