/*
 * Follows the same display path as the body fat helper, but for BMI. Age and sex select the
 * sections, the status index picks entries from two parallel four-entry tables, and null or 0
 * readings show as "--". calBMI can also derive the value itself from height and a weight string
 * given in the user's chosen unit.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.AllUnitUtils
import com.normevik.modulebase.utils.StandardHealthUtil
import com.normevik.modulebase.utils.TimeUtils

import kotlin.math.pow

object DataCenterBmiUtil {
    fun getSectionArea(user: User): FloatArray {
        val age = TimeUtils.getAge(user.birthday)
        return StandardHealthUtil.getInstance().getBMIStandardSection(user.sex, age)
    }

    fun getStatus(value: Float, sections: FloatArray): Int {
        return DataCenterMetricsUtil.getStateLessThanFormIndexOne(value, sections)
    }

    fun getCurStatusColor(context: Context, valueStr: String, status: Int): Int {
        // Indexes COLOR_RES_IDS directly, so a status outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return DataCenterMetricsUtil.getColor(valueStr, ContextCompat.getColor(context, COLOR_RES_IDS[status]))
    }

    fun getShowStatusStr(context: Context, valueStr: String, status: Int): String {
        return DataCenterMetricsUtil.getStatusValue(context, valueStr, status,STATUS_RES_IDS)
    }

    fun getShowValue(realValue: Float): String {
        return if (0f == realValue) "--" else realValue.toString()
    }
    fun getRealValue(value: Float?):Float{
        return value ?: 0f
    }
    /**
     * 根据身高计算bmi
     * @param heightCm 身高cm
     * @param weight 体重,单位由 weightUnit 指定
     * @param weightUnit 用户选中的设置, 单位值可以查看 [AllUnitUtils]
     * @return float
     */
    fun calBMI(heightCm: Float, weight: String, weightUnit: Int): Float {
        // Weight arrives as text in the user's unit and is converted to kilograms before the
        // formula, with 1 passed as the last argument.
        val wgKg = AllUnitUtils.getWeightToKg(weightUnit, weight, 1)
        val hM = heightCm / 100.0f
        // BMI is kilograms divided by metres squared, rounded to one decimal by round(x * 10) /
        // 10. For example, 65 kg at 170 cm gives 65 / 2.89 = 22.49; times 10 that is 224.9, which
        // rounds to 225, so the result is 22.5. heightCm must be positive, because 0 makes the
        // divisor zero.
        return  (Math.round(wgKg.toFloat() / hM.toDouble().pow(2.0).toFloat() * 10) ).toFloat()/ 10f
    }

    private val COLOR_RES_IDS = intArrayOf(
        R.color.user_data_weight_one,
        R.color.user_data_weight_two,
        R.color.user_data_weight_three,
        R.color.user_data_weight_four,
    )

    private val STATUS_RES_IDS = intArrayOf(
        R.string.frame_data_scale_judge_thin,
        R.string.frame_data_scale_judge_ideal,
        R.string.frame_data_scale_judge_overweight,
        R.string.frame_data_scale_judge_obese,
    )

    val TYPE_RES_ID = R.string.user_data_bodyfat_bmi_title
}
