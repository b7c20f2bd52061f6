/*
 * Classifies calendar days against recorded menstrual cycles and turns a 30-day window into
 * dot-line display beans. The public getMenstrualType picks which stored record governs a target
 * day. The private overload then projects that record forward by whole periods to choose PERIOD,
 * PREDICT, PREGNANT or NORMAL. menstrualCycleData2DotLineBean calls it once per day produced by
 * getTodayAndAmount30DaysInMillis and maps each result to colours. The week helpers change the
 * Calendar they receive, so callers pass clones, and all day boundaries use the device's default
 * time zone.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduleview.ElinkDotLineBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object SecondaryMenstrualUtils {

    /**
     * Number of extra periods, after the first projected start, that the public getMenstrualType
     * still predicts into once the latest record has ended; with period 28 that adds 112 days.
     */
    const val DEFAULT_PREDICT_PERIOD = 4// 默认预测多少个周期
    /**
     * Fixed 24-hour length; adding it across a daylight-saving change shifts the local time of day
     * by an hour, unlike Calendar.add with DATE.
     */
    const val DAY_OF_MILLISECOND = 24 * 3600 * 1000L// 每日毫秒数

    /**
     * Returns a new Calendar at 00:00:00.000 of the instant's local day, so comparisons between
     * such values are by whole days.
     */
    fun getDayOfStartCalendar(timestamp: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    /**
     * Counterpart giving 23:59:59.999 of the same local day, used as the inclusive upper bound of
     * a range.
     */
    fun getDayOfEndCalendar(timestamp: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar
    }

    /**
     * Chooses the record that governs targetTime, then delegates to the private overload. A null
     * or empty list, or a day before the earliest record's start day, gives NORMAL. After the
     * latest record's endTime only that record is used, and only while the target is before its
     * start plus period plus predictPeriod times period days; period 28 with the default 4 allows
     * up to 140 days after that start.
     */
    fun getMenstrualType(
        targetTime: Long,
        dataList: List<UserDataMenstrualCycle>?,
        days: Int,
        period: Int,
        predictPeriod: Int = DEFAULT_PREDICT_PERIOD
    ): MenstrualType {
        if (!dataList.isNullOrEmpty()) {
            val sortedData =
                dataList.sortedByDescending { it.startTime }//从大到小 倒序，最晚的 记录在最前面
            val targetDayOfStartCalendar = getDayOfStartCalendar(targetTime)//传入的某一天
            if (targetDayOfStartCalendar.timeInMillis < getDayOfStartCalendar(sortedData.last().startTime).timeInMillis) {
                return MenstrualType.NORMAL
            }
            // Taken only when the target day begins after the latest record's endTime; a target on
            // that end day itself goes to the loop instead.
            if (targetDayOfStartCalendar.timeInMillis > sortedData.first().endTime) {
                val calendar = sortedData.first()//最晚的 记录
                val startCalendar = getDayOfStartCalendar(calendar.startTime)//当前阶段的开始 00:00
                val endCalendar = getDayOfEndCalendar(calendar.endTime)//当前阶段的结束 23:59
                val tempCalendar = getDayOfStartCalendar(startCalendar.timeInMillis)
                tempCalendar.add(Calendar.DATE, period)//加一个周期时长
                if (targetDayOfStartCalendar.timeInMillis < (tempCalendar.timeInMillis + predictPeriod * period * DAY_OF_MILLISECOND)) {
                    return getMenstrualType(
                        startCalendar,
                        endCalendar,
                        targetDayOfStartCalendar,
                        period,
                        days
                    )
                }
            } else {
                // Walks newest first, so where record windows overlap the most recent start wins;
                // a target in a gap no window covers ends as NORMAL.
                for (calendar in sortedData) {
                    val startCalendar = getDayOfStartCalendar(calendar.startTime)//当前阶段的开始 00:00
                    val endCalendar = getDayOfEndCalendar(calendar.endTime)//当前阶段的结束 23:59

                    if ((startCalendar.timeInMillis <= targetDayOfStartCalendar.timeInMillis)
                        && (targetDayOfStartCalendar.timeInMillis <= (startCalendar.timeInMillis + (period - 1) * DAY_OF_MILLISECOND))
                    ) {
                        return getMenstrualType(
                            startCalendar,
                            endCalendar,
                            targetDayOfStartCalendar,
                            period,
                            days
                        )
                    }
                }
            }
            return MenstrualType.NORMAL
        } else {
            return MenstrualType.NORMAL
        }
    }

    /**
     * Classifies targetCalendar against one record and its projected next start. The checks run in
     * the order PERIOD, PREDICT, then the two fertile windows, so a day matching several gets the
     * first. period must be positive or the loop below never ends.
     */
    private fun getMenstrualType(
        startCalendar: Calendar,
        endCalendar: Calendar,
        targetCalendar: Calendar,
        period: Int,
        days: Int
    ): MenstrualType {
        // 计算下一周期的开始日期
        val nextStartCalendar = getDayOfStartCalendar(startCalendar.timeInMillis)
        nextStartCalendar.add(Calendar.DATE, period)

        // 如果目标日期超出当前周期，继续向后查找
        while (targetCalendar.timeInMillis >= (nextStartCalendar.timeInMillis + period * DAY_OF_MILLISECOND)) {
            nextStartCalendar.add(Calendar.DATE, period)
        }

        // 预测日期的结束 23:59
        val predictEndCalendar = getDayOfEndCalendar(nextStartCalendar.timeInMillis)
        // The predicted bleed covers nextStart through nextStart + days - 1 inclusive; days 5
        // gives a five-day span.
        predictEndCalendar.add(Calendar.DATE, days - 1)

        // 经期结束后5天 是可能受孕时期，此为开始 00:00
        val maybePregnantStartCalendar = getDayOfStartCalendar(endCalendar.timeInMillis)
        // The fertile window after the recorded bleed runs from the end day plus 5 at 00:00 to the
        // end day plus 14 at 23:59.
        maybePregnantStartCalendar.add(Calendar.DATE, 5)
        // 经期结束后14天 是可能受孕时期，此为结束 23:59
        val maybePregnantEndCalendar = getDayOfEndCalendar(endCalendar.timeInMillis)
        maybePregnantEndCalendar.add(Calendar.DATE, 14)

        // 预测经期结束后5天 到 14天 是可能受孕时期，此为开始00:00
        val maybePregnantBeforeStartCalendar =
            getDayOfStartCalendar(predictEndCalendar.timeInMillis)
        // The same 5-to-14-day window, measured from the predicted bleed's end.
        maybePregnantBeforeStartCalendar.add(Calendar.DATE, 5)
        // 预测经期结束后5天 到 14天 是可能受孕时期，此为结束23:59
        val maybePregnantBeforeEndCalendar = getDayOfEndCalendar(predictEndCalendar.timeInMillis)
        maybePregnantBeforeEndCalendar.add(Calendar.DATE, 14)

        // 调整结束日期
        val tempEndCalendar = getDayOfEndCalendar(nextStartCalendar.timeInMillis)
        // tempEnd lies days - period days from nextStart, at 23:59:59.999. With period 28 and days
        // 5 the gap below is 22 days and 1 ms, so toDays gives 22.
        tempEndCalendar.add(Calendar.DATE, -period + days)

        // 检查日期是否在经期内
        if (targetCalendar.timeInMillis <= endCalendar.timeInMillis && startCalendar.timeInMillis <= targetCalendar.timeInMillis) {
            return MenstrualType.PERIOD
        }

        // 检查日期是否在预测周期内
        if (targetCalendar.timeInMillis <= predictEndCalendar.timeInMillis && nextStartCalendar.timeInMillis <= targetCalendar.timeInMillis) {
            return MenstrualType.PREDICT
        }

        // 检查日期范围 经期结束后5天，到经期结束后14天 是可能受孕时期
        if (targetCalendar.timeInMillis <= maybePregnantEndCalendar.timeInMillis && maybePregnantStartCalendar.timeInMillis <= targetCalendar.timeInMillis) {
            val datePregnantBet = abs(
                TimeUnit.MILLISECONDS.toDays(
                    nextStartCalendar.timeInMillis - tempEndCalendar.timeInMillis
                )
            )

            // A fertile day is flagged only when the gap exceeds 6 and the target is still before
            // the predicted bleed ends; with period 10 and days 5 the gap is 4, so these days stay
            // NORMAL.
            return if ((datePregnantBet > 6 && targetCalendar.timeInMillis < predictEndCalendar.timeInMillis)) {
                MenstrualType.PREGNANT
            } else {
                MenstrualType.NORMAL
            }
        }

        // 检查日期范围 预测经期结束后5天 到 14天 是可能受孕时期
        if (targetCalendar.timeInMillis <= maybePregnantBeforeEndCalendar.timeInMillis && maybePregnantBeforeStartCalendar.timeInMillis <= targetCalendar.timeInMillis) {
            val datePregnantBet = abs(
                TimeUnit.MILLISECONDS.toDays(
                    nextStartCalendar.timeInMillis - tempEndCalendar.timeInMillis
                )
            )

            // Same gap rule as above, but with no bound against the predicted bleed's end.
            if (datePregnantBet > 6) {
                return MenstrualType.PREGNANT
            } else {
                return MenstrualType.NORMAL
            }
        }

        // 默认返回常规日期
        return MenstrualType.NORMAL
    }

    /**
     * Produces 30 beans, one per day from getTodayAndAmount30DaysInMillis, each at the current
     * time of day. PERIOD and PREDICT share colours and are told apart by the boolean flag; the
     * last field is the enum ordinal, so reordering MenstrualType changes what consumers receive.
     */
    fun menstrualCycleData2DotLineBean(
        dataList: List<UserDataMenstrualCycle>,
        days: Int,
        period: Int,
        context: Context
    ): List<ElinkDotLineBean> {
        val timeList = getTodayAndAmount30DaysInMillis()
        return timeList.map { time ->
            val mType = getMenstrualType(time, dataList, days, period)

            val textRes = when (mType) {
                MenstrualType.PERIOD, MenstrualType.PREDICT -> R.color.secondary_f4b4b3
                MenstrualType.PREGNANT -> R.color.secondary_95c2fb
                MenstrualType.NORMAL -> R.color.secondary_c8c8c8
            }

            val borderRes = when (mType) {
                MenstrualType.PERIOD, MenstrualType.PREDICT -> R.color.secondary_ef8985
                MenstrualType.PREGNANT -> R.color.secondary_66aef9
                MenstrualType.NORMAL -> R.color.secondary_b4b4b4
            }

            ElinkDotLineBean(
                time,
                ContextCompat.getColor(context, textRes),
                ContextCompat.getColor(context, borderRes),
                mType == MenstrualType.PREDICT,
                ElinkDatePickerUtils.isSameDay(time, System.currentTimeMillis()),
                mType.ordinal
            )
        }
    }

    /**
     * Mutates the passed calendar by rewinding it to Sunday, then returns seven instants from
     * Sunday through Saturday at the calendar's original time of day. A Wednesday (DAY_OF_WEEK 4)
     * moves back 3 days.
     */
    fun getWeekDatesInMillis(calendar: Calendar): List<Long> {
        val weekDates = mutableListOf<Long>()

        // 设置日历为当前周的第一天（通常是周日）
        calendar.add(Calendar.DATE, Calendar.SUNDAY - calendar[Calendar.DAY_OF_WEEK])

        for (i in 0..6) {
            weekDates.add(calendar.timeInMillis)
            calendar.add(Calendar.DAY_OF_WEEK, 1) // 推进到下一天
        }

        return weekDates
    }

    /**
     * Also mutates its argument; each pass moves one week ahead and collects that week from a
     * clone, giving 14 instants.
     */
    fun getNextTwoWeeksDatesInMillis(calendar: Calendar): List<Long> {
        val nextTwoWeeks = mutableListOf<Long>()

        for (i in 1..2) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1) // 推进到下一周
            nextTwoWeeks.addAll(getWeekDatesInMillis(calendar.clone() as Calendar))
        }

        return nextTwoWeeks
    }

    /**
     * 21 instants: this week from Sunday, then the next two full weeks.
     */
    fun getTodayAndNextTwoWeeksInMillis(): List<Long> {
        val calendar = Calendar.getInstance() // 使用当前日期

        val currentWeekDates = getWeekDatesInMillis(calendar.clone() as Calendar)
        val nextTwoWeeksDates = getNextTwoWeeksDatesInMillis(calendar.clone() as Calendar)

        return currentWeekDates + nextTwoWeeksDates
    }

    fun getTodayAndAmount30DaysInMillis(): List<Long> {
        val calendar = Calendar.getInstance() // 使用当前日期

        val currentWeekDates = getWeekDatesInMillis(calendar.clone() as Calendar)

        // Index 6 is this week's Saturday; the 23 days after it plus the 7 week days make the 30
        // entries.
        val lastSundayInMillis = currentWeekDates[6]
        val nextTwoWeeksDates = getNextDaysDatesInMillis(lastSundayInMillis, 23)

        return currentWeekDates + nextTwoWeeksDates
    }

    /**
     * Steps by fixed 24-hour units from time, leaving time itself out; a count below 1 gives an
     * empty list.
     */
    fun getNextDaysDatesInMillis(time: Long, count: Int): List<Long> {
        val dates = mutableListOf<Long>()

        for (i in 1..count) {
            dates.add(time + i * DAY_OF_MILLISECOND)
        }

        return dates
    }

    /**
     * The start day is set to 09:00:00 (milliseconds kept) and advanced by period days until it
     * passes this moment tomorrow, then moved back one day. Start day D, period 28, now D+27 at
     * 10:00: D+28 09:00 is not later than D+28 10:00, so it reaches D+56 and returns D+55 09:00.
     * period must be positive or the loop never ends.
     */
    fun getNextPeriodStartTime(lastPeriodStartTime: Long, period: Int): Long {
        val type = MenstrualType.NORMAL.ordinal
        val today = Calendar.getInstance()
        today.add(Calendar.DAY_OF_YEAR, 1)  // 加一天
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = lastPeriodStartTime
        startCalendar.set(Calendar.HOUR_OF_DAY, 9)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        while (startCalendar.timeInMillis <= today.timeInMillis) {
            startCalendar.add(Calendar.DAY_OF_YEAR, period)
        }
        startCalendar.add(Calendar.DAY_OF_YEAR, -1)
        return startCalendar.timeInMillis
    }


}
