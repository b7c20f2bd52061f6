/*
 * Rates body water percentage against sections that depend on sex, giving a three-level status,
 * and builds the label, colour and range-bar items for it. getRealValue turns a nullable reading
 * into a float, getShowValue formats it or gives "--", and getStatus classifies it against the
 * array from getSectionArea. getSections builds the indicator items only when the shown value is
 * not "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean
import cn.net.zalvotia.modulebodyfatscale.R

import com.normevik.modulebase.utils.StandardHealthUtil

object BodyWaterRateUtil {


    val TIPS_ID: Int = R.string.body_fat_scale_about_body_water
    val TYPE_RES_ID: Int = R.string.body_fat_scale_body_water_title

    const val UNIT_STR: String = "%"

    private val COLOR_RES_IDS=intArrayOf(
            R.color.user_data_weight_one,
            R.color.user_data_weight_two,
            R.color.user_data_weight_two_deep)

    private val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_judge_insufficient,
            R.string.body_fat_scale_judge_standard,
            R.string.body_fat_scale_judge_excellent)

    fun getSectionArea(gender:Int):FloatArray{

        return StandardHealthUtil.getInstance().getWaterStandardSection(gender)

    }

    fun getStatus(value:Float,sections: FloatArray):Int{
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }


     /**
      * status indexes COLOR_RES_IDS, so it must be 0, 1 or 2.
      */
     fun getCurStatusColor(context: Context,valueStr:String,status:Int)=
            HealthMetricsUtil.getColor(valueStr,
                ContextCompat.getColor(context, COLOR_RES_IDS[status]))

     fun getShowStatusStr(context:Context,valueStr:String,status:Int)
    :String =HealthMetricsUtil.getStatusValue(context,valueStr,status,STATUS_RES_IDS)


     /**
      * Zero shows as "--", and that includes the 0f that getRealValue returns for null.
      */
     fun getShowValue(realValue: Float)=if(0f==realValue)"--"else realValue.toString()

     fun getRealValue(value:Float?):Float=value?: 0f

    /**
     * The "--" check ties this method to getShowValue: with no reading it returns an empty list
     * instead of bars. The calculate array is sized from the three colours, so it lines up with
     * both resource arrays.
     */
    fun getSections(context: Context,valueStr:String,sections: FloatArray): List<RangeIndicatorItemBean> =
            if("--"==valueStr) ArrayList() else
                HealthMetricsUtil.getSections(context, sections,COLOR_RES_IDS, STATUS_RES_IDS,false,
                        HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size,false))

}
