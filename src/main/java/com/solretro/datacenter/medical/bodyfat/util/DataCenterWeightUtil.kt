/*
 * Turns a user's weight into the values shown on screen. The user's height and height unit set the
 * sections, and getStatus places a weight among four judgements from thin to obese, with the
 * colors at the same positions. getShowValue converts the stored kilogram value into the chosen
 * unit through AllUnitUtils, and getWeightUnitStr gives the matching label.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.StandardHealthUtil

object DataCenterWeightUtil {

    val TYPE_RES_ID = R.string.data_weight_title

    /**
     * getStatus returns at most sections.size - 2, so all four statuses are reachable only when
     * the section array has five entries.
     */
    val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_thin,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_overweight,
        R.string.frame_data_scale_judge_obese
    )

    fun getSectionArea(user: User): FloatArray {
        return StandardHealthUtil.getInstance().getWeightStandardSection(
            DataCenterMetricsUtil.getIntValue(user.heightUnit) ?: 0, user.height,
            1
        )
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The color is resolved before the "--" check, so status must index this array even for
        // missing data.
        return DataCenterMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float, unit: Int): String {
        // A zero weight shows as "--" before any unit conversion, which keeps the "--" check in
        // the color and label helpers working.
        return if (0.0f == realValue) "--" else AllUnitUtils.getWeightKgToOther(
            unit, realValue.toString(), 1
        )
    }

    fun getRealValue(value: Float?): Float {
        return value ?: 0.0f
    }

    fun getWeightUnitStr(type: Int): String {
        return when (type) {
            1 -> "\u65a4"
            2 -> "lb:oz"
            3 -> "oz"
            4 -> "st:lb"
            5 -> "g"
            6 -> "lb"
            else -> "kg"
        }
    }
}
