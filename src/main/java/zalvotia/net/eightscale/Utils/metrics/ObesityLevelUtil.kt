/*
 * Maps an obesity level code, counted from 1, to a color and a label. A null or out-of-range code
 * shows as black text and "--".
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ObesityLevelUtil {

    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_obesity_level

    /**
     * 指标标题资源id
     */
   val TYPE_RES_ID = R.string.eight_body_fat_scale_obesity_level_title


    /**
     * 显示的文字
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_level_ideal,
        R.string.eight_body_fat_scale_level_thin,
        R.string.eight_body_fat_scale_level_partiality,
        R.string.eight_body_fat_scale_level_low,
        R.string.eight_body_fat_scale_level_overweight,
    )

    /**
     * 显示的颜色
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_two,
        R.color.user_data_weight_one,
        R.color.user_data_weight_three,
        R.color.user_data_weight_one,
        R.color.user_data_weight_four,
    )


    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(context: Context, status: Int?): Int {
        val curStatus = status ?: 0
        // Codes run 1..5 against five-entry arrays, so the index is the code minus one. For
        // example, code 3 reads index 2, giving level_partiality in weight_three color. Null turns
        // into 0 and falls outside the range.
        if (curStatus in 1..5)
            return ContextCompat.getColor(context, COLOR_RES_IDS[curStatus - 1])
        return Color.BLACK
    }

    /**
     * 获取显示状态
     */
    fun getShowStatusStr(context: Context, status: Int?): String {
        val curStatus = status ?: 0
        // Uses the same bounds as getCurStatusColor, so the color and the text always agree on
        // whether a level is shown.
        if (curStatus in 1..5)
            return context.getString(STATUS_RES_IDS[curStatus - 1])
        return "--"
    }
}
