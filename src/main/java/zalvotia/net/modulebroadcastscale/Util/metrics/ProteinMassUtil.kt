/*
 * Grades a protein mass reading against bounds that depend on gender and weight, and turns it into
 * a label, a color, display text and range bars. The bounds from getSectionArea feed getStatus and
 * getSections. The status index then selects matching entries from the parallel status and color
 * arrays. Text is parsed by getRealValue with 0 meaning no reading, getShowValue converts kg to
 * the chosen unit or shows "--", and that marker makes getSections return no bars.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

/**
 * A singleton whose members are all read-only, so it holds no per-user state.
 */
object ProteinMassUtil {
    /**
     * 蛋白质含量
     */
    val TYPE_RES_ID = R.string.broad_body_fat_scale_proteinmass_title
    /**
     * 蛋白质含量 提示
     */
    val TIPS_ID = R.string.broad_body_fat_scale_about_protein_mass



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
        // The bounds change with both gender and weight in kg, so they should be fetched again
        // when either changes.
        return StandardHealthUtil.getInstance().getProteinStandardSection(gender, weightKg)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        // The returned index must stay within 0..2, because it indexes the three-entry arrays
        // below.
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
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取显示值
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        // Zero means no reading. Any other value is converted from kg to the unit code, and the !!
        // asserts that the conversion result is not null.
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)!!
    }




    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Float {
        // Text that cannot be parsed becomes 0F, which shows as "--".
        return HealthMetricsUtil.getFloatValue(value)?:0F
    }

    /**
     * 获取不同段 view 的长度
     */
    fun getSections(context: Context, valueStr: String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) {
            // The weight variant receives weightUnit, so the bar labels follow the same unit as
            // getShowValue.
            arrayListOf()
        } else HealthMetricsUtil.getSectionsWeight(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, weightUnit, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))
    }
}
