/*
 * Rates fat mass in kilograms against a standard range built from the user's sex, age and weight,
 * with four statuses running from low to high. getRealValue parses the stored text, and
 * getSectionArea and getStatus place the value in the range. The remaining methods format it and
 * treat the "--" from getShowValue as no reading. Unit conversion happens only at display time.
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import zalvotia.net.modulebroadcastscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object FatMassUtil {

    // 颜色的ID
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_three, R.color.user_data_weight_four)

    // 状态的Id
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_low, R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_judge_higher, R.string.broad_body_fat_scale_judge_high)


    /**
     * 获取标准值
     */
    fun getSectionArea(user: User, weightKg: Float): FloatArray {
        // user.sex!! throws NullPointerException when sex is unset; age is derived from the
        // birthday on each call.
        return StandardHealthUtil.getInstance().getfatStandardSection(user.sex!!.toInt(), TimeUtils.getAge(user.birthday), weightKg)
    }

    /**
     * 获取状态
     */
    fun getStatus(value: Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    /**
     * 获取状态颜色
     */
    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        val color: Int = ContextCompat.getColor(context, COLOR_RES_IDS[status])
        return HealthMetricsUtil.getColor(valueStr, color)
    }


    /**
     * 获取状态
     */
    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    /**
     * 获取展示值
     */
    fun getShowValue(realValue: Float, unit: Int): String? {
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: String): Float {
        // A null result from getFloatValue becomes 0f, which getShowValue then shows as "--".
        return HealthMetricsUtil.getFloatValue(value)?: 0f
    }

    /**
     * 获取展示的区间
     */
    fun getSections(context: Context, valueStr: String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean>? {
        return if ("--" == valueStr) {
            mutableListOf<RangeIndicatorItemBean>()
        } else {
            // getCalculateArray receives the colour count, which is 4 here, so adding a status
            // means extending both arrays together.
            HealthMetricsUtil.getSectionsWeight(context, sections, COLOR_RES_IDS, STATUS_RES_IDS, weightUnit, null, false, HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false))

        }
    }

    val TIPS_ID: Int = R.string.broad_body_fat_scale_about_fat_mass
    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_fatmass_title
}
