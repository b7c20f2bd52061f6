/*
 * Draws a grey full ring with a green arc over it, starting at the top and running clockwise for
 * the share of the goal reached. setValue only stores the numbers and does not call invalidate.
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
 * Ring of the day's steps against the step goal.
 */
public class NewUserDataStepTargetView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStep;
    private float mTarget;

    public NewUserDataStepTargetView(Context context) {
        this(context, null);
    }

    public NewUserDataStepTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float step, float target) {
        mStep = step;
        mTarget = target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        // The ring fits the shorter side less one stroke, so the half stroke that lies outside the
        // path stays in view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF rect = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(rect, 0, 360, false, mPaint);
        // A zero or negative goal shows a full ring, and progress stops at 1; e.g. 6000 of 8000
        // steps sweeps 270 degrees.
        float progress = mTarget <= 0 ? 1f : Math.min(1f, mStep / mTarget);
        mPaint.setColor(Color.parseColor("#4CAF50"));
        canvas.drawArc(rect, -90, 360 * progress, false, mPaint);
    }
}
