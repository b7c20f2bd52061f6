/*
 * Draws the gauge as five arcs over the upper half of a circle fitted to the view, then a filled
 * circle on the ring at the angle getPosition gives. setValue and setCircleColor only store values
 * and do not call invalidate. The subclass shares the colours, limits, paint and position logic.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Heart-rate card gauge: a half ring split into the five heart-rate zones of the user's age (share
 * of the maximum rate 220 - age: below 60%, 60-70, 70-80, 80-90, above 90%), with a circle where
 * the measured rate lies.
 */
public class NewUserDataHeartView extends View {
    protected static final int[] ZONE_COLORS = {
            Color.parseColor("#4FC3F7"), Color.parseColor("#81C784"), Color.parseColor("#FFD54F"),
            Color.parseColor("#FF8A65"), Color.parseColor("#E53935")};
    /**
     * Upper limits of the zones, as shares of the maximum rate. The scale starts at 0.5, so the
     * first zone spans 0.5 to 0.6.
     */
    protected static final float[] ZONE_LIMITS = {0.6f, 0.7f, 0.8f, 0.9f, 1f};
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mHeart;
    protected int mAge;
    protected int mCircleColor = Color.WHITE;

    public NewUserDataHeartView(Context context) {
        this(context, null);
    }

    public NewUserDataHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int heart, int age) {
        mHeart = heart;
        mAge = age;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * @return where the rate lies on the scale, 0 (resting, half the maximum) to 1 (the maximum)
     */
    protected float getPosition() {
        // Negative ages count as 0; e.g. age 30 gives a maximum of 190, and a rate of 133 then
        // gives (0.7 - 0.5) / 0.5 = 0.4.
        float max = 220f - Math.max(0, mAge);
        float position = (mHeart / max - 0.5f) / 0.5f;
        // A rate below half the maximum pins to 0, and one above the maximum pins to 1.
        return Math.max(0f, Math.min(1f, position));
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = dp(6);
        // A half ring needs twice its height in width, so the diameter is the smaller of the width
        // and double the height, less a stroke on each side.
        float size = Math.min(getWidth(), getHeight() * 2f) - stroke * 2;
        RectF rect = new RectF((getWidth() - size) / 2f, stroke, (getWidth() + size) / 2f, stroke + size);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        float start = 180f;
        float from = 0.5f;
        for (int i = 0; i < ZONE_COLORS.length; i++) {
            // Each zone sweeps its share of the 180 degree half, starting from its lower limit;
            // e.g. 0.5 to 0.6 is 36 degrees. Drawing starts at 180 (the left end) and runs
            // clockwise over the top.
            float sweep = (ZONE_LIMITS[i] - from) / 0.5f * 180f;
            mPaint.setColor(ZONE_COLORS[i]);
            canvas.drawArc(rect, start, Math.max(sweep, 0), false, mPaint);
            start += Math.max(sweep, 0);
            from = Math.max(from, ZONE_LIMITS[i]);
        }
        // Position 0 lies at 180 degrees (left end), 0.5 at 270 (the top, since y grows downward)
        // and 1 at 360 (right end).
        double angle = Math.toRadians(180 + 180 * getPosition());
        float cx = (float) (rect.centerX() + size / 2f * Math.cos(angle));
        float cy = (float) (rect.centerY() + size / 2f * Math.sin(angle));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCircleColor);
        canvas.drawCircle(cx, cy, stroke, mPaint);
    }
}
