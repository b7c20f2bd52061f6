/*
 * Rates basal metabolic rate in kcal against bands built from the user's sex, age and weight, in
 * three levels from low to excellent. It supplies the colours, status texts and range-bar items
 * for those levels. getSectionArea builds the boundaries, and getStatus turns a value into an
 * index into the parallel resource arrays. getRealValue rounds the stored Float to whole kcal, and
 * null becomes 0, which is shown as "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

import kotlin.math.round

/**
 * des 计算类
 */
object BmrUtil {
    /**
     * Three entries, low, standard and excellent, aligned with STATUS_RES_IDS; any status index
     * must stay below three.
     */
    private val COLOR_RES_IDS = intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_two_deep
    )

    private val STATUS_RES_IDS = intArrayOf(
            R.string.body_fat_scale_judge_low,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_excellent
    )

    val TIPS_ID = R.string.body_fat_scale_about_bmr

    val TYPE_RES_ID = R.string.body_fat_scale_bmr_title

    const val UNIT_STR = "kcal"

    /**
     * 根据用户性别、年龄和体重获得基础代谢指标划分数组
     * @param[user] 用户
     * @param[weightKg] 体重 kg
     * @return FloatArray 指标划分数组
     */
    fun getSectionArea(user: User, weightKg: Float): FloatArray {
        // Unlike BFR and BMI, the boundaries also take body weight, so a change in weight can
        // change the bands.
        return StandardHealthUtil
                .getInstance()
                .getBmrStandardSection(user.sex, TimeUtils.getAge(user.birthday), weightKg)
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

    fun getShowValue(realValue: Int): String {
        // Zero stands for no measurement and shows as "--".
        return if (realValue == 0) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Int {
        // kotlin.math.round rounds halves to the even neighbour: 1234.5 becomes 1234 and 1235.5
        // becomes 1236.
        return if (value != null) round(value).toInt() else 0
    }

    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        // No reading gives an empty list; otherwise the integer variant builds range items from
        // the three colours and status texts.
        return if ("--" == valueStr)
            ArrayList()
        else
            HealthMetricsUtil.getIntSections(
                    context, sections, COLOR_RES_IDS, STATUS_RES_IDS, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
    }


}
