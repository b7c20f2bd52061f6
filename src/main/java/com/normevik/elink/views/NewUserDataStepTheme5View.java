/*
 * Draws a full circular step ring with a value and a unit label in its centre. setValue stores the
 * current value, the distance that counts as a full ring, and the text; onSizeChanged fixes the
 * ring bounds; and onDraw turns the stored ratio into a sweep on every pass. A single Paint is
 * reconfigured for each ring and text step.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.normevik.elink.R;

public class NewUserDataStepTheme5View extends BaseDataStepThemeView {
    private Context mContext;
    private float mCurValue = 0f;
    private float mMaxValue = 0f;
    private Paint mPaint;
    private int mColorHasData; // 有数据部分品色值
    private int mColorNoData; // 无数据部分品色值
    private int mColorText; //文字颜色

    public NewUserDataStepTheme5View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepTheme5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColorHasData = Color.parseColor("#FF4821");
        mColorNoData = Color.parseColor("#FFECE8");
        mColorText = Color.parseColor("#000000");
    }
    /**
     * Defaults to "0" so the centre text has a value before setValue is first called.
     */
    private String mText = "0";
    @Override
    public void setValue(float value, float distance, String text) {
        mCurValue = value;
        mMaxValue = distance;
        mText = text;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = dp2px(10);
        // Insets the ring 10dp on every side, which leaves room for the 5dp stroke.
        rectF = new RectF(size, size, w - size, h - size);
    }

    private RectF rectF;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆环背景
        mPaint.setStrokeWidth(dp2px(5));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorNoData);
        // Starts at -90, the top of the circle, and sweeps the whole ring as the track.
        canvas.drawArc(rectF, -90, 360, false, mPaint);
        // The sweep is value/distance of 360 degrees, or 0 when the distance is 0: 5000 of 10000
        // gives 180.
        float stepSweepAngle = mMaxValue == 0 ? 0 : mCurValue / mMaxValue * 360;
        if (stepSweepAngle > 360) {
            stepSweepAngle = 360;
        }
        // A negative ratio draws no arc, and values above the distance were already capped to a
        // full ring.
        if (stepSweepAngle > 0) {
            mPaint.setStrokeWidth(dp2px(5));
            mPaint.setColor(mColorHasData);
            canvas.drawArc(rectF, -90, stepSweepAngle, false, mPaint);
        }

        mPaint.setColor(mColorText);
        mPaint.setTextSize(dp2px(30));
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf");
        mPaint.setTypeface(typeface);
        // The vertical centre is used directly as the baseline, so the number sits just above the
        // middle.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f, mPaint);

        mPaint.setTextSize(dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT);
        // The unit label's baseline is 20dp below the number, drawn in the default typeface at
        // 13dp.
        canvas.drawText(getContext().getString(R.string.frame_data_step), getWidth() / 2f, getHeight() / 2f + dp2px(20), mPaint);
    }

    /**
     * 把dp转换成px
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before the cast.
        return (int) (dp * scale + 0.5f);
    }
}
