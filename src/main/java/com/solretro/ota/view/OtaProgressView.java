/*
 * Draws a ring progress indicator. setProgress clamps and stores a value from 0 to 100,
 * setShowText toggles the centred percentage, and setProgressEndColor replaces the arc colour.
 * Each setter calls invalidate, so onDraw repaints from these fields.
 */
package com.solretro.ota.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the upgrade screen: grey track, progress arc in the theme colour (0 to 100) and,
 * while upgrading, the percentage in the middle.
 */
public class OtaProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private boolean mShowText;

    public OtaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and scaled here; for example, at density 2
        // the ring stroke is 12 px wide.
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(6 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        mProgressPaint.setColor(Color.BLUE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(32 * density);
    }

    /**
     * @param progress 0 to 100; also the "progress" property the check animation runs
     */
    public void setProgress(int progress) {
        // Clamps out-of-range values; for example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the stroke, which is centred on the arc's path,
        // inside the view.
        float inset = mTrackPaint.getStrokeWidth();
        // The ring uses the smaller side of the view, so it sits in the top-left corner when the
        // view is not square.
        float size = Math.min(getWidth(), getHeight());
        mRect.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives 360 * 25 /
        // 100 = 90 degrees. The float literal keeps values such as 33 from truncating: 118.8
        // degrees rather than 118.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
        if (mShowText) {
            // Shifting the baseline down by half of ascent plus descent centres the glyphs
            // vertically on the ring's centre.
            canvas.drawText(mProgress + "%", mRect.centerX(), mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
