/*
 * Supplies display pieces for the visceral fat index, whose bounds come from StandardHealthUtil
 * without any user input. getRealValue cuts the Float reading to an Int, which is then shown as
 * text. getSections builds its bands with the Int variant, getIntSections. getStatus turns a value
 * and the bounds into an index for the color and status arrays, which here start from a different
 * color than the other metrics.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * 描述：VFI指数
 */
object VFIUtil {
    /**
     * Three entries, matched by index with STATUS_RES_IDS, so a status must be 0, 1 or 2.
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_two, R.color.user_data_weight_three, R.color.user_data_weight_four)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_vfi_standard,
        R.string.eight_body_fat_scale_vfi_alert,
        R.string.eight_body_fat_scale_vfi_danger)
    const val UNIT_STR=""
    val TIPS_ID = R.string.eight_body_fat_scale_about_visceral_index
    val TYPE_RES_ID = R.string.eight_body_fat_scale_visceral_fat_index_title
    fun getSectionArea() : FloatArray{
        return  StandardHealthUtil.getInstance().getVisceralFatStandardSection()
    }
    fun getStatus(value:Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Int): String? {
        return if (realValue == 0) "--" else "$realValue"
    }
    fun getRealValue(value:Float?): Int {
        // toInt truncates toward zero, so 9.8 becomes 9 and 0.4 becomes 0, which getShowValue then
        // shows as "--".
        return value?.toInt() ?:0
    }
    fun getSections(context: Context, valueStr:String,sections: FloatArray): List<RangeIndicatorItemBean?>? {
        return if (valueStr=="--") ArrayList() else HealthMetricsUtil.getIntSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            null,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }

}
