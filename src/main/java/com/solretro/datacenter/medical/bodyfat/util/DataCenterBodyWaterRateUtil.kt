/*
 * Maps a body water rate reading to display values. Sections come from gender only, passed in
 * directly rather than read from a User. The status index picks from parallel three-entry color
 * and label tables.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.StandardHealthUtil

object DataCenterBodyWaterRateUtil {

    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getWaterStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must be 0..2 because COLOR_RES_IDS has three entries; any other index throws
        // ArrayIndexOutOfBoundsException.
        return DataCenterMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status,STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // A null reading becomes 0 in getRealValue and then shows as "--". Other values print
        // through Float.toString, for example 55f as "55.0".
        return if (0f == realValue) "--" else realValue.toString()
    }
    fun getRealValue(value: Float?):Float{
        return value ?: 0f
    }
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep,
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_insufficient,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_excellent,
    )

    const val UNIT_STR = "%"

    val TYPE_RES_ID = R.string.frame_data_moisture_content
}
