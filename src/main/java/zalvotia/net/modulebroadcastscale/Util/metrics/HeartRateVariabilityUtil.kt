/*
 * Rules for heart-rate variability in milliseconds, delegating to HealthMetricsUtil. A value is
 * classed as low, normal or higher against 22 and 120, both inclusive in the normal band. The
 * state index then selects the color and status string from two parallel three-entry arrays. A 0
 * value stands for missing data and becomes "--", which blanks the status and empties the band
 * list.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * @Description 心率（脉率）变异指标
 */
object HeartRateVariabilityUtil {
    const val UNIT_STR = "ms"

    /**
     * Shares its index with STATUS_RES_IDS; both arrays need three entries ordered low, normal,
     * higher.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_judge_low,
        R.string.broad_body_fat_scale_normal,
        R.string.broad_body_fat_scale_judge_higher//较高
    )

    /**
     * Example: 22 and 120 are normal (1), 21.9 is low (0), and 120.1 is higher (2).
     */
    private val SECTIONS = floatArrayOf(22f, 120f)

    /**
     * 获取描述
     *
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_heart_rate_variability


    /**
     * 获取类型描述
     *
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_heart_rate_variability_title

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }


    /**
     * 获取当前状态的颜色值
     *
     * @param status 状态值   参考getStatus()的回调值
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // COLOR_RES_IDS is indexed without a range check, so status has to come from getStatus;
        // text equal to "--" then overrides the color.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    /**
     * 获取状态的显示字符串
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示的value
     *
     */
    fun getShowValue(realValue: Int): String {
        // A true reading of 0 would also be shown as "--" because 0 means no data.
        return if (realValue == 0) {
            "--"
        } else realValue.toString()
    }

    /**
     * 获取真实的value
     *
     */
    fun getRealValue(value: String?): Int {
        // Falls back to 0 for null, empty or non-integer text, which displays as "--".
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * 获取分类
     *
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        return if (valueStr == "--") {
            ArrayList()
        } else {
            // Padding gives boundaries {0, 22, 120, 360}, so the three bands are labelled 0-22,
            // 22-120 and 120-360 with symbols "<", "-", ">".
            HealthMetricsUtil.getIntSections(
                context,
                SECTIONS,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                HealthMetricsUtil.getCalculateArray(
                    COLOR_RES_IDS.size, true
                )
            )
        }
    }
}
