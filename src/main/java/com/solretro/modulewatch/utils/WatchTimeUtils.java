package com.solretro.modulewatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of watch records in the forms the local database and the server use, in the phone's time
 * zone.
 */
public class WatchTimeUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    /**
     * @return e.g. "2024-05"
     */
    public static String getTimeMonthAll(long time) {
        return format(time, "yyyy-MM");
    }

    /**
     * @return e.g. "2024-05"
     */
    public static String getTimeYM(long time) {
        return getTimeMonthAll(time);
    }

    /**
     * @return e.g. "2024-05-01"
     */
    public static String getTimeDayAll(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * @return e.g. "2024-05-01", used to tell whether two times fall on the same day
     */
    public static String getTimeDay(long time) {
        return getTimeDayAll(time);
    }

    /**
     * @return the day of the month, e.g. "01"
     */
    public static String getTimeD(long time) {
        return format(time, "dd");
    }

    /**
     * @return the day of the month, e.g. 1
     */
    public static int longToDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The meal period of a blood-glucose reading from its clock time, by the minute of the day:
     * 0 before dawn (to 05:00), 1 before breakfast (to 09:00), 2 after breakfast (to 11:00), 3
     * before lunch (to 12:00), 4 after lunch (to 15:30), 5 before dinner (to 18:00), 6 after dinner
     * (to 20:00), 7 before sleep; midnight itself counts as before breakfast. These are the periods
     * of the health data centre.
     */
    public static int getTimeType(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int min = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int[] ends = {300, 540, 660, 720, 930, 1080, 1200, 1440};
        if (min > 0) {
            for (int type = 0; type < ends.length; type++) {
                if (min <= ends[type]) {
                    return type;
                }
            }
        }
        return 1;
    }

    /**
     * @param date "yyyy-MM-dd"
     * @return the start of that day in ms, or 0 when the text is no date
     */
    public static long getTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * @return seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"
     */
    public static String getFormatTimeToSec(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
