/*
 * Grades blood pressure from a systolic and diastolic pair into six bands and supplies the
 * matching color, label, display text and tip text. getStatus combines both readings into one band
 * index, which getCurStatusColor, getShowStatusStr and getTips use to pick from the six-entry
 * arrays. The string "--" marks a missing measurement, and getShowValue makes it when either
 * reading is 0.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

/**
 * 血压 相关工具
*/
object BloodPressureUtil {

    /**
     * 颜色资源
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.eightIdealBPColor,
        R.color.eightNormalBPColor,
        R.color.eightNormalHighBPColor,
        R.color.eightMildHighBPColor,
        R.color.eightMezzoHighBPColor,
        R.color.eightSevereHighBPColor
    )

    /**
     * 文本显示资源
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_ideal_blood_pressure,
        R.string.eight_body_fat_scale_normal_blood_pressure,
        R.string.eight_body_fat_scale_normal_high_blood_pressure,
        R.string.eight_body_fat_scale_mild_hypertension,
        R.string.eight_body_fat_scale_moderate_hypertension,
        R.string.eight_body_fat_scale_severe_hypertension
    )

    /**
     * Upper bounds for systolic bands 0 to 4, paired by index with SECTIONS_DBP; a reading above
     * the last bound falls into band 5.
     */
    private val SECTIONS_SBP = intArrayOf(
        120, 130, 140, 160, 180
    )

    private val SECTIONS_DBP = intArrayOf(
        80, 85, 90, 100, 110
    )

    /**
     * 标题资源ID
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_blood_pressure_title

    /**
     * 小贴士 资源ID
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_blood_pressure

    /**
     * 单位文本
     */
    const val UNIT_STR = "mmHg"


    /**
     * 获取颜色、状态 ,返回状态一 状态二 状态三...（显示在颜色和数字下边）
     */
    fun getStatus(sbp: Int, dbp: Int): Int {
        var status = SECTIONS_SBP.size
        // Finds the first systolic band that fits, then searches diastolic bands only from that
        // band upward, so the result is the higher of the two bands. E.g. 125/95: 125 fits index
        // 1, 95 exceeds 85 and 90 but fits 100, giving status 3; 110/70 gives 0. If either reading
        // exceeds every bound from there, status stays 5.
        for (i in SECTIONS_SBP.indices) {
            if (sbp <= SECTIONS_SBP[i]) {
                for (j in i until SECTIONS_DBP.size) {
                    if (dbp <= SECTIONS_DBP[j]) {
                        status = j
                        break
                    }
                }
                break
            }
        }
        return status
    }

    /**
     * 获取当前指标显示颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    /**
     * 获取 状态一 or 状态二 or 状态三 字符串（显示在颜色和数字下边）
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示数值
     */
    fun getShowValue(realSbp: Int, realDbp: Int): String {
        return if (realSbp == 0 || realDbp == 0) "--" else "$realSbp/$realDbp"
    }

    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    /**
     * 获取 小贴士
     */
    fun getTips(context: Context, valueStr: String, state: Int): String {
        // state indexes STATUS_RES_IDS directly and must be 0..5 as returned by getStatus; the
        // text is the title and label joined by a full-width colon, then the tip on a new line.
        return if ("--" == valueStr) {
            ""
        } else String.format("%s：%s\n%s",
            context.getString(TYPE_RES_ID),
            context.getString(STATUS_RES_IDS[state]),
            context.getString(TIPS_ID)
        )
    }

}
