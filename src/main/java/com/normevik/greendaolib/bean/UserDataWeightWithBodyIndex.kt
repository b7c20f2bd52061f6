/*
 * Flattens one weight and body-composition record into plain fields and derives display helpers
 * from them. Each numeric metric has a flag that is true only for values above zero, and a rounded
 * display string. It also has a Double that falls back to 0.0 when the flag is false. Each
 * interval string is parsed from comma-separated text into a FloatArray. Decimal rounding goes
 * through the roundTo extension at the end.
 */
package com.normevik.greendaolib.bean

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 基础数据实体， 简化体脂数据库实体，整合常用数据
 */
data class UserDataWeightWithBodyIndex(
    val uploadTime: Long,
    val cid: Int? = -1,
    val weightId: Long? = null,
    val bodyIndexId: Long? = null,
    val dataSource: Int = 0,
    val weight: String,
    val weightUnit: Int,
    val weightStandard: Int,
    val weightInterval: String? = null,
    val bmi: Float? = 0f,
    val bmiInterval: String? = null,
    val bfr: Float? = 0f,
    val bfrInterval: String? = null,
    val rom: Float? = 0f,
    val romInterval: String? = null,
    val vwc: String? = null,
    val vwcInterval: String? = null,
    val pp: Float? = 0f,
    val ppInterval: String? = null,
    val bmr: Float? = 0f,
    val bmrInterval: String? = null,
    val bm: String? = null,
    val bmInterval: String? = null,
    val bodyAge: Float? = 0f,
    val bodyAgeInterval: String? = null,
    val uvi: Float? = 0f,
    val uviInterval: String? = null,
    val sfr: Float? = 0f,
    val sfrInterval: String? = null,
    val appUserId:Long,
    val subUserId:Long
) {
    /**
     * Separator shared by every *IntervalF getter.
     */
    private val intervalSplit = ","

    /**
     * Both null and empty text give an empty array, and "18.5,24" gives [18.5, 24.0]. A token that
     * is not a number makes toFloat throw NumberFormatException.
     */
    val weightIntervalF: FloatArray
        get() = if (weightInterval?.isEmpty() == true) floatArrayOf() else weightInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    /**
     * A null, zero or negative value means there is no reading.
     */
    val hasBmi:Boolean
        get() = bmi != null && bmi > 0

    /**
     * A null bmi produces the text "null", because toString is called on a nullable value; 22.46
     * gives "22.5".
     */
    val bmiValue: String
        get() = bmi?.roundTo(1).toString()

    val bmiD: Double
        get() = if (hasBmi) bmi?.toDouble()?: 0.0 else 0.0

    val bmiIntervalF: FloatArray
        get() = if (bmiInterval?.isEmpty() == true) floatArrayOf() else bmiInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasBfr:Boolean
        get() = bfr != null && bfr > 0


    val bfrValue: String
        /**
         * JvmName fixes the getter name that Java callers see.
         */
        @JvmName("getBfrValue")
        get() = bfr?.roundTo(1).toString()

    val bfrD: Double
        get() = if (hasBfr) bfr?.toDouble() ?: 0.0 else 0.0

    val bfrIntervalF: FloatArray
        get() = if (bfrInterval?.isEmpty() == true) floatArrayOf() else bfrInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasRom:Boolean
        get() = rom != null && rom > 0


    val romValue: String
        get() = rom?.roundTo(1).toString()

    val romD: Double
        get() = if (hasRom) rom?.toDouble() ?: 0.0 else 0.0

    val romIntervalF: FloatArray
        get() = if (romInterval?.isEmpty() == true) floatArrayOf() else romInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    /**
     * vwc is stored as a string, so only its interval is parsed and there is no flag or numeric
     * accessor.
     */
    val vwcIntervalF: FloatArray
        get() = if (vwcInterval?.isEmpty() == true) floatArrayOf() else vwcInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()
    val hasPp: Boolean
        get() = pp != null && pp > 0

    val ppValue: String
        get() = pp?.roundTo(1).toString()

    val ppD: Double
        get() = if (hasPp) pp?.toDouble() ?: 0.0 else 0.0

    val ppIntervalF: FloatArray
        get() = if (ppInterval?.isEmpty() == true) floatArrayOf() else ppInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasBmr:Boolean
        get() = bmr != null && bmr > 0


    /**
     * Basal metabolic rate is shown as a whole number, so 1523.6 gives "1524".
     */
    val bmrValue: String
        get() = bmr?.roundToInt().toString()

    val bmrD: Double
        get() = if (hasBmr) bmr?.toDouble() ?: 0.0 else 0.0

    val bmrIntervalF: FloatArray
        get() = if (bmrInterval?.isEmpty() == true) floatArrayOf() else bmrInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    /**
     * Like vwc, bm is a string and only its interval gets a parsed form.
     */
    val bmIntervalF: FloatArray
        get() = if (bmInterval?.isEmpty() == true) floatArrayOf() else bmInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasBodyAge:Boolean
        get() = bodyAge != null && bodyAge > 0


    /**
     * Body age is rounded to a whole number, like bmr and uvi.
     */
    val bodyAgeValue: String
        get() = bodyAge?.roundToInt().toString()

    val bodyAgeD: Double
        get() = if (hasBodyAge) bodyAge?.toDouble() ?: 0.0 else 0.0

    val bodyAgeIntervalF: FloatArray
        get() = if (bodyAgeInterval?.isEmpty() == true) floatArrayOf() else bodyAgeInterval?.split(
            intervalSplit
        )
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasUvi:Boolean
        get() = uvi != null && uvi > 0

    val uviValue: String
        get() = uvi?.roundToInt().toString()

    val uviD: Double
        get() = if (hasUvi) uvi?.toDouble() ?: 0.0 else 0.0

    val uviIntervalF: FloatArray
        get() = if (uviInterval?.isEmpty() == true) floatArrayOf() else uviInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()

    val hasSfr:Boolean
        get() = sfr != null && sfr > 0


    val sfrValue: String
        get() = sfr?.roundTo(1).toString()

    val sfrD: Double
        get() = if (hasSfr) sfr?.toDouble() ?: 0.0 else 0.0

    val sfrIntervalF: FloatArray
        get() = if (sfrInterval?.isEmpty() == true) floatArrayOf() else sfrInterval?.split(intervalSplit)
            ?.map { it.toFloat() }?.toFloatArray() ?: floatArrayOf()


}

/**
 * 四舍五入到指定小数位
 */
fun Float.roundTo(decimals: Int = 1): Float {
    // The factor is 10 raised to decimals. With 22.46 and one decimal, 22.46 becomes 224.6, which
    // rounds to 225, which gives 22.5. A NaN value makes roundToInt throw.
    val factor = 10.0.pow(decimals).toFloat()
    return (this * factor).roundToInt() / factor
}
