/*
 * Rates body weight against height-based bands with four statuses and builds the colour, the label
 * and the range-bar entries for it. getSectionArea derives the band array from the user's height,
 * and that same array must go to both getStatus and getSections. Zero stands for no reading:
 * getShowValue turns it into "--", and getSections then returns an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil

import android.content.Context

import androidx.core.content.ContextCompat

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil

object WeightUtil {

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one, R.color.user_data_weight_two,
        R.color.user_data_weight_three, R.color.user_data_weight_four
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_obesity_level_slim,
        R.string.eight_body_fat_scale_judge_standard,
        R.string.eight_body_fat_scale_weight_fatty,
        R.string.eight_body_fat_scale_weight_obesity
    )
    val TIPS_ID=R.string.eight_body_fat_scale_about_weight
    val TYPE_RES_ID= R.string.eight_body_fat_scale_weight

    /**
     * A heightUnit that HealthMetricsUtil.getIntValue maps to null becomes 0 before the lookup.
     */
    fun getSectionArea(user: User): FloatArray {
        val area = StandardHealthUtil.getInstance().getWeightStandardSection(
            HealthMetricsUtil.getIntValue(user.heightUnit) ?: 0, user.height, 1
        )
        return area
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * status must be in 0..3 to index the four-entry COLOR_RES_IDS.
     */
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
        return if (0F == realValue) "--"
        else UnitUtil.KgtoOther(realValue, unit)!!
    }

    fun getRealValue(value: Float?): Float {
        return value?:0f
    }
    fun getSections(context: Context, valueStr: String, weightUnit: Int,sections:FloatArray): List<RangeIndicatorItemBean> {
        val beanList: List<RangeIndicatorItemBean>
        if ("--" == valueStr) {
            beanList = mutableListOf()
        } else {
            // The sections go through unchanged, with no percentage-to-kg step like the one in
            // WaterWeightUtil, so their values serve directly as the band edges.
            beanList = HealthMetricsUtil.getSectionsWeight(
                context, sections,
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
