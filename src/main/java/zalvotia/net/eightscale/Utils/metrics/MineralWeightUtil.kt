/*
 * Provides display helpers for mineral weight, which is held in kilograms and converted to the
 * user's unit only when shown. The caller supplies the boundary array. getStatus hands it to
 * HealthMetricsUtil.getStateLessThan and getSections hands it to getSectionsWeight, so both should
 * get the same array to keep the status and the drawn bands in step. The returned status indexes
 * COLOR_RES_IDS directly, so it must fall in 0..2.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat

object MineralWeightUtil {
    /**
     * 标准图  -- 需要注意，以千克为标准 ，切换其它单位的时候需要转化
     */
    const val UNIT_STR = "kg"

    //显示的描述文字颜色
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )

    //显示的描述文字
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_judge_insufficient,
        R.string.eight_body_fat_scale_judge_standard,
        R.string.eight_body_fat_scale_judge_higher
    )

    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_mineral_weight_description_title

    /**
     * 指标标题资源id
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_mineral_weight_title

    /**
     * 获取状态对措施的index
     * @param value 值
     * @return
     */
    fun getStatus(value: Float, sections: FloatArray): Int =
        HealthMetricsUtil.getStateLessThan(value, sections)

    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int =
        HealthMetricsUtil.getColor(
            valueStr, ContextCompat.getColor(
                context, COLOR_RES_IDS[status]
            )
        )

    /**
     * 获取显示状态
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)

    /**
     * 获取显示值   传入的值，是千克为标准
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        // A zero kg value is treated as no reading and shown as "--" without conversion. Any other
        // value goes through UnitUtil.KgtoOther with the unit code.
        if (0f == realValue) {
            return "--"
        }
        return UnitUtil.KgtoOther(realValue, unit)!!
    }

    /**
     * Null becomes 0f, which getShowValue turns into "--".
     */
    fun getRealValue(value: Float?): Float = value ?: 0f

    /**
     * 画背景所需要的一些数据
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // Matches the "--" from getShowValue, so a missing reading yields no bands.
        if ("--" == valueStr) {
            return arrayListOf()
        }
        // weightUnit is forwarded alongside the kg boundaries. Null fills the next argument, and
        // getCalculateArray is sized from the three colors with false.
        return HealthMetricsUtil.getSectionsWeight(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            weightUnit,
            null,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }

}
