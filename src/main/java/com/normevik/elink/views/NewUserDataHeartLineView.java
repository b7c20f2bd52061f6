/*
 * Reuses the parent's value, position and zone tables but replaces its drawing. The zones become
 * consecutive horizontal segments across the width, and the marker sits at the same 0 to 1
 * position along that line.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Heart-rate card gauge drawn as a straight bar of the five zones, with a ringed circle where the
 * measured rate lies.
 */
public class NewUserDataHeartLineView extends NewUserDataHeartView {
    /**
     * Zero leaves the outer ring out.
     */
    private int mOutsideCircleColor = 0;

    public NewUserDataHeartLineView(Context context) {
        this(context, null);
    }

    public NewUserDataHeartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutsideCircleColor(int color) {
        mOutsideCircleColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = dp(5);
        // Both ends are inset by two radii so the round caps and the marker's outer ring stay
        // inside the view.
        float left = radius * 2, right = getWidth() - radius * 2;
        float y = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(dp(4));
        float x = left;
        for (int i = 0; i < ZONE_COLORS.length; i++) {
            // A zone limit maps onto the line as (limit - 0.5) / 0.5, so 0.6 lands at 20% of its
            // length and 1 at the end; the first segment covers the part below 0.6.
            float next = left + (right - left) * (ZONE_LIMITS[i] - 0.5f) / 0.5f;
            if (next > x) {
                mPaint.setColor(ZONE_COLORS[i]);
                canvas.drawLine(x, y, next, y, mPaint);
                x = next;
            }
        }
        float cx = left + (right - left) * getPosition();
        mPaint.setStyle(Paint.Style.FILL);
        if (mOutsideCircleColor != 0) {
            mPaint.setColor(mOutsideCircleColor);
            canvas.drawCircle(cx, y, radius * 1.5f, mPaint);
        }
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(cx, y, radius, mPaint);
    }
}
