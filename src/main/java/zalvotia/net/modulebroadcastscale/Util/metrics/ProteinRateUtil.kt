/*
 * Grades a protein rate percentage against bounds that depend only on gender, and yields its
 * label, color, display text and range bars. getSectionArea feeds both getStatus and getSections.
 * The status index picks matching entries from the parallel status and color arrays. Values arrive
 * as nullable floats, 0 stands for no reading and shows as "--", and that marker suppresses the
 * bars.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * @desc 蛋白质率
 */
object ProteinRateUtil {
    /**
     * 蛋白质率
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_proteinrate_title

    /**
     * 蛋白质率 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_protein_rate

    /**
     * 单位
     */
    const val UNIT_STR = "%"

    /**
     * 判断条件
     */
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_insufficient, R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_judge_excellent)

    /**
     * 颜色
     */
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep)



    /**
     * 获取分段区域
     */
    fun getSectionArea(gender: Int): FloatArray {
        // Only gender is needed, because a rate is independent of body weight.
        return StandardHealthUtil.getInstance().getProteinRateStandardSection(gender)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The index is passed on as status and must be 0..2 for the arrays below.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }


    /**
     * 获取当前状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // A status outside 0..2 throws ArrayIndexOutOfBoundsException.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }


    /**
     * 获取显示状态值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        // The label comes from the entry at the same position as the color.
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Float): String {
        // Float.toString is used, so 18f shows as "18.0", and no unit is added.
        return if (0f == realValue) "--" else realValue.toString()
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?): Float {
        // Null becomes 0F, which getShowValue renders as "--".
        return value?:0F
    }

    /**
     * 获取不同段 view 的长度
     */
    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            // No unit is passed, unlike the mass helpers, because the value is a percentage.
            arrayListOf()
        } else HealthMetricsUtil.getSections(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))
    }
}
