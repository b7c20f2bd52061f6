/*
 * Classifies a heart rate in BPM into three states: slow below 60, normal from 60 to 100
 * inclusive, and fast above 100. It supplies the matching color, status text, display string and
 * range bars through HealthMetricsUtil. The color and status arrays share index order, so the
 * index from getStatus selects both.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import androidx.core.content.ContextCompat
import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

object HeartRateUtil {
    const val UNIT_STR = "BPM"

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_heart_rate_too_slow,//心跳过慢
        R.string.body_fat_scale_normal,//正常
        R.string.body_fat_scale_too_fast//心跳过快
    )

    private val SECTIONS = floatArrayOf(60f, 100f)

    fun getStatus(value: Float): Int {
        return HealthMetricsUtil.getStateMiddleEqual(value, SECTIONS)
    }

    /**
     * status must be 0 to 2 even for "--", since the color resource is read before getColor checks
     * the marker.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context,COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context,valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context,valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 0 stands for no reading: getRealValue maps missing or unparsable input to 0, and this turns
     * it back into "--".
     */
    fun getShowValue(realValue: Int): String {
        if (realValue == 0) {
            return "--"
        }
        return realValue.toString()
    }

    fun getRealValue(value: String?): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * Returns an empty list for "--"; otherwise returns bars 0–60, 60–100 and 100–300, marked "<",
     * "-", ">".
     */
    fun getSections(context:Context,valueStr:String): MutableList<RangeIndicatorItemBean> {
        var sections = mutableListOf<RangeIndicatorItemBean>()
        if ("--" == valueStr) {
            return sections
        }
        sections = HealthMetricsUtil.getIntSections(
            context,
            SECTIONS,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size,true)
        )
        return sections
    }

    val TYPE_RES_ID: Int
        get() {
            return R.string.body_fat_scale_hr_title
        }


    val TIPS_ID: Int
        get() {
            return R.string.body_fat_scale_about_heart_rate_new
        }

}
