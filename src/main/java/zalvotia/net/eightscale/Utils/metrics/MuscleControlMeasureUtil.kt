/*
 * Gives display helpers for a kilogram muscle-control value that has no status bands, so its color
 * is always black.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.graphics.Color

object MuscleControlMeasureUtil {
    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_muscle_control_description_title

    /**
     * 指标标题资源id
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_amount_muscle_control_title

    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(): Int = Color.BLACK

    /**
     * 获取显示值   传入的值，是千克为标准
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        // There is no zero check here, so a null from getRealValue becomes 0f and is converted
        // rather than shown as "--".
        return UnitUtil.KgtoOther(realValue, unit)
    }

    fun getRealValue(value: Float?): Float = value ?: 0f


}
