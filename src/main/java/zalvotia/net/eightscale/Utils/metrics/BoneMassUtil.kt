/*
 * Supplies the bone mass metric: its reference sections, status index, status color and label,
 * display text and range-indicator list. Sections come from StandardHealthUtil by gender and body
 * weight in kilograms. The status index from getStatus then picks the color and label from two
 * parallel three-entry arrays. Values stay in kilograms and are converted to the chosen unit only
 * for display and inside the section list, whose builder receives weightUnit. A zero value shows
 * as "--", and that string makes getSections return an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil
import java.util.ArrayList

/**
 * BoneMass骨量
 *
 */
object BoneMassUtil {
    /**
     * Same order as STATUS_RES_IDS. The status must be 0, 1 or 2, or the array access in
     * getCurStatusColor throws.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_bm_insufficient,
        R.string.eight_body_fat_scale_bm_standard,
        R.string.eight_body_fat_scale_bm_excellent
    )
    val TIPS_ID = R.string.eight_body_fat_scale_about_bone_mass
    val TYPE_RES_ID = R.string.eight_body_fat_scale_bone_mass_title
    fun getSectionArea(gender: Int, weightKg: Float): FloatArray {
        return StandardHealthUtil.getInstance().getBmStandardSection(gender,weightKg)
    }
    //判断状态值及类型用

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }
    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String {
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
        // Null becomes 0f, so a missing reading later displays as "--".
        return value ?: 0f
    }

    /**
     * 获取区域List
     *
     * @param valueStr
     * @param weightUnit
     * @param sections
     * @return
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) ArrayList() else HealthMetricsUtil.getSectionsWeight(
            context, sections, COLOR_RES_IDS, STATUS_RES_IDS,
            weightUnit, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
