/*
 * Draws the slices given to setData inside a centred square, starting at twelve o'clock and going
 * clockwise, each slice sweeping 360 times its share.
 */
package com.solretro.moduleblenutritionscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pie of shares (fractions of 1) in the given colours; a share that is no number draws nothing.
 */
public class PieChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int[] mColors = new int[0];
    private float[] mData = new float[0];

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] colors, float[] data) {
        mColors = colors;
        mData = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        // Only indices present in both arrays are drawn, so a shorter colour array drops the
        // trailing shares.
        for (int i = 0; i < mData.length && i < mColors.length; i++) {
            // A skipped share also leaves start unmoved, so the next slice joins straight on.
            if (Float.isNaN(mData[i]) || mData[i] <= 0) {
                continue;
            }
            mPaint.setColor(mColors[i]);
            canvas.drawArc(mRect, start, 360 * mData[i], true, mPaint);
            // For example shares 0.25 and 0.5 give arcs from -90 to 0 and from 0 to 180.
            start += 360 * mData[i];
        }
    }
}
