/*
 * Grades a muscle-mass reading against a standard range that depends on gender and body weight,
 * and turns it into display text, a status colour and range-bar items. getSectionArea supplies the
 * boundary array. getStatus turns a value into an index, and that index picks entries from the
 * parallel COLOR_RES_IDS and STATUS_RES_IDS arrays, so it must lie in 0..2. A zero reading means
 * no data: getShowValue renders it as "--", and getSections returns no items for that string.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil

import com.normevik.modulebase.utils.StandardHealthUtil

object MuscleMassUtil {
    /**
     * Indexed by status and kept the same length and order as STATUS_RES_IDS. Its size (3) also
     * sets the length passed to getCalculateArray in getSections.
     */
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

    val TIPS_ID = R.string.body_fat_scale_about_muscle_mass
    val TYPE_RES_ID = R.string.body_fat_scale_muscle_mass_title

    /**
     * The boundaries depend on weightKg as well as gender, so an array computed for one body
     * weight does not apply to another.
     */
    fun getSectionArea(gender: Int, weightKg: Float): FloatArray {
        return StandardHealthUtil.getInstance().getMuslceStandardSection(gender, weightKg)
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

    /**
     * Exactly 0 means there is no reading and is shown as "--", the same marker getSections checks
     * for. Any other value is converted from kg to the given unit.
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        return if (0.0f == realValue) "--" else UnitUtil.kgToOther(realValue, unit)
    }

    fun getRealValue(value: String): Float {
        // When getFloatValue returns null, the reading falls back to 0, which getShowValue then
        // shows as "--".
        return HealthMetricsUtil.getFloatValue(value) ?: 0f
    }

    fun getSections(context: Context, valueStr: String, weightUnit: Int, sections: FloatArray):
            List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            ArrayList()
        } else {
            HealthMetricsUtil.getSectionsWeight(
                context, sections, COLOR_RES_IDS, STATUS_RES_IDS, weightUnit,
                null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
        }
    }
}
