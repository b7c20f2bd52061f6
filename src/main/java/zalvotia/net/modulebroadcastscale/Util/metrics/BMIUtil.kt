/*
 * Grades a BMI value against a reference range that depends on the user's sex and age. It also
 * produces the color, status label, display text and range scale for that value. The bounds from
 * getSectionArea are reused by getStatus and getSections. The status index then picks the entry at
 * the same position in COLOR_RES_IDS and STATUS_RES_IDS, which both list four states in matching
 * order.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BMIUtil {

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_bmi_title

    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_bmi

    /**
     * 状态颜色
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )

    /**
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_obesity_level_slim,
        R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_obesity_level_overweight,
        R.string.broad_body_fat_scale_judge_obese
    )

    /**
     * 得到BMI的参考范围
     *
     * @param user 用户对象
     * @return 范围值
     */
    fun getSectionArea(user: User): FloatArray {
        // This throws if user.sex is null, because of the non-null assertion. The age is computed
        // from the stored birthday.
        return StandardHealthUtil.getInstance()
            .getBMIStandardSection(user.sex!!, TimeUtils.getAge(user.birthday))
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The same sections array returned by getSectionArea must be passed here and to
        // getSections so the state and the drawn scale agree.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The state's resource color is resolved first and then passed with valueStr through
        // HealthMetricsUtil.getColor. That call's result is returned.
        return HealthMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    /**
     * 获取对应状态显示的值
     */
    fun getShowStatusStr(
        context: Context,
        valueStr: String,
        status: Int
    ): String { //指标状态
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 得到显示值
     */
    fun getShowValue(realValue: Float): String {
        // 0f is the no-data value and shows as "--". Any other value uses its own text, so 23.1f
        // shows as "23.1".
        return if (0f == realValue) "--" else realValue.toString()
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: Float?): Float {
        // A missing BMI maps to 0f so that it displays as "--".
        return value ?: 0f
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
        // With no reading, an empty list is returned and no scale is built.
        return if ("--" == valueStr) {
            rangeIndicatorItemBeans
        } else HealthMetricsUtil.getSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
