/*
 * Shared helpers that the per-metric util objects in this package call to turn a value and an
 * array of section boundaries into a status index, and to turn a display string plus that index
 * into a color and a localized label. The string "--" marks a missing reading throughout. The
 * parsing helpers return null instead of throwing when the text is empty or not a number.
 */
package com.solretro.datacenter.medical.bodyfat.util

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

object DataCenterMetricsUtil {
    const val DEFAULT_COLOR = Color.BLACK

    /**
     * 根据分区范围值，获取范围值所在区域
     */
    fun getStateLessThan(value: Float, sections: FloatArray): Int {
        // Returns the index of the first boundary above value. With [10, 20], 5 gives 0, 15 gives
        // 1 and 25 gives 2, and a value equal to a boundary falls into the higher section.
        for (i in sections.indices) {
            if (value < sections[i]) {
                return i
            }
        }
        return sections.size
    }

    fun getStateLessThanFormIndexOne(value: Float, sections: FloatArray): Int {
        //从1-length-2，[1,2) [2,3) ... [length-2,length-1) 为该区间
        for (i in 1..sections.size - 2) {
            if (value < sections[i]) {
                return i - 1
            }
        }
        return sections.size - 2
    }

    //根据指定分区范围，获取范围值所在区域
    //小于分区范围为0，分区范围内为1，超过分区范围为2
    //仅适用于三区域
    fun getStateMiddleEqual(value: Float, sections: FloatArray): Int {
        var state: Int = 1
        // Needs at least two entries, and values equal to either bound stay in state 1.
        if (value < sections[0]) {
            state = 0
        } else if (value > sections[1]) {
            state = 2
        }
        return state
    }

    private fun formatSections(sections: FloatArray, lastNum: Float?): FloatArray {
        val dest = FloatArray(sections.size + 2)
        dest[0] = 0.0f
        System.arraycopy(sections, 0, dest, 1, sections.size)
        if (null != lastNum) {
            dest[dest.size - 1] = lastNum
        } else {
            dest[dest.size - 1] = sections[sections.size - 1] * 3
        }
        return dest
    }

    fun getColor(value: String, color: Int): Int {
        return if ("--" == value) DEFAULT_COLOR else color
    }

    fun getIntValue(value: String?): Int? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
    }

    fun getFloatValue(value: String?): Float? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            value.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            null
        }
    }

    fun getStatusValue(
        context: Context,
        value: String,
        status: Int,
        statusResIds: IntArray
    ): String {
        var str = ""
        // An empty or "--" value, or a status outside the array, leaves the label empty.
        if (!TextUtils.isEmpty(value) && "--" != value && status >= 0 && status < statusResIds.size)
            str = context.getString(statusResIds[status])
        return str
    }

    fun isNullData(value: String): Boolean {
        return "--" == value
    }

    fun isNullValue(value: String?): Boolean {
        return TextUtils.isEmpty(value) || "0" == value || "0.0" == value || "0:0.0" == value
    }

    fun isNullFloatValue(value: Float?): Boolean {
        return value == null || value == 0f
    }
}
