/*
 * Turns a weight reading into display data with four statuses, from slim to obese. getSectionArea
 * asks StandardHealthUtil for thresholds derived from the user's height and height unit. getStatus
 * maps a value to an index into the parallel color and label arrays. getShowValue and getSections
 * both take a weight unit, so the number and the range items are formatted for that unit. A
 * missing reading becomes 0, then "--", and getSections returns an empty list for it.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil

object WeightUtil {
    /**
     * Four entries, one per status label below, so status must stay in 0 to 3 or
     * COLOR_RES_IDS[status] throws.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_obesity_level_slim,
        R.string.body_fat_scale_judge_standard, R.string.body_fat_scale_obesity_level_overweight,
        R.string.body_fat_scale_judge_obese
    )
    val TIPS_ID: Int
    val TYPE_RES_ID: Int

    init {
        TIPS_ID = R.string.body_fat_scale_about_weight
        TYPE_RES_ID = R.string.body_fat_scale_weight
    }

    fun getSectionArea(user: User): FloatArray {
        // A null result from getIntValue falls back to 0 instead of failing here.
        val height = HealthMetricsUtil.getIntValue(user.getHeightUnit()) ?: 0
        return StandardHealthUtil.getInstance()
            .getWeightStandardSection(height, user.getHeight(), 1)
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

    fun getShowValue(realValue: Float, unit: Int): String {
        // Zero means no reading, and any other value is formatted by UnitUtil.kgToOther for the
        // given unit.
        return if (0f == realValue) "--" else UnitUtil.kgToOther(realValue, unit)!!
    }

    fun getRealValue(value: Float?) = value ?: 0f

    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): MutableList<RangeIndicatorItemBean> {
        if ("--" == valueStr) {
            return mutableListOf()
        }
        return HealthMetricsUtil.getSectionsWeight(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            weightUnit,
            null,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
