/*
 * Rates a body-fat percentage against limits that depend on the user's sex and age. getSectionArea
 * fetches those limits, and getStatus turns a reading into an index. That index selects from four
 * parallel arrays of colours and labels: low, standard, increased and high. getRealValue and
 * getShowValue work as a pair, so a null reading becomes 0F and is then shown as "--". getSections
 * uses that same "--" placeholder to decide whether a range bar is built at all.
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

object BFRUtil {
    @StringRes
    val TYPE_RES_ID = R.string.eight_body_fat_scale_bfr_title
    @StringRes
    val TIPS_ID = R.string.eight_body_fat_scale_about_body_fat_rate
    private val COLOR_RES_IDS = intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four
    )
    @StringRes
    private val STATUS_RES_IDS = intArrayOf(
            R.string.eight_body_fat_scale_judge_low,
            R.string.eight_body_fat_scale_bfr_standard,
            R.string.eight_body_fat_scale_bfr_increased,
            R.string.eight_body_fat_scale_bfr_high

    )
    const val UNIT_STR = "%"

    fun getSectionArea(user: User): FloatArray {
        // The age comes from the user's birthday, so the limits shift as the user gets older.
        return StandardHealthUtil.getInstance().getBFRStandardSection(
            user.sex, TimeUtils.getAge(user.birthday)
        )
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The returned index is used directly against the four-entry arrays, so it must lie
        // between 0 and 3.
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
        // Zero is treated as "no reading", so 0F gives "--" while 23.5F gives "23.5".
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
        // This string comparison must match the placeholder produced by getShowValue. When the
        // reading is missing, an empty list is returned and no bar is drawn.
        return if ("--" == valueStr) {
            mutableListOf()
        } else {
            HealthMetricsUtil.getSections(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                false,
                HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))

        }
    }


}
