/*
 * Classifies a fatigue state integer against the fixed thresholds in SECTIONS. It supplies the
 * matching color, label and display text for that state, with no unit and no section list. A null
 * value is treated as the first, normal state. Null or zero is shown as "--".
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 疲劳状态
 */
object FatigueStateUtil {
    const val UNIT_STR = ""
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_normal,
        R.string.eight_body_fat_scale_mild_fatigue,
        R.string.eight_body_fat_scale_severe_fatigue
    )
    /**
     * Fixed thresholds shared by every user, unlike the metrics that fetch sections per user.
     */
    private val SECTIONS = floatArrayOf(2f, 3f)
    val TIPS_ID = R.string.eight_body_fat_scale_about_fatigue_state
    val TYPE_RES_ID = R.string.eight_body_fat_scale_fatigue_state_title
    //判断状态值及类型用

    fun getStatus(value: Int?): Int {
        // A missing value maps to status 0, the "normal" label. A value of 0 is still classified
        // against SECTIONS, even though getShowValue shows it as "--".
        return if (value == null) 0 else HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Int?): String {
        return if (realValue == null || realValue == 0) "--" else realValue.toString()
    }

    /**
     * Returns null straight from getIntValue. getStatus and getShowValue both accept that null.
     */
    fun getRealValue(value: String): Int? {
        return HealthMetricsUtil.getIntValue(value)
    }
}
