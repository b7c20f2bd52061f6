/*
 * Blood glucose helpers built on integer codes for unit, status and meal time slot. They turn
 * status codes into label strings and color resource ids, and data-source codes into icons.
 * getShowValue converts between mmol/L and mg/dL with a factor of 18. getTimeType maps a timestamp
 * to a time slot, and getJudgeStatus compares a reading against the fixed thresholds in
 * sectionArray for that slot. The reference list and getSectionArrayStr show the same ranges as
 * text.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.content.Context

import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.NumUtils

import java.text.SimpleDateFormat
import java.util.Locale

const val UNIT_MMOL_L_TYPE: Int = 1
const val UNIT_MG_DL_TYPE: Int = 2

const val UNIT_MMOL_L_SHOW = "mmol/L"
const val UNIT_MG_DL_SHOW = "mg/dL"

const val BLOOD_SUGAR_LOW = 0
const val BLOOD_SUGAR_NORMAL = 1
const val BLOOD_SUGAR_HIGH = 2

// 餐前餐后
const val BEFORE_DAWN = 0       // 凌晨
const val BEFORE_BREAKFAST = 1  // 餐前
const val AFTER_BREAKFAST = 2   // 餐后
const val BEFORE_LUNCH = 3      // 餐前
const val AFTER_LUNCH = 4       // 餐后
const val BEFORE_DINNER = 5     // 餐前
const val AFTER_DINNER = 6      // 餐后
const val BEFORE_SLEEP = 7      // 睡前


/**
 * Any code other than 2 yields mmol/L.
 */
fun getUnitStr(unit: Int): String {
    if (unit == UNIT_MG_DL_TYPE) {
        return UNIT_MG_DL_SHOW
    }
    return UNIT_MMOL_L_SHOW
}

/**
 * Unknown codes, including the -1 that getJudgeStatus returns for an unknown slot, show as normal.
 */
fun getStatusStr(context: Context, standard: Int): String {
    return when (standard) {
        BLOOD_SUGAR_LOW -> context.getString(R.string.frame_low)
        BLOOD_SUGAR_NORMAL -> context.getString(R.string.frame_normal)
        BLOOD_SUGAR_HIGH -> context.getString(R.string.frame_high)
        else -> context.getString(R.string.frame_normal)
    }
}

/**
 * Returns a color resource id, not a resolved color, so callers must resolve it through a Context.
 * Low and high share the abnormal color.
 */
fun getStatusColor(standard: Int): Int {
    return when (standard) {
        BLOOD_SUGAR_LOW,
        BLOOD_SUGAR_HIGH -> {
            R.color.secondary_status_blood_glucose_abnormal
        }

        BLOOD_SUGAR_NORMAL -> {
            R.color.secondary_status_blood_glucose_normal
        }

        else -> {
            R.color.secondary_status_blood_glucose_normal
        }
    }
}

/**
 * 获取显示值
 * @param value Float     值
 * @param curUnit Int     当前单位：1为mmol/L，2为mg/dL
 * @param goalUnit Int    目标单位：1为mmol/L，2为mg/dL
 * @return Float
 */
fun getShowValue(value: Float, curUnit: Int, goalUnit: Int): Float {
    // Same units or unrecognised codes return the input unchanged and unrounded.
    var showValue: Float = value
    if (goalUnit == UNIT_MMOL_L_TYPE && curUnit == UNIT_MG_DL_TYPE) {
        // Example: 126 mg/dL / 18 = 7.0 mmol/L, rounded half-up to one decimal.
        showValue = NumUtils.getFloatRoundHalfUp(value / 18f, 1)
    } else if (goalUnit == UNIT_MG_DL_TYPE && curUnit == UNIT_MMOL_L_TYPE) {
        // Example: 5.5 mmol/L * 18 = 99.0 mg/dL.
        showValue = NumUtils.getFloatRoundHalfUp(value * 18f, 1)
    }
    return showValue
}

/**
 * Code 0 and any unrecognised code share the same drawable.
 */
fun getShowIcon(dataSource: Int): Int {
    return when (dataSource) {
        0 -> R.drawable.zalvotia_data_blood_sugar_glucose_meter_ic
        1 -> R.drawable.zalvotia_data_blood_sugar_manual_ic
        2 -> R.drawable.zalvotia_data_blood_sugar_watch_ic
        else -> R.drawable.zalvotia_data_blood_sugar_glucose_meter_ic
    }
}

fun fitMaxMin(max: Int, min: Int): Array<Int> {
    // Max always moves up to the next multiple of 10, even when it is already one, and min
    // truncates down. Examples: (87, 34) gives [90, 30] and (90, 30) gives [100, 30]. Integer
    // division truncates toward zero, so a min of -5 becomes 0.
    return arrayOf((max / 10 + 1) * 10, min / 10 * 10)
}

fun getBloodGlucoseReferenceValueList(context: Context?): MutableList<ReferenceBean> {
    val list = mutableListOf<ReferenceBean>()
    // A null context yields an empty list.
    if (context != null) {
        // The range strings are fixed text in mmol/L and are not linked to sectionArray.
        list.add(
            ReferenceBean(
                context.getString(
                    R.string.frame_empty_stomach,
                ),
                "3.9-6.1mmol/L"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_before_meal),
                "3.9-7.8mmol/L"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_after_meal),
                "3.9-7.8mmol/L"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_before_sleep),
                "3.9-7.8mmol/L"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_before_dawn),
                "3.9-7.8mmol/L"
            )
        )
    }
    return list
}

/**
 * Pairs of bounds in mmol/L: indices 0 and 1 hold the fasting range, 2 and 3 hold the range for
 * every other slot.
 */
private val sectionArray = floatArrayOf(3.9f, 6.1f, 3.9f, 7.8f)

// 早餐前(空腹)   3.9-6.1mmol/L
// 其余时段       3.9-7.8mmol/L

fun getSectionArray(): FloatArray {
    // Returns the shared array itself, so a caller that writes into it changes the thresholds
    // getJudgeStatus uses.
    return sectionArray
}

fun getJudgeStatus(timeType: Int, value: Float): Int {
    // Both bounds are inclusive. At lunch, 7.8 is normal and 7.81 is high.
    if (timeType == AFTER_BREAKFAST
        || timeType == AFTER_LUNCH
        || timeType == AFTER_DINNER
        || timeType == BEFORE_SLEEP
        || timeType == BEFORE_DAWN
        || timeType == BEFORE_LUNCH
        || timeType == BEFORE_DINNER
    ) {
        if (value > sectionArray[3]) {
            return BLOOD_SUGAR_HIGH
        } else if (value < sectionArray[2]) {
            return BLOOD_SUGAR_LOW
        } else {
            return BLOOD_SUGAR_NORMAL
        }
    } else if (timeType == BEFORE_BREAKFAST) {
        // The tighter fasting range applies here. For example, 6.5 is high before breakfast but
        // normal before lunch.
        if (value > sectionArray[1]) {
            return BLOOD_SUGAR_HIGH
        } else if (value < sectionArray[0]) {
            return BLOOD_SUGAR_LOW
        } else {
            return BLOOD_SUGAR_NORMAL
        }
    } else {
        // -1 for a timeType outside the known slot codes.
        return -1
    }
}

fun getSectionArrayStr(): String {
    // Produces "3.9,6.1,3.9,7.8".
    val builder = StringBuffer()
    for (position in sectionArray.indices) {
        builder.append(sectionArray[position])
        if (position != sectionArray.size - 1) {
            builder.append(",")
        }
    }
    return builder.toString()
}

fun getTimeType(time: Long): Int {
    // The time is epoch milliseconds, formatted in the JVM default time zone, so the slot follows
    // the device's local clock.
    val timeStr = SimpleDateFormat("HH:mm:ss", Locale.US).format(time)
    val arr = timeStr.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    // Minutes since midnight. For example, 09:30 gives 570, which falls in the AFTER_BREAKFAST
    // slot.
    val min = arr[0].toInt() * 60 + arr[1].toInt()
    // Each slot excludes its lower bound and includes its upper bound. 05:00 (300) is BEFORE_DAWN,
    // while 05:01 (301) is BEFORE_BREAKFAST.
    if (min > 0 && min <= 300) {
        return BEFORE_DAWN
    } else if (min > 300 && min <= 540) {
        return BEFORE_BREAKFAST
    } else if (min > 540 && min <= 660) {
        return AFTER_BREAKFAST
    } else if (min > 660 && min <= 720) {
        return BEFORE_LUNCH
    } else if (min > 720 && min <= 930) {
        return AFTER_LUNCH
    } else if (min > 930 && min <= 1080) {
        return BEFORE_DINNER
    } else if (min > 1080 && min <= 1200) {
        return AFTER_DINNER
    } else if (min > 1200 && min <= 1440) {
        return BEFORE_SLEEP
    } else {
        // Only minute 0 (00:00 to 00:00:59) reaches this branch, and it maps to BEFORE_BREAKFAST
        // rather than BEFORE_DAWN.
        return BEFORE_BREAKFAST
    }
}
