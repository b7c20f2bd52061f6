package com.solretro.modulesportring.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and times of ring records in the forms the screens, the local database and the server
 * use, in the phone's time zone.
 */
public class SportRingTimeUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    /**
     * @return e.g. "2024-05"
     */
    public static String getTimeYM(long time) {
        return format(time, "yyyy-MM");
    }

    /**
     * @return e.g. "2024-05-01", used to tell whether two times fall on the same day
     */
    public static String getTimeDay(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * @return the day of the month, e.g. "01"
     */
    public static String getTimeD(long time) {
        return format(time, "dd");
    }

    /**
     * @return date and time of a reading, e.g. "2024-05-01 08:30"
     */
    public static String getTimeAll(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * @param minuteOfDay minutes since midnight
     * @return the clock time, e.g. 510 gives "08:30"
     */
    public static String getFormatTime(int minuteOfDay) {
        return String.format(Locale.US, "%02d:%02d", minuteOfDay / 60 % 24, minuteOfDay % 60);
    }

    /**
     * The meal period of a blood-glucose reading from its clock time, by the minute of the day:
     * 0 before dawn (to 05:00), 1 before breakfast (to 09:00), 2 after breakfast (to 11:00), 3
     * before lunch (to 12:00), 4 after lunch (to 15:30), 5 before dinner (to 18:00), 6 after dinner
     * (to 20:00), 7 before sleep; midnight itself counts as before breakfast (the periods of the
     * health data centre).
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
}
