/*
 * Draws a horizontal BMI gauge with four coloured bars for thin, normal, overweight and obese,
 * separated by three 8dp gaps. Each gap holds a thin vertical tick, category labels sit above the
 * bars, the values 18.5, 24.0 and 28.0 sit under the ticks, and a ringed dot marks the current
 * BMI. Every part uses the same layout rule, bar width = (view width − 3 gaps) / 4, so bars,
 * ticks, labels and dot line up. setBmi stores the value and invalidates, and onDraw then runs
 * drawLine, drawText and drawPoint in that order.
 */
package com.normevik.HeightMeterBroadcast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.HeightMeterBroadcast.R;
import com.normevik.modulebase.utils.L;

public class HeightMeterBmiView extends View {

    private Paint mPaint;
    private Context mContext;
    private Paint mTextPaint;
    /**
     * Starts at 22, inside the second band, so a dot shows before setBmi is ever called.
     */
    private float mBmi = 22;
    /**
     * Shared by every stroke, and reset before each one so earlier segments are not drawn again
     * with the new colour.
     */
    private Path mPath = new Path();
    private int mColorWhite;
    private int mColorBlack;
    private int mColorFont2;
    private int mColorLow;
    private int mColorMedium;
    private int mColorHigh;
    private int mColorVeryHigh;

    public HeightMeterBmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        mColorWhite = ContextCompat.getColor(context, R.color.colorWhite);
        mColorBlack = ContextCompat.getColor(mContext, R.color.colorFont2);

        mColorFont2 = ContextCompat.getColor(mContext, R.color.colorFont2);

        mColorLow = ContextCompat.getColor(mContext, R.color.colorBmiLow);
        mColorMedium = ContextCompat.getColor(mContext, R.color.colorBmiMedium);
        mColorHigh = ContextCompat.getColor(mContext, R.color.colorBmiHigh);
        mColorVeryHigh = ContextCompat.getColor(mContext, R.color.colorBmiVeryHigh);
    }

    public void setBmi(float bmi) {
        mBmi = bmi;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both spec sizes as they are and ignores the mode, so wrap_content gets all the
        // space the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawLine must run before drawPoint, because drawPoint does not call init and paints with
        // the mPaint that drawLine created; drawing the dot last also keeps it on top of the bars.
        drawLine(canvas);
        drawText(canvas);
        drawPoint(canvas);
    }


    private void drawLine(Canvas canvas) {
        // Rebuilds both paints on every draw, which undoes the fill style and colour that
        // drawPoint leaves on mPaint.
        init();
        float lineHeight = dp2px(8);

        // Example: width 1000px at density 2 gives a 16px gap and bar width (1000 − 48) / 4 =
        // 238px, so the bars span 0–238, 254–492, 508–746 and 762–1000.
        float itemWidth = (getWidth() - (lineHeight * 3)) / 4;

        // BUTT replaces the ROUND cap set in init, so each bar stops exactly at its computed end
        // instead of spilling half the stroke width into the gap.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(dp2px(3));

        float offset = 0;

        //画第一条线 - 代表偏瘦
        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f);
        offset += itemWidth;
        mPath.lineTo(offset, getHeight() / 2f);
        offset += lineHeight;
        mPaint.setColor(mColorLow);
        canvas.drawPath(mPath, mPaint);

        //画第二条线 - 代表标准
        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f);
        offset += itemWidth;
        mPath.lineTo(offset, getHeight() / 2f);
        offset += lineHeight;
        mPaint.setColor(mColorMedium);
        canvas.drawPath(mPath, mPaint);

        //画第三条 - 代表超标
        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f);
        offset += itemWidth;
        mPath.lineTo(offset, getHeight() / 2f);
        offset += lineHeight;
        mPaint.setColor(mColorHigh);
        canvas.drawPath(mPath, mPaint);

        //第四条 - 代表肥胖
        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f);
        // The last bar has no gap after it, so it ends exactly at getWidth().
        offset += itemWidth;
        mPath.lineTo(offset, getHeight() / 2f);
        mPaint.setColor(mColorVeryHigh);
        canvas.drawPath(mPath, mPaint);

        //画分割线
        mPaint.setColor(mColorBlack);
        mPaint.setStrokeWidth(1);
        // Ticks sit in the middle of each gap, at barWidth + gap/2 and then every barWidth + gap.
        // With the example numbers that is 246, 500 and 754, each tick reaching one gap above and
        // below the centre line.
        offset = itemWidth + lineHeight / 2f;
        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f - lineHeight);
        mPath.lineTo(offset, getHeight() / 2f + lineHeight);
        offset += itemWidth + lineHeight;
        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f - lineHeight);
        mPath.lineTo(offset, getHeight() / 2f + lineHeight);
        offset += itemWidth + lineHeight;
        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPath.moveTo(offset, getHeight() / 2f - lineHeight);
        mPath.lineTo(offset, getHeight() / 2f + lineHeight);
        canvas.drawPath(mPath, mPaint);
    }

    private void drawText(Canvas canvas) {
        init();
        float lineHeight = dp2px(8);
        float itemWidth = (getWidth() - (lineHeight * 3)) / 4;
        mTextPaint.setColor(mColorFont2);
        mTextPaint.setTextSize(dp2px(10));

        // Text is centred by the Align.CENTER set in init, so each label's x is its bar's
        // midpoint: barWidth/2 plus one bar-and-gap step per bar.
        float offset = itemWidth / 2;
        // A baseline at 10dp, equal to the text size, keeps the labels just inside the top edge.
        int height = dp2px(10);
        canvas.drawText(mContext.getString(R.string.height_measuring_bmi_thin), offset, height, mTextPaint);
        offset += itemWidth + lineHeight;
        canvas.drawText(mContext.getString(R.string.height_measuring_bmi_normal), offset, height, mTextPaint);
        offset += itemWidth + lineHeight;
        canvas.drawText(mContext.getString(R.string.height_measuring_bmi_owt), offset, height, mTextPaint);
        offset += itemWidth + lineHeight;
        canvas.drawText(mContext.getString(R.string.height_measuring_bmi_fat), offset, height, mTextPaint);

        // The threshold numbers reuse the tick positions so each sits under the boundary it names,
        // with the baseline 2dp above the bottom.
        offset = itemWidth + lineHeight / 2f;
        height = getHeight() - dp2px(2);
        canvas.drawText("18.5", offset, height, mTextPaint);
        offset += itemWidth + lineHeight;
        canvas.drawText("24.0", offset, height, mTextPaint);
        offset += itemWidth + lineHeight;
        canvas.drawText("28.0", offset, height, mTextPaint);
    }

    /**
     * 画进度点
     */
    private void drawPoint(Canvas canvas) {
        float lineHeight = dp2px(8);
        float allAreaWidth = getWidth() - (lineHeight * 3);//所有分割测量的宽度
        float itemWidth = allAreaWidth / 4;//单个宽度
        float pointLeft = 0;
        int color = -1;
        // Each band maps BMI linearly onto its bar: 8.5–18.5 onto the first, 18.5–24 onto the
        // second, 24–28 onto the third and 28–38 onto the fourth. At 8.5 or below, and above 38,
        // the dot is pinned 4.8dp from the nearer edge.
        if (mBmi <= 8.5) {
            pointLeft = dp2px(4.8f);
            color = mColorLow;
        } else if (mBmi > 8.5 && mBmi <= 18.5) {
            float proportion = (mBmi - 8.5f) / 10f;//计算百分比
            pointLeft = (itemWidth - 0) * proportion;
            color = mColorLow;
        } else if (mBmi > 18.5 && mBmi <= 24.0f) {
            float startWidth = itemWidth + lineHeight;
            float endWidth = itemWidth * 2 + lineHeight;
            // With the example numbers, BMI 21 gives (21 − 18.5) / 5.5 ≈ 0.455, so x = 254 + 238 ×
            // 0.455 ≈ 362.
            float proportion = (mBmi - 18.5f) / 5.5f;//计算百分比
            pointLeft = startWidth + (endWidth - startWidth) * proportion;
            color = mColorMedium;
        } else if (mBmi > 24.0f && mBmi <= 28f) {
            float startWidth = itemWidth * 2 + lineHeight * 2;
            float endWidth = itemWidth * 3 + lineHeight * 2;
            float proportion = (mBmi - 24.0f) / 4f;//计算百分比
            pointLeft = startWidth + (endWidth - startWidth) * proportion;
            color = mColorHigh;
        } else if (mBmi > 28f && mBmi <= 38f) {
            float startWidth = itemWidth * 3 + lineHeight * 3;
            float endWidth = itemWidth * 4 + lineHeight * 3;
            float proportion = (mBmi - 28f) / 10f;//计算百分比
            pointLeft = startWidth + (endWidth - startWidth) * proportion;
            color = mColorVeryHigh;
        } else if (mBmi > 38) {
            pointLeft = getWidth() - dp2px(4.8f);
            color = mColorVeryHigh;
        }
        L.i("Tag1", pointLeft + " " + color);
        // A BMI of zero or below draws no dot, even though a position and colour were computed
        // above.
        if (mBmi > 0) {
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorWhite);
            // A white 5dp disc under a 4.2dp coloured one leaves a thin white ring that sets the
            // dot apart from the bar beneath it.
            canvas.drawCircle(pointLeft, getHeight() / 2f, dp2px(5), mPaint);
            mPaint.setColor(color);
            canvas.drawCircle(pointLeft, getHeight() / 2f, dp2px(4.2f), mPaint);
        }
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setShader(null);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 4.8dp at density 1.5 is 7.2,
        // plus 0.5 gives 7.7, which becomes 7px.
        return (int) (dp * scale + 0.5f);
    }
}
