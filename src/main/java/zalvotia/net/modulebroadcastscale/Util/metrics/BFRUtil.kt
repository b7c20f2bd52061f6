/*
 * Grades a body fat percentage against a reference range that depends on the user's sex and age.
 * It also produces the color, status label, display text and range scale for that percentage.
 * getSectionArea fetches the bounds, and the same array is then handed to getStatus and
 * getSections. The returned status index selects one position in COLOR_RES_IDS and STATUS_RES_IDS,
 * which are index-aligned with four entries each.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BFRUtil {
    /**
     * 单位
     */
    const val UNIT_STR = "%"

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_bfr_title
    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_body_fat_rate
    /**
     * 状态颜色
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three, R.color.user_data_weight_four
    )
    /**
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_judge_low, R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_judge_higher, R.string.broad_body_fat_scale_judge_high
    )

    /**
     * 得到体脂率的参考范围
     *
     * @param user 用户对象
     * @return 范围值
     */
    fun getSectionArea(user: User): FloatArray {
        // user.sex is asserted non-null, so a user without a sex throws here. The age is derived
        // from the stored birthday by TimeUtils.getAge.
        return StandardHealthUtil.getInstance()
            .getBFRStandardSection(
                user
                    .sex!!, TimeUtils.getAge(user!!.birthday)
            )
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The state's resource color is resolved first. It is then passed with valueStr through
        // HealthMetricsUtil.getColor, and that call's result is what is returned.
        var color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        color = HealthMetricsUtil.getColor(valueStr, color)
        return color
    }

    /**
     * 获取对应状态显示的值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        //指标状态
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 得到显示值
     */
    fun getShowValue(realValue: Float): String {
        // Zero stands for no measurement and shows as "--". Otherwise the float's own text is
        // used, so 22.5f becomes "22.5".
        return if (0f == realValue.toFloat()) "--" else realValue.toString() ?: "--"
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: Float?): Float {
        // A null value becomes 0f, which getShowValue then shows as "--".
        return if (value != null) value else 0f
    }

    /**
     * 得到显示的比例标尺
     */
    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        val rangeIndicatorItemBeans: MutableList<RangeIndicatorItemBean> = ArrayList()
        // With no measurement no scale is built, and an empty list is returned.
        if ("--" == valueStr) {
            return rangeIndicatorItemBeans
        }

        // The last argument is sized from COLOR_RES_IDS. Adding a state therefore means growing
        // COLOR_RES_IDS and STATUS_RES_IDS together, so they stay index-aligned.
        return HealthMetricsUtil.getSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
