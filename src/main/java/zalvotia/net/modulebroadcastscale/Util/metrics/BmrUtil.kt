/*
 * Grades a basal metabolic rate in kcal against a reference range that depends on sex, age and
 * body weight. It also produces the color, status label, display text and range scale for that
 * rate. The bounds from getSectionArea are shared by getStatus and getSections. The resulting
 * index selects one of three entries in COLOR_RES_IDS and STATUS_RES_IDS. Displayed values are
 * rounded integers, so a raw float goes through getRealValue before getShowValue.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.round

object BmrUtil {
    /**
     * 单位
     */
    const val UNIT_STR = "kcal"

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_bmr_title
    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_bmr
    /**
     * 状态颜色
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )
    /**
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_judge_low,
        R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_judge_excellent
    )

    /**
     * 得到基础代谢的参考范围
     *
     * @param user 用户对象
     * @return 范围值
     */
    fun getSectionArea(user: User, weightKg: Float): FloatArray {
        // Unlike the BMI and body fat ranges, these bounds also take the current weight in
        // kilograms. A null sex throws at the non-null assertion.
        return StandardHealthUtil.getInstance()
            .getBmrStandardSection(
                user.sex!!,
                TimeUtils.getAge(user.birthday),
                weightKg
            )
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The float value is graded here, while the display uses the rounded integer from
        // getRealValue.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must lie within the three entries of COLOR_RES_IDS. The resolved color is then
        // passed through HealthMetricsUtil.getColor with valueStr.
        var color: Int =
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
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
    fun getShowValue(realValue: Int): String {
        // 0 is the no-data value and shows as "--". Otherwise the number is shown, so 1524 shows
        // as "1524".
        return (if (0 == realValue) "--" else realValue.toString() ?: "--")!!
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: Float?): Int {
        // kotlin.math.round sends exact halves to the even neighbor. So 1523.6f becomes 1524,
        // 1522.5f becomes 1522, and null becomes 0.
        return if (value != null) round(value).toInt() else 0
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
        // No reading gives an empty scale. Otherwise integer sections are built from the three
        // colors and labels, with the last argument sized from COLOR_RES_IDS.
        return if ("--" == valueStr) {
            rangeIndicatorItemBeans
        } else HealthMetricsUtil.getIntSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            null,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
