/*
 * Classifies a waist-to-hip ratio against one gender-specific cut-off and supplies the colour, the
 * status label and the range-bar entries that display it. Callers turn a nullable reading into a
 * float with getRealValue and format it with getShowValue, where "--" marks a missing value. They
 * then pass that string, plus the index from getStatus, to the colour, label and section methods.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

object WaistToHipRatioUtil {

    /**
     * One cut-off per gender gives two bands, matching the two parallel entries in COLOR_RES_IDS
     * and STATUS_RES_IDS.
     */
    private val SECTIONS_MALE = floatArrayOf(0.9f)
    private val SECTIONS_FEMALE = floatArrayOf(0.85f)
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_three
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_normal,
        R.string.eight_body_fat_scale_judge_higher
    )
    val TYPE_RES_ID=R.string.eight_body_fat_scale_whr_title
    val TIPS_ID=R.string.eight_body_fat_scale_about_whr_description_title
    const val UNIT_STR = ""

    /**
     * Gender 1 selects the male cut-off, and any other value, including unknown codes, falls back
     * to the female one.
     */
    fun getStatus(value: Float, gender: Int): Int {
        return if (1 == gender) HealthMetricsUtil.getStateLessThan(value, SECTIONS_MALE) else HealthMetricsUtil.getStateLessThan(
            value,
            SECTIONS_FEMALE)
    }

    /**
     * status indexes COLOR_RES_IDS directly, so any value outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context,COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status,
            STATUS_RES_IDS)
    }

    /**
     * A zero ratio stands for no reading and becomes "--", the marker that getSections checks for.
     */
    fun getShowValue(realValue: Float): String {
        return if (0F == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Float {
        return value?:0f
    }

    fun getSections(context: Context, valueStr: String, gender: Int): List<RangeIndicatorItemBean> {
        val beanList:MutableList<RangeIndicatorItemBean>
        if ("--" == valueStr) {
            beanList = mutableListOf()
        } else {
            val sections:FloatArray
            if (1 == gender) {
                // Band edges are fixed at 0.5 and 1.2 around the cut-off, so a male gets the bands
                // 0.50–0.90 and 0.90–1.20.
                sections = floatArrayOf(0.5f, SECTIONS_MALE[0], 1.2f)
            } else {
                sections = floatArrayOf(0.5f, SECTIONS_FEMALE[0], 1.2f)
            }
            beanList = mutableListOf()
            val calculateArray = HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
            // Each band reads sections[index] and sections[index+1], so sections must hold one
            // more entry than COLOR_RES_IDS.
            for (index in COLOR_RES_IDS.indices) {
                val itemValue = calculateArray[index]
                beanList.add(
                    RangeIndicatorItemBean(
                        ContextCompat.getColor(context, COLOR_RES_IDS[index]),
                        context.getString(STATUS_RES_IDS[index]),
                        String.format("%.2f", sections[index]),
                        sections[index],
                        String.format("%.2f", sections[index+1]),
                        sections[index+1],
                        itemValue
                    )
                )
            }
        }
        return beanList
    }
}
