/*
 * Turns a body-age reading into what the scale screen shows. The user's age picks a standard
 * range, and the reading is placed against that range to get a status index. That index selects a
 * colour and a label from the two parallel arrays below. Output of getShowValue is meant to be
 * passed back as valueStr, so a missing reading shows as "--".
 */
package zalvotia.net.modulebroadcastscale.Util.metrics

import zalvotia.net.modulebroadcastscale.R
import android.content.Context
import androidx.core.content.ContextCompat
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BodyAgeUtil {
    const val UNIT_STR = ""

    // 颜色的ID
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_two_deep, R.color.user_data_weight_two, R.color.user_data_weight_three)

    // 状态的Id
    private val STATUS_RES_IDS = intArrayOf(R.string.broad_body_fat_scale_judge_younger, R.string.broad_body_fat_scale_judge_standard, R.string.broad_body_fat_scale_judge_older)

    /**
     * 获取标准值
     */
    fun getSectionArea(user: User): FloatArray {
        val age: Int = TimeUtils.getAge(user.birthday)
        return StandardHealthUtil.getInstance().getBodyAgeStandardSection(age)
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
        // status indexes COLOR_RES_IDS directly, so only 0 to 2 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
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
    fun getShowValue(realValue: Int): String? {
        return if (realValue == 0) "--" else realValue.toString()
    }


    /**
     * 获取真实值
     */
    fun getRealValue(value: Float?): Int {
        // Null becomes 0 and the fraction is truncated, so 35.8 gives 35, and a null reading later
        // shows as "--".
        var real: Int = 0
        if (value != null) {
            real = value.toInt()
        }
        return real
    }


    val TIPS_ID: Int = R.string.broad_body_fat_scale_about_metabolic_age

    val TYPE_RES_ID: Int = R.string.broad_body_fat_scale_bodyage_title
}
