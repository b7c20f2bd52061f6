/*
 * Picks a time with an hour wheel and a minute wheel, starting at the parsed time. On ok it
 * reports zero-padded HH:mm, replaced by the limit when the limit flag is set and the chosen time
 * is later.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import java.util.Locale;

/**
 * 选择时间 HH:mm. With a limit (today) a time after the limit gives the limit.
 */
public class SetTimePopupWindow_Body extends BasePopupWindow_Body {
    private final OnChangeListener mListener;
    private final boolean mLimit;
    private final String mMaxTime;

    public SetTimePopupWindow_Body(Context context, OnChangeListener listener, String time, String title, int themeColor) {
        // This constructor sets no limit.
        this(context, listener, time, title, false, themeColor, null);
    }

    /**
     * @param limit   true: no time after maxTime
     * @param maxTime HH:mm
     */
    public SetTimePopupWindow_Body(Context context, OnChangeListener listener, String time, String title, boolean limit,
                                   int themeColor, String maxTime) {
        super(context, title, null, themeColor);
        mListener = listener;
        mLimit = limit;
        mMaxTime = maxTime;
        // An unparseable time starts at 00:00; an hour above 23 or a minute above 59 is clamped by
        // setWheel.
        int[] hm = parse(time);
        setWheel(0, numbers(0, 23, "%02d"), hm[0]);
        setWheel(1, numbers(0, 59, "%02d"), hm[1]);
    }

    /**
     * Parts after the second are ignored, and each part is trimmed before parsing.
     */
    private static int[] parse(String time) {
        try {
            String[] parts = time.split(":");
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    @Override
    protected void onOk() {
        // Both lists start at 0, so each wheel's index equals its hour or minute.
        int hour = wheels[0].getCurrentItem();
        int minute = wheels[1].getCurrentItem();
        if (mLimit && mMaxTime != null) {
            // An unparseable limit parses as 00:00, so any later time reports 00:00.
            int[] max = parse(mMaxTime);
            // Compares minutes since midnight: 21:30 is 1290 and a limit of 18:05 is 1085, so ok
            // reports 18:05.
            if (hour * 60 + minute > max[0] * 60 + max[1]) {
                hour = max[0];
                minute = max[1];
            }
        }
        if (mListener != null) {
            mListener.onChanged(String.format(Locale.US, "%02d:%02d", hour, minute));
        }
    }

    public interface OnChangeListener {
        void onChanged(String time);
    }
}
