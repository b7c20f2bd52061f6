/*
 * Classifies a microcirculation percentage into three states: low below 70, slightly low from 70
 * to 79 inclusive, and normal above 79. Color, status text and range bars are built by
 * HealthMetricsUtil. Unlike the heart-rate helpers, the normal state is index 2, so the color
 * array starts at user_data_weight_zero.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import androidx.core.content.ContextCompat
import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

object MicroCirculationUtil {
    const val UNIT_STR = "%"

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_zero,
        R.color.user_data_weight_one,
        R.color.user_data_weight_two
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_low,//低
        R.string.body_fat_scale_judge_low,//偏低
        R.string.body_fat_scale_normal//正常
    )

    private val SECTIONS = floatArrayOf(70f, 79f)

    /**
     * For example, 75 gives 1, 79 still gives 1, and 80 gives 2.
     */
    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    /**
     * status must be 0 to 2 even for "--", since COLOR_RES_IDS is indexed before the marker check.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context,valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context,valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 0 is treated as no reading and shown as "--".
     */
    fun getShowValue(realValue: Int): String {
        if (realValue == 0) {
            return "--"
        }
        return realValue.toString()
    }

    fun getRealValue(value: String?): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * Padded bars are 0–70, 70–79 and 79–237, labelled with rounded integers.
     */
    fun getSections(context: Context,valueStr:String): MutableList<RangeIndicatorItemBean> {
        var sections = mutableListOf<RangeIndicatorItemBean>()
        if ("--" == valueStr) {
            return sections
        }
        sections = HealthMetricsUtil.getIntSections(
            context,
            SECTIONS,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true)
        )
        return sections
    }

    val TIPS_ID: Int
        get() {
            return R.string.body_fat_scale_about_microcirculation
        }

    val TYPE_RES_ID: Int
        get() {
            return R.string.body_fat_scale_microcirculation_title
        }
}
