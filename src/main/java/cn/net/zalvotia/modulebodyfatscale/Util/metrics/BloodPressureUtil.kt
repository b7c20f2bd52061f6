/*
 * Grades a blood pressure pair of systolic and diastolic values into six levels, from ideal to
 * severe hypertension. It builds the colour, status label, display text and tip for a level.
 * Unlike the single-value metrics, getStatus combines two readings, each checked against its own
 * threshold array. The level it returns indexes COLOR_RES_IDS and STATUS_RES_IDS, which must both
 * keep six entries in the same order.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R

/**
 * des 血压计算
 */
object BloodPressureUtil {
    private val COLOR_RES_IDS = intArrayOf(
            R.color.eightIdealBPColor,
            R.color.eightNormalBPColor,
            R.color.eightNormalHighBPColor,
            R.color.eightMildHighBPColor,
            R.color.eightMezzoHighBPColor,
            R.color.eightSevereHighBPColor
    )

    private val STATUS_RES_IDS = intArrayOf(
            R.string.body_fat_scale_ideal_blood_pressure,
            R.string.body_fat_scale_normal_blood_pressure,
            R.string.body_fat_scale_normal_high_blood_pressure,
            R.string.body_fat_scale_mild_hypertension,
            R.string.body_fat_scale_moderate_hypertension,
            R.string.body_fat_scale_severe_hypertension
    )

    /**
     * Inclusive upper bounds for levels 0 to 4; values above the last bound fall into level 5, and
     * both arrays must keep the same length.
     */
    private val SECTIONS_SBP = intArrayOf(120, 130, 140, 160, 180)
    private val SECTIONS_DBP = intArrayOf(80, 85, 90, 100, 110)

    val TIPS_ID = R.string.body_fat_scale_about_blood_pressure
    val TYPE_RES_ID = R.string.body_fat_scale_blood_pressure_title
    const val UNIT_STR = "mmHg"


    fun getStatus(sbp: Int, dbp: Int): Int {
        // Finds the first systolic band that holds sbp, then the first diastolic band at or after
        // that index that holds dbp, so the worse of the two readings decides. For example, sbp
        // 125 and dbp 82 give i = 1 and j = 1, so level 1; sbp 110 and dbp 95 give i = 0 but j =
        // 3, so level 3. If dbp exceeds 110 or sbp exceeds 180, no band matches and the result is
        // level 5.
        for (i in SECTIONS_SBP.indices) {
            if (sbp <= SECTIONS_SBP[i]) {
                for (j in i until SECTIONS_DBP.size) {
                    if (dbp <= SECTIONS_DBP[j]) {
                        return j
                    }
                }
            }
        }
        return SECTIONS_SBP.size
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
                valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realSbp: Int, realDbp: Int): String {
        // Either reading being 0 means no measurement, so the pair shows as "--".
        if (realSbp == 0 || realDbp == 0) return "--"
        return "$realSbp/$realDbp"
    }

    fun getRealValue(value: String?): Int {
        return HealthMetricsUtil.getIntValue(value) ?: 0
    }

    fun getTips(context: Context, valueStr: String, state: Int): String {
        return if ("--" == valueStr) {
            ""
        }
        else {
            // Puts a full-width colon between the title and the status, then the explanatory tip
            // on a new line; state must be between 0 and 5.
            String.format("%s：%s\n%s",
                    context.getString(TYPE_RES_ID), context.getString(STATUS_RES_IDS[state]), context.getString(TIPS_ID)
            )
        }
    }
}
