/*
 * Maps stress readings to colors, level labels and hint text, and turns one day's stress records
 * into bar-chart entries. Readings are integer strings split into four bands: 0–29, 30–59, 60–79,
 * and everything else. The color, label and daily-hint methods all use these same bands. Chart
 * data takes two steps: filterDataWithInterval places each record in one of 48 half-hour slots of
 * the first record's day, then getElinkBarChartList turns those slotted beans into shifted,
 * colored bars.
 */
package com.solretro.moduledatacentersecondary.stress

import android.content.Context
import android.graphics.Color
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.stress.bean.UserDataStressBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.viewlib.other.ElinkBarChartBean
import com.normevik.greendaolib.bean.UserDataStress
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.abs

object StressStatusUtils {

    /**
     * Level codes passed as the type argument of the color and week/month hint methods; only RELAX
     * makes the color methods pick a color by value.
     */
    val RELAX = 0
    val NORMAL = 1
    val INTERMEDIATE = 2
    val HIGHT = 3

    // 一天48条数据
    const val DAY_SIZE = 48


    fun getSelectCursorColor(): Int {
        return Color.parseColor("#3CC7C9")
    }

    /**
     * For RELAX the color follows the value's band; any other type gets the single teal color.
     * data.toInt() throws NumberFormatException on a non-integer string, and values below 0 land
     * in the else band.
     */
    fun getDataStatusSelectColor(type: Int, data: String): Int = when (type) {
        RELAX -> {
            when (data.toInt()) {
                in 0..29 -> {
                    Color.parseColor("#86B9EF")
                }

                in 30..59 -> {
                    Color.parseColor("#3CC7C9")
                }

                in 60..79 -> {
                    Color.parseColor("#EC7B23")
                }

                else -> {
                    Color.parseColor("#F25FFB")
                }
            }
        }

        else -> Color.parseColor("#3CC7C9")
    }

    /**
     * Same bands and hues as getDataStatusSelectColor, but each color has an 80 alpha byte in
     * #AARRGGBB form, so it is drawn at about half opacity.
     */
    fun getDataStatusDefaultColor(type: Int, data: String): Int = when (type) {
        RELAX -> {
            when (data.toInt()) {
                in 0..29 -> {
                    Color.parseColor("#8086B9EF")
                }

                in 30..59 -> {
                    Color.parseColor("#803CC7C9")
                }

                in 60..79 -> {
                    Color.parseColor("#80EC7B23")
                }

                else -> {
                    Color.parseColor("#80F25FFB")
                }
            }
        }

        else -> Color.parseColor("#803CC7C9")
    }

    /**
     * Uses the same bands as the color methods, so the label and color for one value agree.
     */
    fun getDataStatusStr(context: Context, data: String): String = when (data.toInt()) {
        in 0..29 -> context.getString(R.string.data_stress_relax_title)
        in 30..59 -> context.getString(R.string.frame_normal)
        in 60..79 -> context.getString(R.string.data_stress_intermediate_title)
        else -> context.getString(R.string.frame_high)
    }

    fun getDayDataHint(context: Context, stress: String, time: Long): String {
        val relaxTitles = arrayOf(
            context.getString(R.string.data_stress_relax_day_explain_first_title),
            context.getString(R.string.data_stress_relax_day_explain_second_title)
        )
        val normalTitles = arrayOf(
            context.getString(R.string.data_stress_normal_day_explain_first_title),
            context.getString(R.string.data_stress_normal_day_explain_second_title)
        )

        val intermediateTitles = arrayOf(
            context.getString(R.string.data_stress_intermediate_day_explain_first_title),
            context.getString(R.string.data_stress_intermediate_day_explain_second_title)
        )

        val highTitles = arrayOf(
            context.getString(R.string.data_stress_hight_day_explain_first_title),
            context.getString(R.string.data_stress_hight_day_explain_second_title)
        )
        // 根据压力值和时间在两条提示语之间选择
        var index =
            stress.toInt() + (if (time % 1000 == 0L) time / 1000L else time) % 100
        // The % is applied before +, so index is the stress plus the last two digits of the time,
        // taken in seconds when the time is a whole number of seconds. Its parity picks the title.
        // Example: stress 45 and time 123456000 give 123456 % 100 = 56 and index 101, which is
        // odd, so the second title is shown.
        return when (stress.toInt()) {
            in 0..29 -> {
                relaxTitles[(index % 2).toInt()]
            }

            in 30..59 -> {
                normalTitles[(index % 2).toInt()]
            }

            in 60..79 -> {
                intermediateTitles[(index % 2).toInt()]
            }

            else -> {
                highTitles[(index % 2).toInt()]
            }
        }
    }

    // 获取数据状态-周
    fun getWeekDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        // The prefix is the this-week label, then the start and stop days in parentheses, then a
        // colon; an unknown type returns an empty string without it.
        val prefix = context.getString(R.string.secondary_this_week) + "(" +
                DataCenterTimeUtils.getTimeDay(startTime) + "-" +
                DataCenterTimeUtils.getTimeDay(stopTime) + "):"
        return when (type) {
            RELAX -> {
                prefix + context.getString(R.string.data_stress_relax_week_explain_title)
            }

            NORMAL -> {
                prefix + context.getString(R.string.data_stress_normal_week_explain_title)
            }

            INTERMEDIATE -> {
                prefix + context.getString(R.string.data_stress_intermediate_week_explain_title)
            }

            HIGHT -> {
                prefix + context.getString(R.string.data_stress_hight_week_explain_title)
            }

            else -> {
                ""
            }
        }

    }

    // 获取数据状态-月
    fun getMonthDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        // Same layout as the weekly prefix, using the month label.
        val prefix = context.getString(R.string.secondary_this_month) + "(" +
                DataCenterTimeUtils.getTimeDay(startTime) + "-" +
                DataCenterTimeUtils.getTimeDay(stopTime) + "):"
        return when (type) {
            RELAX -> {
                prefix + context.getString(R.string.data_stress_relax_month_explain_title)
            }

            NORMAL -> {
                prefix + context.getString(R.string.data_stress_normal_month_explain_title)
            }

            INTERMEDIATE -> {
                prefix + context.getString(R.string.data_stress_intermediate_month_explain_title)
            }

            HIGHT -> {
                prefix + context.getString(R.string.data_stress_hight_month_explain_title)
            }

            else -> {
                ""
            }
        }
    }


    /**
     * 数据筛选，将每半个小时的数据筛选出来
     */
    fun filterDataWithInterval(dataList: List<UserDataStress>): MutableList<UserDataStressBean> {
        val beanList = mutableListOf<UserDataStressBean>()
        if (dataList.isEmpty()) {
            return beanList
        }
        // The slot grid comes only from the first record's day. Any later record matches the top
        // boundary and gets index 47, and any record before that day gets no slot.
        val baseMillis = dataList[0].uploadTime
        val dayToMin30Millis = getDayToMin30(baseMillis)
        val targetMap = hashMapOf<Int, UserDataStress>()
        dataList.forEach {
            val stressTime = it.uploadTime
            // Boundaries run from latest to earliest, so the first one below stressTime is the
            // start of its half-hour. Example: a record 45 minutes after the zero stamp matches
            // the 30-minute boundary, i = 46, index 1. A record exactly on a boundary goes to the
            // slot before it, and one at or before the zero stamp matches nothing.
            for (i in dayToMin30Millis.indices) {
                if (dayToMin30Millis[i] < stressTime) {
                    // Only the first record met in each slot is kept; later records in the same
                    // half-hour are skipped.
                    if (targetMap[i] == null) {
                        val index = DAY_SIZE - 1 - i
                        beanList.add(UserDataStressBean(it, index))
                        targetMap[i] = it
                    }
                    // 因为列表是倒序，此处直接退出
                    break
                }
            }
        }
        return beanList
    }

    // 获取1天/24小时/48间隔为每半小时列表
    private fun getDayToMin30(time: Long): ArrayList<Long> {
        val timeList = arrayListOf<Long>()
        // Element k is 30 min × (47 − k) after the zero stamp, so the list starts 23.5 hours in
        // and ends at the zero stamp itself. The largest offset, 84,600,000 ms, fits in Int before
        // it is added to the Long.
        var mTime = TimeUtils.getZeroStamp(time)
        for (i in DAY_SIZE - 1 downTo 0) {
            timeList.add(1000 * 60 * 30 * i + mTime)
        }
        return timeList
    }

    // 获取elinkBarChart图表数据
    fun getElinkBarChartList(userDatas: MutableList<UserDataStressBean>): MutableList<ElinkBarChartBean> {
        val dataList = mutableListOf<ElinkBarChartBean>()
        if (userDatas.isEmpty()) {
            return dataList
        }
        var beforeFillSize = 0
        userDatas.forEach {
            val stressValue = it.data.stress.toFloat()
            // A zero reading is plotted as 1.0 rather than 0.
            val finalValue = if (stressValue == 0.0f) 1.0f else stressValue
            val index = it.invertIndex
            // 首个索引超过15时，整体向前平移柱形索引
            if (beforeFillSize == 0 && index > 15) {
                beforeFillSize = abs(index - 15)
            }
            val stress = it.data.stress
            // 按压力值取每个柱形的颜色
            val color = getDataStatusSelectColor(
                RELAX, stress
            )
            val barIndex = index - beforeFillSize
            // Beans that fall below zero after the shift are dropped. Example: with a shift of 5,
            // index 3 would be bar −2 and is skipped. Order matters: for indices 3 then 18, bar 3
            // is added unshifted before 18 sets the shift of 3 and becomes bar 15.
            if (barIndex >= 0) {
                dataList.add(
                    ElinkBarChartBean(
                        finalValue, barIndex,
                        it.data.uploadTime, color
                    )
                )
            }
        }
        return dataList
    }
}
