/*
 * Supplies visceral fat index display data in the same shape as the other metric helpers, but as
 * whole numbers. The reading is truncated to Int, shown as "--" when zero, and its range items
 * come from the integer variant of the section builder. Section bounds take no user input, the
 * status index selects from parallel arrays of three colors and labels, and the unit string is
 * empty.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object VFIUtil {

    /**
     * Index 0 pairs the standard color with the standard label; higher indexes move to alert and
     * then danger.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_judge_alert,
        R.string.broad_body_fat_scale_judge_danger
    )

    val TIPS_ID = R.string.broad_body_fat_scale_about_visceral_index

    const val UNIT_STR = ""

    val TYPE_RES_ID = R.string.broad_body_fat_scale_visceral_fat_index_title

    fun getSectionArea(): FloatArray {
        return StandardHealthUtil.getInstance().visceralFatStandardSection
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))

    fun getShowStatusStr(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)

    fun getShowValue(realValue: Int) = if (0 == realValue) "--" else realValue.toString()

    /**
     * toInt truncates toward zero, so 9.8 becomes 9. A null reading becomes 0, which getShowValue
     * renders as "--".
     */
    fun getRealValue(value: Float?) = value?.toInt() ?: 0

    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) mutableListOf() else
            HealthMetricsUtil.getIntSections(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                null,
                false,
                HealthMetricsUtil.getCalculateArray(
                    COLOR_RES_IDS.size,
                    false
                )
            )
    }
}
