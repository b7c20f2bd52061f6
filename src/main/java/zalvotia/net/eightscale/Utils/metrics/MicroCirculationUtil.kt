/*
 * Turns a microcirculation reading into display pieces. getRealValue parses the stored string to
 * an Int and getShowValue renders it. getStatus passes the value and the fixed SECTIONS boundaries
 * to HealthMetricsUtil, and the index it returns reads both COLOR_RES_IDS and STATUS_RES_IDS, so
 * those two arrays must keep equal length. A value of 0 stands for no reading and becomes "--",
 * and getSections answers "--" with an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat

object MicroCirculationUtil {
    const val UNIT_STR = "%"

    //显示的描述文字颜色
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_zero,
        R.color.user_data_weight_one,
        R.color.user_data_weight_two
    )

    //显示的描述文字
   private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_low,
        R.string.eight_body_fat_scale_judge_low,
        R.string.eight_body_fat_scale_normal
    )

    //区间分界值
    private val SECTIONS = floatArrayOf(70f, 79f)

    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_microcirculation

    /**
     * 指标标题资源id
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_microcirculation_title

    /**
     * 获取状态对措施的index
     * @param value 值
     * @return
     */
    fun getStatus(value: Float): Int =
       HealthMetricsUtil.getStateMiddleEqual(value,SECTIONS)

    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(context: Context, valueStr: String,status:Int): Int =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))


    /**
     * 获取显示状态
     */
    fun getShowStatusStr(context: Context, valueStr: String,status:Int): String =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)



    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Int): String {
        // Zero is the no-reading marker: 0 gives "--", while 75 gives "75".
        if (0 == realValue) {
            return "--"
        }
        return realValue.toString()
    }

    /**
     * When getIntValue yields null, 0 is used, which getShowValue then shows as "--".
     */
    fun getRealValue(value: String?): Int = HealthMetricsUtil.getIntValue(value) ?: 0


    /**
     * 画背景所需要的一些数据
     */
    fun getSections(context: Context, valueStr: String): List<RangeIndicatorItemBean> {
        // valueStr is expected to come from getShowValue, so a missing reading draws no background
        // bands.
        if ("--" == valueStr) {
            return arrayListOf()
        }
        // Unlike the weight-based utils, this one uses fixed SECTIONS and passes true to
        // getCalculateArray, with the size taken from COLOR_RES_IDS (3).
        return HealthMetricsUtil.getIntSections(
            context,
            SECTIONS,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, true)
        )
    }
}
