/*
 * Rates body age against age-dependent boundaries and supplies the color, label and display text
 * for it. getSectionArea builds the boundary array from the user's age, and getStatus maps a value
 * onto one of three bands with it. That band index then picks the color and label. A value of 0
 * stands for a missing reading and shows as "--".
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

/**
 * 身体年龄 相关工具
*/
object BodyAgeUtil {

    /**
     * 颜色资源
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two_deep,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    /**
     * 文本显示资源
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_body_age_excellent,
        R.string.eight_body_fat_scale_body_age_ideel,
        R.string.eight_body_fat_scale_body_age_over
    )
    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_bodyage_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_metabolic_age

    /**
     * 单位文本
     */
    const val UNIT_STR = ""


    /**
     * 获取 用于判断 身体年龄 颜色、状态的 区间数组
     */
    fun getSectionArea(user: User): FloatArray {
        val age = TimeUtils.getAge(user.birthday)
        // Only age is used here; sex plays no part in these boundaries.
        return StandardHealthUtil.getInstance().getBodyAgeStandardSection(age)
    }

    /**
     * 获取颜色、状态,返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取当前指标显示颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must be 0..2; index 0 pairs with the excellent label.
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
        // toInt truncates toward zero, so 25.9 becomes 25; null gives 0.
        return value?.toInt() ?: 0
    }
}
