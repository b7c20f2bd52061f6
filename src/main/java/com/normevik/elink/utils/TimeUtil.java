package com.normevik.elink.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化 for the data cards and lists. Times are epoch milliseconds in the device's time zone.
 */
public class TimeUtil {

    public static String getDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * 卡片上的测量时间: "HH:mm" for today, else "MM-dd HH:mm"
     */
    public static String getDataDate(long time) {
        if (getDateDefaultDay(time).equals(getDateDefaultDay(System.currentTimeMillis()))) {
            return getDate(time, "HH:mm");
        }
        return getDate(time, "MM-dd HH:mm");
    }

    public static String getDateDefault(long time) {
        return getDate(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateDefaultDay(long time) {
        return getDate(time, "yyyy-MM-dd");
    }

    public static String getDateDefaultMD(long time) {
        return getDate(time, "MM-dd");
    }

    public static String getDateDefaultTime(long time) {
        return getDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 运动时长: seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"
     */
    public static String getSportTime(float duration) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date((long) (duration * 1000)));
    }
}
