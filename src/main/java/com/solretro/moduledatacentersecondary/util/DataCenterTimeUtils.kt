/*
 * Formats timestamps into date and time strings, and computes calendar boundaries (midnight, the
 * first and last day of a year, days in a month) and zero-based chart positions for days. Every
 * method builds its own Calendar or SimpleDateFormat on each call, so results follow the device's
 * default time zone and no object keeps state between calls. Patterns use Locale.US so digits stay
 * ASCII whatever the device language. The gap strings are spliced into SimpleDateFormat patterns,
 * so a gap containing letters would be read as pattern fields, not as literal text.
 */
package com.solretro.moduledatacentersecondary.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DataCenterTimeUtils {

    const val SHOW_TIME = "/"
    const val SHOW_TIME_HM_GAP = ":"

    /**
     * Clears the clock fields in local time, e.g. 14:25:07.300 on a day becomes 00:00:00.000 of
     * that same day.
     */
    fun getZeroStamp(stamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = stamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.timeInMillis
    }

    /**
     * 获取时间0:00-23:30内，一个时间段的文字
     * @param time Long 时间戳
     * @return String 获取时间0:00-23:30内，一个时间段的文字， 例如：16:00
     */
    fun getTimeMin(time: Long, gap: String): String {
        val df = SimpleDateFormat("HH${gap}mm", Locale.US)
        return df.format(time)
    }

    /**
     * 获取日期文字
     * @param time Long 时间戳
     * @return String 时间的日期文字，例如：2021-05-01
     */
    fun getTimeDayAll(time: Long): String {
        return getTimeDayAll(time, "-")
    }

    fun getTimeDayAll(time: Long, gap: String): String {
        // "dd" is appended separately because "$gapdd" would name a variable gapdd instead of
        // inserting gap.
        val df = SimpleDateFormat("yyyy${gap}MM$gap" + "dd", Locale.US)
        return df.format(time)
    }
    /**
     * 获取日期文字
     * @param time Long 时间戳
     * @return String 时间的日期文字，例如：2021/02/02 08:20
     */
    fun getTimeMinuteAll(time: Long, gap: String): String {
        val df = SimpleDateFormat("yyyy${gap}MM$gap" + "dd HH:mm", Locale.US)
        return df.format(time)
    }

    /**
     * 获取日期文字
     * @param time Long 时间戳
     * @return String 时间的日期文字，例如：05/01
     */
    fun getTimeDay(time: Long, gap: String): String {
        val df = SimpleDateFormat("MM$gap" + "dd", Locale.US)
        return df.format(time)
    }

    fun getTimeDay(time: Long): String {
        return getTimeDay(time, "/")
    }

    /**
     * 获取日期文字
     * @param time Long 时间戳
     * @param gap String 分隔符
     * @return String 时间的日期文字，例如：5/1
     */
    fun getTimeMD(time: Long, gap: String = "/"):String {
        // Single-letter M and d drop leading zeros, so 1 May gives 5/1 rather than 05/01.
        val df = SimpleDateFormat("M$gap" + "d", Locale.US)
        return df.format(time)
    }

    /**
     * 获取日期文字
     * @param time Long 时间戳
     * @return String 时间的日期文字，例如：[05/01 09:30]
     */
    fun getTimeDayHourMin(time: Long): String {
        val df = SimpleDateFormat("MM/dd HH:mm", Locale.US)
        return df.format(time)
    }

    /**
     * 获取xx年的第一天时间戳
     * @param year Int
     * @return Long
     */
    fun getYearFirstDay(year: Int): Long {
        val calendar = Calendar.getInstance()
        // clear() resets every field, so once only the year is set the result is 1 January,
        // 00:00:00.000 local time.
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        return calendar.timeInMillis
    }

    /**
     * 获取xx年的最后一天时间戳
     * @param year Int
     * @return Long
     */
    fun getYearLastDay(year: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        // roll on day 1 wraps back to the year's last day without changing the year, giving 31
        // December at 00:00 (day 365 or 366).
        calendar.roll(Calendar.DAY_OF_YEAR, -1)
        return calendar.timeInMillis
    }

    /**
     * 获取年份
     */
    fun getTimeYear(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        return cal[Calendar.YEAR]
    }

    /**
     * 获取包含time时间的年份的第一天时间戳
     * @param time Long 时间戳
     * @return Long 时间戳
     */
    fun getYearFirstDayTime(time: Long): Long {
        val year = com.normevik.modulebase.utils.TimeUtils.getYearByTime(time)
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        return calendar.timeInMillis
    }

    /**
     * 获取包含time时间的年份的最后一天时间戳
     */
    fun getYearLastDayTime(time: Long): Long {
        val year = com.normevik.modulebase.utils.TimeUtils.getYearByTime(time)
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, year)
        calendar.roll(Calendar.DAY_OF_YEAR, -1)
        // Moves the time to 23:59:59; milliseconds stay 0 from clear().
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        return calendar.timeInMillis
    }


    /**
     * 获取月份
     */

    fun getTimeMonth(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // Calendar.MONTH is zero-based: January is 0, December is 11.
        return cal[Calendar.MONTH]
    }
    /**
     * 获取日期月份文字
     * @param time Long 时间戳
     * @return String 时间的日期月份文字，例如：2021-05
     */
    fun getTimeMonthAll(time: Long): String {
        return getTimeMonthAll(time, "-")
    }

    fun getTimeMonthAll(time: Long, gap: String): String {
        val df = SimpleDateFormat("yyyy${gap}MM", Locale.US)
        return df.format(time)
    }

    /**
     * 获取周一开始的当前电脑周值
     * @param time Long 时间戳
     * @return 返回当前电脑周，对应坐标轴的x值，周一=0，周二=1，周三=2，周四=3，周五=4，周六=5，周日=6
     */
    fun getDateOfWeekFirstMonday(time: Long): Int {
        var dateOfWeek = com.normevik.modulebase.utils.TimeUtils.getDateOfWeek(time)
        // Remaps the helper's 0 to 6 and shifts every other value down by one, e.g. 1 becomes 0.
        if (dateOfWeek == 0) {
            dateOfWeek = 6
        } else {
            dateOfWeek--
        }
        return dateOfWeek
    }

    /**
     * 返回一个月的第几天，对应坐标轴的x值
     * @param time Long 时间戳
     * @return 返回一个月的第几天，对应坐标轴的x值
     */
    fun getDateOfMonth(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val day = calendar[Calendar.DAY_OF_MONTH]
        // DAY_OF_MONTH starts at 1, so the 1st maps to x = 0 and the 31st to 30.
        return day - 1
    }

    /**
     * 获取当月天数
     * @param time Long 时间戳
     * @return Int 当月天数
     */
    fun calDays(time: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // +1 turns the zero-based Calendar month into the 1–12 range the private overload expects.
        return calDays(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
    }

    private fun calDays(year: Int, month: Int): Int {
        var flag = false
        // Gregorian leap rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100),
        // 2024 is (divisible by 4).
        flag = if (year % 400 == 0) {
            true
        } else if (year % 100 == 0) {
            false
        } else if (year % 4 == 0) {
            true
        } else {
            false
        }
        var days = 30
        for (k in 1..12) {
            // A month outside 1–12 keeps the starting value of 30.
            days = when (month) {
                1, 3, 5, 7, 8, 10, 12 -> 31
                4, 6, 9, 11 -> 30
                2 -> if (flag) 29 else 28
                else -> days
            }
        }
        return days
    }

}
