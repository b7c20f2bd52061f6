/*
 * Draws a horizontal bar split into equal-width bands, one per ScheduleViewBean, each filled with
 * its color, with its name centered above and, except for the first, its lower-limit text at its
 * left edge below the bar. A downward triangle above the bar marks the value: it sits in the first
 * band whose max exceeds the value, or in the last band, at the fraction of that band's span the
 * value reaches. setList copies the bands and setValue stores the value, and both redraw. The
 * height follows the text size alone, not the band count.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围指标条: the bands side by side, each in its color with its name above and the limits
 * between them below, and a marker over the value.
 */
public class ScheduleGradeView_Body extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds a copy, so later changes to the caller's list do not show until setList is called
     * again.
     */
    private final List<ScheduleViewBean> mList = new ArrayList<>();
    private float mValue;

    public ScheduleGradeView_Body(Context context) {
        this(context, null);
    }

    public ScheduleGradeView_Body(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 sp in pixels; every vertical distance below is a multiple of this text size.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<ScheduleViewBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five text heights plus padding, for example 165 px at 33 px text; resolveSize lets an
        // exact or smaller at-most parent size win.
        int height = (int) (mPaint.getTextSize() * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without bands nothing is drawn, not even the marker.
        if (mList.isEmpty()) {
            return;
        }
        float text = mPaint.getTextSize();
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Bands share the width equally whatever their value spans: three bands on 300 px are 100
        // px each.
        float bandWidth = width / mList.size();
        // Two text heights above the bar leave room for the names and the marker; the bar itself
        // is 0.6 text heights tall.
        float barTop = getPaddingTop() + text * 2;
        float barBottom = barTop + text * 0.6f;
        for (int i = 0; i < mList.size(); i++) {
            ScheduleViewBean bean = mList.get(i);
            float start = left + bandWidth * i;
            mPaint.setColor(bean.getColor());
            canvas.drawRect(start, barTop, start + bandWidth, barBottom, mPaint);
            // The paint is shared, so the text color is set after each band's fill.
            mPaint.setColor(0xFF666666);
            if (bean.getName() != null) {
                canvas.drawText(bean.getName(), start + bandWidth / 2, barTop - text * 0.4f, mPaint);
            }
            // Each lower limit is centered on the border with the previous band, so the first
            // band's own lower limit is not drawn.
            if (i > 0 && bean.getMinShow() != null) {
                canvas.drawText(bean.getMinShow(), start, barBottom + text * 1.3f, mPaint);
            }
        }
        // The marker sits inside its band, proportionally between the band's limits.
        float x = left;
        for (int i = 0; i < mList.size(); i++) {
            ScheduleViewBean bean = mList.get(i);
            boolean last = i == mList.size() - 1;
            // Bands 0–18.5, 18.5–24 and 24–28 with value 22 stop at the second band: ratio (22 −
            // 18.5) / 5.5 ≈ 0.64, so x = left + bandWidth × 1.64; a value above every max lands in
            // the last band.
            if (mValue < bean.getMax() || last) {
                float span = bean.getMax() - bean.getMin();
                // A zero or negative span centers the marker in its band instead of dividing by
                // zero.
                float ratio = span <= 0 ? 0.5f : (mValue - bean.getMin()) / span;
                // Clamping the ratio to 0..1 keeps the marker inside its band, so a value below
                // the first min sits at the bar's left edge and one above the last max at its
                // right edge.
                x = left + bandWidth * (i + Math.max(0, Math.min(1, ratio)));
                break;
            }
        }
        mPaint.setColor(0xFF333333);
        mPath.reset();
        // The tip sits just above the bar's top; the base is 0.7 text heights wide and 0.6 text
        // heights above.
        mPath.moveTo(x, barTop - 1);
        mPath.lineTo(x - text * 0.35f, barTop - text * 0.6f);
        mPath.lineTo(x + text * 0.35f, barTop - text * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
