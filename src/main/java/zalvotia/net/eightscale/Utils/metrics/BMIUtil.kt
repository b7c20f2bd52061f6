/*
 * Rates a BMI reading against limits that depend on the user's sex and age. getSectionArea fetches
 * those limits, and getStatus turns a value into an index. That index selects from parallel
 * four-entry colour and label arrays: slim, standard, fatty and obesity. A null reading becomes 0F
 * in getRealValue and is then shown as "--" by getShowValue. getSections checks for that
 * placeholder and returns no range-bar items when it appears.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BMIUtil {
    @StringRes
    val TYPE_RES_ID = R.string.eight_body_fat_scale_bmi_title
    @StringRes
    val TIPS_ID = R.string.eight_body_fat_scale_about_bmi
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )
    @StringRes
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_obesity_level_slim,
        R.string.eight_body_fat_scale_judge_standard,
        R.string.eight_body_fat_scale_bmi_fatty,
        R.string.eight_body_fat_scale_bmi_obesity,

    )

    fun getSectionArea(user: User): FloatArray {
        // The age is derived from the birthday, so the same user can fall into different limits
        // over time.
        return StandardHealthUtil.getInstance().getBMIStandardSection(
            user.sex, TimeUtils.getAge(user.birthday)
        )
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        // The result indexes COLOR_RES_IDS directly, so any value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        var color = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }


    /**
     * 获取显示值, 如果为0直接返回--
     */
    fun getShowValue(realValue: Float): String {
        // 0F stands for a missing BMI and shows as "--", while 21.4F shows as "21.4".
        return if (0F == realValue) "--" else realValue.toString()
    }


    /**
     * 返回实际的数值, 为null时返回0
     */
    fun getRealValue(value: Float?): Float {
        return value ?: 0F
    }

    /**
     * 获取状态条数据
     * @param context 上下文
     * @param valueStr 显示的值
     * @param sections 区间
     */
    fun getSections(
        context: Context, valueStr: String, sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // An empty list is returned for the "--" placeholder, so a missing reading draws no
        // segments.
        return if ("--" == valueStr) {
            mutableListOf()
        } else {
            HealthMetricsUtil.getSections(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                false,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )

        }
    }
}
