/*
 * Maps a subcutaneous fat reading to display data: gender-specific section bounds come from
 * StandardHealthUtil, getStatus turns a reading and those bounds into a status index, and that
 * index picks the matching entry in the parallel color and label arrays. A missing or zero reading
 * becomes 0f and shows as "--". For that placeholder, getSections returns an empty list instead of
 * building range items.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object SubcutaneousFatRateUtil {

    /**
     * Parallel to STATUS_RES_IDS: index i of both describes the same status, so both must keep
     * three entries in the same order.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_judge_insufficient,
        R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_judge_higher
    )

    val TIPS_ID = R.string.broad_body_fat_scale_about_subcutaneous_fat

    const val UNIT_STR = "%"

    val TYPE_RES_ID = R.string.broad_body_fat_scale_subcutaneous_fat_title

    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * status indexes COLOR_RES_IDS directly, so it must be 0 to 2 or the array lookup throws.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))

    fun getShowStatusStr(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)

    fun getShowValue(realValue: Float): String = if (0f == realValue) "--" else realValue.toString()

    fun getRealValue(value: Float?) = value ?: 0f

    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // The "--" check matches the placeholder produced by getShowValue for a zero reading.
        return if ("--" == valueStr) mutableListOf() else
            HealthMetricsUtil.getSections(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                false,
                HealthMetricsUtil.getCalculateArray(
                    COLOR_RES_IDS.size,
                    false
                )
            )
    }
}
