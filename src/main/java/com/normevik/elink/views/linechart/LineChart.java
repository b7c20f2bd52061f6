/*
 * Draws a line chart of LineChartBean values inside a custom Android view. onDraw first runs
 * drawStandardLine, which paints labeled dashed reference lines and also computes the horizontal
 * plot bounds mMinX and mMaxX from the label width. It then runs drawPoint, which maps each value
 * into pixel space using those bounds and draws the value labels, the data line (polyline or
 * Bezier through createDataLinePath), a gradient fill under the line and the point markers. Both
 * draw steps share mPaint and mPath, so each one reconfigures or resets them before use. Setters
 * store configuration and call invalidate to request a redraw; setPosition also picks the
 * highlighted bean and notifies the listener.
 */
package com.normevik.elink.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.core.graphics.ColorUtils;

import com.normevik.elink.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * <title>折线图组件</title>
 */
public class LineChart extends View {
    private static String TAG = LineChart.class.getName();

    /**
     * Receives the index passed to setPosition, and only when the list is non-empty at that
     * moment.
     */
    public interface onScrollListener {
        void selected(int position);
    }

    /**
     * Restricts setLineStyle's argument to these constants at compile time; createDataLinePath
     * treats any value other than BEZIER_CURVE as a polyline.
     */
    @IntDef({ LineChart.LineStyle.POLYLINE, LineChart.LineStyle.BEZIER_CURVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LineStyle {
        int POLYLINE = 0;     //折线
        int BEZIER_CURVE = 1; //贝塞尔曲线
    }

    private onScrollListener mOnScrollListener;

    private Context mContext;
    private int mViewHeight;
    private int mViewWeight;
    private Paint mPaint;
    private Path mPath;
    private Path mPathRim;
    private Path mPathLine;

    /**
     * 最大值
     */
    private float mMaxValue = 200;
    /**
     * Together with mMaxValue, this defines the value range that is mapped onto the vertical
     * drawing area; their difference is the divisor of mRatioY in both draw methods, so the two
     * must differ.
     */
    private float mMinValue = 0;

    private List<LineChartBean> mList;
    /**
     * The highlighted bean set by setPosition; drawPoint matches it by reference (==), so only
     * that exact object instance is highlighted, not an equal copy.
     */
    private LineChartBean mBean = null;
    private int mPosition = 0;
    private int mPositionOld = 0;
    /**
     * 圆点的默认宽度
     */
    private int pointSize;
    /**
     * 设置左、上、右预留间隔
     */
    private int margin;
    /**
     * 点位之间的间隔
     */
    private int mPointPlaceX = 0;
    /**
     * Horizontal plot bounds, recomputed by drawStandardLine on every draw; drawPoint reads them,
     * which is why onDraw calls drawStandardLine first.
     */
    private int mMaxX;
    private int mMinX;
    /**
     * 标准线信息
     */
    private List<Integer> mStandardLineList;
    /**
     * 隐藏或显示虚线
     */
    private boolean mDrawDottedLine = true;
    /**
     * 数据转化为线条宽度
     */
    private int mDataLineDp;
    /**
     * 数据文字大小
     */
    private int mDataTextSize;
    /**
     * 线条宽度
     */
    private int mLineDp;
    /**
     * 展示数量的大小
     */
    private int mShowSize = 6;
    /**
     * 实心点颜色
     */
    private int mPointColor;
    /**
     * 实心外边框颜色
     */
    private int mPointRimColor;
    /**
     * 数据线条颜色
     */
    private int mLineColor;

    /**
     * 选中点的大圆点颜色
     */
    private int mPointColorBig;

    /**
     * 文字颜色
     */
    private int mTextColor;

    /**
     * Vertical gradient from shadeColorsLine at the top to transparent at the view height; it is
     * rebuilt in onSizeChanged and setLineColor because it bakes in both the height and the color.
     */
    private Shader mShader;
    private int shadeColorsLine;

    private DashPathEffect mDashPathEffect;
    private int colorbottomLine;

    /**
     * 是否是否展示原始数据,默认展示原始数据
     */
    private boolean mShowLineData = true;

    /**
     * Pixel positions of the data points, refilled on each drawPoint pass and read by the path
     * builders.
     */
    private ArrayList<PointF> realPointList = new ArrayList<>();
    private int mLineStyle = LineStyle.POLYLINE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mPathRim = new Path();
        mPathLine = new Path();
        mList = new ArrayList<>();
        // Sizes are converted from dp to pixels once, using the context's display density.
        pointSize = dp2px(5);
        margin = dp2px(5);
        mDataTextSize = dp2px(14);
        mLineDp = dp2px(1);
        mDataLineDp = dp2px(2);
        // Dash pattern of 3dp drawn followed by a 2dp gap, starting at phase 0.
        float[] lines = new float[]{dp2px(3), dp2px(2)};
        mDashPathEffect = new DashPathEffect(lines, 0);
        mTextColor = Color.WHITE;
        mPointColor = Color.WHITE;
        mPointRimColor = Color.WHITE;
        mLineColor = Color.WHITE;
        mPointColorBig = Color.WHITE;
        shadeColorsLine = Color.WHITE;
    }

    /**
     * 显示当前Demo看是否有问题
     */
    private void showDemo() {
        setStandardLineList(new ArrayList<Integer>() {
            {
                add(50);
                add(70);
                add(100);
            }
        });
        // This local shadows the field of the same name; the field itself is set by setLineColor
        // below.
        int mLineColor = mContext.getResources().getColor(R.color.user_data_weight);
        setStandardLineColor(Color.BLACK, true);
        setPointColorBig(mLineColor);
        setPointColor(mLineColor);
        setLineColor(mLineColor);
        setPointRimColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setDataTextSize(10);
        // Stored as 5 intervals, so six points span the plot width.
        setShowSize(6);

        setList(new ArrayList<LineChartBean>() {
            {
                add(new LineChartBean(0L, 70.0F));
                add(new LineChartBean(0L, 68.0F));
                add(new LineChartBean(0L, 61.0F));
                add(new LineChartBean(0L, 50.0F));
                add(new LineChartBean(0L, 73.0F));
                add(new LineChartBean(0L, 100.0F));
            }
        });


    }

    //控件大小发生改变时
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWeight = w;
        //线条颜色渲染 (顶部颜色)
        mShader = new LinearGradient(0,
                0,
                0,
                mViewHeight,
                shadeColorsLine,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, not even the reference lines.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Order matters: drawStandardLine sets mMinX and mMaxX, which drawPoint uses for point
        // spacing.
        drawStandardLine(canvas);
        drawPoint(canvas);
    }

    private void drawPoint(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }

        //点与点之间的间距
        mPointPlaceX = (mMaxX - mMinX) / mShowSize;
        //点设置在从上至下设置margin的间距
        int mPointMarginTop = margin;
        //点设置在从下至上设置margin的间距
        int mPointMarginBottom = mViewHeight - margin;
        //Y轴的所有比列
        float mRatioY = Math.abs(mPointMarginTop - mPointMarginBottom) /
                (mMaxValue - mMinValue);

        // Paths and the point list are rebuilt from scratch on every draw, so repeated draws don't
        // pile up contours.
        realPointList.clear();
        mPath.reset();
        mPathLine.reset();
        mPathRim.reset();
        mPaint.reset();
        mPaint.setAntiAlias(true);

        // Index of the highlighted bean; it stays 0 if no bean matches mBean.
        int firstPosition = 0;

        // Worked example: height 400, margin 10 and range 0..200 give mRatioY = 380/200 = 1.9, so
        // the value 70 maps to y = 390 - 70*1.9 = 257. With mMinX 40, mMaxX 590 and mShowSize 5,
        // the integer spacing is 550/5 = 110, so the points sit at x = 40, 150, 260 and so on.
        for (int i = 0; i < mList.size(); i++) {
            LineChartBean tBean = mList.get(i);
            //点击点的Y轴高度
            float mEveryY = mPointMarginBottom - (tBean.getData() - mMinValue) * mRatioY;
            //点击点的X轴高度
            float mEveryX = mMinX + mPointPlaceX * i;

            // moveTo starts a new contour so each added circle stays separate from the previous
            // one.
            mPath.moveTo(mEveryX, mEveryY);
            mPathRim.moveTo(mEveryX, mEveryY);
            realPointList.add(new PointF(mEveryX, mEveryY));

            //在选中点下使用浮层作为效果
            if (tBean == mBean) {
                // The highlighted point gets a full-size inner circle and no rim. Every other
                // point gets a 0.6-size inner dot over a full-size rim circle, giving a ring in
                // mPointRimColor.
                mPath.addCircle(mEveryX, mEveryY, pointSize, Path.Direction.CW);
                firstPosition = i;
            } else {
                mPath.addCircle(mEveryX, mEveryY, pointSize * 0.6f, Path.Direction.CW);
                mPathRim.addCircle(mEveryX, mEveryY, pointSize, Path.Direction.CW);
            }

            //显示真实数据
            if (mShowLineData) {
                // The label is the shown data followed by the unit, and it is skipped if either
                // part is empty.
                String data = String.valueOf(tBean.getShowData());
                String dataUnit = tBean.getDataUnit();
                if (!data.isEmpty() && !dataUnit.isEmpty()) {
                    // The paint was just reset, so labels set mTextColor explicitly.
                    mPaint.setColor(mTextColor);
                    mPaint.setTextSize(mDataTextSize);
                    int h = getTextHeight(data + dataUnit, mPaint);
                    int w = getTextWidth(data + dataUnit, mPaint);
                    // The first label starts at its point, the last ends at its point and the
                    // others are centered on theirs, which keeps the edge labels inside the plot.
                    // Each baseline sits 1.3 text heights above its point, for example 26px when h
                    // is 20.
                    if (i == 0) {
                        canvas.drawText(data + dataUnit, mEveryX, (float) (mEveryY - h * 1.3), mPaint);
                    } else if (i == mList.size() - 1) {
                        canvas.drawText(data + dataUnit, mEveryX - w, (float) (mEveryY - h * 1.3), mPaint);
                    } else {
                        canvas.drawText(data + dataUnit, mEveryX - ((w >> 1)), (float) (mEveryY - h * 1.3), mPaint);
                    }
                }
            }
        }

        //选中中心点下的浮层大圆点
        if (mBean != null) {
            // The halo radius is 1.5 times pointSize (10 becomes 15); it is drawn before the line
            // and dots so they paint over it.
            mPaint.setStyle(Paint.Style.FILL);
            //点击点的Y轴高度
            float mEveryY = mPointMarginBottom - (mBean.getData() - mMinValue) * mRatioY;
            //点击点的X轴高度
            float mEveryX = mMinX + mPointPlaceX * firstPosition;
            mPaint.setColor(mPointColorBig);
            canvas.drawCircle(mEveryX, mEveryY, pointSize + (pointSize >> 1), mPaint);
        }

        //实心线
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        //设置线条粗细
        mPaint.setStrokeWidth(mDataLineDp);
        // The line is drawn only when there are points; the path builders append to mPathLine,
        // which was reset above.
        if (!realPointList.isEmpty()) {
            createDataLinePath();
            canvas.drawPath(mPathLine, mPaint);
        }

        //线条下方的渐变色填充
        if (realPointList.size() > 1) {
            // The fill polygon copies the data line, drops to the bottom margin at the last
            // point's x, runs back to mMinX and closes, and is then filled with the vertical
            // gradient. A single point has no area, hence the size > 1 check.
            Path mPathStrs = new Path();
            mPathStrs.addPath(mPathLine);
            mPathStrs.lineTo(mMinX + mPointPlaceX * (mList.size() - 1), mPointMarginBottom);
            mPathStrs.lineTo(mMinX, mPointMarginBottom);
            mPathStrs.close();
            mPaint.setShader(mShader);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathStrs, mPaint);
            realPointList.clear();
        }

        //画空心圆
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mPointRimColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Rims are painted before the solid circles so the inner dots sit on top of them.
        canvas.drawPath(mPathRim, mPaint);

        //画实心圆
        mPaint.setColor(mPointColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);
    }

    private void createDataLinePath() {
        // Appends to mPathLine; the caller must reset it and make sure realPointList is non-empty.
        if (LineStyle.BEZIER_CURVE == mLineStyle) {
            createBezierCurvePath();
        } else {
            createPolylinePath();
        }
    }

    //创建多个点成的折线
    private void createPolylinePath() {
        if (realPointList == null || realPointList.isEmpty())
            return;
        for (int i = 0; i < realPointList.size(); i++) {
            PointF pointF = realPointList.get(i);
            if (i == 0) {
                mPathLine.moveTo(pointF.x, pointF.y);
            } else {
                mPathLine.lineTo(pointF.x, pointF.y);
            }
        }

    }

    //创建多个点成的贝塞尔曲线
    private void createBezierCurvePath() {
        // Each segment is a cubic whose control points lie one sixth of the neighbor-to-neighbor
        // vector away from the endpoints; at the ends the point itself stands in for the missing
        // neighbor. Example with (0,0), (100,60), (200,0): the first segment has controls
        // (16.7,10) and (66.7,60).
        mPathLine.moveTo(realPointList.get(0).x, realPointList.get(0).y);
        if (realPointList.size() < 2) {
            return;
        }

        PointF previousPointF;
        PointF currentPointF;
        PointF nextPointF;
        PointF afterNextPointF;

        for (int i = 0; i < realPointList.size() - 1; i++) {
            previousPointF = i == 0 ? realPointList.get(0) : realPointList.get(i - 1);
            currentPointF = realPointList.get(i);
            nextPointF = realPointList.get(i + 1);
            afterNextPointF = i + 2 < realPointList.size() ? realPointList.get(i + 2) : realPointList.get(i + 1);

            float lX = currentPointF.x + (nextPointF.x - previousPointF.x) / 6f;
            float lY = currentPointF.y + (nextPointF.y - previousPointF.y) / 6f;

            float rX = nextPointF.x - (afterNextPointF.x - currentPointF.x) / 6f;
            float rY = nextPointF.y - (afterNextPointF.y - currentPointF.y) / 6f;

            mPathLine.cubicTo(lX, lY, rX, rY, nextPointF.x, nextPointF.y);
        }
    }

    /**
     * 画线
     *
     * @param canvas
     */
    private void drawStandardLine(Canvas canvas) {
        //点击点的Y轴高度
        float mEveryY;
        //点设置在从上至下设置margin的间距
        int mPointMarginTop = margin;
        //点设置在从下至上设置margin的间距
        int mPointMarginBottom = mViewHeight - margin;
        //Y轴的所有比列
        float mRatioY = Math.abs(mPointMarginTop - mPointMarginBottom) /
                (mMaxValue - mMinValue);
        mPath.reset();

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineDp);
        mPaint.setTextSize(mDataTextSize);
        mPaint.setColor(colorbottomLine);
        mPaint.setStyle(Paint.Style.FILL);
        // The text width of this value sizes the label column: "100" by default, otherwise the
        // last reference value. For example, a 30px width with a 10px margin gives mMinX = 40.
        String strValueMin = String.valueOf(100);

        if (mStandardLineList != null && !mStandardLineList.isEmpty()) {
            strValueMin = String.valueOf(mStandardLineList.get(mStandardLineList.size() - 1));
        }

        int height = getTextHeight(strValueMin, mPaint);
        int width = getTextWidth(strValueMin, mPaint);

        mMinX = width + margin;
        mMaxX = mViewWeight - margin;

        if (mStandardLineList != null && !mStandardLineList.isEmpty() && mDrawDottedLine) {
            for (Integer standardLine : mStandardLineList) {
                // Same value-to-pixel mapping as drawPoint, so the reference lines line up with
                // the data.
                mEveryY = mPointMarginBottom - (standardLine - mMinValue) * mRatioY;
                mPath.reset();
                // The shader is cleared because the previous iteration's gradient would otherwise
                // tint this label.
                mPaint.setShader(null);
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(mLineDp);
                mPaint.setTextSize(mDataTextSize);
                mPaint.setStyle(Paint.Style.FILL);
                //初始画笔
                mPaint.setColor(mTextColor);

                mPath.moveTo(margin, mEveryY);
                String strLine = String.valueOf(standardLine);
                int mWidth = getTextWidth(strLine, mPaint);
                // The label is right-aligned to end one margin left of mMinX and is shifted down
                // by half its height to center it on the line.
                canvas.drawText(strLine, mMinX - (mWidth + margin), mEveryY + (height >> 1), mPaint);

                mPath.reset();
                mPaint.setAntiAlias(true);

                //实现两边渐变效果。 线的渐淡
                mPaint.setShader(new LinearGradient(mMinX, mEveryY,
                        mViewWeight * 2, mEveryY,
                        new int[]{colorbottomLine, Color.TRANSPARENT},
                        new float[]{0.9f, 0.1f},
                        Shader.TileMode.CLAMP));
                // Dashed stroke from mMinX to mMaxX at the reference height, colored by the
                // gradient shader in colorbottomLine.
                mPath.moveTo(mMinX, mEveryY);
                mPath.lineTo(mMaxX, mEveryY);

                //配置虚线效果
                mPaint.setPathEffect(mDashPathEffect);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(mPath, mPaint);
            }
        }
    }

    /**
     * dp转换为px
     *
     * @param dp 数值
     * @return
     */
    private int dp2px(float dp) {
        // The result is truncated to int; 5dp at density 3 gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                mContext.getResources().getDisplayMetrics());
    }


    /****
     * 获取文字长度
     * @param text  值
     * @param paint 画笔
     * @return  返回的宽
     */
    private int getTextWidth(String text, Paint paint) {
        // getTextBounds gives the tight glyph box, not the advance width, so spacing follows the
        // visible ink.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /****
     * 获取文字高度
     * @param text  值
     * @param paint 画笔
     * @return  返回的高
     */
    private int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /****
     * 获取文字偏移量高度
     * @param text  值
     * @param paint 画笔
     * @return  返回的高
     */
    private int getTextHeightCentered(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Midpoint of the glyph bounds relative to the baseline; it is negative when the text sits
        // above the baseline.
        return (bounds.top + bounds.bottom) / 2;
    }

    public void setOnScrollListener(onScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setList(List<LineChartBean> list) {
        // Copies the caller's elements into the internal list, so later changes to the caller's
        // list have no effect until setList is called again; list must be non-null.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(list);
        invalidate();
    }

    /**
     * 设置最大值和最小值
     *
     * @param maxValue
     * @param minValue
     */
    public void setValueRange(float maxValue, float minValue) {
        mMaxValue = maxValue;
        mMinValue = minValue;
        invalidate();
    }

    /**
     * 设置当前点为第几个数据
     * @param position  0:第1个 1:第2个
     */
    public void setPosition(int position) {
        // When the list is non-empty, position must be a valid index, because mList.get is called
        // with it.
        mPosition = position;
        if (!mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /**
     * 设置point颜色
     *
     * @param color
     */
    public void setPointColor(int color) {
        mPointColor = color;
        invalidate();
    }

    /**
     * 设置pointRim颜色
     *
     * @param color
     */
    public void setPointRimColor(int color) {
        mPointRimColor = color;
        invalidate();
    }

    /**
     * 设置线的colou颜色
     *
     * @param lineColor 线的颜色
     */
    public void setLineColor(int lineColor) {
        // Defaults the stroke width to 2dp.
        setLineColor(lineColor, 2);
    }

    /**
     * 设置线的colou颜色
     *
     * @param lineColor 线的颜色
     * @param lineDp    线的宽度
     */
    public void setLineColor(int lineColor, int lineDp) {
        mLineColor = lineColor;
        mDataLineDp = dp2px(lineDp);

        shadeColorsLine = ColorUtils.setAlphaComponent(mLineColor, 153);//1个透明度值 相当于 0.6 透明度数值
        // Before layout mViewHeight is 0; onSizeChanged rebuilds this gradient with the real
        // height.
        mShader = new LinearGradient(0,
                0,
                0,
                mViewHeight,
                shadeColorsLine,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP);
        invalidate();
    }

    /**
     * 设置point大的颜色
     *
     * @param color
     */
    public void setPointColorBig(int color) {
        mPointColorBig = color;
        invalidate();
    }

    /**
     * 设置虚线
     *
     * @param list 数据
     */
    public void setStandardLineList(List<Integer> list) {
        mStandardLineList = list;
        invalidate();
    }

    /**
     * 设置虚线信息
     *
     * @param color       线条颜色
     * @param drawDotLine 是否设置虚线
     */
    public void setStandardLineColor(@ColorInt int color, boolean drawDotLine) {
        // When the flag is false, drawStandardLine skips the reference lines and their labels.
        mDrawDottedLine = drawDotLine;
        invalidate();
    }

    /**
     * 设置显示展示之间的小球数量
     *
     * @param showSize
     */
    public void setShowSize(int showSize) {
        // Stored as a count of intervals rather than points: 6 becomes 5, and any value below 2
        // becomes 2.
        this.mShowSize = showSize >= 2 ? showSize - 1 : 2;
        invalidate();
    }

    /**
     * 设置是否显示原始数据
     *
     * @param showLineData
     */
    public void setShowLineData(boolean showLineData) {
        // Does not invalidate, so the change shows on the next draw.
        this.mShowLineData = showLineData;
    }

    public void setDataTextSize(int sp) {
        // Converted with the dip unit, the same as other sizes.
        mDataTextSize = dp2px(sp);
        invalidate();
    }

    public void setBottomlineColor(int colorbottomLine) {
        // Color of the dashed reference-line gradient.
        this.colorbottomLine = colorbottomLine;
        invalidate();
    }

    public void setLineStyle(@LineChart.LineStyle int lineStyle) {
        this.mLineStyle = lineStyle;
        invalidate();
    }
}
