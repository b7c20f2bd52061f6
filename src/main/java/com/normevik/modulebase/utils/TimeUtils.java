package com.normevik.modulebase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具. Every format uses the device's default time zone and Locale.US digits.
 */
public class TimeUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * 根据生日获取年龄
     *
     * @param birthday yyyy-MM-dd
     * @return full years until today; an unparsable birthday throws NumberFormatException
     */
    public static int getAge(String birthday) {
        String[] parts = birthday.trim().split("-");
        int year = Integer.parseInt(parts[0]);
        int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * @return 当天0点的时间戳
     */
    public static long getZeroStamp(long stamp) {
        Calendar calendar = calendar(stamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return 2021-05-01
     */
    public static String getTimeDayAll(long time) {
        return getTimeDayAll(time, "-");
    }

    /**
     * @return 2021/05/01 with gap "/"
     */
    public static String getTimeDayAll(long time, String gap) {
        return format(time, "yyyy" + gap + "MM" + gap + "dd");
    }

    /**
     * @return 2021/5/1 with gap "/"
     */
    public static String getTimeDayOne(long time, String gap) {
        return format(time, "yyyy" + gap + "M" + gap + "d");
    }

    /**
     * @return 05/01 with gap "/"
     */
    public static String getTimeDay(long time, String gap) {
        return format(time, "MM" + gap + "dd");
    }

    /**
     * @return 2021-05-01 08:20
     */
    public static String getTimeMinuteAll(long time) {
        return getTimeMinuteAll(time, "-");
    }

    /**
     * @return 2021/05/01 08:20 with gap "/"
     */
    public static String getTimeMinuteAll(long time, String gap) {
        return format(time, "yyyy" + gap + "MM" + gap + "dd HH:mm");
    }

    /**
     * @return 2021-05-01 08:20:30
     */
    public static String getTimeSecondAll(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @return 2021-05-01 08
     */
    public static String getTimeHourAll(long time) {
        return format(time, "yyyy-MM-dd HH");
    }

    /**
     * @return 2021-05
     */
    public static String getTimeMonthAll(long time) {
        return getTimeMonthAll(time, "-");
    }

    public static String getTimeMonthAll(long time, String gap) {
        return format(time, "yyyy" + gap + "MM");
    }

    /**
     * @return 2021-05
     */
    public static String longtoYM(long time) {
        return format(time, "yyyy-MM");
    }

    /**
     * @return 2021/05
     */
    public static String TimeYM(long time) {
        return format(time, "yyyy/MM");
    }

    /**
     * @return 01 (day of month, parsed by callers)
     */
    public static String longtoDay(long time) {
        return format(time, "dd");
    }

    /**
     * @return 05/01 08:20
     */
    public static String getTimeMD(long time) {
        return format(time, "MM/dd HH:mm");
    }

    /**
     * @return 2021/05/01 08:20
     */
    public static String getTimeMD1(long time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    /**
     * @return 05/01 08:20
     */
    public static String getTimeMD3(long time) {
        return format(time, "MM/dd HH:mm");
    }

    /**
     * @return 05/01
     */
    public static String getTimeMD4(long time) {
        return format(time, "MM/dd");
    }

    /**
     * @return 05/01
     */
    public static String getTimeMDOne(long time) {
        return format(time, "MM/dd");
    }

    /**
     * @return 16:00 with gap ":"
     */
    public static String getTimeMin(long time, String gap) {
        return format(time, "HH" + gap + "mm");
    }

    /**
     * @return 16:00
     */
    public static String timeHourMinute(long time) {
        return format(time, "HH:mm");
    }

    /**
     * @return 16:00:30
     */
    public static String longToTime(long time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * @return 30.123, the seconds and milliseconds of the time
     */
    public static String getTimeSSSS(long time) {
        return format(time, "ss.SSS");
    }

    /**
     * @return the time of the text in the pattern, or 0 when it does not parse
     */
    public static long strToLong(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * @param time "HH" + gap + "mm"
     * @return true when that hour and minute of today lie after the current minute
     */
    public static boolean isTimeAfterCurrent(String time, String gap) {
        if (time == null || gap == null || !time.contains(gap)) {
            return false;
        }
        String[] hm = time.split(java.util.regex.Pattern.quote(gap));
        int minutes = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes > nowMinutes;
    }

    /**
     * @return the year, years before now, e.g. "2007" for 18 in 2025
     */
    public static String getStartTime(int years) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - years);
    }

    /**
     * @return today's date years before now, yyyy-MM-dd
     */
    public static String getBabyStartTime(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    public static int getYearByTime(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /**
     * @return 1 to 12
     */
    public static int getMonthByTime(long time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    /**
     * @return 0 代表周日，依次+1
     */
    public static int getDateOfWeek(long time) {
        return calendar(time).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * @return 周一=0 ... 周日=6
     */
    public static int getDateOfWeekFirstMonday(long time) {
        int dateOfWeek = getDateOfWeek(time);
        return dateOfWeek == 0 ? 6 : dateOfWeek - 1;
    }

    /**
     * @return the day of the month counted from 0
     */
    public static int getDateOfMonth(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * @return 当月天数
     */
    public static int calDays(long time) {
        return calendar(time).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
