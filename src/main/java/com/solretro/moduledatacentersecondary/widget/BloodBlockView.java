/*
 * Draws a pressure chart of nested colored bands that grow from the bottom-left corner, with the
 * lower reading on the x axis and the upper on the y axis, plus an optional white marker at one
 * reading pair. onSizeChanged turns the weight lists into plot bounds and a pixel size per weight
 * unit, which onDraw uses for the axes, bands, tick labels and marker. refresh stores a reading
 * and picks the mmHg or kPa label set before redrawing.
 */
package com.solretro.moduledatacentersecondary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.moduledatacentersecondary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BloodBlockView extends View {
    private Context mContext;
    /**
     * Band fill colors, index 0 for the innermost band; onDraw walks this list, so its size of six
     * fixes the band count.
     */
    private List<Integer> mColorList;
    private int mLeft, mRight, mTop, mBottom, mXWeight, mYWeight, mColorLine, mColorFont, mColorWhite;
    /**
     * Relative band widths: entry k spans from threshold k to threshold k+1 in the matching num
     * list, so 0 to 80 is three units wide; the last entry is empty space after the final
     * threshold.
     */
    private List<Integer> mXWeightList;
    /**
     * mXNumList and mYNumList are the mmHg thresholds that map a reading onto the bands;
     * setstandard swaps only the show lists and units, so readings are placed by these mmHg values
     * even when kPa labels are shown.
     */
    private List<Integer> mYWeightList, mXNumList, mYNumList;
    private List<String> mXshowList, mYshowList;
    private String mXText, mXUnit, mYText, mYUnit;
    private int mCurY, mCurX;
    private Paint mPaint;
    private Path mPath;
    private boolean showUnit=true;

    public void setXYTtitle(String x, String y) {
        this.mXText = x;
        this.mYText = y;
        invalidate();
    }

    public BloodBlockView(Context context) {
        this(context, null);
    }


    public BloodBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A software layer lets the shadow set on the marker circle in onDraw render, since
        // hardware-accelerated canvases on many Android versions ignore setShadowLayer for shapes
        // other than text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mContext = context;
        mColorLine = ContextCompat.getColor(mContext, R.color.lightGrayTextColor);
        mColorFont = ContextCompat.getColor(mContext, R.color.grayTextColor);
        mColorWhite = ContextCompat.getColor(mContext, R.color.public_white);
        mXText = "低压";
        mXUnit = "(mmHg)";
        mYText = "高压";
        mYUnit = "(mmHg)";

        int xWeight = 1;
        int yWeight = 1;
        mXNumList = Arrays.asList(0, 80, 85, 90, 100, 110, 150);
        mYNumList = Arrays.asList(0, 120, 130, 140, 160, 180, 230);
        //以毫米汞柱为单位
        mXshowList = Arrays.asList("0", "80", "85", "90", "100", "110", "150");
        mYshowList = Arrays.asList("0", "120", "130", "140", "160", "180", "230");
        mXWeightList = Arrays.asList(3, xWeight, xWeight, xWeight, xWeight, xWeight, xWeight);
        mYWeightList = Arrays.asList(3, yWeight, yWeight, yWeight, yWeight, yWeight, yWeight);

        mColorList = new ArrayList<Integer>() {
            {
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB1));
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB2));
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB3));
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB4));
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB5));
                add(ContextCompat.getColor(mContext, R.color.blood_block_view_colorB6));
            }
        };

        // -1 is below the first threshold of 0, so onDraw returns before drawing the marker until
        // refresh supplies a reading.
        mCurX = -1;
        mCurY = -1;


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dp2px(10));
        mPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // AT_MOST, as from wrap_content, falls back to 100dp per side; EXACTLY and UNSPECIFIED
        // both take the given size.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dp2px(100);
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = dp2px(100);
        } else {
            height = heightSize;
        }


        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        mLeft = dp2px(55);
        mRight = w - dp2px(65);
        mTop = dp2px(20);
        mBottom = h - dp2px(35);


        mXWeight = 0;
        for (int x : mXWeightList) {
            mXWeight += x;
        }
        // Integer division: with w 300px at density 1, the plot spans 300 - 55 - 65 = 180px over a
        // weight sum of 9, giving 20px per unit; any remainder is left unused.
        mXWeight = (w - mLeft - (w - mRight)) / mXWeight;

        mYWeight = 0;
        for (int y : mYWeightList) {
            mYWeight += y;
        }
        mYWeight = (h - mTop - (h - mBottom)) / mYWeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColorLine);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPath.reset();
        mPath.moveTo(mLeft, mTop);
        mPath.lineTo(mLeft, mBottom);
        mPath.lineTo(mRight, mBottom);
        canvas.drawPath(mPath, mPaint);

        //字体
        mPaint.setColor(mColorFont);

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setTextAlign(Paint.Align.LEFT);
        int xunitW = dp2px(2);

        // With units shown, the title sits 5dp above the axis end and the unit 10dp below it;
        // without units, the title moves into the unit's place.
        canvas.drawText(mXText, mRight + xunitW, showUnit?mBottom - dp2px(5):mBottom+dp2px(10), mPaint);
        if (showUnit)
        canvas.drawText(mXUnit, mRight + xunitW, mBottom + dp2px(10), mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        int yunitW = dp2px(8);
        canvas.drawText(mYText, mLeft - yunitW, showUnit?mTop - dp2px(5):mTop+dp2px(10), mPaint);
        if (showUnit)
        canvas.drawText(mYUnit, mLeft - yunitW, mTop + dp2px(10), mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // Bands are painted largest first, each anchored at the bottom-left corner, so each
        // smaller one covers the inside of the previous one and leaves an L-shaped strip of each
        // color.
        for (int i = mColorList.size() - 1; i >= 0; i--) {
            int x = 0;
            int y = 0;
            // Band i ends at the sum of weights 0..i, which is where threshold i+1 lies, so the
            // labels at index i+1 below line up with its edge.
            for (int j = 0; j <= i; j++) {
                y += mYWeightList.get(j);
                x += mXWeightList.get(j);
            }
            int top = (mBottom - y * mYWeight);
            int right = (mLeft + x * mXWeight);
            mPaint.setColor(mColorList.get(i));
            canvas.drawRect(mLeft, top, right, mBottom, mPaint);
            // The outermost band gets no tick labels, so only the second through sixth entries of
            // each show list are drawn.
            if (i < mColorList.size() - 1) {
                mPaint.setColor(mColorFont);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mXshowList.get(i + 1), right, mBottom + dp2px(15), mPaint);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mYshowList.get(i + 1), mLeft - dp2px(5), top + dp2px(3), mPaint);
            }
        }
        if (mCurX < mXNumList.get(0) || mCurY < mYNumList.get(0)) {
            return;
        }
        // Weight sums that leave out the last entry give the position of the final threshold,
        // where readings above the top value are clamped.
        int mLastXWeight = 0;
        int mLastYWeight = 0;
        for (int i = 0; i < mXWeightList.size() - 1; i++) {
            mLastXWeight += mXWeightList.get(i);
        }
        for (int i = 0; i < mYWeightList.size() - 1; i++) {
            mLastYWeight += mYWeightList.get(i);
        }
        float cx = 0;
        if (mCurX == 0) {
            cx = mLeft;
        } else if (mCurX <= mXNumList.get(mXNumList.size() - 1)) {

            // mCurX is above 0 here, so the first match has i of at least 1 and i - 1 is valid.
            // The inner loop leaves x1 and x2 as the weight sums up to thresholds i-1 and i; e.g.
            // 87 matches 90 at i 3, so x1 is 4 and x2 is 5, and with mLeft 55 and 20px per unit cx
            // = 135 + 0.4 * 20 = 143.
            for (int i = 0; i < mXNumList.size(); i++) {
                if (mCurX <= mXNumList.get(i)) {
                    int x1 = 0;
                    int x2 = 0;
                    for (int j = 0; j < i; j++) {
                        x1 = x2;
                        x2 += mXWeightList.get(j);
                    }
                    //初始边界Ａ
                    int xA = mLeft + x1 * mXWeight;
                    int xB = mLeft + x2 * mXWeight;
                    // 计算比例
                    float ratioX = (mCurX - mXNumList.get(i - 1)) * 1.0f / (mXNumList.get(i) - mXNumList.get(i - 1)) * 1.0f;
                    cx = xA + ratioX * (xB - xA);
                    break;
                }
            }

        } else {
            cx = mLeft + mLastXWeight * mXWeight;
        }
        float cy = 0;
        if (mCurY == 0) {
            cy = mBottom;
        } else if (mCurY <= mYNumList.get(mYNumList.size() - 1)) {
            for (int i = 0; i < mYNumList.size(); i++) {
                if (mCurY <= mYNumList.get(i)) {
                    int y1 = 0;
                    int y2 = 0;
                    for (int j = 0; j < i; j++) {
                        y1 = y2;
                        y2 += mYWeightList.get(j);
                    }

                    //初始边界Ａ
                    int yA = mBottom - y1 * mYWeight;
                    int yB = mBottom - y2 * mYWeight;

                    // 计算比例
                    float ratioY = (mCurY - mYNumList.get(i - 1)) * 1.0f / (mYNumList.get(i) - mYNumList.get(i - 1)) * 1.0f;
                    cy = yA - ratioY * (yA - yB);
                    break;

                }
            }
        } else {
            cy = mBottom - mLastYWeight * mYWeight;
        }
        // White fill with a soft shadow in the font color; the shadow is cleared right after so
        // the next frame's axes and bands are drawn without it.
        mPaint.setColor(mColorWhite);
        mPaint.setShadowLayer(2, 0, 0, mColorFont);
        canvas.drawCircle(cx, cy, dp2px(5), mPaint);
        mPaint.clearShadowLayer();
    }


    /**
     * The y reading comes first; stard 0 selects mmHg labels and any other value selects kPa, and
     * invalidate makes onDraw place the marker.
     */
    public void refresh(int y, int x, int stard) {
        mCurY = y;
        mCurX = (x);
        setstandard(stard);
        invalidate();
    }

    /**
     * As refresh(y, x, stard), with the unit labels shown or hidden.
     */
    public void refresh(int y, int x, int stard, boolean showUnit) {
        this.showUnit = showUnit;
        refresh(y, x, stard);
    }

    private int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
        return (int) (dpValue * scale + 0.5f);
    }


    private void setstandard(int stard) {
        if (stard == 0) {
            //以毫米汞柱为单位
            mXshowList = Arrays.asList("0", "80", "85", "90", "100", "110", "150");
            mYshowList = Arrays.asList("0", "120", "130", "140", "160", "180", "230");
            mXUnit = "(mmHg)";
            mYUnit = "(mmHg)";
        } else {
            //以Kpa为单位
            mXshowList = Arrays.asList("0", "10.6", "11.3", "12", "13.3", "14.6", "19.9");
            mYshowList = Arrays.asList("0", "15.9", "17.3", "18.6", "21.3", "23.9", "30.6");
            mXUnit = "(Kpa)";
            mYUnit = "(Kpa)";
        }
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
        invalidate();
    }
}
