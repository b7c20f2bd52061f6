/*
 * Turns a visceral-fat-index reading into the values shown on screen. It works as an integer, and
 * its sections from StandardHealthUtil do not depend on gender. The status index chooses among
 * ideal, alert and danger, with matching colors at the same positions. getRealValue and
 * getShowValue handle integers rather than floats, and a missing or zero index shows as "--".
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.StandardHealthUtil

object DataCenterVfiUtil {

    const val UNIT_STR = ""

    val TYPE_RES_ID = R.string.frame_data_body_index_visceral_fat_index

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_alert,
        R.string.frame_data_scale_judge_danger
    )

    fun getSectionArea(): FloatArray {
        return StandardHealthUtil.getInstance().getVisceralFatStandardSection()
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // Status must be 0 to 2 here, because the color is looked up even when the value is "--".
        return  DataCenterMetricsUtil.getColor(valueStr,ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Int): String {
        return if (0 == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?):Int{
        // toInt truncates toward zero, so 9.8 becomes 9, and any reading below 1 becomes 0 and is
        // later shown as "--".
        return value?.toInt() ?: 0
    }

}
