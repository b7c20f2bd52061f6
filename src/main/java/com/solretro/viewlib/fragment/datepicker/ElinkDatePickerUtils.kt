/*
 * Calendar helpers for the date picker. They list the month starts between two instants and the
 * day timestamps of a month, format dates, and compare same day, same month and month order. Each
 * call builds fresh Calendar instances in the default time zone and locale, so results follow the
 * device's current zone and no state carries over between calls.
 */
package com.solretro.viewlib.fragment.datepicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ElinkDatePickerUtils {
    /**
     * 获取两个时间之间的月份列表
     */
    fun getMonthsBetween(startTimestamp: Long, endTimestamp: Long = System.currentTimeMillis()): List<Long> {
        // Returns one timestamp per month, from the first of the start month through the month
        // that holds endTimestamp. For example, a start of 15 Jan and an end of 10 Mar give 1 Jan,
        // 1 Feb and 1 Mar. A start month later than the end month gives an empty list.
        val start = Calendar.getInstance()
        start.timeInMillis = startTimestamp
        // 将开始日期设置为该月的第一天 00:00:00
        start.set(Calendar.DAY_OF_MONTH, 1)
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 1)

        val end = Calendar.getInstance()
        end.timeInMillis = endTimestamp
        // Moving end to the last millisecond of its day keeps the end month in the list even when
        // end falls at the very start of that month's first day.
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        end.set(Calendar.MILLISECOND, 999)

        val months = mutableListOf<Long>()

        while (!start.after(end)) {
            months.add(start.timeInMillis)
            // Adding one month to day 1 always lands on day 1 of the next month, so the sequence
            // never drifts through day clamping.
            start.add(Calendar.MONTH, 1)
        }

        return months
    }

    /**
     * 将时间戳按指定格式转换，默认 "yyyy/MM" 格式
     * @param timestamp 时间戳
     * @param pattern 日期格式
     * @return 格式化后的字符串
     */
    fun formatDate(timestamp: Long, pattern: String = "yyyy/MM"): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // Uses the default locale and zone. An invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(calendar.time)
    }

    /**
     * 判断时间戳是否是今天
     * @param timestamp 时间戳
     * @return true 表示是今天，false 表示不是
     */
    fun isTimestampToday(timestamp: Long): Boolean {
        // 将传入的时间戳转换为 Calendar 对象
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        // 获取当前日期的 Calendar 对象
        val today = Calendar.getInstance()

        // 比较两个日期的 年、月、日 是否相同
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }


    /**
     * 获取指定月份的所有天的时间戳列表
     * @param timestamp 时间戳
     * @param showAfter 是否显示当前日期之后的日期
     * @return 返回指定月份的所有天的时间戳列表
     */
    fun getDaysInMonth(timestamp: Long, showAfter: Boolean = false): List<Long> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val currentDate = Calendar.getInstance() // 获取当前时间
        // 将当前时间设置为当天的最后一刻
        currentDate.set(Calendar.HOUR_OF_DAY, 23)
        currentDate.set(Calendar.MINUTE, 59)
        currentDate.set(Calendar.SECOND, 59)
        currentDate.set(Calendar.MILLISECOND, 999)

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        // 设置日历的时间为当前月的第一天
        calendar.set(year, month, 1)
        // getActualMaximum accounts for month length and leap years, for example 29 for February
        // 2024.
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val dataList = mutableListOf<Long>()

        for (day in 1..maxDay) {
            // Only year, month and day change, so every entry keeps the input's time of day. An
            // input at 10:30 yields each day at 10:30.
            calendar.set(year, month, day)
            val calendarTimestamp = calendar.timeInMillis

            // 使用指定的时间范围来比较日期
            if (showAfter || !calendar.after(currentDate)) {
                dataList.add(calendarTimestamp)
            }
        }



        return dataList
    }

    /**
     * 获取指定时间戳在一个月中的天数（从 1 到 31 或更少）
     * @param timestamp 要处理的时间戳
     * @return 返回该时间戳在这个月中的天数（1 至 31 之间）
     */
    fun getDayInMonth(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp


        // 获取时间戳对应的日期的天数（1 至 31）
        return calendar.get(Calendar.DAY_OF_MONTH).toString() + ""
    }

    /**
     * 返回 1(周日) ~ 7(周六)
     */
    fun getDayInWeek(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp


        // 获取时间戳对应的星期几
        return calendar.get(Calendar.DAY_OF_WEEK)
    }


    /**
     * 判断两个时间戳是否是同一天
     * @param timestamp 第一个时间戳
     * @param otherTimestamp 第二个时间戳
     * @return true 表示是同一天，false 表示不是同一天
     */
    fun isSameDay(timestamp: Long, otherTimestamp: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = timestamp

        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = otherTimestamp

        // 比较年、月和日是否相等
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 判断两个时间戳是否在同一个月
     * @param timestamp 第一个时间戳
     * @param otherTimestamp 第二个时间戳
     * @return true 表示在同一个月，false 表示不在同一个月
     */
    fun isSameMonth(timestamp: Long, otherTimestamp: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = timestamp

        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = otherTimestamp

        // 比较年和月是否相等
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
    }



    /**
     * 判断指定的时间戳是否存在于列表中（按同一天比较）
     * @param arr 日期时间戳列表
     * @param timestamp 要查找的时间戳
     * @return true 表示该时间戳存在，false 表示不存在
     */
    fun listHasTimestamp(arr: Array<Long>, timestamp: Long): Boolean {
        // Stops at the first same-day match. An empty array gives false.
        for (i in arr) {
            if (isSameDay(i, timestamp)) {
                return true
            }
        }
        return false
    }


    /**
     * 判断 time1 是否大于或等于 time2（只比较年和月）
     * @param time1 第一个时间戳
     * @param time2 第二个时间戳
     * @return true 表示 time1 >= time2，false 表示 time1 < time2
     */
    fun isTimeGreaterThanOrEqual(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1

        calendar1.set(Calendar.DAY_OF_MONTH, 1)


        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2

        calendar2.set(Calendar.DAY_OF_MONTH, 1)


        // Compares year and month only, so any two days of one month count as equal. For example,
        // 31 May against 1 May gives true, and June 2023 against May 2024 gives false.
        return when {
            calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR) -> true
            calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.MONTH) >= calendar2.get(Calendar.MONTH) -> true

            else -> false
        }
    }
}
