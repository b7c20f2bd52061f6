/*
 * Supplies display pieces for respiratory rate, which uses fixed bounds here rather than bounds
 * loaded from StandardHealthUtil. The reading arrives as a String, and getRealValue parses it to
 * an Int. getShowValue shows it, with null or 0 ending as "--". getStatus compares the value with
 * SECTIONS, and the resulting index selects the color and status text.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 描述：呼吸速率
 */
object RespiratoryRateUtil {
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_three)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_heart_rate_too_slow, R.string.eight_body_fat_scale_normal, R.string.eight_body_fat_scale_too_fast)
    /**
     * Two bounds split the range into three bands, matching the three entries in COLOR_RES_IDS and
     * STATUS_RES_IDS.
     */
    private val SECTIONS = floatArrayOf(12f, 20f)

    const val UNIT_STR="BPM"
    val TIPS_ID = R.string.eight_body_fat_scale_about_respiratory_rate
    val TYPE_RES_ID = R.string.eight_body_fat_scale_respiratory_rate_title
    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Int): String {
        return if (realValue==0) "--" else "$realValue"
    }
    fun getRealValue(value:String?): Int {
        // Where getIntValue returns null the reading becomes 0, which getShowValue shows as "--".
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }
    fun getSections(context: Context, valueStr :String): List<RangeIndicatorItemBean?>? {
        return if (valueStr=="--") ArrayList() else HealthMetricsUtil.getIntSections(
            context,
            SECTIONS,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true)
        )
    }

}
