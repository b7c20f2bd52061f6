/*
 * Grades a muscle rate percentage against bounds that depend only on gender, and produces its
 * label, color, display text and range bars. getSectionArea supplies the bounds that getStatus and
 * getSections both take. The index from getStatus selects parallel entries in STATUS_RES_IDS and
 * COLOR_RES_IDS. Values arrive as nullable floats and are shown without unit conversion. The bars
 * are built with getSections rather than the weight variant.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * @desc 肌肉率
 */
object MuscleRateUtil {
    /**
     * 肌肉率 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_muscle_rate


    /**
     * 肌肉率
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_muscale_rate_title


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
        // Only gender is needed, because a rate does not scale with body weight.
        return StandardHealthUtil.getInstance().getMuscleRateStandardSection(gender)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The result is used as an index into the three-entry arrays, so callers pass it straight
        // to the color and label methods.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }



    /**
     * 获取当前状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // A status outside 0..2 throws ArrayIndexOutOfBoundsException here.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }


    /**
     * 获取显示状态值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Float): String {
        // Zero means no reading. Other values go through Float.toString, so 40f shows as "40.0",
        // and UNIT_STR is not added here.
        return if (0f == realValue) "--" else realValue.toString()
    }




    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?): Float {
        // A missing reading becomes 0F, which getShowValue shows as "--".
        return value?:0F
    }

    /**
     * 获取不同段 view 的长度
     */
    fun getSections(context: Context, valueStr: String, sections: FloatArray): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            // No bars are built for the "--" marker from getShowValue.
            arrayListOf()
        } else HealthMetricsUtil.getSections(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))
    }
}
