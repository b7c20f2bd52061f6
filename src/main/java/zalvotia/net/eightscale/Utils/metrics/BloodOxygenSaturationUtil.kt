/*
 * Classifies a blood oxygen saturation reading into one of four bands and supplies the matching
 * color, label, display text and pie-chart segments. A caller turns text into an int with
 * getRealValue and formats it with getShowValue. It gets a band index from getStatus and passes
 * that index, with the shown string, to the color and label methods. The string "--" marks a
 * missing reading throughout: getShowValue produces it for 0, and getSections answers it with an
 * empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

import java.util.ArrayList

/**
 * 血氧饱和度相关工具
*/
object BloodOxygenSaturationUtil {

    /**
     * 颜色资源
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_four,
        R.color.user_data_weight_three,
        R.color.user_data_weight_three_light,
        R.color.user_data_weight_two
    )

    /**
     * 文本显示资源
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_severe_hypoxia,
        R.string.eight_body_fat_scale_moderate_hypoxia,
        R.string.eight_body_fat_scale_mild_hypoxia,
        R.string.eight_body_fat_scale_normal
    )

    /**
     * 区间值
     */
    private val SECTIONS =
        floatArrayOf(70f, 80f, 95f)

    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_blood_oxygen_saturation_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_blood_oxygen_saturation

    /**
     * 单位文本
     */
    const val UNIT_STR = "%"


    /**
     * 获取状态，返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(value: Float): Int {
        // The three boundaries in SECTIONS split the range into four bands, and the result indexes
        // COLOR_RES_IDS and STATUS_RES_IDS, so it must lie in 0..3; index 0 pairs with the
        // severe-hypoxia label and 3 with normal.
        return HealthMetricsUtil.getStateLessThan(value, SECTIONS)
    }

    /**
     * 获取当前指标显示颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    /**
     * 获取 状态一 or 状态二 or 状态三 字符串（显示在颜色和数字下边）
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示数值
     */
    fun getShowValue(realValue: Int): String {
        // A stored 0 means no reading and is shown as "--"; any other value, e.g. 97, becomes
        // "97".
        return if (realValue == 0) "--" else "$realValue"
    }

    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * 获取饼图数据
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            ArrayList()
        } else HealthMetricsUtil.getIntSections(context, SECTIONS, COLOR_RES_IDS, STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
