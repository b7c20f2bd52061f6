/*
 * Checks a User's height and weight-goal strings and derives a standard weight through
 * AllUnitUtils conversions.
 */
package com.solretro.moduledatacentersecondary.util

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.AllUnitUtils

fun User.isWeightGoalUnitNull(): Boolean {
    return weightGoalUnit.isNullOrEmpty() || weightGoalUnit.contains("\"")
}

fun User.isWeightGoalNull(): Boolean {
    return wieghtGoal.isNullOrEmpty()
}

fun User.isHeightNull(): Boolean {
    return height.isNullOrEmpty() ||
            height == "0.0" ||
            height == "0"
}
/**
 * With no usable weight-goal unit, the unit code 0 is passed.
 */
fun User.getStandardWeight():String?  = if (isHeightNull()) null else {
    val unit = if (this.isWeightGoalUnitNull()) 0 else this.weightGoalUnit.toInt()
    AllUnitUtils.getWeightKgToOther(unit,
        getStandardsWeightKg(this.sex, this.height, this.heightUnit), 1)
}

fun User.getStandardWeighKg(): Float? {

    return if (this.isHeightNull() ||
        this.isWeightGoalNull() ||
        this.isWeightGoalUnitNull()
    ) null else {

        AllUnitUtils.getWeightToKg(this.weightGoalUnit.toInt(), this.wieghtGoal, 1).toFloat()

    }
}

/**
 * heightUnit must parse as a number. Height is converted to centimetres, giving (cm - 80) × 0.7
 * for sex 1 and (cm - 70) × 0.6 otherwise; 170 cm gives 63.0 or 60.0.
 */
fun getStandardsWeightKg(
    sex: Int,
    height: String?,
    heightUnit: String
): String {

    val heightStr = AllUnitUtils.getHeightToCm(heightUnit.toFloat().toInt(), height, 1)
    val heightValue = heightStr.toFloat() / 100

    val weight = if (sex == 1) {
        (heightValue * 100 - 80) * 0.7f
    } else {
        (heightValue * 100 - 70) * 0.6f
    }
    return weight.toString()
}
