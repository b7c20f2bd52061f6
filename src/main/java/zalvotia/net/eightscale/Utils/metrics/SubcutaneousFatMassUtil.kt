/*
 * Supplies display pieces for subcutaneous fat mass. It reuses the gender-based subcutaneous fat
 * bounds, which getSections treats as percentages of body weight and turns into kilograms before
 * drawing bands in the chosen weight unit. The reading is a Float with null taken as 0.
 * getShowValue converts a non-zero reading with UnitUtil.KgtoOther and shows 0 as "--". The index
 * from getStatus selects from the parallel three-entry color and status arrays.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.NumUtils
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * 描述：皮下脂肪量
 */
object SubcutaneousFatMassUtil{
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_three)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_subcutaneous_fat_insufficient,
        R.string.eight_body_fat_scale_subcutaneous_fat_standard,
        R.string.eight_body_fat_scale_judge_higher)

    val TIPS_ID = R.string.eight_body_fat_scale_subcutaneous_fat_mass_description_title
    val TYPE_RES_ID = R.string.eight_body_fat_scale_subcutaneous_fat_mass_title
    fun getSectionArea(gender:Int) : FloatArray{
        return StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(gender)
    }

    fun getStatus(value:Float,sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context,valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context,valueStr:String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Float,unit:Int): String {
        // The !! makes a null result from KgtoOther throw NullPointerException.
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)!!
    }
    fun getRealValue(value:Float?): Float {
        return value ?:0f
    }
    fun getSections(context: Context, valueStr:String, weightUnit: Int, sections: FloatArray, weightKg:Float): List<RangeIndicatorItemBean?>? {
        return if (valueStr == "--") ArrayList() else {
            // Section bounds are percentages of body weight; convert them to kg
            val curSections = FloatArray(sections.size)
            // Example: a bound of 15 with weightKg 60 gives 15 * 60 / 100 = 9.0 kg before
            // rounding; a weightKg of 0 turns every bound into 0.
            for (i in curSections.indices) {
                curSections[i] = NumUtils.getFloatRoundHalfUp(sections[i] * weightKg / 100f, 1)
            }
            // The scaled copy is passed on, so the caller's sections array keeps its percentage
            // values.
            HealthMetricsUtil.getSectionsWeight(
                context,
                curSections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                weightUnit,
                null,
                false,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
        }
    }
}
