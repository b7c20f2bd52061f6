/*
 * Splits the width into one equal slot per reading. Each reading is drawn as a vertical
 * round-capped line between the heights of its two values, on a fixed 40 to 200 scale, and the
 * selected slot gets a highlight colour. Touches map an x position to a slot, update the selection
 * and tell the listener. setList resets the selection but does not redraw, so callers follow it
 * with refresh.
 */
package com.normevik.elink.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure history: one bar per reading from diastolic to systolic (mmHg), oldest on the
 * left. Touching the chart selects the nearest reading and reports its index.
 */
public class NewUserDataBloodPressureLineView extends View {
    /**
     * yOf clamps values outside this range, so they are drawn at the top or bottom edge.
     */
    private static final float MIN_VALUE = 40f, MAX_VALUE = 200f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LineBean> mList = new ArrayList<>();
    private int mSelected = 0;
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScrollCenter(int index);
    }

    public NewUserDataBloodPressureLineView(Context context) {
        this(context, null);
    }

    public NewUserDataBloodPressureLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Copies the items into its own list, so later additions or removals in the caller's list do
     * not show. The selection returns to index 0.
     */
    public void setList(List<LineBean> list) {
        mList.clear();
        mList.addAll(list);
        mSelected = 0;
    }

    public void refresh() {
        invalidate();
    }

    private float slotWidth() {
        // An empty list gives a width of 0; onTouchEvent returns before dividing by it.
        return mList.isEmpty() ? 0 : (float) getWidth() / mList.size();
    }

    private float yOf(float value) {
        float v = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        // Maps 40 to the bottom edge and 200 to the top; e.g. on a view 160 px tall, 120 lands at
        // y 80.
        return getHeight() - (v - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = slotWidth();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Line thickness is half a slot, held between 2 and 12 px; e.g. 10 readings on 300 px give
        // 30 px slots and a 12 px line.
        mPaint.setStrokeWidth(Math.max(2f, Math.min(slot / 2f, 12f)));
        for (int i = 0; i < mList.size(); i++) {
            LineBean bean = mList.get(i);
            float x = slot * i + slot / 2f;
            mPaint.setColor(i == mSelected ? Color.parseColor("#FF4821") : Color.parseColor("#90CAF9"));
            canvas.drawLine(x, yOf(bean.getSbp()), x, yOf(bean.getDbp()), mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mList.isEmpty()) {
            return false;
        }
        // The touch x is divided by the slot width and then clamped, so dragging past either edge
        // selects the first or last reading; e.g. x 95 with 30 px slots picks index 3.
        int index = (int) (event.getX() / slotWidth());
        index = Math.max(0, Math.min(mList.size() - 1, index));
        // The listener fires only when the selection changes, so moving within one slot calls it
        // once.
        if (index != mSelected) {
            mSelected = index;
            invalidate();
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollCenter(index);
            }
        }
        // Returning true keeps the rest of the gesture coming here, so dragging moves the
        // selection.
        return true;
    }

    /**
     * Holds one reading: sbp is drawn as the upper end and dbp as the lower end. id and stamp play
     * no part in drawing.
     */
    public static class LineBean {
        private final long id;
        private final long stamp;
        private final float sbp;
        private final float dbp;

        public LineBean(long id, long stamp, float sbp, float dbp) {
            this.id = id;
            this.stamp = stamp;
            this.sbp = sbp;
            this.dbp = dbp;
        }

        public long getId() {
            return id;
        }

        public long getStamp() {
            return stamp;
        }

        public float getSbp() {
            return sbp;
        }

        public float getDbp() {
            return dbp;
        }
    }
}
