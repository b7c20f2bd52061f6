/*
 * Maps an integer arrhythmia reading to one of two states. It then turns that state into a color,
 * a status label and display text. getRealValue parses the raw string and getStatus grades the
 * result. The returned index goes to getCurStatusColor and getShowStatusStr, which read the same
 * position in the color and label arrays.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat

object ArrhythmiaUtil {
    /**
     * 单位
     */
    const val UNIT_STR = ""

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_arrhythmia_title
    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_arrhythmia
    /**
     * 状态颜色
     */
    private val COLOR_RES_IDS =
        intArrayOf(R.color.user_data_weight_two, R.color.user_data_weight_three)
    /**
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_normal,
        R.string.broad_body_fat_scale_abnormal
    )

    /**
     * 分区
     */
    private val SECTIONS = floatArrayOf(
        1f
    )

    /**
     * 获取状态
     */
    fun getStatus(value: Int?): Int {
        // A missing reading falls back to state 0, the first entry of both arrays. Any other value
        // is split by the single bound held in SECTIONS.
        return if (value == null) {
            0
        } else HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)
    }
    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must be 0 or 1 because COLOR_RES_IDS holds only two entries.
        var color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        color = HealthMetricsUtil.getColor(valueStr, color)
        return color
    }

    /**
     * 获取对应状态显示的值
     */
    fun getShowStatusStr(
        context: Context, valueStr: String, status: Int
    ): String {
        //指标状态
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 得到显示值
     */
    fun getShowValue(realValue: Int?): String {
        // A null reading shows as "--". Any other value is its plain decimal text, so 1 becomes
        // "1".
        return realValue?.toString() ?: "--"
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: String): Int? {
        return HealthMetricsUtil.getIntValue(value)
    }
}
