/*
 * Grades a blood oxygen saturation percentage with the fixed bounds 70, 80 and 95. It also
 * supplies the color, status label, display text and integer range scale for that percentage.
 * These bounds do not depend on the user, so getStatus and getSections take no section array,
 * unlike the profile-based metrics. getRealValue parses the raw string and getShowValue formats
 * the integer. The index from getStatus selects the matching entry in COLOR_RES_IDS and
 * STATUS_RES_IDS.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 血氧饱和度
 */
object BloodOxygenSaturationUtil {
    /**
     * 单位
     */
    const val UNIT_STR = "%"

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_blood_oxygen_saturation_title
    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_blood_oxygen_saturation
    /**
     * 状态颜色
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_four,
        R.color.user_data_weight_three,
        R.color.user_data_weight_three_light,
        R.color.user_data_weight_two
    )
    /**
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_severe_hypoxia,
        R.string.broad_body_fat_scale_moderate_hypoxia,
        R.string.broad_body_fat_scale_mild_hypoxia, R.string.broad_body_fat_scale_normal
    )

    /**
     * 分区
     */
    private val SECTIONS = floatArrayOf(
        70f, 80f, 95f
    )

    /**
     * 获取状态
     */
    fun getStatus(value: Float): Int {
        // The value is compared against the three bounds in SECTIONS. COLOR_RES_IDS and
        // STATUS_RES_IDS each hold four entries, one more than the number of bounds.
        return HealthMetricsUtil.getStateLessThan(value, SECTIONS)
    }

    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must lie within the four entries of COLOR_RES_IDS. The resolved color is then
        // passed through HealthMetricsUtil.getColor with valueStr.
        var color: Int =
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        color = HealthMetricsUtil.getColor(valueStr, color)
        return color
    }

    /**
     * 获取对应状态显示的值
     */
    fun getShowStatusStr(
        context: Context, valueStr: String, status: Int
    ): String { //指标状态
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 得到显示值
     */
    fun getShowValue(realValue: Int): String {
        // 0 stands for no reading and shows as "--". Otherwise the plain number is shown, so 98
        // shows as "98".
        return if (0 == realValue) "--" else realValue.toString()
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: String): Int {
        // An unparsable string becomes 0, which getShowValue then turns into "--".
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * 得到显示的比例标尺
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        val rangeIndicatorItemBeans: MutableList<RangeIndicatorItemBean> = ArrayList()
        // No reading yields an empty scale. Otherwise integer sections are built from the fixed
        // bounds and both arrays.
        return if ("--" == valueStr) {
            rangeIndicatorItemBeans
        } else HealthMetricsUtil.getIntSections(
            context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
