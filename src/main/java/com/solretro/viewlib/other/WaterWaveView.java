package com.solretro.viewlib.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple ("water wave") animation: while started, a new circle leaves the centre every
 * {@link #setSpeed speed} ms, grows from the initial to the maximum radius in
 * {@link #setDuration duration} ms and fades out on its way. stop() lets the circles in flight
 * finish. Radii are given in dp; without a maximum the circles reach the view's edge.
 */
public class WaterWaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Start times (uptime ms) of the circles in flight. */
    private final List<Long> mCircles = new ArrayList<>();
    private long mDuration = 2000;
    private int mSpeed = 500;
    private float mInitialRadius;
    private float mMaxRadius = -1;
    private boolean mRunning;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                newCircle();
                postDelayed(this, mSpeed);
            }
        }
    };

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
        mPaint.setStrokeWidth(dp(1));
    }

    /** Life of one circle, ms. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** Time between two circles, ms. */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setInitialRadius(float radiusDp) {
        mInitialRadius = dp(radiusDp);
    }

    public void setMaxRadius(float radiusDp) {
        mMaxRadius = dp(radiusDp);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        mCircles.add(android.os.SystemClock.uptimeMillis());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = mMaxRadius > 0 ? mMaxRadius : Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = mPaint.getAlpha();
        long now = android.os.SystemClock.uptimeMillis();
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (baseAlpha * (1f - fraction)));
            float radius = mInitialRadius + (maxRadius - mInitialRadius) * fraction;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        mPaint.setAlpha(baseAlpha);
        if (!mCircles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
