/*
 * Draws a rounded horizontal line filled with a horizontal colour gradient and a round knob placed
 * along it at a fraction from 0 to 1. The line and the gradient span the same x range, inset by
 * padding and the knob radius, so the knob's colour position matches the line's colours. The knob
 * is a filled circle in the ring colour with a smaller circle in the inner colour on top. The
 * shader is rebuilt only on a size change or through initGradientLineParams.
 */
package com.normevik.elink.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.normevik.elink.R;

/**
 * 圆点可以滑动的渐变色线
 */
public class GradientLineView extends IGradientView {

    /**
     * 圆的内部颜色
     */
    private int mColorCircle = Color.BLUE;
    /**
     * 圆的外环颜色
     */
    private int mColorStroke = Color.WHITE;

    /**
     * 圆点位置
     */
    private float mCirclePosition = 0;
    /**
     * 圆外环的宽度
     */
    private float mStrokeWidth;

    /**
     * 画圆半径
     */
    private float mCircleRadius;

    /**
     * 线的高度
     */
    private float mLineHeight;

    private Context mContext;
    private Paint mPaint;

    private int[] mColor;
    private Shader mShader;

    private float[] mColorPositions;//渐变位置

    public GradientLineView(Context context) {
        this(context, null);
    }

    public GradientLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default colours come from a resource array and must have the same length as the six
        // default gradient positions.
        mColor = getResources().getIntArray(R.array.heartrate_color);

        float dp5 = dp2px(5);
        mCircleRadius = dp5;
        mLineHeight = dp5;
        mStrokeWidth = dp2px(1);
        mColorPositions =
                new float[]{
                        0.f, 0.2f, 0.4f, 0.6f, 0.8f, 1.f,
                };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initShader(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置画笔
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mLineHeight);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShader(mShader);
        //画线
        float startX = getPaddingStart() + mCircleRadius;
        float stopX = getWidth() - getPaddingEnd() - mCircleRadius;
        float positionY = getHeight() / 2f;
        canvas.drawLine(startX, positionY, stopX, positionY, mPaint);

        //画圆圈
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorStroke);
        // Maps the fraction onto the usable span and clamps it. For example, with a width of 200,
        // no padding and radius 10, the span is 10 to 190, so 0.5 gives x = 100.
        float positionX = (stopX - startX) * mCirclePosition + startX;
        positionX = Math.min(stopX, Math.max(startX, positionX));
        canvas.drawCircle(positionX, positionY, mCircleRadius, mPaint);

        //画内圆
        mPaint.setColor(mColorCircle);
        // The ring is visible as the band between the two radii; for example, radius 5 dp with
        // stroke 1 dp leaves a 1 dp ring.
        float circleIn = mCircleRadius - mStrokeWidth;
        canvas.drawCircle(positionX, positionY, circleIn, mPaint);
    }


    /**
     * @param colorCircle 圆的内部颜色
     * @param colorStroke 圆的外环颜色
     * @param circleR     画圆半径
     * @param strokeWidth 圆外环的宽度
     */
    @Override
    public void initCircleParams(final int colorCircle, final int colorStroke, final float circleR, final float strokeWidth) {
        mColorCircle = colorCircle;
        mColorStroke = colorStroke;
        // Converts radius and stroke from dp here. The shader's inset still uses the old radius
        // until initShader runs again, so call this before layout or before
        // initGradientLineParams.
        mCircleRadius = dp2px(circleR);
        mStrokeWidth = dp2px(strokeWidth);
    }

    /**
     * @param color         渐变颜色数组，仅支持水平方向的，里面的颜色可以是修改，但是长度不能改变和colorPosition长度一致
     * @param colorPosition 渐变位置
     * @param lineWeight    线宽度
     */
    @Override
    public void initGradientLineParams(final int[] color, final float[] colorPosition, final float lineWeight) {
        // The line width is used as raw pixels, unlike the circle sizes, and is updated even when
        // the colour arrays are rejected.
        mLineHeight = lineWeight;
        // Null or mismatched arrays keep the previous gradient. Accepted arrays are stored by
        // reference, not copied.
        if (color != null && colorPosition != null && colorPosition.length == color.length) {
            mColor = color;
            mColorPositions = colorPosition;
        }
        // Called before layout, getWidth() is 0 and the gradient's end comes before its start;
        // onSizeChanged rebuilds it with the real width.
        initShader(getWidth());
    }


    /**
     * @param position 0-1之间
     */
    @Override
    public void setCirclePosition(final float position) {
        mCirclePosition = position;
        invalidate();
    }

    /**
     * 设置渐变
     */
    private void initShader(int w) {
        float x0 = getPaddingStart() + mCircleRadius;
        float x1 = w - getPaddingEnd() - mCircleRadius;
        mShader = new LinearGradient(
                x0,
                0,
                x1,
                0,
                mColor,
                mColorPositions,
                Shader.TileMode.CLAMP);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
