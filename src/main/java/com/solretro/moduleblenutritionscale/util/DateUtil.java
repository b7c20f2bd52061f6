package com.solretro.moduleblenutritionscale.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day, week and month starts (local time) of the plate and the trend chart. Weeks start on the
 * first day of the week of the app's locale, read by init.
 */
public class DateUtil {
    private static int sFirstDayOfWeek = Calendar.MONDAY;

    public static void init(Context context) {
        sFirstDayOfWeek = Calendar.getInstance(context.getResources().getConfiguration().getLocales().get(0)).getFirstDayOfWeek();
    }

    private static Calendar zero(long stamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return the start of the stamp's day
     */
    public static long getZeroStamp(long stamp) {
        return zero(stamp).getTimeInMillis();
    }

    /**
     * @return the start of the stamp's week
     */
    public static long getZeroWeekStamp(long stamp) {
        Calendar calendar = zero(stamp);
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - sFirstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the start of the stamp's month
     */
    public static long getZeroMonthStamp(long stamp) {
        Calendar calendar = zero(stamp);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the number of days of the stamp's month
     */
    public static int getMonthDay(long stamp) {
        return zero(stamp).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getYearByStamp(long stamp) {
        return new SimpleDateFormat("yyyy", Locale.US).format(stamp);
    }

    public static String getMonthByStamp(long stamp) {
        return new SimpleDateFormat("MM", Locale.US).format(stamp);
    }

    public static String getDayByStamp(long stamp) {
        return new SimpleDateFormat("dd", Locale.US).format(stamp);
    }
}
