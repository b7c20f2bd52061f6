/*
 * Draws concentric progress rings, one for each colour passed to setCircleParams, all showing the
 * same angle, with a marker bitmap at the top of each ring. setValue converts the value ratio into
 * an angle, onSizeChanged fixes a square drawing area from the padded size, and onDraw lays the
 * rings out inward from the outer edge. Nothing is drawn until setCircleParams has supplied a
 * non-empty colour array.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.normevik.elink.R;

public class NewUserDataStepTheme6View extends BaseDataStepThemeView {
    private Paint mPaint;

    public NewUserDataStepTheme6View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme6View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;

    public NewUserDataStepTheme6View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dp2px reads mContext, so mContext has to be assigned first.
        dp4 = dp2px(4);

        arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zalvotia_healthy_theme8_jiantou_ic);
    }
    private String mText = "0";
    private float angle;

    @Override
    public void setValue(float curValue, float maxValue, String text) {
        this.mText = text;
        if (maxValue != 0) {
            // For example, 2500 of 10000 gives 90 degrees. When maxValue is 0 the angle from the
            // previous call is kept, and the result is then clamped to 0..360.
            angle = curValue / maxValue * 360;
        }
        angle = Math.max(angle, 0);
        angle = Math.min(angle, 360);
    }

    private int[] circleColors;
    private float centerX;
    private float centerY;
    private int circleWidth = 0;
    private float radius;
    /**
     * This value is in pixels until setCircleParams replaces it with a dp conversion.
     */
    private int circleStrokeWidth = 10;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingH = w - getPaddingStart() - getPaddingEnd();
        int paddingV = h - getPaddingTop() - getPaddingBottom();
        // The rings fit the smaller padded side; in a view wider than it is tall, they are aligned
        // to the start padding rather than centred.
        circleWidth = Math.min(paddingV, paddingH);
        radius = circleWidth / 2f;
        centerX = getPaddingStart() + radius;
        centerY = getPaddingTop() + radius;
    }

    private int dp4;
    private Bitmap arrowBitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleColors == null || circleColors.length == 0) {
            return;
        }
        mPaint.setStrokeWidth(circleStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        // 显示外圈效果
        float left = centerX - radius + circleStrokeWidth / 2f;
        float top = centerY - radius + circleStrokeWidth / 2f;
        float right = centerX + radius - circleStrokeWidth / 2f;
        float bottom = centerY + radius - circleStrokeWidth / 2f;
        // Each ring sits one stroke plus 4dp inside the previous one. A 10dp stroke at density 2
        // gives 28px, so ring 2 is inset 56px on each side.
        int itemDi = circleStrokeWidth + dp4;
        for (int i = 0; i < circleColors.length; i++) {
            mPaint.setColor(circleColors[i]);
            // setColor replaces the alpha, so the track opacity of 51/255 (about 20%) is applied
            // after it for each ring.
            mPaint.setAlpha(51);
            float c = itemDi * i;
            canvas.drawArc(left + c, top + c, right - c, bottom - c, 0, 360, false, mPaint);
        }
        mPaint.setAlpha(255);
        if (angle > 0) {
            for (int i = 0; i < circleColors.length; i++) {
                mPaint.setColor(circleColors[i]);
                float c = itemDi * i;
                // Progress starts at the top (-90) and runs clockwise by the same angle on every
                // ring.
                canvas.drawArc(left + c, top + c, right - c, bottom - c, -90, angle, false, mPaint);
            }
        }
        if (arrowBitmap == null) {
            return;
        }
        //绘制指示器
        float top2 = top - arrowBitmap.getHeight() / 2f;
        for (int i = 0; i < circleColors.length; i++) {
            canvas.drawBitmap(arrowBitmap, centerX, (top2 + (itemDi * i)), mPaint);
        }
    }

    /**
     * 设置同心圆的宽度和颜色
     *
     * @param strokeWidth
     * @param circleColors
     */
    public void setCircleParams(float strokeWidth, int[] circleColors) {
        circleStrokeWidth = dp2px(strokeWidth);
        this.circleColors = circleColors;
    }

    private int dp2px(float dp) {
        // The cast truncates the applyDimension result rather than rounding it.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
