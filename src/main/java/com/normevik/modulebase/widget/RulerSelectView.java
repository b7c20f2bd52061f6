/*
 * Draws a horizontal ruler whose ticks are mTickSpacing pixels apart, with the selected tick held
 * under a line at the view's horizontal center; dragging moves the ruler one tick at a time.
 * setRulerRange or setRulerRangeCustom set the range, and setSelectedPosition or a drag set the
 * selection. Both paths go through select, which clamps to 0..getMaxPosition and calls the
 * listener only when the position changes. getValue computes min + position × step with
 * BigDecimal, so labels and callbacks get 0.3 for step 0.1 at position 3 instead of a float sum.
 * mOffset holds the part of a drag smaller than one tick and is cleared on release, so the ruler
 * comes to rest on a whole tick.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * 刻度尺选择: a horizontal ruler dragged under a fixed center line; the tick under the line is the
 * selected value (min + position × step).
 */
public class RulerSelectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin = 0;
    private float mMax = 100;
    private float mStep = 1;
    private int mBigCount = 10;
    private int mMidCount = 5;
    private int mSmallHeight;
    private int mMidHeight;
    private int mBigHeight;
    private int mSelectedColor = 0xFF3A8DFF;
    private boolean mSelectedLineOverBottom;
    /**
     * Distance between two ticks, 8 dp in pixels; it turns drag pixels into tick counts.
     */
    private final float mTickSpacing;
    /**
     * Pixels dragged past the selected tick but not yet a whole tick; positive means toward larger
     * values.
     */
    private float mOffset;
    private float mLastX;
    /**
     * -1 means nothing is selected yet, so the first select reports even position 0; drawing and
     * dragging treat it as 0.
     */
    private int mPosition = -1;
    private OnRulerSelectChangeListener mListener;

    public RulerSelectView(Context context) {
        this(context, null);
    }

    public RulerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTickSpacing = 8 * density;
        mSmallHeight = (int) (10 * density);
        mMidHeight = (int) (15 * density);
        mBigHeight = (int) (20 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param min      最小值
     * @param max      最大值
     * @param perUnit  ticks per unit (10 gives steps of 0.1); a labelled long tick every perUnit
     * @param midCount a middle tick every midCount ticks
     */
    public void setRulerRange(float min, float max, int perUnit, int midCount) {
        // perUnit 10 gives step 0.1 with a long labelled tick every 10 ticks, that is at each
        // whole unit.
        setRulerRangeCustom(min, max, perUnit, midCount, 1f / perUnit);
    }

    /**
     * @param bigCount a labelled long tick every bigCount ticks
     * @param step     value between two ticks
     */
    public void setRulerRangeCustom(float min, float max, int bigCount, int midCount, float step) {
        mMin = min;
        mMax = max;
        // Counts below 1 are raised to 1, which keeps the modulo tests in onDraw from dividing by
        // zero; a step of 0 or less becomes 1.
        mBigCount = Math.max(1, bigCount);
        mMidCount = Math.max(1, midCount);
        mStep = step <= 0 ? 1 : step;
        invalidate();
    }

    /**
     * @param small  短刻度 px
     * @param middle 中刻度 px
     * @param big    长刻度 px
     */
    public void setScaleLineHeight(int small, int middle, int big) {
        mSmallHeight = small;
        mMidHeight = middle;
        mBigHeight = big;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    /**
     * @param over true: the selection line runs to the bottom edge
     */
    public void setSelectedLineOverBottom(boolean over) {
        mSelectedLineOverBottom = over;
        invalidate();
    }

    public void setRulerSelectChangeListener(OnRulerSelectChangeListener listener) {
        mListener = listener;
    }

    private int getMaxPosition() {
        // The tick count after the minimum is rounded so float error cannot drop the last tick:
        // min 30, max 150 and step 0.1 give 1200.
        return Math.round((mMax - mMin) / mStep);
    }

    /**
     * @param position ticks from the minimum, kept within the ruler
     */
    public void setSelectedPosition(int position) {
        // Clears any partial drag so the chosen tick sits exactly under the center line.
        mOffset = 0;
        select(position);
        invalidate();
    }

    private void select(int position) {
        // Clamped to the ruler, so 5000 on a 1200-tick ruler selects 1200; the listener fires only
        // on an actual change.
        position = Math.max(0, Math.min(getMaxPosition(), position));
        if (position != mPosition) {
            mPosition = position;
            if (mListener != null) {
                mListener.onSelectChange(this, position, getValue(position));
            }
        }
    }

    private float getValue(int position) {
        // Float.toString gives the shortest decimal form, so 0.1f enters BigDecimal as exactly
        // 0.1; min 30, step 0.1 and position 25 give 32.5.
        return new BigDecimal(Float.toString(mMin)).add(new BigDecimal(Float.toString(mStep)).multiply(BigDecimal.valueOf(position))).floatValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left adds to the offset and moves toward larger values, like a
                // ruler pulled under a fixed needle.
                mOffset += mLastX - event.getX();
                mLastX = event.getX();
                // Whole ticks are taken out of the offset and applied to the selection; the cast
                // truncates toward zero, so with 8 px spacing an offset of 19 moves two ticks and
                // leaves 3, and -19 moves back two and leaves -3.
                int ticks = (int) (mOffset / mTickSpacing);
                if (ticks != 0) {
                    mOffset -= ticks * mTickSpacing;
                    select(Math.max(0, mPosition) + ticks);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the remaining fraction, so the ruler snaps back to the selected
                // tick.
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int current = Math.max(0, mPosition);
        // Ticks per side needed to cover half the width, plus one so that a tick sliding in from
        // the edge is drawn too.
        int half = (int) (centerX / mTickSpacing) + 1;
        mPaint.setStrokeWidth(2);
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i > getMaxPosition()) {
                continue;
            }
            // Each tick is placed by its distance from the selected one and shifted left by the
            // drag offset.
            float x = centerX + (i - current) * mTickSpacing - mOffset;
            // A long tick wins over a middle one: with bigCount 10 and midCount 5, tick 10 is
            // long, 15 middle and 7 short.
            int height = i % mBigCount == 0 ? mBigHeight : i % mMidCount == 0 ? mMidHeight : mSmallHeight;
            mPaint.setColor(0xFF999999);
            canvas.drawLine(x, 0, x, height, mPaint);
            if (i % mBigCount == 0) {
                float value = getValue(i);
                // Whole values are labelled without a decimal, e.g. 30 rather than 30.0; others
                // use the float's string, e.g. 30.5.
                String label = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(label, x, mBigHeight + mPaint.getTextSize() * 1.2f, mPaint);
            }
        }
        mPaint.setColor(mSelectedColor);
        mPaint.setStrokeWidth(4);
        // The selection line is drawn last so it lies over the ticks; it reaches the long-tick
        // height, or the bottom edge when that is set.
        canvas.drawLine(centerX, 0, centerX, mSelectedLineOverBottom ? getHeight() : mBigHeight, mPaint);
    }

    public interface OnRulerSelectChangeListener {
        void onSelectChange(RulerSelectView view, int position, float value);
    }
}
