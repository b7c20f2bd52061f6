/*
 * Builds three wheels from number lists: years from the start year to the current year, months 1
 * to 12, and the days of the chosen month. The start date and the given birthday are parsed with
 * fallbacks, and the year is clamped into range. Each year or month change rebuilds the day wheel,
 * keeping the chosen day where it still exists. OK turns the three wheel indices back into a date,
 * calls the listener and closes; Cancel only closes.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.databinding.PopupManySelectBinding;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 生日选择: year, month and day wheels (from the start year, 1900 by default, to this year); OK reports "yyyy-MM-dd". The day
 * wheel follows the length of the chosen month.
 */
public class SetBirthPopupWindow extends PopupWindow {
    private final int mMinYear;
    private final Context mContext;
    private final PopupManySelectBinding mBinding;

    public interface OnBirthChangeListener {
        void onBirthChanged(String birth);
    }

    public SetBirthPopupWindow(Context context, String birthday, OnBirthChangeListener listener, String title) {
        this(context, birthday, "1900-01-01", listener, title);
    }

    /**
     * @param startTime earliest date offered, "yyyy-MM-dd" (only its year is used)
     */
    public SetBirthPopupWindow(Context context, String birthday, String startTime, OnBirthChangeListener listener, String title) {
        super(context);
        int minYear = 1900;
        try {
            // Only the first four characters are read; a null, short or non-numeric start leaves
            // 1900.
            minYear = Integer.parseInt(startTime.substring(0, 4));
        } catch (Exception e) {
            // keeps 1900
        }
        mMinYear = minYear;
        mContext = context;
        mBinding = PopupManySelectBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // Fallback date for a birthday that is null or is not three numbers split by "-". Parsing
        // stops at the first failure, so earlier parts may already be set; e.g. "1990-ab" opens at
        // year 1990 with month 6 and day 15.
        int year = 1992, month = 6, day = 15;
        try {
            String[] parts = birthday.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]);
            day = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            // an unset or malformed birthday opens at the default date
        }
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // A year outside the range moves to the nearest end; e.g. 1850 with start 1900 opens at
        // 1900.
        year = Math.max(mMinYear, Math.min(year, maxYear));
        setWheel(mBinding.wvChangeSelectOne, numbers(mMinYear, maxYear), year - mMinYear);
        setWheel(mBinding.wvChangeSelectTwo, numbers(1, 12), month - 1);
        // A day past the month's end is cut to its last day; e.g. 1992-02-31 opens on 29, since
        // 1992 is a leap year.
        setWheel(mBinding.wvChangeSelectThree, numbers(1, daysOf(year, month)), Math.min(day, daysOf(year, month)) - 1);
        // Only year and month changes rebuild the days; changing the day leaves the list as it is.
        mBinding.wvChangeSelectOne.addChangingListener((wheel, oldValue, newValue) -> refreshDays());
        mBinding.wvChangeSelectTwo.addChangingListener((wheel, oldValue, newValue) -> refreshDays());

        ((TextView) mBinding.getRoot().findViewById(R.id.tv_pop_title)).setText(title);
        mBinding.getRoot().findViewById(R.id.tv_pop_cancel).setOnClickListener(v -> dismiss());
        mBinding.getRoot().findViewById(R.id.tv_pop_ok).setOnClickListener(v -> {
            // Index plus offset gives each value: the year counts from mMinYear, month and day
            // from 1. The output is zero-padded, e.g. 2001-03-09.
            listener.onBirthChanged(String.format(Locale.US, "%04d-%02d-%02d", selectedYear(),
                    mBinding.wvChangeSelectTwo.getCurrentItem() + 1, mBinding.wvChangeSelectThree.getCurrentItem() + 1));
            dismiss();
        });
    }

    private int selectedYear() {
        // Wheel index 0 is mMinYear, matching the list numbers built for this wheel.
        return mMinYear + mBinding.wvChangeSelectOne.getCurrentItem();
    }

    private void refreshDays() {
        int days = daysOf(selectedYear(), mBinding.wvChangeSelectTwo.getCurrentItem() + 1);
        // Keeps the chosen day unless the new month is shorter; e.g. day 31 becomes 30 when April
        // is chosen.
        int day = Math.min(mBinding.wvChangeSelectThree.getCurrentItem() + 1, days);
        setWheel(mBinding.wvChangeSelectThree, numbers(1, days), day - 1);
    }

    /**
     * Used both at construction and on every day rebuild; the index goes to both the adapter and
     * setCurrentItem.
     */
    private void setWheel(WheelView wheel, List<String> items, int index) {
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new WheelTextAdapter(mContext, items, index, R.color.colorMain, R.color.lightGrayTextColor));
        wheel.setCurrentItem(index);
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        // Both ends are inclusive; a from greater than to gives an empty list.
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is always valid, so the date never rolls into the next month. getActualMaximum
        // then gives 28 to 31; e.g. 29 for February 2000.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
