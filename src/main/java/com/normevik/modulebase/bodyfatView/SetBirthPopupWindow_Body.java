/*
 * A date picker whose first offered date is ServerConfig.DEFAULT_BIRTH and whose last is today,
 * reporting the chosen yyyy-MM-dd to the birthday listener; initData moves the wheels to another
 * birthday.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import com.normevik.modulebase.config.ServerConfig;

/**
 * 选择生日 yyyy-MM-dd, from 1900 to today.
 */
public class SetBirthPopupWindow_Body extends SetDatePopupWindow_Body {

    public SetBirthPopupWindow_Body(Context context, String birthday, String title, int themeColor, OnBirthChangeListener listener) {
        super(context, birthday, ServerConfig.DEFAULT_BIRTH, listener::onBirthChanged, title, themeColor);
    }

    /**
     * Shows the birthday again when the popup is reused.
     */
    public void initData(String birthday) {
        int[] date = parse(birthday, null);
        // An unparseable birthday leaves the wheels unchanged.
        if (date == null) {
            return;
        }
        wheels[0].setCurrentItem(date[0] - mMin[0]);
        wheels[1].setCurrentItem(date[1] - 1);
        // The month is set before the day wheel is rebuilt for it, and the day after, so day 31 is
        // not clamped by the previous month's length.
        onWheelChanged(0);
        wheels[2].setCurrentItem(date[2] - 1);
    }

    public interface OnBirthChangeListener {
        void onBirthChanged(String birth);
    }
}
