/*
 * Rates bone mass against a standard range that depends on gender and body weight in kilograms,
 * then formats it in the user's weight unit. Values stay in kilograms internally. Only
 * getShowValue and getSections receive a unit, so getStatus compares kilograms with kilogram
 * bounds. A zero reading shows as "--", and that string makes getSections return an empty list.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object BoneMassUtil {

    // 颜色的ID
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep)

    // 状态的Id
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_insufficient, R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_judge_excellent)


    /**
     * 获取标准值
     */
    fun getSectionArea(gender: Int, weightKg: Float): FloatArray {
        return StandardHealthUtil.getInstance().getBmStandardSection(gender, weightKg)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // Valid statuses are 0 to 2, matching the three colours and three labels.
        val color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }


    /**
     * 获取状态
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取展示值
     */
    fun getShowValue(realValue: Float, unit: Int): String? {
        // The kilogram value and the unit code go to UnitUtil.KgtoOther only when a reading
        // exists. Zero, including a null reading passed through getRealValue, shows as "--".
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?): Float {
        var real: Float = 0f
        if (value != null) {
            real = value.toFloat()
        }
        return real
    }

    /**
     * 获取展示的区间
     */
    fun getSections(context: Context, valueStr: String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean>? {
        return if ("--" == valueStr) {
            mutableListOf<RangeIndicatorItemBean>()
        } else {
            // weightUnit is passed along with the kilogram sections; it is the same unit code
            // getShowValue used for the value.
            HealthMetricsUtil.getSectionsWeight(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, weightUnit, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))

        }
    }

    val TIPS_ID: Int = R.string.broad_body_fat_scale_about_bone_mass


    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_bone_mass_title
}
