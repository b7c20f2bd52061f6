/*
 * Draws a semicircular step gauge with a background track over the top half of a circle centred
 * near the bottom edge, a progress arc over that track, a large value string and a small unit
 * label. setValue only stores the numbers and text, onSizeChanged builds the arc bounds from the
 * view width, and onDraw reads both. One Paint serves every drawing step, so onDraw resets stroke,
 * style, cap, colour, typeface and size before each one.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;

/**
 * 弧形进度条(空括号)
 */
public class NewUserDataStepTheme2View extends BaseDataStepThemeView {
    /**
     * Colours are looked up from resources once in the constructor and never change after that.
     */
    private final int mColorCircle;
    private final int mColorProgress;
    private Paint mPaint;
    private RectF mRectF;
    private float mCurValue;
    private float mMaxValue;
    private String mText;
    private Context mContext;
    private final int mColorValue;
    private final int mColorUnit;

    public NewUserDataStepTheme2View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme2View(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewUserDataStepTheme2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mColorCircle = ContextCompat.getColor(mContext, R.color.colorStepProgressBgTheme2);
        mColorProgress = ContextCompat.getColor(mContext, R.color.colorStepProgressTheme2);
        mColorValue = ContextCompat.getColor(mContext, R.color.colorStepTextValueTheme2);
        mColorUnit = ContextCompat.getColor(mContext, R.color.colorStepTextUnitTheme2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float centerX = w / 2f;
        float centerY = h;
        // The circle is centred horizontally with 20dp side margins, and its centre sits on the
        // bottom edge raised by 4dp. For example, w=400px at density 2 gives radius 160 and bounds
        // left 40, right 360, top h-168, bottom h+152, so only the upper half falls inside the
        // view.
        float radius = centerX - dp2px(20);
        mRectF = new RectF(centerX - radius, centerY - radius - dp2px(4), centerX + radius, centerY + radius - dp2px(4));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(dp2px(6));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A start of 180 with a sweep of 180 runs clockwise from the left point, over the top, to
        // the right point, which draws the upper semicircle as the track.
        mPaint.setColor(mColorCircle);
        // 绘制圆环背景
        canvas.drawArc(mRectF, 180, 180, false, mPaint);
        float stepSweepAngle = 0;
        if (mCurValue + mMaxValue > 0) {
            // The share is current/(current+distance), not current/distance: 3000 and 7000 give
            // 3000/10000*180 = 54 degrees. The guard above leaves the sweep at 0 when the sum is
            // not positive, so the division never happens on zero.
            stepSweepAngle = mCurValue / (mMaxValue + mCurValue) * 180;
        }
        // Caps the progress at the full half circle.
        if (stepSweepAngle > 180) {
            stepSweepAngle = 180;
        }
        mPaint.setColor(mColorProgress);
        // A zero or negative sweep draws no progress arc.
        if (stepSweepAngle > 0) {
            canvas.drawArc(mRectF, 180, stepSweepAngle, false, mPaint);
        }
        // 绘制文字
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(mColorValue);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The font is loaded from assets again on every draw pass.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf");
        mPaint.setTypeface(typeface);
        mPaint.setTextSize(dp2px(48));
        // The value baseline sits 30dp below the vertical middle of the view.
        int baseLine = (int) (getHeight() / 2f + dp2px(30));
        if (mText != null) {
            canvas.drawText(mText, getWidth() / 2f, baseLine, mPaint);
        }

        mPaint.setColor(mColorUnit);
        mPaint.setTextSize(dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT);
        // calcBaseline reads the paint's current metrics, so it must run after the 13dp size is
        // set. Its result is added to the middle plus 50dp to give the unit label's baseline.
        canvas.drawText(getContext().getString(R.string.frame_data_step), getWidth() / 2f, (int) (getHeight() / 2f + calcBaseline() + dp2px(50)), mPaint);
    }

    /**
     * 把dp转换成px
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 6dp at density 2.75 is 16.5,
        // which becomes 17px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 计算每个baseLine的高度
     */
    private int calcBaseline() {
        // Half the text height minus the descent is the offset from the glyph box's vertical
        // centre down to the baseline, for whatever size the paint has at that moment.
        return (int) ((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent);
    }

    /**
     * 根据圆心位置，半径及角度得到圆上坐标的X轴实际位置
     *
     * @param centerX 圆心X轴坐标
     * @param radius  半径
     * @param angle   角度
     * @return X轴坐标
     */
    private float getXByAngle(float centerX, float radius, float angle) {
        // Converts degrees to radians first: 0 gives centerX + radius and 180 gives centerX -
        // radius.
        return (float) (centerX + radius * Math.cos(angle * Math.PI / 180));
    }

    /**
     * 根据圆心位置，半径及角度得到圆上坐标的Y轴实际位置
     *
     * @param centerY 圆心Y轴坐标
     * @param radius  半径
     * @param angle   角度
     */
    private float getYByAngle(float centerY, float radius, float angle) {
        // Screen Y grows downward, so 90 degrees gives the point straight below the centre.
        return (float) (centerY + radius * Math.sin(angle * Math.PI / 180));
    }

    /**
     * 得到坐标相对圆心点的角度
     *
     * @param x X轴坐标
     * @param y Y轴坐标
     * @return 角度(0~360)
     */
    private float getAngleByXY(float mCenterX, float mCenterY, int x, int y) {
        float degrees = (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        // atan2 returns -180..180, and negatives are shifted up by 360: a point straight above the
        // centre gives -90 + 360 = 270.
        return degrees < 0 ? degrees + 360 : degrees;
    }

    @Override
    public void setValue(float vaule, float distance, String text) {
        // Only stores the values; they show up on the next draw pass.
        mCurValue = vaule;
        mMaxValue = distance;
        mText = text;
    }
}
