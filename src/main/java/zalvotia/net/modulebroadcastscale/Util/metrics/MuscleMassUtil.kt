/*
 * Grades a muscle mass reading against bounds that depend on gender and weight, and turns it into
 * a label, a color, display text and range bars. getSectionArea supplies the bounds, and both
 * getStatus and getSections take them. The index from getStatus picks the same position in
 * STATUS_RES_IDS and COLOR_RES_IDS, so those two arrays must keep the same order and length.
 * getRealValue parses text with 0 standing for no reading, getShowValue renders that 0 as "--",
 * and getSections returns no bars for that marker.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * @desc 肌肉量
 */
object MuscleMassUtil {
    /**
     * 肌肉量 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_muscle_mass


    /**
     * 肌肉量
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_muscle_mass_title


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
    fun getSectionArea(gender: Int, weightKg: Float): FloatArray {
        // The bounds depend on both gender and body weight in kg, so they must be fetched again
        // when either changes. The result is the sections argument that getStatus and getSections
        // take.
        return StandardHealthUtil.getInstance().getMuslceStandardSection(gender, weightKg)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The returned index is passed on as status to the color and label methods, whose arrays
        // have three entries.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }


    /**
     * 获取当前状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // The status indexes COLOR_RES_IDS directly, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException before the color resource is resolved.
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }


    /**
     * 获取显示状态值
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        // The same status picks its label from STATUS_RES_IDS, which lines up with COLOR_RES_IDS
        // entry for entry.
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        // Zero means no reading and is shown as "--", the marker getSections checks. Any other
        // value is converted from kg to the given unit code, e.g. 38.6f in kg gives "38.6".
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)!!
    }



    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Float {
        // Text that cannot be parsed yields 0F, which getShowValue then turns back into "--".
        return HealthMetricsUtil.getFloatValue(value)?:0F
    }

    /**
     * 获取不同段 view 的长度
     */
    fun getSections(context: Context, valueStr: String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean> {
        // This compares against the "--" marker from getShowValue, so both must use the same
        // literal.
        return if ("--" == valueStr) {
            // The empty list means no range bars are drawn when there is no reading.
            arrayListOf()
        } else HealthMetricsUtil.getSectionsWeight(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, weightUnit, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))
    }

}
