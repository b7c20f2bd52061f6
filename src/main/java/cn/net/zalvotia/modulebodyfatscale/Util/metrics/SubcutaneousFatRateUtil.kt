/*
 * Turns a subcutaneous fat reading into what the screen shows. getSectionArea fetches the gender's
 * threshold array from StandardHealthUtil. getStatus maps a value and those thresholds to a status
 * index, and that index picks the matching entry in the parallel color and label arrays.
 * getRealValue and getShowValue turn a missing reading into 0 and then "--", and getSections
 * answers "--" with an empty list so no range items are built.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.modulebase.utils.StandardHealthUtil

object SubcutaneousFatRateUtil {
    const val UNIT_STR = "%"
    /**
     * Indexed by status and kept in the same length and order as STATUS_RES_IDS, so a status
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException in getCurStatusColor.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_judge_insufficient,
        R.string.body_fat_scale_judge_standard, R.string.body_fat_scale_judge_higher
    )
    val TIPS_ID: Int
    val TYPE_RES_ID: Int

    init {
        TIPS_ID = R.string.body_fat_scale_about_subcutaneous_fat
        TYPE_RES_ID = R.string.body_fat_scale_subcutaneous_fat_title
    }

    /**
     * get section  value
     */
    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance()
            .getSubcutaneousFatStandardSection(gender)
    }

    /**
     * get status
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // Zero counts as no reading, so a real 0.0 also shows as "--".
        return if (0f == realValue) "--" else realValue.toString()
    }

    /**
     * A null reading becomes 0f, which getShowValue renders as "--".
     */
    fun getRealValue(value: Float?) = value ?: 0f

    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): MutableList<RangeIndicatorItemBean> {
        if ("--" == valueStr) {
            return mutableListOf()
        }
        return HealthMetricsUtil.getSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
