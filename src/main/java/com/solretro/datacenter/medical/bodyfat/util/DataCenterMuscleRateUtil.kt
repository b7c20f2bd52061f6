/*
 * Turns a muscle-rate reading into the values shown on screen, building on the
 * DataCenterMetricsUtil helpers. getSectionArea fetches the gender-specific sections from
 * StandardHealthUtil, and getStatus maps a value onto them. The resulting index picks a color and
 * a label from the two parallel three-entry arrays. getRealValue turns a missing reading into 0,
 * and getShowValue then shows it as "--", so the color and label steps treat it as no data.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.StandardHealthUtil

object DataCenterMuscleRateUtil {

    const val UNIT_STR = "%"

    val TYPE_RES_ID = R.string.frame_data_body_index_muscle_rate

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_insufficient,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_excellent
    )

    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getMuscleRateStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
          return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The color resource is resolved before the "--" check, so status must be 0 to 2 even when
        // the value is missing.
        return  DataCenterMetricsUtil.getColor(valueStr,ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Float): String {
        return if (0.0f == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?):Float{
       return value ?: 0.0f
    }

}
