/*
 * Produces weight display data for a user. The standard section bounds depend on the user's height
 * and height unit, and a status index selects one of four parallel colors and labels. The stored
 * kilogram value is converted to the chosen display unit only when it is shown. A zero or missing
 * weight displays as "--", and getSections then returns an empty list; otherwise weightUnit is
 * passed to the range builder together with the arrays.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil

object WeightUtil {

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.broad_body_fat_scale_obesity_level_slim,
        R.string.broad_body_fat_scale_judge_standard,
        R.string.broad_body_fat_scale_obesity_level_overweight,
        R.string.broad_body_fat_scale_judge_obese
    )

    val TIPS_ID = R.string.broad_body_fat_scale_about_weight

    val TYPE_RES_ID = R.string.broad_body_fat_scale_weight

    fun getSectionArea(user: User): FloatArray {
        // When getIntValue returns null for the height unit, unit 0 is used.
        return StandardHealthUtil.getInstance()
            .getWeightStandardSection(HealthMetricsUtil.getIntValue(user.heightUnit) ?: 0, user.height, 1)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * There are four statuses here, so status must be 0 to 3.
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))

    fun getShowStatusStr(context: Context, valueStr: String, status: Int) =
        HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)

    fun getShowValue(realValue: Float, unit: Int): String {
        // The zero check uses the kilogram value, so the placeholder does not depend on the
        // display unit.
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)!!
    }

    fun getRealValue(value: Float?) = value ?: 0f

    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) mutableListOf() else
            HealthMetricsUtil.getSectionsWeight(
                context,
                sections,
                COLOR_RES_IDS,
                STATUS_RES_IDS,
                weightUnit,
                null,
                false,
                HealthMetricsUtil.getCalculateArray(
                    COLOR_RES_IDS.size,
                    false
                )
            )
    }
}
