/*
 * Rates bone mass against sections that depend on sex and on body weight in kilograms, and formats
 * it in the user's chosen weight unit. The value stays in kilograms through getRealValue and
 * getStatus. Only getShowValue and getSectionsWeight receive the unit. A display string of "--"
 * marks a missing reading and suppresses the range items.
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil

import com.normevik.modulebase.utils.StandardHealthUtil

object BoneMassUtil {

    val TIPS_ID: Int = R.string.body_fat_scale_about_bone_mass
    val TYPE_RES_ID: Int = R.string.body_fat_scale_bone_mass_title

    private val COLOR_RES_IDS=intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_two_deep)

    private val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_judge_insufficient,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_excellent)

    /**
     * weightKg must be in kilograms, because the sections are compared with the kilogram value and
     * not with the converted display value.
     */
    fun getSectionArea(gender:Int,weightKg:Float):FloatArray{
        return StandardHealthUtil.getInstance().getBmStandardSection(gender,weightKg)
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
      * The !! turns a null conversion result into a NullPointerException.
      */
     fun getShowValue(realValue: Float,unit: Int)=if(0f==realValue)"--"else
         UnitUtil.kgToOther(realValue, unit)!!

     fun getRealValue(value:Float?):Float=value?: 0f

    /**
     * The sections stay in kilograms here, and weightUnit is passed to getSectionsWeight along
     * with them. The calculate array has three entries, matching the colours and labels.
     */
    fun getSections(context: Context,valueStr:String, weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean> =if("--"==valueStr)
        ArrayList() else HealthMetricsUtil.getSectionsWeight(context,sections,COLOR_RES_IDS, STATUS_RES_IDS,weightUnit,null,false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size,false))

}
