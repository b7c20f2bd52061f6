/*
 * Animates expanding, fading circles centered in the view by redrawing itself about every 16 ms.
 * Each wave is stored only as its start time in mWaves. onDraw adds a new one while running once
 * at least mSpeed ms have passed, derives each circle's radius and alpha from its age over
 * mDuration, and drops waves that have reached full age. start, stop and stopNow only switch
 * mRunning or clear the list, and the redraw loop ends by itself once stopped and empty.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹 (scanning): circles start every "speed" ms at the initial radius and grow to the max
 * radius over "duration" ms while they fade.
 */
public class WaterWaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in ms of the waves still on screen, oldest first.
     */
    private final List<Long> mWaves = new ArrayList<>();
    private float mInitialRadius;
    private float mMaxRadius;
    /**
     * Marks an explicit max radius so that onSizeChanged does not replace it with half the smaller
     * side.
     */
    private boolean mMaxRadiusSet;
    private long mDuration = 2000;
    private int mSpeed = 500;
    private boolean mRunning;
    private long mLastCreate;

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * @param speed ms between two waves
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * @param radius dp
     */
    public void setInitialRadius(float radius) {
        mInitialRadius = radius * getResources().getDisplayMetrics().density;
    }

    /**
     * @param radius dp
     */
    public void setMaxRadius(float radius) {
        setMaxRadiusPx((int) (radius * getResources().getDisplayMetrics().density));
    }

    public void setMaxRadiusPx(int radius) {
        mMaxRadius = radius;
        mMaxRadiusSet = true;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Starts the redraw loop that onDraw keeps going; calling start again while running
            // adds no second loop.
            postInvalidate();
        }
    }

    /**
     * No new waves; the running ones finish.
     */
    public void stop() {
        // onDraw keeps rescheduling until the remaining waves age out, then the loop stops.
        mRunning = false;
    }

    /**
     * No waves at all, at once.
     */
    public void stopNow() {
        mRunning = false;
        mWaves.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mMaxRadiusSet) {
            // The default max radius reaches the nearer edge: a 300 × 200 view gives 100 px.
            mMaxRadius = Math.min(w, h) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        // A new wave starts at most once per mSpeed ms; with a speed of 500 ms and a duration of
        // 2000 ms about four waves are visible at once.
        if (mRunning && now - mLastCreate >= mSpeed) {
            mWaves.add(now);
            mLastCreate = now;
        }
        // Each wave overwrites the alpha, so the alpha from setColor is saved here and restored
        // after the loop.
        int alpha = mPaint.getAlpha();
        Iterator<Long> iterator = mWaves.iterator();
        while (iterator.hasNext()) {
            // Age as a fraction of the duration: a wave 500 ms old with a 2000 ms duration is at
            // 0.25, drawn at alpha 191 and a quarter of the way from the initial to the max
            // radius.
            float progress = (now - iterator.next()) / (float) mDuration;
            if (progress >= 1) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (mMaxRadius - mInitialRadius) * progress, mPaint);
        }
        mPaint.setAlpha(alpha);
        // Keeps redrawing while new waves may still come or old ones are still fading; this
        // delayed post is what drives the animation.
        if (mRunning || !mWaves.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
