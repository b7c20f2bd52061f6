/*
 * Maps a body fat rate reading to display values. The user's sex and birthday-derived age pick the
 * reference sections, getStatus places the value in them, and that status index picks both a color
 * and a label from the two parallel tables below. A missing reading becomes 0 in getRealValue, and
 * 0 shows as "--".
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object DataCenterBfrUtil {

    fun getSectionArea(user: User): FloatArray {
        val age = TimeUtils.getAge(user.birthday)
        return StandardHealthUtil.getInstance().getBFRStandardSection(user.sex, age)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * status must lie in 0..3 because it indexes the four-entry COLOR_RES_IDS directly; a larger
     * index throws ArrayIndexOutOfBoundsException.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return DataCenterMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status,STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // Whole values keep one decimal through Float.toString, so 20f shows as "20.0" and 18.5f
        // as "18.5".
        return if (0f == realValue) "--" else realValue.toString()
    }
    fun getRealValue(value: Float?):Float{
        return value ?: 0f
    }

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four,
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_low,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_higher,
        R.string.frame_data_scale_judge_high,
    )

    const val UNIT_STR = "%"

    val TYPE_RES_ID = R.string.frame_data_body_index_bfr
}
