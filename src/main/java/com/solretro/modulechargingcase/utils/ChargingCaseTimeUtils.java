package com.solretro.modulechargingcase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the charging case: forecast days and alarm times.
 */
public class ChargingCaseTimeUtils {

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
     * @return e.g. "07:05"
     */
    public static String getFormatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }
}
