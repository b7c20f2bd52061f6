/*
 * Maps a body age reading to display values. Its reference sections come from the birthday-derived
 * age alone, with no sex or weight input. Readings are whole Ints, and a null or 0 reading shows
 * as "--".
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object DataCenterBodyAgeUtil {
    fun getSectionArea(user: User): FloatArray {
        val age = TimeUtils.getAge(user.birthday)
        return StandardHealthUtil.getInstance().getBodyAgeStandardSection(age)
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
        // toInt truncates toward zero, so 25.9 becomes 25 rather than 26.
        return value?.toInt() ?: 0
    }
    /**
     * The order here is reversed compared with the other helpers. Status 0 selects the "excellent"
     * color and label, 1 the ideal ones and 2 the "older" ones, so status must stay within 0..2.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two_deep,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_excellent,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_older,
    )

    const val UNIT_STR = ""

    val TYPE_RES_ID = R.string.data_center_body_index_body_age
}
