/*
 * Grades a breathing rate in breaths per minute against fixed bounds of 12 and 20, and produces
 * its display text, status colour and range-bar items. Unlike the body-composition metrics, these
 * bounds do not depend on the user, so getStatus and getSections take no section array. Values are
 * whole numbers, and 0 stands for no reading.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

object RespiratoryRateUtil {
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_heart_rate_too_slow,
        R.string.body_fat_scale_normal,
        R.string.body_fat_scale_too_fast
    )

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    /**
     * Two bounds paired with three labels and three colours, read by both getStatus and
     * getSections.
     */
    private val SECTIONS = floatArrayOf(12f, 20f)

    val TIPS_ID = R.string.body_fat_scale_about_respiratory_rate
    val TYPE_RES_ID = R.string.body_fat_scale_respiratory_rate_title
    const val UNIT_STR = "BPM"

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Int): String {
        return if (realValue == 0) "--" else realValue.toString()
    }

    fun getRealValue(value: String): Int {
        // If getIntValue returns null, the rate falls back to 0, which getShowValue shows as "--".
        return HealthMetricsUtil.getIntValue(value) ?:0
    }

    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            ArrayList()
        } else {
            // Passes true to getCalculateArray where the other metric utilities pass false.
            HealthMetricsUtil.getIntSections(
                context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true)
            )
        }
    }
}
