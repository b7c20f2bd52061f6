/*
 * Grades a muscle-rate percentage against a standard range that depends only on gender, and
 * produces its display text, status colour and range-bar items. The status from getStatus indexes
 * the parallel COLOR_RES_IDS and STATUS_RES_IDS arrays, so it must be 0, 1 or 2. A zero or null
 * reading means no data: getShowValue prints "--", and getSections returns an empty list when
 * handed that string.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.modulebase.utils.StandardHealthUtil

object MuscleRateUtil {
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_judge_insufficient,
        R.string.body_fat_scale_judge_standard,
        R.string.body_fat_scale_judge_excellent
    )

    const val UNIT_STR = "%"

    val TIPS_ID = R.string.body_fat_scale_about_muscle_rate
    val TYPE_RES_ID = R.string.body_fat_scale_muscale_rate_title

    /**
     * Takes no body weight, unlike MuscleMassUtil, so one array serves every reading for a given
     * gender.
     */
    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getMuscleRateStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // No unit conversion or suffix is applied, so 38.5f gives "38.5". UNIT_STR holds the
        // percent sign separately.
        return if (0.0f == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Float {
        return value ?:0f
    }

    fun getSections(context: Context, valueStr: String, sections: FloatArray):
            List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            ArrayList()
        } else {
            // No weight unit is passed here, unlike the mass utilities, which call
            // getSectionsWeight.
            HealthMetricsUtil.getSections(
                context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
        }
    }
}
