/*
 * Wraps the platform time picker in 24-hour mode and passes only the chosen hour and minute on to
 * an OnTimeSelectListener.
 */
package com.solretro.modulewatch.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * Picks a time of day (24 h) for the watch reminders.
 */
public class TimeSelectDialog extends TimePickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(int hour, int minute);
    }

    public TimeSelectDialog(Context context, String title, int hour, int minute, OnTimeSelectListener listener) {
        // The lambda drops the picker view and forwards the picked hour and minute; the final true
        // selects 24-hour display.
        super(context, (view, selectedHour, selectedMinute) -> listener.onTimeSelect(selectedHour, selectedMinute),
                hour, minute, true);
        setTitle(title);
    }
}
