/*
 * Classifies heart-rate variability in ms into three states: low below 22, normal from 22 to 120
 * inclusive, and high above 120. It delegates color, status text and range bars to
 * HealthMetricsUtil, and the color and status arrays share the index returned by getStatus.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import androidx.core.content.ContextCompat
import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

object HeartRateVariabilityUtil {
    const val UNIT_STR = "ms"

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_judge_low,//低
        R.string.body_fat_scale_normal,//正常
        R.string.body_fat_scale_judge_higher//高
    )

    private val SECTIONS = floatArrayOf(22f, 120f)

    /**
     * For example, 22 and 120 both give 1, 21.9 gives 0 and 120.5 gives 2.
     */
    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    /**
     * status must lie in 0 to 2 even when valueStr is "--", because the array is indexed first.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context,valueStr, status, STATUS_RES_IDS)
    }

    /**
     * Pairs with getRealValue, which yields 0 for null, empty or non-integer text, so such input
     * displays as "--".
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
     * Padded bars become 0–22, 22–120 and 120–360, the ceiling being three times 120.
     */
    fun getSections(context:Context, valueStr:String): MutableList<RangeIndicatorItemBean> {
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
            return R.string.body_fat_scale_about_heart_rate_variability
        }

    val TYPE_RES_ID: Int
        get() {
            return R.string.body_fat_scale_heart_rate_variability_title
        }

}
