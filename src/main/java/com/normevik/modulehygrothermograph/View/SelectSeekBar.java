/*
 * Lets the user pick an integer range with two thumbs on a track that runs from mRangeMin to
 * mRangeMax. On touch down, the thumb nearer the finger is chosen and fixed for the rest of the
 * gesture. Down, move and up each set that thumb through moveTo, which stops it at the other
 * thumb, so mLow never exceeds mHigh. The listener is called only when the finger lifts.
 */
package com.normevik.modulehygrothermograph.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulehygrothermograph.R;

/**
 * 报警范围选择：一条刻度 [rangeMin, rangeMax] 上的两个滑块（下限、上限），拖动离手指最近的一个。
 * 拖完后回调 onSelect(上限, 下限)，与 SPHumiture 保存的 [最高, 最低] 顺序一致。
 */
public class SelectSeekBar extends View {
    public interface OnSelectListener {
        void onSelect(int max, int min);
    }

    private int mRangeMin = 0;
    private int mRangeMax = 100;
    private int mLow = 0;
    private int mHigh = 100;
    /**
     * Chosen on down and kept until the finger lifts, so the thumbs never swap mid-drag.
     */
    private boolean mDragLow;
    private OnSelectListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The track is inset by this radius at both ends, so thumbs at the extremes stay fully inside
     * the view.
     */
    private final float mRadius;

    public SelectSeekBar(Context context) {
        this(context, null);
    }

    public SelectSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.publicDividerBg));
        mLinePaint.setStrokeWidth(4 * density);
        mRangePaint.setColor(ContextCompat.getColor(context, R.color.humiture_theme));
        mRangePaint.setStrokeWidth(4 * density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.blackTextColor));
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelectRangValue(int min, int max) {
        mRangeMin = min;
        mRangeMax = max;
        // Both thumbs are pulled into the new range. Call this before setSelectValue: otherwise
        // values are clamped to the old range, and with the default 0..100, setSelectValue(-10,
        // 40) stores 0 as the low value.
        mLow = clamp(mLow);
        mHigh = clamp(mHigh);
        invalidate();
    }

    /**
     * 当前的下限和上限
     */
    public void setSelectValue(int low, int high) {
        // Arguments given in the wrong order are swapped before clamping.
        mLow = clamp(Math.min(low, high));
        mHigh = clamp(Math.max(low, high));
        invalidate();
    }

    public int getLow() {
        return mLow;
    }

    public int getHigh() {
        return mHigh;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    private int clamp(int value) {
        return Math.max(mRangeMin, Math.min(mRangeMax, value));
    }

    private float left() {
        return getPaddingLeft() + mRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    private float x(int value) {
        // Math.max keeps the divisor at 1 or more when the range is a single value.
        return left() + (right() - left()) * (value - mRangeMin) / Math.max(1, mRangeMax - mRangeMin);
    }

    private int value(float x) {
        // For example, a range of -20..60 on a 400 px track with a touch 100 px from the left
        // gives a ratio of 0.25, which maps to 0.
        float ratio = (x - left()) / Math.max(1f, right() - left());
        return clamp(Math.round(mRangeMin + ratio * (mRangeMax - mRangeMin)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, right(), y, mLinePaint);
        canvas.drawLine(x(mLow), y, x(mHigh), y, mRangePaint);
        canvas.drawCircle(x(mLow), y, mRadius, mRangePaint);
        canvas.drawCircle(x(mHigh), y, mRadius, mRangePaint);
        canvas.drawText(String.valueOf(mLow), x(mLow), y - mRadius * 1.5f, mTextPaint);
        canvas.drawText(String.valueOf(mHigh), x(mHigh), y - mRadius * 1.5f, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = value(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The low thumb is taken when it is strictly nearer, or when the touch lies below
                // it. Otherwise the high thumb is taken. For example, with both thumbs at 30, a
                // touch at 25 moves the low thumb and a touch at 35 moves the high one.
                mDragLow = Math.abs(value - mLow) < Math.abs(value - mHigh) || (value < mLow);
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(value);
                performClick();
                if (mListener != null) {
                    // The high value is passed first.
                    mListener.onSelect(mHigh, mLow);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(int value) {
        if (mDragLow) {
            // The dragged thumb stops at the other one instead of crossing it.
            mLow = Math.min(value, mHigh);
        } else {
            mHigh = Math.max(value, mLow);
        }
        invalidate();
    }
}
