/*
 * Supplies display helpers for protein mass, following the same flow as the muscle mass helpers.
 * StandardHealthUtil gives boundaries based on gender and weight, getStatus delegates to
 * HealthMetricsUtil.getStateLessThanFormIndexOne, and the returned index reads a color and a
 * label. The stored value arrives as a string, is parsed to kilograms, and is converted to the
 * user's unit only for display. A zero value marks a missing reading throughout: it becomes "--",
 * and then an empty band list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.modulebase.utils.StandardHealthUtil

object ProteinMassUtil {
    //显示的颜色
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )


    /**
     * Holds three labels lined up by index with COLOR_RES_IDS. A status outside 0..2 throws
     * ArrayIndexOutOfBoundsException in getCurStatusColor.
     */
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_protein_rate_insufficient,
        R.string.eight_body_fat_scale_protein_rate_standard,
        R.string.eight_body_fat_scale_protein_rate_excellent
    )

    /**
     * 描述资源id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_protein_mass
    /**
     * 指标标题资源id
     */
    val TYPE_RES_ID = R.string.eight_body_fat_scale_proteinmass_title

    /**
     * 指定性别、体重获取的一些区间
     */
    fun getSectionArea(gender: Int, weightKg: Float): FloatArray =
        StandardHealthUtil.getInstance().getProteinStandardSection(gender, weightKg)

    /**
     * 获取状态对措施的index
     * @param value 值
     * @return
     */
    fun getStatus(value: Float, sections: FloatArray): Int =
        HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)

    /**
     * 获取当前状态对应的颜色
     * @return
     */
    fun getCurStatusColor(context: Context, valueStr: String,status:Int): Int =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))


    /**
     * 获取显示状态
     */
    fun getShowStatusStr(context: Context, valueStr: String,status:Int): String =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)


    /**
     * 获取显示值   传入的值，是千克为标准
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        // Skips conversion for 0f, so a missing reading never reaches KgtoOther.
        if (0f == realValue) {
            return "--"
        }
        // Converts the kg value into the given unit code.
        return UnitUtil.KgtoOther(realValue, unit)!!
    }

    /**
     * When getFloatValue gives null, 0f is used, which later shows as "--".
     */
    fun getRealValue(value: String?): Float = HealthMetricsUtil.getFloatValue(value) ?: 0f




    /**
     * 画背景所需要的一些数据
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        // Matches the "--" from getShowValue, so a missing reading yields no bands.
        if ("--" == valueStr) {
            return arrayListOf()
        }
        // The sections array should be the one from getSectionArea that also went to getStatus. It
        // is forwarded with weightUnit, null, false and a getCalculateArray result sized from the
        // three colors.
        return HealthMetricsUtil.getSectionsWeight(
            context,
            sections, COLOR_RES_IDS, STATUS_RES_IDS,
            weightUnit, null, false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
