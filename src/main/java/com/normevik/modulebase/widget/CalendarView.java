/*
 * Draws one month on a canvas as an 8-row, 7-column grid. Row 0 holds the arrows and the
 * year-month title, row 1 the short weekday names starting on Sunday, and rows 2 to 7 the days.
 * mCalendar holds both the shown month and the selected day. setDate replaces it and clears the
 * record dots, so setDayhasRecord must come after setDate. Taps map to a row and column with the
 * same grid arithmetic as drawing. A day tap moves the selection, while an arrow tap only reports
 * the neighbouring month and leaves setDate to the caller.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 月历: a title row with previous/next arrows, the week days and the days of the shown month.
 * Days that hold records get a dot; the shown day is circled.
 */
public class CalendarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar mCalendar = Calendar.getInstance();
    /**
     * 1-based day numbers of the shown month that get a dot under them.
     */
    private final Set<Integer> mRecordDays = new HashSet<>();
    private int mColor = 0xFF3A8DFF;
    private OnCalendarClickListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Size in scaled pixels, so the text follows the user's font scale.
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows the month of the time, with that day selected.
     */
    public void setDate(long time, int color) {
        mCalendar.setTimeInMillis(time);
        mColor = color;
        // Record days belong to the previously shown month, so they are dropped here and must be
        // supplied again.
        mRecordDays.clear();
        invalidate();
    }

    /**
     * @param days days of the shown month that hold records
     */
    public void setDayhasRecord(Integer[] days) {
        mRecordDays.clear();
        for (Integer day : days) {
            if (day != null) mRecordDays.add(day);
        }
        invalidate();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
    }

    private float getRowHeight() {
        // Eight equal rows: the title, the weekday names, and up to six weeks of days.
        return getHeight() / 8f;
    }

    private int getFirstColumn() {
        Calendar first = (Calendar) mCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this gives the 0-based column of day 1 with Sunday at
        // column 0; a month starting on a Wednesday gives 3.
        return first.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Unless the height is fixed, it becomes 8/7 of the width so the cells come out square:
        // width 700 gives height 800, with cells 100 wide and rows 100 tall.
        setMeasuredDimension(width, resolveSize(width * 8 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float rowHeight = getRowHeight();
        // Moves the baseline down by half the text height so each label is centred vertically on
        // its y.
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2;
        mPaint.setColor(0xFF333333);
        canvas.drawText("<", cellWidth / 2, rowHeight / 2 + textOffset, mPaint);
        canvas.drawText(">", getWidth() - cellWidth / 2, rowHeight / 2 + textOffset, mPaint);
        canvas.drawText(String.format(Locale.US, "%d-%02d", mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1),
                getWidth() / 2f, rowHeight / 2 + textOffset, mPaint);
        // The short weekday array is indexed 1 (Sunday) to 7 and leaves index 0 empty, hence i +
        // 1; names follow the default locale.
        String[] weekDays = new DateFormatSymbols().getShortWeekdays();
        mPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i + 1], cellWidth * (i + 0.5f), rowHeight * 1.5f + textOffset, mPaint);
        }
        int firstColumn = getFirstColumn();
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selected = mCalendar.get(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // With firstColumn 3, day 1 lands in cell 3 (row 2, column 3) and day 5 in cell 7 (row
            // 3, column 0); adding 2.5 to the week index centres the day in its row, below the two
            // header rows.
            int cell = firstColumn + day - 1;
            float x = cellWidth * (cell % 7 + 0.5f);
            float y = rowHeight * (cell / 7 + 2.5f);
            if (day == selected) {
                mPaint.setColor(mColor);
                // The filled circle is drawn before the number, which is then written in white on
                // top of it.
                canvas.drawCircle(x, y, Math.min(cellWidth, rowHeight) * 0.4f, mPaint);
                mPaint.setColor(0xFFFFFFFF);
            } else {
                mPaint.setColor(0xFF333333);
            }
            canvas.drawText(String.valueOf(day), x, y + textOffset, mPaint);
            if (mRecordDays.contains(day)) {
                mPaint.setColor(mColor);
                // Small dot just below the number, in the highlight colour.
                canvas.drawCircle(x, y + rowHeight * 0.35f, rowHeight * 0.06f, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for DOWN and MOVE keeps the rest of the gesture coming to this view; only
        // the UP position is acted on.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float cellWidth = getWidth() / 7f;
        int row = (int) (event.getY() / getRowHeight());
        // The column is clamped to 0..6 so a touch at x equal to the width does not become column
        // 7.
        int column = Math.max(0, Math.min(6, (int) (event.getX() / cellWidth)));
        // Without a listener, taps are consumed and the selection does not move.
        if (mListener == null) {
            return true;
        }
        if (row == 0) {
            if (column == 0 || column == 6) {
                Calendar other = (Calendar) mCalendar.clone();
                // Day 1 is set before the month shift, so the reported time is the first of the
                // neighbouring month at the same time of day.
                other.set(Calendar.DAY_OF_MONTH, 1);
                other.add(Calendar.MONTH, column == 0 ? -1 : 1);
                if (column == 0) {
                    mListener.onLeftRowClick(other.getTimeInMillis());
                } else {
                    mListener.onRightRowClick(other.getTimeInMillis());
                }
            } else {
                mListener.onTitleClick(String.valueOf(mCalendar.get(Calendar.YEAR)), new Date(mCalendar.getTimeInMillis()));
            }
        } else if (row == 1) {
            // Column 0 is Sunday, matching the weekday row drawn above.
            mListener.onWeekClick(column, new DateFormatSymbols().getShortWeekdays()[column + 1]);
        } else {
            // Inverse of the drawing arithmetic: with firstColumn 3, a tap on row 3, column 0
            // gives 7 + 0 - 3 + 1 = 5. Blank cells before day 1 or after the last day give numbers
            // out of range and are ignored.
            int day = (row - 2) * 7 + column - getFirstColumn() + 1;
            if (day >= 1 && day <= mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // The selection moves and redraws before the listener hears of the tap.
                mCalendar.set(Calendar.DAY_OF_MONTH, day);
                invalidate();
                mListener.onDayClick(day, String.format(Locale.US, "%d-%02d-%02d",
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, day));
            }
        }
        return true;
    }

    public interface OnCalendarClickListener {
        /**
         * @param showDate the first day of the previous month
         */
        void onLeftRowClick(long showDate);

        /**
         * @param showDate the first day of the next month
         */
        void onRightRowClick(long showDate);

        /**
         * @param week 0 Sunday ... 6 Saturday
         */
        void onWeekClick(int week, String dayString);

        void onTitleClick(String showingYear, Date showingDate);

        /**
         * @param date yyyy-MM-dd
         */
        void onDayClick(int dayMouth, String date);
    }
}
