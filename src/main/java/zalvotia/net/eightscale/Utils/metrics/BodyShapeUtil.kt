/*
 * Classifies body shape from a ratio with sex-specific boundaries into three bands, and supplies
 * the color, label and icon for each band. getStatus returns the band index, which the color,
 * label and both image methods then use. Bands 0 and 2 share one color, while band 1 has its own.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * 身体形状 相关工具
*/
object BodyShapeUtil {

    /**
     * 颜色资源
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_three,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    /**
     * 文本显示资源
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_body_shape_pear_title,
        R.string.eight_body_fat_scale_body_shape_symmetrical_title,
        R.string.eight_body_fat_scale_body_shape_apple_title
    )

    /**
     * 区间值
     */
    private val SECTIONS_MALE = floatArrayOf(0.7f, 0.9f)
    /**
     * Same lower bound as for males but a lower upper bound, so e.g. 0.88 sits on different sides
     * of the upper bound for each sex.
     */
    private val SECTIONS_FEMALE = floatArrayOf(0.7f, 0.85f)

    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_body_shape_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_body_shape_description_title

    /**
     * 单位文本
     */
    const val UNIT_STR = ""



    /**
     * 获取颜色、状态,返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(value: Float, gender: Int): Int {
        // Only gender 1 uses the male boundaries; every other value uses the female ones.
        return if (1 == gender) HealthMetricsUtil.getStateLessThan(value, SECTIONS_MALE) else HealthMetricsUtil.getStateLessThan(value, SECTIONS_FEMALE)
    }

    /**
     * 根据状态显示图标
     */
    fun getShapeImgRes(status: Int): Int {
        // Band 0 maps to ic2 and band 2 to ic1; band 1 and any out-of-range value fall back to
        // ic3.
        return when (status) {
            0 -> R.drawable.ailink_8_body_shape_ic2
            2 -> R.drawable.ailink_8_body_shape_ic1
            else -> R.drawable.ailink_8_body_shape_ic3
        }
    }

    /**
     * Same mapping as getShapeImgRes, but for the share-report images.
     */
    fun getReportShapeImgRes(status: Int): Int {
        return when (status) {
            0 -> R.drawable.ailink_8_body_shape_share_ic2
            2 -> R.drawable.ailink_8_body_shape_share_ic1
            else -> R.drawable.ailink_8_body_shape_share_ic3
        }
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
     * 获取真实值
     */
    fun getRealValue(value: Float?): Float {
        return value?:0f
    }
}
