/*
 * Draws one progress ring with three centred text lines: a title above, the large value in the
 * middle, and a target label with the target amount below. setValue computes the angle, stores the
 * target as an int and requests a redraw. setCircleParams sets the stroke and colour on the shared
 * Paint, and setTitleAndTargetText supplies the two labels. The ring and the text use the same
 * paint colour, because onDraw changes only alpha, style and text settings.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

public class NewUserDataStepTheme8View extends BaseDataStepThemeView {
    private Paint mPaint;

    public NewUserDataStepTheme8View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme8View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;
    private int targetValue;
    private int targetSize;
    private int stepSize;
    private Typeface boldTypeface;
    private int titleSize;
    private int textSpace;

    public NewUserDataStepTheme8View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Replaces the 10px field default with 10dp.
        circleStrokeWidth = dp2px(10);
        // Field initializers run after super() and before this body, so circleColor is already
        // white at this point; setCircleParams can replace it.
        mPaint.setColor(circleColor);

        targetSize = dp2px(15);
        titleSize = dp2px(15);
        stepSize = dp2px(40);
        textSpace = dp2px(13);
        boldTypeface = Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf");
    }

    /**
     * onDraw draws both strings on every pass, so they are expected to be set before the view is
     * first drawn.
     */
    public void setTitleAndTargetText(String titleStr, String targetStr) {
        this.titleStr = titleStr;
        this.targetStr = targetStr;
    }

    private String mText = "0";

    private float angle;

    @Override
    public void setValue(float curValue, float maxValue, String text) {
        this.mText = text;
        // When maxValue is 0 the previous angle is kept. Otherwise, for example, 2500 of 10000
        // gives 90 degrees before clamping to 0..360.
        if (maxValue != 0) {
            angle = curValue / maxValue * 360;
        }
        angle = Math.max(angle, 0);
        angle = Math.min(angle, 360);
        // Fractional targets are truncated: 7999.9 becomes 7999.
        targetValue = (int) maxValue;
        // postInvalidate schedules a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    private float centerX;
    private float centerY;
    private int circleWidth = 0;
    private float radius;
    private int circleStrokeWidth = 10;
    private int circleColor = Color.WHITE;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingH = w - getPaddingStart() - getPaddingEnd();
        int paddingV = h - getPaddingTop() - getPaddingBottom();
        // The ring fits the smaller padded side and is aligned to the start and top padding.
        circleWidth = Math.min(paddingV, paddingH);
        radius = circleWidth / 2f;
        centerX = getPaddingStart() + radius;
        centerY = getPaddingTop() + radius;
    }

    private String titleStr;
    private String targetStr;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(circleStrokeWidth);
        // 显示外圈效果
        float left = centerX - radius + circleStrokeWidth / 2f;
        float top = centerY - radius + circleStrokeWidth / 2f;
        float right = centerX + radius - circleStrokeWidth / 2f;
        float bottom = centerY + radius - circleStrokeWidth / 2f;
        // The track uses the paint colour at 51/255 opacity. Restoring 255 afterwards leaves the
        // progress arc and all the text fully opaque, overriding any alpha in the colour passed to
        // setCircleParams.
        mPaint.setAlpha(51);
        canvas.drawArc(left, top, right, bottom, 0, 360, false, mPaint);
        mPaint.setAlpha(255);
        if (angle > 0) {
            canvas.drawArc(left, top, right, bottom, -90, angle, false, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(stepSize);
        mPaint.setStrokeWidth(1);
        mPaint.setTypeface(boldTypeface);
        // Measures the value at 40dp; half its bounds height is added to centerY so the digits are
        // centred vertically.
        mPaint.getTextBounds(mText, 0, mText.length(), rectText);
        float halfTextHeight = rectText.height() / 2f;
        canvas.drawText(mText, centerX, centerY + halfTextHeight, mPaint);

        mPaint.setTypeface(null);
        mPaint.setTextSize(titleSize);
        // The title's baseline sits 13dp above the top of the value text, drawn in the default
        // typeface at 15dp.
        canvas.drawText(titleStr, centerX, centerY - halfTextHeight - textSpace , mPaint);

        mPaint.setTextSize(titleSize);
        // Re-measures the value string at 15dp and uses that height as a line height. The target
        // line is placed below the value, with a gap of 1.5 times the 13dp spacing.
        mPaint.getTextBounds(mText, 0, mText.length(), rectText);
        canvas.drawText(targetStr+"  "+targetValue, centerX, centerY + halfTextHeight + rectText.height() + (1.5f * textSpace), mPaint);
    }

    /**
     * Shared by every getTextBounds call in onDraw.
     */
    private final Rect rectText = new Rect();

    /**
     * 设置同心圆的宽度和颜色
     *
     * @param strokeDp
     * @param colorCircle
     */
    public void setCircleParams(float strokeDp, int colorCircle) {
        circleStrokeWidth = dp2px(strokeDp);
        circleColor = colorCircle;
        // The colour is applied to the paint here as well, because onDraw sets the stroke from the
        // field but never sets the colour itself.
        mPaint.setStrokeWidth(circleStrokeWidth);
        mPaint.setColor(circleColor);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
