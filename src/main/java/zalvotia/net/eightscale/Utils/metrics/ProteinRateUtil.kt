/*
 * Supplies the display pieces for the protein rate reading. getRealValue turns a nullable reading
 * into a Float, with null becoming 0. getShowValue then turns it into text, with 0 becoming "--",
 * and that text is the valueStr the color, status and section methods take. getSectionArea loads
 * the gender bounds, and getStatus turns a value and those bounds into an index. That index picks
 * the matching entry from the parallel color and status arrays.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * 描述：蛋白质
 */
object ProteinRateUtil  {
    /**
     * Parallel to STATUS_RES_IDS: both hold three entries, so any status passed in must be 0, 1 or
     * 2 or the array lookup throws.
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_protein_rate_insufficient,
        R.string.eight_body_fat_scale_protein_rate_standard,
        R.string.eight_body_fat_scale_protein_rate_excellent)
    const val UNIT_STR="%"
    val TIPS_ID = R.string.eight_body_fat_scale_about_protein_rate
    val TYPE_RES_ID = R.string.eight_body_fat_scale_proteinrate_title
    fun getSectionArea(gender:Int): FloatArray {
        return StandardHealthUtil.getInstance().getProteinRateStandardSection(gender)
    }

    fun getStatus(value:Float,sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status:Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Float): String? {
        // Example: 0f gives "--" and 18.5f gives "18.5", so a true zero reading looks the same as
        // a missing one.
        return if (0f == realValue) "--" else "$realValue"
    }
    fun getRealValue(value:Float?): Float {
        return value ?:0f
    }
    fun getSections(context: Context, valueStr:String, sections: FloatArray): List<RangeIndicatorItemBean?>? {
        return if (valueStr=="--") ArrayList() else HealthMetricsUtil.getSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
