/*
 * Builds the text lines for segment body composition. Five fat and five muscle mass fields are
 * each tested with isNullValue, and if all ten are empty the method returns null instead of a
 * list. Otherwise it returns ten strings: a fat line, then a muscle line, for right top, left top,
 * right bottom, left bottom and body, in that order, with empty fields shown as "--".
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataBodyindex

object DataCenterLimbsUtil {

    fun getShowDataList(context: Context, record: UserDataBodyindex, unitStr: String): List<String>? {
        val isNullFatMassRightTop = DataCenterMetricsUtil.isNullValue(record.fatMassRightTop)
        val isNullFatMassLeftTop = DataCenterMetricsUtil.isNullValue(record.fatMassLeftTop)
        val isNullFatMassRightBottom = DataCenterMetricsUtil.isNullValue(record.fatMassRightBottom)
        val isNullFatMassLeftBottom = DataCenterMetricsUtil.isNullValue(record.fatMassLeftBottom)
        val isNullFatMassBody = DataCenterMetricsUtil.isNullValue(record.fatMassBody)

        val isNullMusleMassRightTop = DataCenterMetricsUtil.isNullValue(record.musleMassRightTop)
        val isNullMusleMassLeftTop = DataCenterMetricsUtil.isNullValue(record.musleMassLeftTop)
        val isNullMusleMassRightBottom = DataCenterMetricsUtil.isNullValue(record.musleMassRightBottom)
        val isNullMusleMassLeftBottom = DataCenterMetricsUtil.isNullValue(record.musleMassLeftBottom)
        val isNullMusleMassBody = DataCenterMetricsUtil.isNullValue(record.musleMassBody)
        if (isNullFatMassRightTop && isNullFatMassLeftTop && isNullFatMassRightBottom && isNullFatMassLeftBottom && isNullFatMassBody
            && isNullMusleMassRightTop && isNullMusleMassLeftTop && isNullMusleMassRightBottom && isNullMusleMassLeftBottom && isNullMusleMassBody
        ) {
            return null
        }
        // Positions are fixed: even indices hold fat, odd indices hold muscle, and indices 8 and 9
        // hold the body pair. Reordering these calls shifts the meaning of every position.
        val ber: MutableList<String> = ArrayList()
        ber.add(getFatShowValue(context,isNullFatMassRightTop, record.fatMassRightTop,unitStr))
        ber.add(getMuscleShowValue(context,isNullMusleMassRightTop, record.musleMassRightTop,unitStr))

        ber.add(getFatShowValue(context,isNullFatMassLeftTop, record.fatMassLeftTop,unitStr))
        ber.add(getMuscleShowValue(context,isNullMusleMassLeftTop, record.musleMassLeftTop,unitStr))

        ber.add(getFatShowValue(context,isNullFatMassRightBottom, record.fatMassRightBottom,unitStr))
        ber.add(getMuscleShowValue(context,isNullMusleMassRightBottom, record.musleMassRightBottom,unitStr))

        ber.add(getFatShowValue(context,isNullFatMassLeftBottom, record.fatMassLeftBottom,unitStr))
        ber.add(getMuscleShowValue(context,isNullMusleMassLeftBottom, record.musleMassLeftBottom,unitStr))

        ber.add(getFatShowValue(context,isNullFatMassBody, record.fatMassBody,unitStr))
        ber.add(getMuscleShowValue(context,isNullMusleMassBody, record.musleMassBody,unitStr))
        return ber
    }

    private fun getFatShowValue(context: Context,isNull: Boolean,value: String,unit: String): String {
        // The unit is appended with no space, so value "2.3" and unit "kg" give the fat label, a
        // space, then "2.3kg". When isNull is true, value is ignored.
        return context.getString(R.string.frame_data_medical_fat) + " " + if (isNull) "--" else "${value}${unit}"
    }
    /**
     * Uses the same format as getFatShowValue, with the muscle label in front.
     */
    private fun getMuscleShowValue(context: Context,isNull: Boolean,value: String,unit: String): String {
        return context.getString(R.string.frame_data_medical_muscle) + " " + if (isNull) "--" else "${value}${unit}"
    }
}
