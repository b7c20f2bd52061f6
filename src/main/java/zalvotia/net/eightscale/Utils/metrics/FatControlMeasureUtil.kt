/*
 * Formats the fat control amount for display, converting kilograms to the chosen unit without a
 * "--" case for zero. It returns a fixed black color, since it has no status sections.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.graphics.Color

object FatControlMeasureUtil {

    val TIPS_ID = R.string.eight_body_fat_scale_fat_scale_fat_control_description_title
    val TYPE_RES_ID = R.string.eight_body_fat_scale_fat_control_title

    fun getShowValue(realValue: Float, unit: Int): String {
        return UnitUtil.KgtoOther(realValue, unit)
    }

    fun getRealValue(value: Float?): Float {
        return value ?: 0f
    }

    fun getCurStatusColor(): Int {
        return Color.BLACK
    }
}
