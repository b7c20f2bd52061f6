/*
 * Maps a basal metabolic rate reading to display values. Unlike the fat and BMI helpers, its
 * sections also depend on body weight in kilograms. The reading is rounded to a whole kcal Int,
 * and the status tables hold three entries, so status must be 0..2.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

import java.lang.Math.rint

object DataCenterBmrUtil {

    fun getSectionArea(user: User, weightKg: Float): FloatArray {
        val age = TimeUtils.getAge(user.birthday)
        return StandardHealthUtil.getInstance().getBmrStandardSection(user.sex, age, weightKg)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return DataCenterMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status,STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Int): String {
        return if (0 == realValue) "--" else realValue.toString()
    }
    fun getRealValue(value: Float?):Int{
        // rint rounds halves to the even neighbour, so 1500.5 gives 1500 and 1501.5 gives 1502. A
        // null reading becomes 0, which getShowValue renders as "--".
        return value?.let { rint(it.toDouble()).toFloat().toInt() } ?: 0
    }
    /**
     * Parallel to STATUS_RES_IDS: the same status index picks a color here and a label there, so
     * both arrays must keep the same length and order.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep,
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_low,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_excellent,
    )

    const val UNIT_STR = "kcal"

    val TYPE_RES_ID = R.string.frame_data_body_index_bmr
}
