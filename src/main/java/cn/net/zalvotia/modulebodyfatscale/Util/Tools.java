package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates, ages and texts of the body fat screens.
 */
public class Tools {

    private Tools() {
    }

    /**
     * Whole years since a "yyyy-MM-dd" birthday; an empty or unreadable birthday gives 0.
     */
    public static int getAge(String birthday) {
        try {
            return TimeUtils.getAge(birthday);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * yyyy-MM-dd
     */
    public static String longtoDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * HH:mm:ss
     */
    public static String longtotime_1(long time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * HH:mm, the time of a record in a day's list.
     */
    public static String longtotime(long time) {
        return format(time, "HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm, the time a record was measured.
     */
    public static String longtostr(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static long strDateToLong(String date, String pattern) throws ParseException {
        Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
        return parsed == null ? 0 : parsed.getTime();
    }

    /**
     * Sex 1 is male, anything else female.
     */
    public static String sextostr(Context context, int sex) {
        return context.getString(sex == 1 ? R.string.body_fat_scale_gender_male : R.string.body_fat_scale_gender_female);
    }

    /**
     * Name of a user mode: 1 athlete, 3 pregnant, 4 weight loss, otherwise ordinary.
     */
    public static String modeltoString(Context context, Integer mode) {
        int m = mode == null ? 0 : mode;
        switch (m) {
            case 1:
                return context.getString(R.string.body_fat_scale_mode_athlete);
            case 3:
                return context.getString(R.string.body_fat_scale_mode_pregnant);
            case 4:
                return context.getString(R.string.body_fat_scale_mode_weight_only);
            case 0:
            default:
                return context.getString(R.string.body_fat_scale_mode_ordinary);
        }
    }

    /**
     * A value in its colour and size (sp) followed by a smaller unit; color -1 keeps the
     * text's own colour.
     */
    public static CharSequence setTextbignadsmall(Context context, String value, int color, int sizeSp, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value == null ? "" : value);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color != -1) {
            builder.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit != null && !unit.isEmpty()) {
            int start = builder.length();
            builder.append(unit);
            builder.setSpan(new AbsoluteSizeSpan(Math.max(sizeSp / 2, 10), true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A history cell: the value in its status colour and size (px) with its unit, and the
     * metric's name on a second line in grey.
     */
    public static CharSequence setAdapterHistoryText(String value, int color, int sizePx, String unit, String name) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value == null ? "" : value);
        builder.append(unit == null ? "" : unit);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(sizePx), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (name != null) {
            builder.append("\n");
            int start = builder.length();
            builder.append(name);
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
