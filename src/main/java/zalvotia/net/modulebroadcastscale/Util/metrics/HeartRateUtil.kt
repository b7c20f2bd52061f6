/*
 * Heart-rate rules built on HealthMetricsUtil. A value in BPM is classed as slow, normal or fast
 * against the bounds 60 and 100, both of which count as normal, and the resulting index picks the
 * color and the status string from parallel arrays. A stored 0 means no reading and is shown as
 * "--"; that marker then blanks the status text and empties the band list.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * @Description 心率
 */
object HeartRateUtil {
    const val UNIT_STR = "BPM"

    /**
     * COLOR_RES_IDS and STATUS_RES_IDS are indexed by the same state, so both must keep three
     * entries in the order getStatus returns.
     */
    private val COLOR_RES_IDS =
        intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_three)
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_heart_rate_too_slow,//心率过慢
        R.string.broad_body_fat_scale_normal,//正常
        R.string.broad_body_fat_scale_too_fast//心率过快
    )

    /**
     * Example: 60 and 100 give state 1, 59 gives 0, and 101 gives 2.
     */
    private val SECTIONS = floatArrayOf(
        60f,
        100f
    )

    /**
     * 获取描述
     *
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_heart_rate_new


    /**
     * 获取类型描述
     *
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_hr_title

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }


    /**
     * 获取当前状态的颜色值
     *
     * @param status 状态值   参考getStatus()的回调值
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // Indexes the array directly, so status must be 0..2 as getStatus returns. The "--" check
        // happens only after the color is resolved.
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
        // 0 doubles as no data, so a real reading of 0 also shows "--".
        return if (realValue == 0) {
            "--"
        } else realValue.toString()
    }

    /**
     * 获取真实的value
     *
     */
    fun getRealValue(value: String?): Int {
        // Unparseable or empty text becomes 0, which getShowValue then renders as "--".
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
            // Pads the bounds to {0, 60, 100, 300} with symbols "<", "-", ">", which yields three
            // bands labelled 0-60, 60-100 and 100-300.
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
