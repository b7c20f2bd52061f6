/*
 * Shows year, month and day wheels from the first offered year to the current year, rebuilding the
 * day wheel to the chosen month's length whenever the year or month wheel stops. Dates are parsed
 * from yyyy-MM-dd with a fallback. On ok the selection is formatted the same way and clamped
 * between the first date and today before it reaches the listener.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期 yyyy-MM-dd between a first date and today.
 */
public class SetDatePopupWindow_Body extends BasePopupWindow_Body {
    private final OnChangeListener mListener;
    protected final int[] mMin;
    private final int[] mMax;

    /**
     * @param date    yyyy-MM-dd shown first
     * @param minDate yyyy-MM-dd, the first date offered
     */
    public SetDatePopupWindow_Body(Context context, String date, String minDate, OnChangeListener listener, String title, int themeColor) {
        super(context, title, null, themeColor);
        mListener = listener;
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, so one is added to keep today as 1-based year, month and
        // day.
        mMax = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        // Without a parseable minDate the range starts on 1 January of the year a hundred years
        // before the current one.
        mMin = parse(minDate, new int[]{mMax[0] - 100, 1, 1});
        // An unparseable date starts on today.
        int[] selected = parse(date, mMax);
        // Wheel indexes are offsets: the year minus the first year, and month and day each minus
        // one.
        setWheel(0, numbers(mMin[0], mMax[0], "%d"), selected[0] - mMin[0]);
        setWheel(1, numbers(1, 12, "%02d"), selected[1] - 1);
        setWheel(2, numbers(1, 31, "%02d"), selected[2] - 1);
        // Trims the 31-entry day wheel to the selected month, so day 31 in a 30-day month becomes
        // 30.
        onWheelChanged(0);
    }

    /**
     * Any failure, such as null, too few parts or non-numbers, returns the fallback; out-of-range
     * numbers such as month 13 are kept.
     */
    static int[] parse(String date, int[] fallback) {
        try {
            String[] parts = date.trim().split("-");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (Exception e) {
            return fallback;
        }
    }

    private int[] getSelected() {
        return new int[]{mMin[0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem() + 1, wheels[2].getCurrentItem() + 1};
    }

    /**
     * Keeps the day wheel to the days of the chosen month.
     */
    @Override
    protected void onWheelChanged(int wheel) {
        // A change of day never changes the month's length, so the day wheel needs no rebuild.
        if (wheel == 2) {
            return;
        }
        int[] selected = getSelected();
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields so only the set year, month and day 1 count.
        calendar.clear();
        calendar.set(selected[0], selected[1] - 1, 1);
        // For February of a leap year this is 29.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, numbers(1, days, "%02d"), Math.min(selected[2], days) - 1);
    }

    @Override
    protected void onOk() {
        int[] selected = getSelected();
        // Dates outside the range give its nearest end.
        String date = String.format(Locale.US, "%04d-%02d-%02d", selected[0], selected[1], selected[2]);
        String min = String.format(Locale.US, "%04d-%02d-%02d", mMin[0], mMin[1], mMin[2]);
        String max = String.format(Locale.US, "%04d-%02d-%02d", mMax[0], mMax[1], mMax[2]);
        // Zero-padded yyyy-MM-dd strings sort like dates, so plain string comparison clamps to the
        // range, for example a day later than today in the current month.
        if (date.compareTo(min) < 0) date = min;
        if (date.compareTo(max) > 0) date = max;
        if (mListener != null) {
            mListener.onChanged(date);
        }
    }

    public interface OnChangeListener {
        void onChanged(String date);
    }
}
