/*
 * Draws one labelled gauge: the title left-aligned and the value text right-aligned on a shared
 * baseline, with a rounded bar below whose filled part covers value / max of the width. set()
 * stores every input and asks for both a new layout and a redraw, because the text size it takes
 * also sets the height in onMeasure. setLine() only turns on white dividers that split the bar
 * into SEGMENTS equal parts. onDraw reuses one Paint and one RectF and changes their color,
 * alignment and right edge before each piece, so the order of the drawing steps matters.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指标进度条: title and value above a bar filled to value / max.
 */
public class MyProgressBar extends View {
    /**
     * Number of equal parts the dividers cut the bar into; 4 puts three dividers at 25%, 50% and
     * 75% of the width.
     */
    private static final int SEGMENTS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mTitle = "";
    private String mValueText = "--";
    private float mValue;
    private float mMax = 100;
    /**
     * Text size in pixels; it also scales the bar height and the gap above the bar, so the whole
     * layout follows it.
     */
    private float mTextSize;
    private int mValueColor = 0xFF333333;
    private int mProgressColor = 0xFF3A8DFF;
    private int mProgressBgColor = 0xFFEEEEEE;
    private int mTitleColor = 0xFF999999;
    private boolean mLine;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default text size is 14 sp converted through scaledDensity, so it follows the user's
        // font scale.
        mTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * @param value    值, null shows "--" and an empty bar
     * @param size     文字大小 sp
     * @param max      the value of a full bar
     * @param valueColor    值的颜色
     * @param progressColor 进度的颜色
     * @param bgColor       进度背景的颜色
     * @param titleColor    标题的颜色
     */
    public void set(String title, Float value, String unit, int size, int max, int valueColor, int progressColor,
                    int bgColor, int titleColor) {
        mTitle = title == null ? "" : title;
        mValue = value == null ? 0 : value;
        // The value text is the Float's string followed by the unit, e.g. 72.5f with "kg" gives
        // "72.5kg", and a whole value keeps its decimal, e.g. "60.0kg".
        mValueText = value == null ? "--" : value + (unit == null ? "" : unit);
        mTextSize = size * getResources().getDisplayMetrics().scaledDensity;
        // A zero or negative max falls back to 100, which also keeps value / max in onDraw from
        // dividing by zero.
        mMax = max <= 0 ? 100 : max;
        mValueColor = valueColor;
        mProgressColor = progressColor;
        mProgressBgColor = bgColor;
        mTitleColor = titleColor;
        // requestLayout is needed because the height depends on mTextSize; invalidate alone would
        // keep the old height.
        requestLayout();
        invalidate();
    }

    /**
     * @param line true draws a divider between the bar's quarters
     */
    public void setLine(boolean line) {
        mLine = line;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height covers the text line, the gap and the bar: 14 sp at scaledDensity 3 is 42 px,
        // and 42 × 2.2 gives 92 px plus padding.
        int height = (int) (mTextSize * 2.2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        mPaint.setTextSize(mTextSize);
        float textY = getPaddingTop() + mTextSize;
        mPaint.setColor(mTitleColor);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mTitle, left, textY, mPaint);
        mPaint.setColor(mValueColor);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mValueText, right, textY, mPaint);

        float barHeight = mTextSize / 2;
        // The bar starts half a text size below the baseline and is half a text size tall, so it
        // ends 2.0 text sizes below the top padding, inside the 2.2 measured.
        float top = textY + mTextSize * 0.5f;
        mRect.set(left, top, right, top + barHeight);
        mPaint.setColor(mProgressBgColor);
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        // The ratio is clamped to 0..1, so a negative value draws an empty bar and a value over
        // max a full one; e.g. 30 of 120 fills a quarter.
        float ratio = Math.max(0, Math.min(1, mValue / mMax));
        // mRect keeps the background's top and bottom; only its right edge moves in for the filled
        // part.
        mRect.right = left + (right - left) * ratio;
        mPaint.setColor(mProgressColor);
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        if (mLine) {
            mPaint.setColor(0xFFFFFFFF);
            for (int i = 1; i < SEGMENTS; i++) {
                float x = left + (right - left) * i / SEGMENTS;
                // Each divider is 2 px wide, centered on x, and is drawn in white over both the
                // background and the filled part.
                canvas.drawRect(x - 1, top, x + 1, top + barHeight, mPaint);
            }
        }
    }
}
