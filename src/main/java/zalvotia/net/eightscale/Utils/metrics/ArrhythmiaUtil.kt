/*
 * Turns an integer arrhythmia result into a status index, a colour and a label. getStatus compares
 * the value against a single threshold of 1. The resulting index then selects from two parallel
 * arrays: a colour array and a normal/abnormal label array. The index must stay within those two
 * entries, or getCurStatusColor throws ArrayIndexOutOfBoundsException.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object ArrhythmiaUtil {
    @StringRes
    val TYPE_RES_ID = R.string.eight_body_fat_scale_arrhythmia_title
    @StringRes
    val TIPS_ID = R.string.eight_body_fat_scale_about_arrhythmia
    private val COLOR_RES_IDS = intArrayOf(
            R.color.user_data_weight_two, R.color.user_data_weight_three
    )
    @StringRes
    private val STATUS_RES_IDS = intArrayOf(
            R.string.eight_body_fat_scale_normal, R.string.eight_body_fat_scale_abnormal
    )
    private val SECTIONS = floatArrayOf(1F)
    const val UNIT_STR = ""


    /**
     * 获取状态
     */
    fun getStatus(value: Int?): Int {
        // A null result maps directly to status 0 without consulting the threshold.
        return when (value) {
            null -> 0
            else -> HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)
        }
    }


    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The colour is looked up by status first, and then HealthMetricsUtil decides from the
        // display string whether that colour is used.
        var color = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }


    /**
     * 获取显示值, 如果为null直接返回--
     */
    fun getShowValue(realValue: Int?): String {
        // A null result becomes "--", and any other value becomes its decimal text, so 1 gives
        // "1".
        return realValue?.toString() ?: "--"

    }


    /**
     * 返回实际的数值
     */
    fun getRealValue(value: String?): Int? {
        return HealthMetricsUtil.getIntValue(value)
    }


}
