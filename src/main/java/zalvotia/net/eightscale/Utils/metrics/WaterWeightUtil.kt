/*
 * Rates body water weight against gender-based percentage bands and builds the colour, the label
 * and the range-bar entries for it. getSectionArea supplies the band array. The caller passes that
 * same array to both getStatus and getSections, so the classification and the drawn bar use the
 * same edges. A missing reading is 0 after getRealValue and "--" after getShowValue, and
 * getSections then returns an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil

import android.content.Context

import androidx.core.content.ContextCompat

import com.normevik.modulebase.utils.NumUtils
import com.normevik.modulebase.utils.StandardHealthUtil

object WaterWeightUtil {


    /**
     * There are three colours and three labels in parallel order, and the status index from
     * getStatus selects one of each.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_body_water_insufficient,
        R.string.eight_body_fat_scale_body_water_standard,
        R.string.eight_body_fat_scale_body_water_excellent
    )
    val TIPS_ID=R.string.eight_body_fat_scale_water_weight_description_title
    val TYPE_RES_ID=R.string.eight_body_fat_scale_water_weight_title
    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getWaterStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context,COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * The !! throws NullPointerException if UnitUtil.KgtoOther returns null for the given unit.
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        return if (0F == realValue) "--" else UnitUtil.KgtoOther(
            realValue,
            unit
        )!!
    }

    fun getRealValue(value: Float?): Float {
        return value?:0f
    }

    fun getSections(
        context: Context, valueStr: String, weightUnit: Int, sections: FloatArray,
        weightKg: Float
    ): List<RangeIndicatorItemBean> {
        val beanList: List<RangeIndicatorItemBean>
        if ("--" == valueStr) {
            beanList = mutableListOf()
        } else {
            // Section percentages are converted to weights in kg
            val itemSections = FloatArray(sections.size)
            // For example, an entry of 50 with weightKg 70 gives 50 * 70 / 100 = 35.0, which is
            // then passed to NumUtils.getFloatRoundHalfUp with scale 1.
            for (i in itemSections.indices) {
                itemSections[i] =
                    NumUtils.getFloatRoundHalfUp(sections[i] * weightKg / 100, 1)
            }
            // The range bar receives the converted kg array rather than the percentage input, and
            // weightUnit is passed along separately.
            beanList = HealthMetricsUtil.getSectionsWeight(
                context, itemSections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                weightUnit,
                null,
                false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size,false)
            )
        }
        return beanList
    }
}
