/*
 * Maps fatigue scores and status indices to colours, labels and hint texts, and turns one day's
 * fatigue records into chart bars. Scores arrive as strings parsed with toInt and fall into four
 * bands: 0–29, 30–59, 60–79 and everything else. The week and month hints take a status index from
 * RELAX to HIGHT, the same range getDataHintType returns. Records go through
 * filterDataWithInterval, which gives each a half-hour slot, and then through
 * getElinkBarChartList, which turns slots into bar x positions. The object keeps no state between
 * calls.
 */
package com.solretro.moduledatacentersecondary.tired

import android.content.Context
import android.graphics.Color

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.tired.bean.TiredUserDataBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.viewlib.other.ElinkBarChartBean
import com.normevik.greendaolib.bean.UserDataTired
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.abs

object TiredStatusUtils {
    val RELAX = 0//充沛
    val NORMAL = 1//正常
    val INTERMEDIATE = 2//轻度
    val HIGHT = 3//高度

    /**
     * Number of half-hour slots in a day; filterDataWithInterval turns a slot's position in the
     * latest-first list into an index counted from the first slot, so position 0 becomes 47.
     */
    const val DAY_SIZE = 48

    fun getSelectCursorColor(): Int {
        return Color.parseColor("#3CC7C9")
    }

    /**
     * Any nonzero type gets one fixed green whatever the score. Type 0 colours by band, so a score
     * of 65 gets the 60–79 colour. Negative scores land in the else band, and a non-numeric string
     * makes toInt throw NumberFormatException.
     */
    fun getDataStatusSelectColor(type: Int, data: String): Int {
        val color = if (type != 0) {
            "#4CCA6A"
        } else {
            when (data.toInt()) {
                in 0..29 -> "#86B9EF"//充沛
                in 30..59 -> "#3CC7C9"//正常
                in 60..79 -> "#EC7B23"//轻度
                else -> "#F25FFB"//高度
            }
        }
        return Color.parseColor(color)
    }

    /**
     * Same bands as getDataStatusSelectColor, with an 80 alpha byte added in front in #AARRGGBB
     * form, which gives about half opacity.
     */
    fun getDataStatusDefaultColor(type: Int, data: String): Int {
        val color = if (type != 0) {
            "#804CCA6A"
        } else {
            when (data.toInt()) {
                in 0..29 -> "#8086B9EF"//充沛
                in 30..59 -> "#803CC7C9"//正常
                in 60..79 -> "#80EC7B23"//轻度
                else -> "#80F25FFB"//高度
            }
        }
        return Color.parseColor(color)
    }

    fun getDataStatusStr(context: Context, data: String): String {
        return context.getString(
            when (data.toInt()) {
                in 0..29 -> R.string.data_fatigue_abundant_title //充沛
                in 30..59 -> R.string.frame_normal //正常
                in 60..79 -> R.string.data_fatigue_mild_title //轻度
                else -> R.string.frame_high //高度
            }
        )
    }

    fun getDayDataHint(context: Context, stress: String, time: Long): String {
        val content = when (stress.toInt()) {
            in 0..29 -> arrayOf(context.getString(R.string.data_fatigue_abundant_day_explain_title), context.getString(R.string.data_fatigue_abundant_day_explain_title))//充沛
            in 30..59 -> arrayOf(context.getString(R.string.data_fatigue_normal_day_explain_title), context.getString(R.string.data_fatigue_normal_day_explain_title))//正常
            in 60..79 -> arrayOf(context.getString(R.string.data_fatigue_mild_day_explain_title), context.getString(R.string.data_fatigue_mild_day_explain_title))//轻度
            else -> arrayOf(context.getString(R.string.data_fatigue_hight_day_explain_title), context.getString(R.string.data_fatigue_hight_day_explain_title))//高度
        }

        // Picks an entry by whether the count of whole seconds in time is odd or even: 1500 ms
        // gives 1 % 2 = 1, the second entry.
        return content[(time / 1000 % 2).toInt()]
    }

    fun getWeekDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        // Builds the prefix "this week label(start-stop):" from DataCenterTimeUtils.getTimeDay for
        // both bounds, then adds the text for the status index.
        val sb = StringBuilder()
        sb.append(context.getString(R.string.secondary_this_week))
        sb.append("(")
        sb.append(DataCenterTimeUtils.getTimeDay(startTime))
        sb.append("-")
        sb.append(DataCenterTimeUtils.getTimeDay(stopTime))
        sb.append("):")
        // A type outside RELAX..HIGHT, such as the -1 from getDataHintType, returns an empty
        // string and drops the prefix too.
        return when (type) {
            RELAX -> sb.toString() + context.getString(R.string.data_fatigue_abundant_week_explain_title)
            NORMAL -> sb.toString() + context.getString(R.string.data_fatigue_normal_week_explain_title)
            INTERMEDIATE -> sb.toString() + context.getString(R.string.data_fatigue_mild_week_explain_title)
            HIGHT -> sb.toString() + context.getString(R.string.data_fatigue_hight_week_explain_title)
            else -> ""
        }
    }

    fun getMonthDataHint(context: Context, type: Int, startTime: Long, stopTime: Long): String {
        // Same layout as getWeekDataHint, with the month label and the month texts.
        val sb = StringBuilder()
        sb.append(context.getString(R.string.secondary_this_month))
        sb.append("(")
        sb.append(DataCenterTimeUtils.getTimeDay(startTime))
        sb.append("-")
        sb.append(DataCenterTimeUtils.getTimeDay(stopTime))
        sb.append("):")
        return when (type) {
            RELAX -> sb.toString() + context.getString(R.string.data_fatigue_abundant_month_explain_title)
            NORMAL -> sb.toString() + context.getString(R.string.data_fatigue_normal_month_explain_title)
            INTERMEDIATE -> sb.toString() + context.getString(R.string.data_fatigue_mild_month_explain_title)
            HIGHT -> sb.toString() + context.getString(R.string.data_fatigue_hight_month_explain_title)
            else -> ""
        }
    }


    // 过滤数据，确保一个时间段只显示一个点
    fun filterDataWithInterval(dataList: List<UserDataTired>): List<TiredUserDataBean> {
        val filterList = ArrayList<TiredUserDataBean>()
        if (dataList.isEmpty()) {
            return filterList
        }

        // Keys are slot positions in dayTimeList; the first record seen for a slot wins, so input
        // order decides which reading stands for each half hour.
        val tempMap = HashMap<Int, UserDataTired>()
        // Slots are built only from the first record's uploadTime; records from other days are
        // still matched against these same slots.
        val startTime = dataList[0].uploadTime// 数据的时间
        val dayTimeList = getDayToMin30(startTime)// 获取一天的时间点，每半小时一个点

        for (data in dataList) {
            // The slots run latest first, so the first stamp strictly below uploadTime marks the
            // record's half hour. Example, with slots starting at 00:00: a record at 00:45 passes
            // 23:30 down to 01:00, matches 00:30 at i = 46 and gets invertIndex 48 - 1 - 46 = 1. A
            // record at or before the first stamp matches no slot and is dropped.
            for (i in dayTimeList.indices) {
                // 计算数据属于哪个时间点
                val halfHourTime = dayTimeList[i]
                if (halfHourTime < data.uploadTime) {
                    // 同个时间点只取一条数据
                    val first = tempMap[i]
                    if (first == null) {
                        filterList.add(TiredUserDataBean(data, DAY_SIZE - 1 - i))
                        tempMap[i] = data
                    }
                    // The loop stops at the first matching slot even if that slot is already
                    // taken, so a record never moves into an earlier slot.
                    break
                }
            }
        }

        return filterList
    }

    // 一天半小时一个点
    private fun getDayToMin30(time: Long): ArrayList<Long> {
        val dayList = ArrayList<Long>()
        val startTime = TimeUtils.getZeroStamp(time)

        // Stamps are added for i = 47 down to 0, so the list descends from the start plus 23.5
        // hours to the start itself.
        for (i in 47 downTo 0) {
            dayList.add(startTime + i * (60 * 30 * 1000L))
        }

        return dayList
    }

    fun getElinkBarChartList(userDatas: List<TiredUserDataBean>): List<ElinkBarChartBean> {
        val list = arrayListOf<ElinkBarChartBean>()
        if (userDatas.isEmpty()) {
            return list
        }

        var minCount = 0

        for (bean in userDatas) {
            val userDataTired = bean.data
            val tired = userDataTired.tired.toFloat()
            // A score of 0 becomes height 1, so that point still gets a nonzero bar.
            val maxY = if (tired == 0f) {
                1f
            } else {
                userDataTired.tired.toFloat()
            }
            // 反转的坐标，例如：第 2 个点就是这样的 46
            val invertIndex = bean.invertIndex
            // 开始时间，从 (0,0) 点开始画
            if (minCount == 0 && invertIndex > 15) {
                minCount = abs(invertIndex - 15)
            }
            // 颜色
            val color = TiredStatusUtils.getDataStatusSelectColor(0, userDataTired.tired)
            // 计算柱状图的 X 坐标
            val barX = invertIndex - minCount
            // Slots left of the shifted origin give a negative x and are left out; invertIndex 3
            // with minCount 5 gives -2.
            if (barX >= 0) {
                list.add(ElinkBarChartBean(maxY, barX, userDataTired.uploadTime, color))
            }
        }

        return list
    }

    // 根据数据求出数据的状态
    fun getDataHintType(list: List<Int>): Int {
        // Each index holds the value for one status, from RELAX to HIGHT; an empty list returns
        // -1.
        if (list.isEmpty()) {
            return -1
        }

        // indexOf returns the first position of the maximum, so ties go to the lower status: [2,
        // 5, 5, 1] gives 1, NORMAL. Positions beyond 3 give -1.
        val max = list.indexOf(list.maxOrNull())

        val type = when (max) {
            0 -> TiredStatusUtils.RELAX//充沛状态
            1 -> TiredStatusUtils.NORMAL//正常状态
            2 -> TiredStatusUtils.INTERMEDIATE//轻度疲劳
            3 -> TiredStatusUtils.HIGHT//高度疲劳
            else -> -1
        }

        return type
    }
}
