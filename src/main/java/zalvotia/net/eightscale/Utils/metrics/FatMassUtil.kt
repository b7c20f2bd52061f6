/*
 * Supplies the fat mass metric: its reference sections, status index, status color and label,
 * display text and range-indicator list. getSectionArea asks StandardHealthUtil for sections from
 * the user's sex, age derived from the birthday, and weight in kilograms. getStatus maps a value
 * against those sections to an index into two parallel four-entry arrays. Values are held in
 * kilograms, parsed from text by getRealValue, and converted to the chosen unit only for display
 * and in getSections. A zero value shows as "--", which yields an empty section list.
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean
import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils
import java.util.ArrayList

/**
 * Fatbfr
 *脂肪量算法
 */
object FatMassUtil {
    /**
     * Four entries, one more than the other metrics. Valid status indexes are 0 to 3, kept in step
     * with STATUS_RES_IDS.
     */
    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four
    )
    private val STATUS_RES_IDS = intArrayOf(
        R.string.eight_body_fat_scale_judge_low,
        R.string.eight_body_fat_scale_bfr_standard,
        R.string.eight_body_fat_scale_bfr_increased,
        R.string.eight_body_fat_scale_bfr_high
    )
    val TIPS_ID = R.string.eight_body_fat_scale_about_fat_mass
    val TYPE_RES_ID = R.string.eight_body_fat_scale_fatmass_title
    fun getSectionArea(user:User,weightKg: Float): FloatArray {
        // The age passed is computed from user.birthday at call time, so the same user can get
        // different sections as they age.
        return StandardHealthUtil.getInstance().getfatStandardSection(user.sex,TimeUtils.getAge(user.birthday),weightKg)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr,
            ContextCompat.getColor(context, COLOR_RES_IDS[status])
        )
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }
    /**
     * 获取显示值
     *
     * @return
     */
    fun getShowValue(realValue: Float, unit: Int): String {
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)
    }

    /**
     * 获取真实值--kg
     *
     * @return
     */
    fun getRealValue(value: String): Float {
        // Text that HealthMetricsUtil.getFloatValue returns null for becomes 0f. That 0f then
        // displays as "--", and getSections returns an empty list.
        return HealthMetricsUtil.getFloatValue(value) ?: 0f
    }

    /**
     * 获取区域List
     *
     * @param valueStr
     * @param weightUnit
     * @param sections   脂肪质量
     *
     * @return
     */
    fun getSections(
        context: Context,
        valueStr: String,
        weightUnit: Int,
        sections: FloatArray
    ): List<RangeIndicatorItemBean> {
        return if ("--" == valueStr) ArrayList() else HealthMetricsUtil.getSectionsWeight(
            context, sections, COLOR_RES_IDS, STATUS_RES_IDS,
            weightUnit, null, false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }
}
