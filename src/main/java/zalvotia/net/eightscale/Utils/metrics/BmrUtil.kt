/*
 * Rates basal metabolic rate against boundaries that depend on the user's sex, age and weight, and
 * supplies the color, label, display text and pie-chart segments for it. getSectionArea builds the
 * boundary array for a user and weight. That same array must then go to both getStatus and
 * getSections so the band and the chart agree. The band index from getStatus selects from the
 * three color and label entries.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

import java.util.ArrayList

/**
 * BMR（基础代谢） 相关工具
*/
object BmrUtil {

    /**
     * 颜色资源
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )

    /**
     * 文本显示资源
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_bmr_insufficient,
        R.string.eight_body_fat_scale_bmr_standard,
        R.string.eight_body_fat_scale_bmr_excellent
    )

    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_bmr_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_bmr

    /**
     * 单位文本
     */
    const val UNIT_STR = "kcal"


    /**
     * 获取 用于判断 BMR 颜色、状态的 区间数组
     */
    fun getSectionArea(user: User, weightKg: Float): FloatArray {
        // Sex, age from the birthday and the given weight in kilograms all feed the boundaries, so
        // a new weight needs a fresh call.
        return StandardHealthUtil.getInstance().getBmrStandardSection(user.sex, TimeUtils.getAge(user.birthday), weightKg)
    }

    /**
     * 获取颜色、状态 ,返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取当前指标显示颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must be a valid index into the three colors, 0..2.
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
        return if (realValue == 0) "--" else "$realValue"
    }

    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?):Int {
        // Rounds to the nearest whole number before converting, e.g. 1499.6 becomes 1500 rather
        // than 1499; null becomes 0, which getShowValue shows as "--".
        return if(value != null) Math.rint(value.toDouble()).toFloat().toInt() else 0 // 需要四舍五入
    }

    /**
     * 获取饼图数据
     */
    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            ArrayList()
        } else
            HealthMetricsUtil.getIntSections(context, sections, COLOR_RES_IDS, STATUS_RES_IDS,
                null, false, HealthMetricsUtil.getCalculateArray(
                    COLOR_RES_IDS.size, false)
            )
    }
}
