/*
 * Rates body fat percentage against bands that depend on the user's sex and age, and supplies
 * colours, status texts and range-bar items for four levels. getSectionArea builds the band
 * boundaries, and getStatus turns a value into an index. That index picks from COLOR_RES_IDS and
 * STATUS_RES_IDS, which must keep the same length and order. A stored null becomes 0 in
 * getRealValue and is shown as "--", and getSections returns no ranges for that text.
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
 * des 体脂率计算类
 */
object BFRUtil {

    /**
     * Ordered from low (index 0) to high (index 3), aligned entry by entry with STATUS_RES_IDS;
     * any status index must stay below four.
     */
    private val COLOR_RES_IDS = intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
            R.string.body_fat_scale_judge_low,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_higher,
            R.string.body_fat_scale_judge_high
    )

    val TIPS_ID = R.string.body_fat_scale_about_body_fat_rate

    val TYPE_RES_ID = R.string.body_fat_scale_bfr_title

    const val UNIT_STR = "%"

    /**
     * 根据用户性别和年龄获得体脂率指标划分数组
     * @param[user] 用户
     * @return FloatArray 指标划分数组
     */
    fun getSectionArea(user: User): FloatArray {
        // The age passed on is computed from the user's birthday, so users of different sex or age
        // get different boundaries.
        return StandardHealthUtil
                .getInstance()
                .getBFRStandardSection(user.sex, TimeUtils.getAge(user.birthday))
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
        // Zero stands for no measurement, so it shows as "--" instead of "0.0".
        return if (0f == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Float {
        return value ?: 0f
    }

    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        // With no reading there is nothing to mark on the range bar, so an empty list is returned.
        return if ("--" == valueStr)
            ArrayList()
        else
            HealthMetricsUtil.getSections(
                    context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            )
    }
}
