/*
 * Draws one scrollable line from a list of points that is ordered newest first. mOffset chooses
 * the newest point on screen, and the window covers mMaxNum points from there toward older data.
 * Dragging moves mOffset by whole points through scrollTo, which clamps the value, redraws, and
 * reports the new period and offset to the listener. setLinkage lets a second view follow that
 * offset without sending anything back. A tap, meaning movement under one point width, reports the
 * nearest non-empty visible point. The vertical scale covers the whole list, so it stays the same
 * while scrolling.
 */
package com.normevik.modulehygrothermograph.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulehygrothermograph.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录页的滑动曲线。点按新的在前传入（-100 为空点），一屏画 maxNum 个点（日/周/月/年各一个周期），
 * 新的在右；左右拖动换时间段。每次换段回调 onSection(类型, 段内最新时间, 段内最旧时间)
 * 和 onLinkage(偏移, 类型)（另一条曲线用 setLinkage 跟着移动）；点击回调最近的点及它是否超出报警范围。
 */
public class GraphLineSlideNewView extends View {
    /**
     * Points are compared with this value exactly. Any point holding it is skipped when drawing,
     * when computing the range, when selecting, and when checking warnings.
     */
    private static final float EMPTY = -100f;

    public interface OnSelectItemListener {
        void onItem(GraphLineSlideBean bean, boolean isWarm);

        void onSection(int type, long start, long end);

        void onLinkage(float value, int type);
    }

    private final List<GraphLineSlideBean> mBeans = new ArrayList<>();
    private int mType;
    /**
     * Number of points per screen; setLineBeans never lets it fall below 1.
     */
    private int mMaxNum = 1;
    private String mUnit = "";
    /**
     * Index in mBeans of the newest point on screen. 0 shows the latest data and larger values go
     * back in time. It stays within [0, size - mMaxNum].
     */
    private int mOffset;
    private boolean mWarmOpen;
    private int mWarmMax, mWarmMin;
    /**
     * The down position and offset are saved so that each move is measured from the start of the
     * gesture, rather than adding up small steps.
     */
    private float mDownX;
    private int mDownOffset;
    private OnSelectItemListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWarmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphLineSlideNewView(Context context) {
        this(context, null);
    }

    public GraphLineSlideNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.humiture_theme));
        mLinePaint.setStrokeWidth(2 * density);
        mWarmPaint.setColor(ContextCompat.getColor(context, R.color.humiture_red));
        mWarmPaint.setStrokeWidth(density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.grayTextColor));
        mTextPaint.setTextSize(10 * density);
    }

    public void setLineBeans(int type, List<GraphLineSlideBean> beans, int maxNum, String unit) {
        // 记录页预加载时从工作线程传入：复制后交给主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            List<GraphLineSlideBean> copy = beans == null ? null : new ArrayList<>(beans);
            post(() -> setLineBeans(type, copy, maxNum, unit));
            return;
        }
        // These assignments run only on the main thread; calls from other threads arrive here
        // again through post.
        mType = type;
        mBeans.clear();
        if (beans != null) {
            mBeans.addAll(beans);
        }
        mMaxNum = Math.max(1, maxNum);
        mUnit = unit;
        // New data always starts at the newest window, and the listener gets that first period at
        // once. No onLinkage is sent for it.
        mOffset = 0;
        invalidate();
        notifySection();
    }

    /**
     * 曲线颜色和超出报警范围部分的颜色
     */
    public void setSelectColor(int lineColor, int warmColor) {
        mLinePaint.setColor(lineColor);
        mWarmPaint.setColor(warmColor);
        invalidate();
    }

    public void setWarmMaxMin(boolean open, int max, int min) {
        mWarmOpen = open;
        mWarmMax = max;
        mWarmMin = min;
        invalidate();
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        mListener = listener;
    }

    /**
     * 跟随另一条曲线移动到同一偏移（同一类型时）
     */
    public void setLinkage(float value, int type) {
        if (type != mType) {
            return;
        }
        // The offset is only rounded and clamped, and no listener is called, so a followed move is
        // never echoed back to the other view.
        mOffset = clampOffset(Math.round(value));
        invalidate();
    }

    public int getOffset() {
        return mOffset;
    }

    private int clampOffset(int offset) {
        // Upper bound is size - mMaxNum, with 0 as the floor. For example, 100 points with mMaxNum
        // 24 allow offsets 0..76, while 10 points allow only 0.
        return Math.max(0, Math.min(offset, Math.max(0, mBeans.size() - mMaxNum)));
    }

    public boolean isWarm(GraphLineSlideBean bean) {
        // The comparisons are strict, so with a max of 30 a value of 30.0 is not warm but 30.1 is.
        return mWarmOpen && bean.getValue() != EMPTY && (bean.getValue() > mWarmMax || bean.getValue() < mWarmMin);
    }

    private void notifySection() {
        if (mListener == null || mBeans.isEmpty()) {
            return;
        }
        // last is the oldest point on screen, or the last point in the list when fewer than
        // mMaxNum remain. For example, offset 24, mMaxNum 24 and size 30 give last 29. start is
        // the newest time and end is the oldest.
        int last = Math.min(mOffset + mMaxNum, mBeans.size()) - 1;
        mListener.onSection(mType, mBeans.get(mOffset).getTime(), mBeans.get(last).getTime());
    }

    /**
     * 段内第 i 个点（新的在前）的横坐标
     */
    private float x(int i) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Point i = 0 sits at the right edge and i = mMaxNum - 1 at the left. With width 400 and
        // mMaxNum 5, i = 0 is at 400 and i = 2 at 200. When mMaxNum is 1, the only point is at the
        // left edge.
        return getPaddingLeft() + width * (mMaxNum - 1 - i) / Math.max(1, mMaxNum - 1);
    }

    private float[] range() {
        // Humidity always uses 0..100. Other units span every non-empty point in the whole list,
        // with a margin of 5, and use 0..40 when there is no data. The margin keeps the span from
        // being zero.
        if ("%".equals(mUnit)) {
            return new float[]{0, 100};
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (GraphLineSlideBean bean : mBeans) {
            if (bean.getValue() != EMPTY) {
                min = Math.min(min, bean.getValue());
                max = Math.max(max, bean.getValue());
            }
        }
        if (min > max) {
            return new float[]{0, 40};
        }
        return new float[]{min - 5, max + 5};
    }

    private float y(float value, float[] range) {
        // A band one text-height tall is kept at the top for the unit and at the bottom for time
        // labels.
        float top = getPaddingTop() + mTextPaint.getTextSize();
        float bottom = getHeight() - getPaddingBottom() - mTextPaint.getTextSize();
        // For example, data from 20 to 30 gives a range of 15..35, so a value of 25 lands halfway
        // between top and bottom.
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] range = range();
        int end = Math.min(mOffset + mMaxNum, mBeans.size());
        GraphLineSlideBean previous = null;
        float previousX = 0;
        for (int i = mOffset; i < end; i++) {
            GraphLineSlideBean bean = mBeans.get(i);
            float x = x(i - mOffset);
            if (bean.getShowTime() != null) {
                canvas.drawText(bean.getShowTime(), x, getHeight() - getPaddingBottom(), mTextPaint);
            }
            // A segment joins two neighbouring non-empty points, so an empty point breaks the
            // line. Its colour follows the warning state of the older end, bean.
            if (bean.getValue() != EMPTY && previous != null && previous.getValue() != EMPTY) {
                canvas.drawLine(previousX, y(previous.getValue(), range), x, y(bean.getValue(), range), isWarm(bean) ? mWarmPaint : mLinePaint);
            }
            previous = bean;
            previousX = x;
        }
        canvas.drawText(mUnit, getPaddingLeft(), getPaddingTop() + mTextPaint.getTextSize(), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBeans.isEmpty()) {
            return false;
        }
        // Pixel gap between neighbouring points. For example, width 460 with mMaxNum 24 gives 20
        // px, so a 65 px drag moves round(3.25) = 3 points.
        float pointWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) Math.max(1, mMaxNum - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownOffset = mOffset;
                // Returning true on down is what lets the move and up events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(mDownOffset + Math.round((event.getX() - mDownX) / pointWidth));
                return true;
            case MotionEvent.ACTION_UP:
                // Movement shorter than one point width counts as a tap. Otherwise the final
                // position is applied once more.
                if (Math.abs(event.getX() - mDownX) < pointWidth) {
                    performClick();
                    selectAt(event.getX());
                } else {
                    scrollTo(mDownOffset + Math.round((event.getX() - mDownX) / pointWidth));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 移到新的偏移（向右拖看更早的数据），变了才回调
     */
    public void scrollTo(int offset) {
        // Nothing is redrawn or reported when clamping leaves the offset unchanged, so dragging
        // against either end is silent.
        int newOffset = clampOffset(offset);
        if (newOffset == mOffset) {
            return;
        }
        mOffset = newOffset;
        invalidate();
        notifySection();
        if (mListener != null) {
            // The clamped offset is sent, so a follower calling setLinkage lands on the same
            // point.
            mListener.onLinkage(mOffset, mType);
        }
    }

    private void selectAt(float touchX) {
        // Only points in the current window are searched, and empty points are skipped.
        int end = Math.min(mOffset + mMaxNum, mBeans.size());
        GraphLineSlideBean nearest = null;
        float distance = Float.MAX_VALUE;
        for (int i = mOffset; i < end; i++) {
            GraphLineSlideBean bean = mBeans.get(i);
            float d = Math.abs(x(i - mOffset) - touchX);
            if (bean.getValue() != EMPTY && d < distance) {
                distance = d;
                nearest = bean;
            }
        }
        if (mListener != null) {
            // If every visible point is empty, onItem receives null and false, so listeners must
            // handle null.
            mListener.onItem(nearest, nearest != null && isWarm(nearest));
        }
    }
}
