/*
 * Rates a whole-number fatigue score against fixed thresholds rather than user-based ones. The
 * result is one of three statuses, each with a matching colour and label. A null score from
 * getRealValue is accepted by both getStatus and getShowValue.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat

object FatigueStateUtil {

    const val UNIT_STR = ""

    // 颜色的ID
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_two, R.color.user_data_weight_three, R.color.user_data_weight_four)

    // 状态的Id
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_normal, R.string.broad_body_fat_scale_mild_fatigue, R.string.broad_body_fat_scale_severe_fatigue)

    /**
     * Fixed bounds: these two thresholds split scores into the three statuses.
     */
    private val SECTIONS = floatArrayOf(2f, 3f)


    /**
     * 获取状态
     */
    fun getStatus(value: Int?): Int {
        // A null score counts as status 0, the normal label, while getShowValue shows the same
        // null as "--".
        return if (value == null) 0 else HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)
    }

    /**
     * 获取状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        val color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }


    /**
     * 获取状态
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }


    /**
     * 获取展示值
     */
    fun getShowValue(realValue: Int?): String {
        // Zero is treated the same as null, so a score of 0 never appears as a number.
        return if (realValue == null || realValue == 0) "--" else realValue.toString()
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Int? {
        return HealthMetricsUtil.getIntValue(value)
    }


    val TIPS_ID: Int = R.string.broad_body_fat_scale_about_fatigue_state

    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_fatigue_state_title
}
