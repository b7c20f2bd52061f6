/*
 * Rates BMI against bands that depend on the user's sex and age, and supplies colours, status
 * texts and range-bar items for four levels from slim to obese. getSectionArea builds the
 * boundaries, and getStatus turns a value into an index into the parallel resource arrays. A
 * stored null becomes 0 in getRealValue, is shown as "--", and then yields an empty range list in
 * getSections.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

/**
 * des BMI计算类
 */
object BMIUtil {

    /**
     * Ordered from slim (index 0) to obese (index 3), matching STATUS_RES_IDS entry by entry; any
     * status index must stay below four.
     */
    private val COLOR_RES_IDS = intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
            R.string.body_fat_scale_obesity_level_slim,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_obesity_level_overweight,
            R.string.body_fat_scale_judge_obese
    )

    val TIPS_ID = R.string.body_fat_scale_about_bmi

    val TYPE_RES_ID = R.string.body_fat_scale_bmi_title


    /**
     * Age comes from the user's birthday; the returned array is the one getStatus and getSections
     * expect as their sections argument.
     */
    fun getSectionArea(user: User): FloatArray {
        return StandardHealthUtil.getInstance().getBMIStandardSection(user.sex, TimeUtils.getAge(user.birthday))
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }


    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
                valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // Zero means no measurement, so it shows as "--" rather than "0.0".
        return if (0f == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Float {
        return value ?: 0f
    }

    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        // No reading means no range bar, so the list is empty.
        return if ("--" == valueStr)
            ArrayList()
        else
            HealthMetricsUtil.getSections(
                    context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
    }
}
