/*
 * Builds the intracellular-water metric's display pieces. getStatus turns a value and caller-given
 * boundaries into a status index. That index picks a color and a label from two parallel
 * three-entry tables. getShowValue converts the value with the unit code, and getSections builds
 * range-bar items. Zero stands for no reading: it shows as "--", and that text makes getSections
 * return an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil

import android.content.Context

import androidx.core.content.ContextCompat

object IntracellularWaterUtil {
    /**
     * Indexed by status, one color per band. It must keep the same length and order as
     * STATUS_RES_IDS, because both tables are read with the same index and passed together to
     * HealthMetricsUtil.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_judge_insufficient,
        R.string.eight_body_fat_scale_judge_standard,
        R.string.eight_body_fat_scale_judge_higher
    )


    /**
     * 对应的帮助提示id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_cell_intracellular_water_description_title
    val TYPE_RES_ID =
        R.string.eight_body_fat_scale_intracellular_water_title

    /**
     * Callers pass the result on as an index into the three-entry COLOR_RES_IDS and
     * STATUS_RES_IDS, so anything outside 0..2 throws there.
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThan(value, sections)
    }

    /**
     * 获取当前的状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float, unit: Int): String {
        // 0f is the no-data marker and shows as "--". Any other value goes through
        // UnitUtil.KgtoOther with the unit code.
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)
    }

    fun getRealValue(value: Float?): Float {
        // Null maps to 0, the same marker getShowValue renders as "--".
        return value ?: 0F
    }

    /**
     * @param weightUnit 单位
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean?> {
        // "--" is what getShowValue returns for zero, so a missing reading gets an empty list and
        // no range bar.
        return if ("--" == valueStr) {
            ArrayList()
        } else {
            // The calculate array is sized from COLOR_RES_IDS, so it has one entry per band and
            // stays in step if a band is added.
            HealthMetricsUtil.getSectionsWeight(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                weightUnit,
                null,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
        }
    }



}
