/*
 * Draws a grey full ring and, over it, an arc from twelve o'clock whose sweep is the eaten share
 * of the recommendation; setValue stores both numbers and redraws at once.
 */
package com.solretro.moduleblenutritionscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.moduleblenutritionscale.R;

/**
 * The plate: a ring filled by the share of the recommended kcal eaten (red once it is passed).
 */
public class PlateView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCur;
    private float mRecommend;

    public PlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float cur, float recommend) {
        mCur = cur;
        mRecommend = recommend;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, and the rect is inset by it so the thick
        // stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blens_gray_font));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // The share is capped at 1, so 2500 of 2000 kcal fills the ring exactly once; with a
        // recommendation of 0 or less the arc is empty.
        float share = mRecommend > 0 ? Math.min(mCur / mRecommend, 1) : 0;
        mPaint.setColor(ContextCompat.getColor(getContext(), mCur > mRecommend ? R.color.blens_red : R.color.blens_green));
        canvas.drawArc(mRect, -90, 360 * share, false, mPaint);
    }
}
