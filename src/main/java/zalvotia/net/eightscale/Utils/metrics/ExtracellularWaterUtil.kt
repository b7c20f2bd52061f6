/*
 * Supplies the extracellular water metric, measured as a weight: its status index, status color
 * and label, display text and range-indicator list. Sections are not looked up here; the caller
 * passes them into both getStatus and getSections. The status index from getStatus selects
 * matching entries from two three-entry arrays, so it must stay within 0 to 2. Values stay in
 * kilograms and are converted with UnitUtil only when shown. A zero value displays as "--", and
 * getSections returns an empty list for that string.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import java.util.ArrayList

/**
 * @Description: 细胞外液
 */
object ExtracellularWaterUtil {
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
    val TIPS_ID = R.string.eight_body_fat_scale_cell_extracellular_water_description_title
    val TYPE_RES_ID = R.string.eight_body_fat_scale_extracellular_water_title
    /**
     * Uses getStateLessThan rather than the getStateLessThanFormIndexOne call that the percent and
     * bone mass metrics use.
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThan(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float, unit: Int): String {
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)
    }

    /**
     * 获取真实值
     *
     * @return
     */
    fun getRealValue(value: Float?): Float {
        return value ?: 0f
    }

    /**
     * 获取区域List
     *
     * @param valueStr
     * @param weightUnit
     * @param sections
     *
     * @return
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // The empty-list branch compares against the exact "--" produced by getShowValue. Any
        // other text for a missing value would still build the full section list.
        return if ("--" == valueStr) ArrayList() else HealthMetricsUtil.getSectionsWeight(
            context, sections, COLOR_RES_IDS, STATUS_RES_IDS,
            weightUnit, null,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
