/*
 * Draws a horizontal bar of equal-width rounded bands, one per ScheduleViewBean in list order and
 * filled with its colour. A two-circle marker sits inside the band that holds the current value.
 * setList and setValue store their data and redraw; the other setters only store sizes in dp,
 * colours and the label switch. bandOf serves both the marker colour and the public getters, so
 * all three come from the same band.
 */
package com.normevik.elink.views.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade bar of a measurement: its bands side by side (gap and height in dp), a marker over the
 * value, and the band limits under the bar when shown.
 */
public class ScheduleGradeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setList copies the entries in, so later changes to the caller's list are not drawn. A null
     * list clears it.
     */
    private final List<ScheduleViewBean> mList = new ArrayList<>();
    private float mValue;
    private float mGroupGap = 2, mGroupHeight = 4, mScheduleSize = 6;
    private int mHintColor = Color.WHITE, mBackground = Color.LTGRAY, mTextColor = Color.GRAY;
    private boolean mShowValue = true;

    public ScheduleGradeView(Context context) {
        this(context, null);
    }

    public ScheduleGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<ScheduleViewBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    /**
     * This and the setters below only store the value. It takes effect at the next onDraw, such as
     * the one that setList or setValue triggers.
     */
    public void setGroupGap(int dp) {
        mGroupGap = dp;
    }

    public void setGroupHeight(int dp) {
        mGroupHeight = dp;
    }

    /**
     * @param dp radius of the value marker
     */
    public void setScheduleSize(int dp) {
        mScheduleSize = dp;
    }

    /**
     * @param hintColor  fill of the value marker
     * @param background color of the bar when there are no bands
     */
    public void setGroupColor(int hintColor, int background) {
        mHintColor = hintColor;
        mBackground = background;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setShowValue(boolean showValue) {
        mShowValue = showValue;
    }

    private ScheduleViewBean bandOf(float value) {
        if (mList.isEmpty()) {
            return null;
        }
        // Picks the first band in list order whose max exceeds the value; past every max, the last
        // band is used. Example: with maxes 18.5, 24 and 28, value 20 gives the second band and 30
        // the third.
        for (ScheduleViewBean bean : mList) {
            if (value < bean.getMax()) {
                return bean;
            }
        }
        return mList.get(mList.size() - 1);
    }

    public int getCurrentSelectColor(float value) {
        ScheduleViewBean band = bandOf(value);
        return band == null ? mTextColor : band.getColor();
    }

    public String getCurrentSelectShowdata(float value) {
        ScheduleViewBean band = bandOf(value);
        return band == null ? "" : band.getName();
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dp(mScheduleSize);
        // The bar starts two marker radii down, so the marker circle, centred on the bar, stays
        // inside the view's top.
        float top = radius * 2, height = dp(mGroupHeight), gap = dp(mGroupGap);
        float width = getWidth();
        // An empty list still draws one band in mBackground, and the division below never divides
        // by zero.
        int count = Math.max(1, mList.size());
        // Example: width 300 px, gap 6 px and 3 bands give (300 − 12) / 3 = 96 px per band, with
        // lefts at 0, 102 and 204.
        float bandWidth = (width - gap * (count - 1)) / count;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float markerX = 0;
        for (int i = 0; i < count; i++) {
            float left = i * (bandWidth + gap);
            ScheduleViewBean band = mList.isEmpty() ? null : mList.get(i);
            mPaint.setColor(band == null ? mBackground : band.getColor());
            canvas.drawRoundRect(new RectF(left, top, left + bandWidth, top + height), height / 2, height / 2, mPaint);
            if (band != null) {
                // A value in [min, max) places the marker in this band. The last band also takes
                // values above its max, and min(1, …) clamps them to its right edge. A value below
                // the first min leaves markerX at 0.
                if (mValue >= band.getMin() && (mValue < band.getMax() || i == count - 1)) {
                    float span = band.getMax() - band.getMin();
                    // Example: band 18.5–24 with value 21.25 gives part 0.5, the band's middle. A
                    // band with max ≤ min puts the marker at its centre.
                    float part = span <= 0 ? 0.5f : Math.min(1f, (mValue - band.getMin()) / span);
                    markerX = left + bandWidth * part;
                }
                // Each band after the first writes its minShow centred in the gap before it, 12 dp
                // below the bar.
                if (mShowValue && i > 0) {
                    mPaint.setColor(mTextColor);
                    canvas.drawText(band.getMinShow() == null ? "" : band.getMinShow(), left - gap / 2, top + height + dp(12), mPaint);
                }
            }
        }
        // The marker is drawn only when bands exist and the value is above 0. The outer circle
        // takes the band colour, the inner half-radius circle mHintColor.
        if (!mList.isEmpty() && mValue > 0) {
            mPaint.setColor(getCurrentSelectColor(mValue));
            canvas.drawCircle(markerX, top + height / 2, radius, mPaint);
            mPaint.setColor(mHintColor);
            canvas.drawCircle(markerX, top + height / 2, radius / 2, mPaint);
        }
    }
}
