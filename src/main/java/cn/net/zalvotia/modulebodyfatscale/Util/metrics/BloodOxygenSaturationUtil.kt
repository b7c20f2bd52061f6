/*
 * Grades blood oxygen saturation against fixed thresholds into four levels, from severe hypoxia to
 * normal, and supplies the matching colour, status text and range-bar items. getRealValue parses
 * the text to an Int, where 0 stands for no reading and shows as "--". getStatus and the resource
 * lookups share one index into the two parallel arrays.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

/**
 * des 血氧饱和度计算
 */
object BloodOxygenSaturationUtil {

    /**
     * Both arrays run worst first: index 0 is severe hypoxia and index 3 is normal, so they must
     * stay aligned.
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_four, R.color.user_data_weight_three, R.color.user_data_weight_three_light, R.color.user_data_weight_two)
    private val STATUS_RES_IDS = intArrayOf(R.string.body_fat_scale_severe_hypoxia, R.string.body_fat_scale_moderate_hypoxia, R.string.body_fat_scale_mild_hypoxia, R.string.body_fat_scale_normal)

    /**
     * Three boundaries split the scale into four levels, one for each resource entry.
     */
    private val SECTIONS = floatArrayOf(70f, 80f, 95f)

    val TIPS_ID = R.string.body_fat_scale_about_blood_oxygen_saturation
    val TYPE_RES_ID = R.string.body_fat_scale_blood_oxygen_saturation_title
    const val UNIT_STR = "%"

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateLessThan(value, SECTIONS)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
                valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Int): String {
        return if (realValue == 0) "--" else realValue.toString()
    }

    fun getRealValue(value: String?): Int {
        // A null result becomes 0, which getShowValue then turns into "--".
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr)
            ArrayList()
        else
            HealthMetricsUtil.getIntSections(
                    context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
    }
}
