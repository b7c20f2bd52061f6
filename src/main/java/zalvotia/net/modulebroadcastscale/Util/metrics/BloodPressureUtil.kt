/*
 * Grades a systolic and diastolic pair into six blood pressure states with its own two-threshold
 * lookup. It also supplies the color, label, display text and tip text for the result. getStatus
 * returns an index from 0 to 5, which selects the same position in COLOR_RES_IDS and
 * STATUS_RES_IDS. getTips joins the type title, that state's label and the introduction text into
 * one string.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 血压
 */
object BloodPressureUtil {
    /**
     * 单位
     */
    const val UNIT_STR = "mmHg"

    /**
     * 类型名称
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_blood_pressure_title
    /**
     * 类型介绍
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_blood_pressure

    /**
     * 状态颜色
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
     * 状态列表
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_ideal_blood_pressure,
        R.string.broad_body_fat_scale_normal_blood_pressure,
        R.string.broad_body_fat_scale_normal_high_blood_pressure,
        R.string.broad_body_fat_scale_mild_hypertension,
        R.string.broad_body_fat_scale_moderate_hypertension,
        R.string.broad_body_fat_scale_severe_hypertension
    )

    /**
     * 分区
     */
    private val SECTIONS_SBP = intArrayOf(
        120, 130, 140, 160, 180
    )
    /**
     * SECTIONS_DBP is index-aligned with SECTIONS_SBP. Each holds five upper bounds, and a bound's
     * position is the state it closes.
     */
    private val SECTIONS_DBP = intArrayOf(
        80, 85, 90, 100, 110
    )

    /**
     * 获取状态
     */
    fun getStatus(sbp: Int, dbp: Int): Int {
        // Finds the first index whose systolic bound holds sbp, then the first diastolic bound at
        // or after that index that holds dbp, so the worse reading decides. For sbp 125 and dbp 82
        // the result is 1. For sbp 110 and dbp 95 the result is 3, since dbp fails 80, 85 and 90
        // before fitting 100.
        var i = 0
        val length: Int = SECTIONS_SBP!!.size
        while (i < length) {
            if (sbp <= SECTIONS_SBP!!.get(i)) {
                var j = i
                val length1: Int = SECTIONS_DBP!!.size
                while (j < length1) {
                    if (dbp <= SECTIONS_DBP!!.get(j)) {
                        return j
                    }
                    j++
                }
            }
            i++
        }
        // This is reached only when sbp exceeds 180 or dbp exceeds 110, and it returns the top
        // state 5.
        return SECTIONS_SBP!!.size
    }

    /**
     * 获取对应状态显示的颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        var color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        color = HealthMetricsUtil.getColor(valueStr, color)
        return color
    }

    /**
     * 获取对应状态显示的值
     */
    fun getShowStatusStr(
        context: Context, valueStr: String, status: Int
    ): String { //指标状态
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 得到显示值
     */
    fun getShowValue(realSbp: Int, realDbp: Int): String {
        // If either part is 0 there is no reading and "--" is shown. Otherwise both parts are
        // joined, so 118 and 76 give "118/76".
        return if (0 == realSbp || 0 == realDbp) "--" else "$realSbp/$realDbp"
    }

    /**
     * 得到真实值
     */
    fun getRealValue(value: String): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    fun getTips(context: Context, valueStr: String, state: Int): String {
        var tips = ""
        // No reading produces an empty tip.
        if ("--" == valueStr) {
            return tips
        }
        // Builds the title, a full-width colon and the state's label, then a new line and the
        // introduction. state must be an index from 0 to 5.
        tips = String.format(
            "%s：%s\n%s",
            context.getString(
                TYPE_RES_ID
            ), context.getString(STATUS_RES_IDS[state]), context.getString(
                TIPS_ID
            )
        )
        return tips
    }
}
