/*
 * Grades a systolic/diastolic pair into one of six levels, from ideal to severe hypertension, and
 * turns that level into a localized label or a color. Both lookups call the numeric
 * getBloodPressureStatus and index arrays ordered from level 1 to 6. A separate method builds the
 * matching list of reference ranges for display.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.content.Context
import android.graphics.Color

import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R

import java.util.ArrayList

object BloodPressureDataUtils {
    /**
     * 获取血压数据状态
     *
     * @param high 高压
     * @param low  低压
     */
    fun getBloodPressureStatus(context: Context, high: Int, low: Int): String {
        //1是理想血压,2是正常血压,3是稍高血压,4是轻度高血压,5是中度高血压,6是重度高血压
        val bloodPressureStatusStrArr = intArrayOf(
            R.string.frame_data_blood_pressure_judge_ideal,
            R.string.frame_data_blood_pressure_judge_normal,
            R.string.frame_data_blood_pressure_judge_a_little_higher,
            R.string.frame_data_blood_pressure_judge_mild_hypertension,
            R.string.frame_data_blood_pressure_judge_moderate_hypertension,
            R.string.frame_data_blood_pressure_judge_severe_hypertension
        )
        // The status is always 1 to 6, so status - 1 is always a valid index into the six strings.
        val status = getBloodPressureStatus(high, low)
        return context.getString(bloodPressureStatusStrArr[status - 1])
    }

    /**
     * 获取血压数据状态颜色
     *
     * @param high 高压
     * @param low  低压
     */
    fun getBloodPressureStatusColor(high: Int, low: Int): Int {
        // Colors run in the same level order as the strings, from the ideal color to the severe
        // one.
        val statusColorArr = arrayOf(
            "#58987a",
            "#94cb6d",
            "#d2da75",
            "#f0c965",
            "#ed8e5c",
            "#e5595d"
        )
        val status = getBloodPressureStatus(high, low)
        return Color.parseColor(statusColorArr[status - 1])
    }

    /**
     * 1是理想血压,2是正常血压,3是稍高血压,4是轻度高血压,5是中度高血压,6是重度高血压
     *
     * @param high 高压
     * @param low  低压
     */
    fun getBloodPressureStatus(high: Int, low: Int): Int {
        // Every branch below sets a value, so 0 is never returned. The result equals the higher of
        // two grades: systolic ≤120→1, ≤130→2, ≤140→3, ≤160→4, ≤180→5, else 6, and diastolic
        // ≤80→1, ≤85→2, ≤90→3, ≤100→4, ≤110→5, else 6. For example, 150/95 gives max(4, 4) = 4,
        // and 125/82 gives max(2, 2) = 2.
        var status = 0
        if (high <= 90) {
            status = if (low <= 80) {
                1
            } else if (low <= 85) {
                2
            } else if (low <= 90) {
                3
            } else if (low <= 100) {
                4
            } else if (low <= 110) {
                5
            } else {
                6
            }
        } else if (high <= 120) {
            status = if (low <= 80) {
                1
            } else if (low <= 85) {
                2
            } else if (low <= 90) {
                3
            } else if (low <= 100) {
                4
            } else if (low <= 110) {
                5
            } else {
                6
            }
        } else if (high <= 130) {
            status = if (low <= 85) {
                2
            } else if (low <= 90) {
                3
            } else if (low <= 100) {
                4
            } else if (low <= 110) {
                5
            } else {
                6
            }
        } else if (high <= 140) {
            status = if (low <= 90) {
                3
            } else if (low <= 100) {
                4
            } else if (low <= 110) {
                5
            } else {
                6
            }
        } else if (high <= 160) {
            status = if (low <= 100) {
                4
            } else if (low <= 110) {
                5
            } else {
                6
            }
        } else if (high <= 180) {
            status = if (low <= 110) {
                5
            } else {
                6
            }
        } else {
            status = 6
        }
        return status
    }

    /**
     * 获取参考值范围
     */
    fun getBloodPressureReferenceValueList(context: Context?): MutableList<ReferenceBean> {
        // A null context gives an empty list; otherwise six entries come back in the same level
        // order as the status codes.
        val list: MutableList<ReferenceBean> = ArrayList()
        if (context != null) {
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_ideal), "80-120mmHg"))
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_normal), "85-130mmHg"))
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_a_little_higher), "90-140mmHg"))
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_mild_hypertension), "100-160mmHg"))
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension), "110-180mmHg"))
            list.add(ReferenceBean(context.getString(R.string.frame_data_blood_pressure_judge_severe_hypertension), "120-200mmHg"))
        }
        return list
    }
}
