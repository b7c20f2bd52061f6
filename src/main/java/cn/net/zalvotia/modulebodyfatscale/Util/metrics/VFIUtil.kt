/*
 * Turns a visceral fat index into display data in the same way as the other metric helpers, but as
 * a whole number. Its thresholds come from StandardHealthUtil without a gender. getStatus maps a
 * value and thresholds to a status index into the parallel color and label arrays. getSections
 * builds integer range items, or an empty list when the shown value is "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.modulebase.utils.StandardHealthUtil

object VFIUtil {
    /**
     * The index has no unit, so the unit text is empty.
     */
    const val UNIT_STR = ""
    /**
     * Parallel to STATUS_RES_IDS, so standard, alert and danger take colors two to four, and a
     * status outside 0 to 2 throws on lookup.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_judge_standard,
        R.string.body_fat_scale_judge_alert, R.string.body_fat_scale_judge_danger
    )
    val TIPS_ID: Int
    val TYPE_RES_ID: Int

    init {
        TIPS_ID = R.string.body_fat_scale_about_visceral_index
        TYPE_RES_ID = R.string.body_fat_scale_visceral_fat_index_title
    }

    /**
     * get section  value
     */
    fun getSectionArea(): FloatArray {
        return StandardHealthUtil.getInstance()
            .visceralFatStandardSection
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

    fun getShowValue(realValue: Int): String {
        return if (realValue == 0) "--" else realValue.toString()
    }

    /**
     * toInt truncates toward zero, so 9.8 becomes 9 and any reading below 1 becomes 0, which
     * getShowValue then shows as "--".
     */
    fun getRealValue(value: Float?) = value?.toInt() ?: 0

    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): MutableList<RangeIndicatorItemBean> {
        if ("--" == valueStr) {
            return mutableListOf()
        }
        return HealthMetricsUtil.getIntSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            null,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
