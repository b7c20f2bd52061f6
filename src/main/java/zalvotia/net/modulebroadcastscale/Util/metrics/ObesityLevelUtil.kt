/*
 * Maps a 1-based obesity level code to a label and a color, with no section math. Both methods
 * apply the same range check. Codes 1 to 5 pick the entry at code minus one from the parallel
 * five-entry arrays, and any other code falls back to a default.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

/**
 * @desc 肥胖等级
 */
object ObesityLevelUtil {
    /**
     * 肥胖等级 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_obesity_level


    /**
     * 肥胖等级
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_obesity_level_title


    /**
     * 判断条件
     */
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_obesity_level_slim, R.string.broad_body_fat_scale_weight_judge_overweight, R.string.broad_body_fat_scale_weight_judge_lowweight, R.string.broad_body_fat_scale_weight_judge_overweight_best)

    /**
     * 颜色
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_two, R.color.user_data_weight_one, R.color.user_data_weight_three, R.color.user_data_weight_one, R.color.user_data_weight_four)



    /**
     * 获取当前状态颜色
     */
    fun getCurStatusColor(context: Context, status: Int?): Int {
        // A null level becomes 0, which the range check below rejects.
        val state = status ?: 0
        // An upper bound of 6 matches the five array entries, so the index never goes past 4.
        return if (1 <= state && state < 6) {
            // This shifts the 1-based level to an array index; for example, level 3 picks index 2,
            // the third color.
            ContextCompat.getColor(context, COLOR_RES_IDS[state - 1])
        } else {
            // A missing or out-of-range level is drawn in plain black.
            Color.BLACK
        }
    }

    /**
     * 获取显示状态值
     */
    fun getShowStatusStr(context: Context, status: Int?): String {
        // This applies the same null-to-0 rule as the color method, so the label and the color
        // always agree on validity.
        val state = status ?: 0
        return if (1 <= state && state < 6) {
            // For example, level 1 gives the first label, the standard judgement.
            context.getString(STATUS_RES_IDS[state - 1])
        } else {
            "--"
        }
    }




}
