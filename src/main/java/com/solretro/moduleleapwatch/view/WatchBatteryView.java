package com.solretro.moduleleapwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal battery: outline and a fill for the level (0 to 1), red below 20 %.
 */
public class WatchBatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBattery;

    public WatchBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param battery 0 to 1
     */
    public void setBattery(float battery) {
        mBattery = Math.max(0, Math.min(1, battery));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getHeight() / 10f;
        float capWidth = getWidth() / 12f;
        float bodyRight = getWidth() - capWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, mPaint);
        mPaint.setColor(mBattery < 0.2f ? Color.RED : Color.rgb(0x45, 0x9B, 0x8C));
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (bodyRight - stroke * 3) * mBattery,
                getHeight() - stroke * 1.5f, mPaint);
    }
}
