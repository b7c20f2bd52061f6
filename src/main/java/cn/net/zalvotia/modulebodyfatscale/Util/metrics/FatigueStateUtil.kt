/*
 * Classifies an integer fatigue level against fixed thresholds as normal, mild or severe, and
 * supplies the matching colour and label. getRealValue parses the string and may give null.
 * getStatus maps null to 0, the normal status, and getShowValue maps null or 0 to "--".
 */
package cn.net.zalvotia.modulebodyfatscale.Util.metrics

import android.content.Context

import androidx.core.content.ContextCompat

import cn.net.zalvotia.modulebodyfatscale.R

object FatigueStateUtil {


    val TIPS_ID: Int = R.string.body_fat_scale_about_fatigue_state
    val TYPE_RES_ID: Int = R.string.body_fat_scale_fatigue_state_title

    const val UNIT_STR: String = ""

    private val COLOR_RES_IDS=intArrayOf(
            R.color.user_data_weight_two,
            R.color.user_data_weight_three,
            R.color.user_data_weight_four)

    private val STATUS_RES_IDS=intArrayOf(
            R.string.body_fat_scale_normal,
            R.string.body_fat_scale_mild_fatigue,
            R.string.body_fat_scale_severe_fatigue)

    /**
     * These are fixed bounds, not per-user sections: every level is compared with 2 and 3.
     */
    private val SECTIONS= floatArrayOf(2f,3f)

    fun getStatus(value:Int?)=if(value==null)0 else
            HealthMetricsUtil.getStateLessThan(value.toFloat(), SECTIONS)



     /**
      * status indexes COLOR_RES_IDS, so it must be 0, 1 or 2.
      */
     fun getCurStatusColor(context: Context,valueStr:String,status:Int)=
            HealthMetricsUtil.getColor(valueStr,
                ContextCompat.getColor(context, COLOR_RES_IDS[status]))

     fun getShowStatusStr(context:Context,valueStr:String,status:Int)
     :String =HealthMetricsUtil.getStatusValue(context,valueStr,status,STATUS_RES_IDS)



     /**
      * A stored 0 is treated the same as no reading.
      */
     fun getShowValue(realValue: Int?)=
         if(null==realValue || realValue==0)"--"else  realValue.toString()

     fun getRealValue(value:String):Int?=HealthMetricsUtil.getIntValue(value)

}
