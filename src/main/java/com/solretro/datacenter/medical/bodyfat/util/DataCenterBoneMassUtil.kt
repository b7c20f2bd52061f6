/*
 * Maps a bone mass reading to display values. Sections depend on gender and weight in kilograms,
 * and the status index selects from parallel three-entry tables. Unlike the other helpers, the
 * displayed number is converted from kilograms into the user's weight unit, so no UNIT_STR is kept
 * here.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.StandardHealthUtil

object DataCenterBoneMassUtil {


    fun getSectionArea(gender: Int, weightKg: Float): FloatArray {
        return StandardHealthUtil.getInstance().getBmStandardSection(gender, weightKg)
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

    fun getShowValue(realValue: Float, unit:Int): String {
        // realValue is expected in kilograms and goes to the converter as text together with the
        // target unit. A value of 0 still shows as "--" without any conversion.
        return if (0f == realValue) "--" else AllUnitUtils.getWeightKgToOther(unit,realValue.toString(),1)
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

    val TYPE_RES_ID = R.string.frame_data_body_index_bone_mass
}
