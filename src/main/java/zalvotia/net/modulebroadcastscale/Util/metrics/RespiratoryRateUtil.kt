/*
 * Grades an integer breathing rate in BPM against the fixed bounds 12 and 20, and produces its
 * label, color, display text and range bars. The bounds do not depend on the user, so getStatus
 * needs only the value. Its index selects from the parallel status and color arrays. Readings are
 * parsed as Int, with 0 meaning none and shown as "--", and getSections treats that marker as no
 * bars.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * @desc 呼吸率
 */
object RespiratoryRateUtil {
    /**
     * 呼吸率
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_respiratory_rate_title

    /**
     * 呼吸率 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_respiratory_rate

    /**
     * 单位
     */
    const val UNIT_STR = "BPM"

    /**
     * 判断条件
     */
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_heart_rate_too_slow, R.string.broad_body_fat_scale_normal, R.string.broad_body_fat_scale_too_fast)


    /**
     * 颜色
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_three)


    /**
     * 判断条件分段数组
     */
    private val SECTIONS = floatArrayOf(12f, 20f)


    /**
     * 获取状态
     */
    fun getStatus(value: Float): Int {
        // The two fixed bounds split readings into three bands that match the three-entry arrays.
        // getStateMiddleEqual decides where a value equal to 12 or 20 falls.
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }



    /**
     * 获取当前状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // A status outside 0..2 throws ArrayIndexOutOfBoundsException.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }


    /**
     * 获取显示状态值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        // The label and the color come from the same index position.
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Int): String {
        // For example, 16 shows as "16" and 0 shows as "--".
        return if (0 == realValue) "--" else realValue.toString()
    }




    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Int {
        // Text that cannot be parsed becomes 0, the no-reading value.
        return HealthMetricsUtil.getIntValue(value)?:0
    }



    /**
     * 获取不同段 view 的长度
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        // The "--" marker from getShowValue means no bars.
        return if ("--" == valueStr) {
            // The bars come from the same fixed SECTIONS as getStatus. getCalculateArray is called
            // with true here, unlike in the float-based helpers.
            arrayListOf()
        } else HealthMetricsUtil.getIntSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true))
    }

}
