/*
 * Maps an obesity level code from 1 to 5 to a display colour and a localized status label, with no
 * section or value logic of its own. Null, zero or out-of-range codes fall back to black and "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R

object ObesityLevelUtil {
    private val STATUS_RES_IDS = intArrayOf(
        R.string.body_fat_scale_judge_standard,
        R.string.body_fat_scale_obesity_level_slim,
        R.string.body_fat_scale_weight_judge_overweight,
        R.string.body_fat_scale_weight_judge_lowweight,
        R.string.body_fat_scale_weight_judge_overweight_best
    )

    /**
     * Indexed by level minus one, alongside STATUS_RES_IDS. Levels 2 and 4 share one colour. For
     * example, level 3 picks user_data_weight_three and the overweight label.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_one,
        R.color.user_data_weight_three,
        R.color.user_data_weight_one,
        R.color.user_data_weight_four
    )

    val TIPS_ID = R.string.body_fat_scale_about_obesity_level
    val TYPE_RES_ID = R.string.body_fat_scale_obesity_level_title

    // Status levels 1..5 map to array indices 0..4
    fun getCurStatusColor(context: Context, status: Int?): Int {
        val intValue = status ?: 0
        return if (intValue in 1..5) ContextCompat.getColor(
            context,
            COLOR_RES_IDS[intValue - 1]
        ) else Color.BLACK
    }

    fun getShowStatusStr(context: Context, status: Int?): String {
        val intValue = status ?: 0
        return if (intValue in 1..5) context.getString(STATUS_RES_IDS[intValue - 1]) else "--"
    }
}
