/*
 * Rates fat mass in kilograms on a four-level scale of low, standard, higher and high. Its
 * sections depend on sex, on age from the birthday and on body weight. Unlike the other weight
 * metrics, the raw value arrives as a string, and getRealValue parses it, using 0 when the parse
 * result is null. The kilogram value is classified by getStatus, converted for display by
 * getShowValue, and drawn by getSections unless the display string is "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil

import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

object FatMassUtil {

    val TIPS_ID: Int = R.string.body_fat_scale_about_fat_mass
    val TYPE_RES_ID: Int = R.string.body_fat_scale_fatmass_title

    /**
     * The colour array and the label array both have four entries at matching positions, so status
     * must be 0 to 3.
     */
    private val COLOR_RES_IDS=intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four)

    private val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_judge_low,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_higher,
            R.string.body_fat_scale_judge_high)

        /**
         * sex is converted with toInt before the lookup, and the age is worked out from the
         * birthday on each call.
         */
        fun getSectionArea(user:User,weightKg:Float):FloatArray{
            return StandardHealthUtil.getInstance().getfatStandardSection(user.sex.toInt(),
                    TimeUtils.getAge(user.birthday),weightKg)
        }

        fun getStatus(value:Float,sections: FloatArray):Int{
            return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
        }

     fun getCurStatusColor(context: Context,valueStr:String,status:Int)=
            HealthMetricsUtil.getColor(valueStr,
                ContextCompat.getColor(context, COLOR_RES_IDS[status]))

     fun getShowStatusStr(context:Context,valueStr:String,status:Int)
     :String =HealthMetricsUtil.getStatusValue(context,valueStr,status,STATUS_RES_IDS)


     /**
      * A parsed 0, or a null parse that became 0, shows as "--", which then makes getSections
      * return an empty list.
      */
     fun getShowValue(realValue: Float,unit: Int)=if(0f==realValue)"--"else
             UnitUtil.kgToOther(realValue,unit)!!

     fun getRealValue(value:String):Float=HealthMetricsUtil.getFloatValue(value)?:0f

    /**
     * The calculate array is sized to four to match the four colour and label entries.
     */
    fun getSections(context: Context,valueStr:String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean> =if("--"==valueStr)
        ArrayList() else HealthMetricsUtil.getSectionsWeight(context,sections,COLOR_RES_IDS, STATUS_RES_IDS,weightUnit,
        null,false,HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size,false))
}
