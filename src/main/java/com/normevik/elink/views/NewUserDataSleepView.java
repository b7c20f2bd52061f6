/*
 * Draws a horizontal bar split into four coloured segments whose widths are proportional to the
 * four values given to setValue. onSizeChanged builds one vertical fade shader per segment for the
 * current height. onDraw lays the segments out left to right, each as a thin solid strip at the
 * top over a fading fill.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class NewUserDataSleepView extends View {
    private Context mContext;
    private Paint mPaint;
    private Path mDashPath;

    /**
     * Opaque colours for each segment's top strip; the Half set holds the same hues at about half
     * alpha for the fills below.
     */
    private int mColor1, mColor2, mColor3, mColor4;
    private int mColorHalf1, mColorHalf2, mColorHalf3, mColorHalf4;
    private Shader mShader1, mShader2, mShader3, mShader4;

    private float mValue1;  //醒
    private float mValue2;  //浅
    private float mValue3;  //深
    private float mValue4;


    private DashPathEffect mDashPathEffect;
    private Path mLinePath;

    public NewUserDataSleepView(Context context) {
        this(context, null);
    }

    public NewUserDataSleepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mColor1 = Color.parseColor("#ff088cf1");
        mColor2 = Color.parseColor("#fff27fa5");
        mColor3 = Color.parseColor("#ffc24ee5");
        mColor4 = Color.parseColor("#ff892fcf");
        mColorHalf1 = Color.parseColor("#80088cf1");
        mColorHalf2 = Color.parseColor("#80f27fa5");
        mColorHalf3 = Color.parseColor("#80c24ee5");
        mColorHalf4 = Color.parseColor("#80892fcf");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePath = new Path();

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each gradient runs from the half-alpha colour at y = 0 to fully transparent at y = h, so
        // every fill fades out at the bottom edge; that is why the shaders are rebuilt when the
        // height changes.
        mShader1 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf1, 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        mShader2 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf2, 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        mShader3 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf3, 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
        mShader4 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf4, 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);

        // A zero total leaves nothing to draw, and returning here also keeps the divisions below
        // from dividing by zero.
        float sum = mValue1 + mValue2 + mValue3+mValue4;
        if (sum == 0) {
            return;
        }

        float sleepDeep = mValue3 / sum;
        float sleepShallow = mValue4 / sum;
        int lineHeight = dp2px(3);

        // Each width is its fraction of the total times the view width, so the segments end at the
        // right edge. For example, values 2, 3, 4, 1 on a 200px view give boundaries at 0, 40,
        // 100, 180 and 200.
        float rangeX0 = mValue1 / sum;
        float rangeX1 = rangeX0 * getWidth();
        mPaint.setColor(mColor1);
        // First a 3dp solid strip, then the shaded fill under it; the shader is cleared afterwards
        // so the next strip uses its plain colour.
        canvas.drawRect(0, 0, rangeX1, lineHeight, mPaint);
        mPaint.setShader(mShader1);
        canvas.drawRect(0, lineHeight, rangeX1, getHeight(), mPaint);
        mPaint.setShader(null);


        //浅睡眠
        float rangeX2 = mValue2 / sum;
        float rangeX3 = rangeX2 * getWidth();
        mPaint.setColor(mColor2);
        canvas.drawRect(rangeX1, 0, rangeX1 + rangeX3, lineHeight, mPaint);
        mPaint.setShader(mShader2);
        canvas.drawRect(rangeX1, lineHeight, rangeX1 + rangeX3, getHeight(), mPaint);
        mPaint.setShader(null);
        // rangeX1 now holds the right edge of the second segment, which is the left edge of the
        // third.
        rangeX1+=rangeX3;
        //深睡眠
        float rangeX4;
        rangeX4 = rangeX1 + sleepDeep * getWidth();
        mPaint.setColor(mColor3);
        canvas.drawRect(rangeX1, 0, rangeX4, lineHeight, mPaint);
        mPaint.setShader(mShader3);
        canvas.drawRect(rangeX1, lineHeight, rangeX4, getHeight(), mPaint);
        mPaint.setShader(null);

        float rangeX5 = rangeX4 + sleepShallow * getWidth();
        mPaint.setColor(mColor4);
        canvas.drawRect(rangeX4, 0, rangeX5, lineHeight, mPaint);
        mPaint.setShader(mShader4);
        canvas.drawRect(rangeX4, lineHeight, rangeX5, getHeight(), mPaint);
        mPaint.setShader(null);


    }


    private int dp2px(float dip) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Stores the values without requesting a redraw, so they appear on the next onDraw. Segments
     * are drawn in argument order, left to right.
     */
    public void setValue(float value1, float value2, float value3,float value4) {
        mValue1 = value1;   //醒
        mValue2 = value2;   //浅睡眠
        mValue3 = value3;   //深睡眠
        mValue4 = value4;
    }

}
