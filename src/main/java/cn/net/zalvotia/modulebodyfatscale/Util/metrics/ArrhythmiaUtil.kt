/*
 * Classifies an arrhythmia reading against one threshold into two states and maps each state to a
 * colour, a status string and a display text. getRealValue parses the text into an Int or null,
 * which feeds getStatus and getShowValue. The resulting status index then selects matching entries
 * from the two parallel resource arrays in getCurStatusColor and getShowStatusStr.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R

object ArrhythmiaUtil {

    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_two, R.color.user_data_weight_three)

    private val STATUS_RES_IDS = intArrayOf(
            R.string.body_fat_scale_normal,
            R.string.body_fat_scale_abnormal
    )

    /**
     * A single boundary gives two states, so any status passed to the colour or text lookups must
     * be 0 or 1.
     */
    private val SECTIONS = floatArrayOf(1f)

    val TIPS_ID = R.string.body_fat_scale_about_arrhythmia

    val TYPE_RES_ID = R.string.body_fat_scale_arrhythmia_title

    const val UNIT_STR = ""


    fun getStatus(value: Int?): Int {
        // A missing reading counts as state 0, the first entry in both resource arrays.
        if (value == null) {
            return 0
        }
        return HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)
    }


    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
                valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Int?): String {
        // Only null shows as "--"; unlike the Float metrics, zero is still shown as "0".
        return realValue?.toString() ?: "--"
    }

    fun getRealValue(value: String?): Int? {
        return HealthMetricsUtil.getIntValue(value)
    }
}
