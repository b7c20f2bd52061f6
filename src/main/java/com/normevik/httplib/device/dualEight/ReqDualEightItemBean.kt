package com.normevik.httplib.device.dualEight

/**
 * 服务器按双频阻抗计算的身体成分
 */
data class ReqDualEightItemBean(
    val bmi: Float = 0f,
    val bmr: Float = 0f,
    val bodyAge: Int = 0,
    val bodyScore: Int = 0,
    val bodyFatRate: Float = 0f,
    val bodyFatSubCutRate: Float = 0f,
    val vfal: Float = 0f,
    val muscleRate: Float = 0f,
    val boneKg: Float = 0f,
    val waterKg: Float = 0f,
    val proteinKg: Float = 0f,
    val skeletalMuscleKg: Float = 0f,
    val exercisePlanner: Float = 0f,
    val bodyFatKgCon: Float = 0f,
    val muscleKgCon: Float = 0f,
    val cellMassKg: Float = 0f,
    val waterECWKg: Float = 0f,
    val waterICWKg: Float = 0f,
    val mineralKg: Float = 0f,
    val whr: Float = 0f,
    val obesity: Float = 0f,
    val dci: Int = 0,
    val mineralKgStand: FloatArray? = null,
    val waterECWKgStand: FloatArray? = null,
    val cellMassKgStand: FloatArray? = null,
    val waterICWKgStand: FloatArray? = null,
    val bodyFatKgLeftArm: Float = 0f,
    val bodyFatKgRightArm: Float = 0f,
    val bodyFatKgLeftLeg: Float = 0f,
    val bodyFatKgRightLeg: Float = 0f,
    val bodyFatKgTrunk: Float = 0f,
    val bodyFatRateLeftArm: Float = 0f,
    val bodyFatRateRightArm: Float = 0f,
    val bodyFatRateLeftLeg: Float = 0f,
    val bodyFatRateRightLeg: Float = 0f,
    val bodyFatRateTrunk: Float = 0f,
    val muscleKgLeftArm: Float = 0f,
    val muscleKgRightArm: Float = 0f,
    val muscleKgLeftLeg: Float = 0f,
    val muscleKgRightLeg: Float = 0f,
    val muscleKgTrunk: Float = 0f,
    val muscleRateLeftArm: Float = 0f,
    val muscleRateRightArm: Float = 0f,
    val muscleRateLeftLeg: Float = 0f,
    val muscleRateRightLeg: Float = 0f,
    val muscleRateTrunk: Float = 0f,
    val z20KhzLeftArmDeCode: Float = 0f,
    val z20KhzRightArmDeCode: Float = 0f,
    val z20KhzLeftLegDeCode: Float = 0f,
    val z20KhzRightLegDeCode: Float = 0f,
    val z20KhzTrunkDeCode: Float = 0f,
    val z100KhzLeftArmDeCode: Float = 0f,
    val z100KhzRightArmDeCode: Float = 0f,
    val z100KhzLeftLegDeCode: Float = 0f,
    val z100KhzRightLegDeCode: Float = 0f,
    val z100KhzTrunkDeCode: Float = 0f
) {
    /**
     * 20kHz 的五个部位阻抗都有效（大于 0）时用 20kHz 的值，否则用 100kHz
     */
    fun is20kHzAdcValid(): Boolean = z20KhzLeftArmDeCode > 0 && z20KhzRightArmDeCode > 0 &&
            z20KhzLeftLegDeCode > 0 && z20KhzRightLegDeCode > 0 && z20KhzTrunkDeCode > 0
}
