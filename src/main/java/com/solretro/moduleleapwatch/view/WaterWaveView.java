/*
 * Draws rings that grow and fade while running, redrawing itself about every 16 ms; each ring is
 * worked out from the time since start, so no state per ring is kept.
 */
package com.solretro.moduleleapwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade out, while running.
 */
public class WaterWaveView extends View {
    private static final long WAVE_DURATION = 2000;
    private static final long WAVE_INTERVAL = 500;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mInitialRadius;
    private long mStartTime;
    private boolean mRunning;

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLUE);
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    /**
     * Stops adding rings; the ones showing stay until redrawn.
     */
    public void stop() {
        mRunning = false;
    }

    /**
     * Stops and clears the rings at once.
     */
    public void stopNow() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stopped view draws nothing and posts no next frame, which both clears the rings and
        // ends the redraw loop.
        if (!mRunning) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - mStartTime;
        int alpha = mPaint.getAlpha();
        // A ring starts every 500 ms and lives 2000 ms, so four show at once. Example: 1250 ms
        // after start, t is 250, 750, 1250 and 1750, giving alpha 223, 159, 95 and 31 and radii an
        // eighth, three eighths, five eighths and seven eighths of the way from the initial radius
        // to half the smaller side.
        for (long t = elapsed % WAVE_INTERVAL; t < WAVE_DURATION; t += WAVE_INTERVAL) {
            float fraction = t / (float) WAVE_DURATION;
            mPaint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (maxRadius - mInitialRadius) * fraction, mPaint);
        }
        mPaint.setAlpha(alpha);
        postInvalidateDelayed(16);
    }
}
