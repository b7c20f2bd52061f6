/*
 * Supplies limb-muscle-index display helpers. getSectionArea converts the user's height to
 * centimeters and asks StandardHealthUtil for boundaries based on sex and height. getStatus and
 * getSections consume those boundaries. The status indexes two parallel three-entry tables for
 * color and label. The value is shown as its plain float text, with zero meaning no reading.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R

import android.content.Context

import androidx.core.content.ContextCompat

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.StandardHealthUtil

object LimbsMuscleMassIndexUtil {
    /**
     * Ordered to match STATUS_RES_IDS (insufficient, standard, excellent). Both tables are read
     * with the same status index.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_two_deep
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_lmi_insufficient,
        R.string.eight_body_fat_scale_lmi_standard, R.string.eight_body_fat_scale_lmi_excellent
    )

    /**
     * 对应的帮助提示id
     */
    val TIPS_ID = R.string.eight_body_fat_scale_about_limb_muscle_index
    val TYPE_RES_ID =
        R.string.eight_body_fat_scale_muscle_index_title

    /**
     * The stored height unit code and height go through AllUnitUtils.getHeightToCm, so the
     * boundaries are always requested for a centimeter height, whatever unit the user chose.
     */
    fun getSectionArea(user: User): FloatArray {
        val height: Float =
            AllUnitUtils.getHeightToCm(user.heightUnit.toInt(), user.height, 1).toFloat()
        return StandardHealthUtil.getInstance().getLimbMuscleIndex(user.sex.toInt(), height)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        // Uses the FormIndexOne variant rather than getStateLessThan. Its result is still used as
        // an index into three-entry tables.
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取当前的状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        return HealthMetricsUtil.getColor(
            valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        // No unit conversion is done. For example, 7.2f shows as "7.2" and 0f shows as "--".
        return if (0f == realValue) "--" else realValue.toString()
    }

    fun getRealValue(value: Float?): Float {
        return value ?: 0F
    }

    fun getSections(
        context: Context,
        valueStr: String,
        sections: FloatArray
    ): List<RangeIndicatorItemBean?>? {
        // A "--" value gives an empty list. Otherwise HealthMetricsUtil.getSections is called
        // without any unit argument, unlike the weight-based call used for intracellular water.
        return if ("--" == valueStr) {
            ArrayList()
        } else HealthMetricsUtil.getSections(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }

}
