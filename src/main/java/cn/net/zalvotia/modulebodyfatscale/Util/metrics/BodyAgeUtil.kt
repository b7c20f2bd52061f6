/*
 * Rates metabolic body age against standard sections taken from the user's age, then turns the
 * status index into a colour, a localized label and a display string. Callers get sections with
 * getSectionArea, pass the value and those sections to getStatus, and use the returned index with
 * the colour and label methods.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object BodyAgeUtil {

    val TIPS_ID: Int = R.string.body_fat_scale_about_metabolic_age
    val TYPE_RES_ID: Int = R.string.body_fat_scale_bodyage_title

    const val UNIT_STR: String = ""

    private val COLOR_RES_IDS=intArrayOf(
            R.color.user_data_weight_two_deep,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three)

    private val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_judge_younger,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_older)

        /**
         * The sections depend only on the age worked out from the birthday, not on sex or weight.
         */
        fun getSectionArea(user:User):FloatArray{
            val age=TimeUtils.getAge(user.birthday)
            return StandardHealthUtil.getInstance().getBodyAgeStandardSection(age)

        }

        fun getStatus(value:Float,sections: FloatArray):Int{
            return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
        }

    /**
     * status is used directly as an index into COLOR_RES_IDS, so it must be 0, 1 or 2 or the array
     * access throws.
     */
    fun getCurStatusColor(context: Context,valueStr:String,status:Int)=
            HealthMetricsUtil.getColor(valueStr,
                ContextCompat.getColor(context, COLOR_RES_IDS[status]))

    fun getShowStatusStr(context:Context,valueStr:String,status:Int)
    :String =HealthMetricsUtil.getStatusValue(context,valueStr,status,STATUS_RES_IDS)


    fun getShowValue(realValue: Int)=if(0==realValue)"--"else realValue.toString()

    /**
     * A null becomes 0 and toInt drops any fraction, so 31.8 gives 31. getShowValue then shows 0
     * as "--".
     */
    fun getRealValue(value:Float?):Int=value?.toInt() ?: 0

}
