/*
 * Supplies the body water rate metric, in percent: its reference sections, status index, status
 * color and label, display text and range-indicator list. A caller gets sections by gender from
 * getSectionArea and turns a value into a status index with getStatus. That index picks an entry
 * from the parallel COLOR_RES_IDS and STATUS_RES_IDS arrays, and the same sections feed
 * getSections. The string "--" links the steps: getShowValue returns it for 0f, and getSections
 * then returns an empty list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil
import java.util.ArrayList

/**
 * @Description: 体水率
 */
object BodyWaterRateUtil {
    const val UNIT_STR = "%"
    /**
     * Indexed by status, in step with STATUS_RES_IDS. A status outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in getCurStatusColor before HealthMetricsUtil is called.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_body_water_insufficient,
        R.string.eight_body_fat_scale_body_water_standard,
        R.string.eight_body_fat_scale_body_water_excellent
    )
    val TIPS_ID = R.string.eight_body_fat_scale_about_body_water
    val TYPE_RES_ID = R.string.eight_body_fat_scale_body_water_title
    fun getSectionArea(gender: Int): FloatArray {
        return StandardHealthUtil.getInstance().getWaterStandardSection(gender)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        return if (0f == realValue) "--" else realValue.toString()
    }

    /**
     * A null reading becomes 0f, which getShowValue turns into "--". For example, 57.3f shows as
     * "57.3".
     */
    fun getRealValue(value: Float?): Float {
        return value ?: 0f
    }

    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) ArrayList() else HealthMetricsUtil.getSections(
            context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
