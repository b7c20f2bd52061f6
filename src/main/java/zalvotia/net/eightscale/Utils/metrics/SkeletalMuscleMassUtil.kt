/*
 * Supplies display pieces for the skeletal muscle mass reading, whose bounds depend on the user's
 * sex and on an age worked out from the birthday. The Float reading, with null taken as 0, is
 * shown in the user's weight unit through UnitUtil.KgtoOther, so the stored value is treated as
 * kilograms. getStatus turns the reading and bounds into an index into the parallel color and
 * status arrays. getSections draws the bands in the chosen weight unit unless the shown value is
 * "--".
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

/**
 * 描述：骨骼肌指数
 */
object SkeletalMuscleMassUtil  {
    private val COLOR_RES_IDS = intArrayOf(R.color.user_data_weight_one, R.color.user_data_weight_two, R.color.user_data_weight_two_deep)
    private val STATUS_RES_IDS = intArrayOf(R.string.eight_body_fat_scale_judge_low,
        R.string.eight_body_fat_scale_judge_standard,
        R.string.eight_body_fat_scale_judge_excellent)
    val TIPS_ID = R.string.eight_body_fat_scale_about_skeletal_muscle_mass
    val TYPE_RES_ID = R.string.eight_body_fat_scale_skeletal_muscle_mass_title

    fun getSectionArea(user: User) :FloatArray{
        // Bounds are chosen by sex and by the age TimeUtils derives from the birthday at the time
        // of the call.
        return StandardHealthUtil.getInstance().getSkeletalMuscleMassIndex(user.sex, TimeUtils.getAge(user.birthday))
    }

    fun getStatus(value:Float, sections: FloatArray): Int {
        return HealthMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr:String, status: Int): Int {
        return HealthMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr:String, status: Int): String? {
        return HealthMetricsUtil.getStatusValue(context, valueStr, status, STATUS_RES_IDS)
    }

    fun getShowValue(realValue:Float,unit:Int): String {
        // The !! makes a null result from KgtoOther throw NullPointerException instead of
        // returning null.
        return if (0f == realValue) "--" else UnitUtil.KgtoOther(realValue, unit)!!
    }
    fun getRealValue(value:Float?): Float {
        return value ?:0f
    }
    fun getSections(context: Context,valueStr:String,  weightUnit: Int, sections: FloatArray): List<RangeIndicatorItemBean?>? {
        return if (valueStr=="--") ArrayList() else HealthMetricsUtil.getSectionsWeight(
            context,
            sections,
            COLOR_RES_IDS,
            STATUS_RES_IDS,
            weightUnit,
            null,
            false,
            HealthMetricsUtil.getCalculateArray(COLOR_RES_IDS.size, false)
        )
    }

}
