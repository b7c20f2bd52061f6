/*
 * Supplies heart-rate-variability display data in ms. It mirrors the heart-rate helper but uses
 * boundaries at 22 and 120. Text is parsed to an Int by getRealValue, where unparsable text
 * becomes 0, and getShowValue shows 0 as "--". Status, colour and label all use the same
 * three-entry index from getStatus. getSections pads the boundaries to 0, 22, 120 and 360, giving
 * three bar bands labelled with whole numbers.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

object HeartRateVariabilityUtil {
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one
            , R.color.user_data_weight_two
            , R.color.user_data_weight_three)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_judge_low
            , R.string.eight_body_fat_scale_normal
            , R.string.eight_body_fat_scale_judge_higher)
    private val SECTIONS = floatArrayOf(22f, 120f)
    const val UNIT_STR = "ms"
    @JvmField val TIPS_ID = R.string.eight_body_fat_scale_about_heart_rate_variability
    @JvmField val TYPE_RES_ID = R.string.eight_body_fat_scale_heart_rate_variability_title

    fun getTIPS_ID(): Int {
        return TIPS_ID
    }

    fun getTYPE_RES_ID(): Int {
        return TYPE_RES_ID
    }

    /**
     * Returns 0, 1 or 2. Values of exactly 22 or 120 count as normal.
     */
    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    /**
     * status indexes COLOR_RES_IDS before the "--" check, so it must be 0 to 2 even for a missing
     * reading.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 0 means "no reading", so it is shown as "--".
     */
    fun getShowValue(realValue: Int): String {
        return if (realValue == 0) "--" else realValue.toString()
    }

    /**
     * Text that does not parse as an Int, such as "--", becomes 0.
     */
    fun getRealValue(value: String?): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * Returns an empty list for "--". Otherwise it builds the bands 0–22, 22–120 and 120–360, with
     * symbols "<", "-" and ">".
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        return if (HealthMetricsUtil.isNullData(valueStr)) {
            ArrayList()
        } else {
            HealthMetricsUtil.getIntSections(context,
                    SECTIONS,
                    COLOR_RES_IDS,
                    STATUS_RES_IDS
                    , HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true))
        }
    }
}
