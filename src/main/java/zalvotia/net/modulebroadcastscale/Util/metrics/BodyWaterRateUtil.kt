/*
 * Rates body water percentage against a gender-based standard range. getSectionArea supplies the
 * bounds, and getStatus gives an index into the parallel colour and label arrays. getShowValue,
 * getCurStatusColor, getShowStatusStr and getSections then format the result. The text from
 * getShowValue is the valueStr the other methods expect, with "--" marking no reading.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object BodyWaterRateUtil {
    const val UNIT_STR = "%"

    // 颜色的ID
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep)

    // 状态的Id
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_insufficient, R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_judge_excellent)


    /**
     * 获取标准值
     */
    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getWaterStandardSection(gender)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // status must be 0, 1 or 2 to index COLOR_RES_IDS; anything else throws.
        val color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }


    /**
     * 获取状态
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取展示值
     */
    fun getShowValue(realValue: Float): String? {
        // Float.toString is used without rounding, so 55.5f shows as "55.5"; a value of 0 is
        // treated as no reading.
        return if (0f == realValue) "--" else realValue.toString()
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?): Float {
        var real: Float = 0f
        if (value != null) {
            real = value.toFloat()
        }
        return real
    }

    /**
     * 获取展示的区间
     */
    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean>? {
        // With no reading, the caller gets an empty mutable list instead of the banded list.
        return if ("--" == valueStr) {
            mutableListOf<RangeIndicatorItemBean>()
        } else {
            // COLOR_RES_IDS and STATUS_RES_IDS are read by the same status index, so they must
            // stay the same length; their size also feeds getCalculateArray.
            HealthMetricsUtil.getSections(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))

        }
    }

    val TIPS_ID: Int = R.string.broad_body_fat_scale_about_body_water

    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_body_water_title
}
