/*
 * Provides display helpers for muscle rate, a percentage whose boundaries come from
 * StandardHealthUtil by gender alone, with no weight input. The array from getSectionArea is meant
 * for both getStatus and getSections. getStatus delegates to
 * HealthMetricsUtil.getStateLessThanFormIndexOne, and getSections delegates to
 * HealthMetricsUtil.getSections. Values stay as plain floats with no unit conversion, and 0 stands
 * for a missing reading.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object MuscleRateUtil {
    /**
     * 单位
     */
    const val UNIT_STR = "%"

    //显示的描述文字颜色
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )

    //显示的描述文字
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_muscle_rate_insufficient,
        R.string.eight_body_fat_scale_muscle_rate_standard,
        R.string.eight_body_fat_scale_muscle_rate_excellent
    )

    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_muscle_rate

    /**
     * 指标标题资源id
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_muscale_rate_title

    /**
     * 指定性别 获取的一些区间
     */
    fun getSectionArea(gender: Int): FloatArray {
        // The same gender always gives the same boundaries, so the result can be reused across
        // readings.
        return StandardHealthUtil.getInstance().getMuscleRateStandardSection(gender)
    }

    /**
     * 获取状态对措施的index
     * @param value 值
     * @return
     */
    fun getStatus(value: Float, sections: FloatArray): Int =
        HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)

    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(context: Context, valueStr: String,status:Int): Int =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))


    /**
     * 获取显示状态
     * @return
     */
    fun getShowStatusStr(context: Context, valueStr: String,status:Int): String =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)



    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Float): String {
        if (0f == realValue) {
            return "--"
        }
        // Float.toString always shows at least one decimal: 45f shows as "45.0" and 45.25f as
        // "45.25".
        return realValue.toString()
    }

    /**
     * Unlike MuscleMassUtil, the input is already a Float. Null becomes 0f and then "--".
     */
    fun getRealValue(value: Float?): Float = value ?: 0f




    /**
     * 画背景所需要的一些数据
     */
    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // Matches the "--" produced by getShowValue, so no bands are built for a missing reading.
        if ("--" == valueStr) {
            return arrayListOf()
        }
        // Passes false twice, once directly and once to getCalculateArray sized by the three
        // colors.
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
