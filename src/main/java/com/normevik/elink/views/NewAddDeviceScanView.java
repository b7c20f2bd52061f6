/*
 * Animates by redrawing itself. Each onDraw works out a phase from the time since construction and
 * draws three rings at staggered radii, then posts the next frame 50 ms later while the view is
 * shown.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "searching" mark of the add-device screen: rings spreading from the middle while the screen
 * is shown.
 */
public class NewAddDeviceScanView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStart = System.currentTimeMillis();

    public NewAddDeviceScanView(Context context) {
        this(context, null);
    }

    public NewAddDeviceScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The phase repeats every 2000 ms; e.g. 500 ms after start it is 0.25, giving rings at
        // 0.25, 0.58 and 0.92 of the radius.
        float phase = ((System.currentTimeMillis() - mStart) % 2000) / 2000f;
        for (int i = 0; i < 3; i++) {
            float f = (phase + i / 3f) % 1f;
            // Alpha falls as a ring grows: at f 0.25 it is 191, at 0.92 about 21, so rings fade
            // out toward the edge.
            mPaint.setColor(Color.argb((int) (255 * (1 - f)), 33, 150, 243));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * f, mPaint);
        }
        // While hidden, no further frame is posted, so the animation does not keep waking the
        // view.
        if (isShown()) {
            postInvalidateDelayed(50);
        }
    }
}
