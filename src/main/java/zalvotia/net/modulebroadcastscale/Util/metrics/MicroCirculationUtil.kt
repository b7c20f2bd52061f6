/*
 * Microcirculation rules, given as a percentage and built on HealthMetricsUtil. Unlike the
 * heart-rate metrics, the states run low, lower and normal, so anything above the upper bound of
 * 79 counts as normal. Both 70 and 79 fall in the middle "lower" state. The state index picks
 * colors starting at user_data_weight_zero and matching status strings, and 0 or "--" marks a
 * missing reading.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * @Description 微血管循环
 */
object MicroCirculationUtil {
    const val UNIT_STR = "%"

    /**
     * Same index as STATUS_RES_IDS: entry 0 is the lowest band and entry 2 is normal.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_zero,
        R.color.user_data_weight_one,
        R.color.user_data_weight_two
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_low,//低下
        R.string.broad_body_fat_scale_judge_low,//较低
        R.string.broad_body_fat_scale_normal//正常
    )

    /**
     * Example: 69 gives 0 (low), 70 through 79 give 1, and 80 gives 2 (normal).
     */
    private val SECTIONS = floatArrayOf(70f, 79f)

    /**
     * 描述
     *
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_microcirculation


    /**
     * 获取类型描述
     *
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_microcirculation_title

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }


    /**
     * 获取当前状态的颜色值
     *
     * @param status 状态值   参考getStatus()的回调值
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // Assumes status is 0..2 from getStatus, since the array is indexed directly before the
        // "--" check.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    /**
     * 获取状态的显示字符串
     *
     * @param status 状态值   参考getStatus()的回调值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示的value
     *
     */
    fun getShowValue(realValue: Int): String {
        // 0 is the no-data value, so it renders as "--" rather than "0".
        return if (realValue == 0) {
            "--"
        } else realValue.toString()
    }

    /**
     * 获取真实的value
     *
     */
    fun getRealValue(value: String?): Int {
        // Any text that does not parse as an Int, including "75.5", yields 0 and so shows as "--".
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
            // The bounds become {0, 70, 79, 237}, tripling 79 for the tail, giving bands 0-70,
            // 70-79 and 79-237 with symbols "<", "-", ">".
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
