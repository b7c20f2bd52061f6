/*
 * Draws a horizontally scrollable bar chart of per-day sleep values, with the selected day's total
 * shown as hours and minutes above a dashed centre marker. onDraw calls drawText, then
 * drawDottedLine, then drawLine, and that order matters: drawText measures the big digits and sets
 * mTextHeight, which the other two use as the top of the chart area. Touch drags and fling or snap
 * animations from the Scroller all move one shared offset, mPointX, and update mPosition. A bar is
 * centred when mPointX equals mPointPlaceX * mPosition. The listener is told the selected index
 * from the setters and whenever drawText sees that mPosition has changed.
 */
package com.normevik.elink.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滚动的睡眠柱状图
 */
public class AboutScrollHistogram extends View {
    private static String TAG = AboutScrollHistogram.class.getName();
    private Context mContext;
    private Paint mPaint;
    /**
     * 最大值，默认：720f
     */
    private float mMaxValue = 720f;
    /**
     * 最小值，默认：0
     */
    private float mMinValue = 0;
    private int mViewHeight;
    private int mViewWeight;
    //路径
    private Path mPath;
    private Path mPathLine;

    private List<ScrollHistogramBean> mList;
    /**
     * Set from mList.get(mPosition) on every draw; drawLine compares beans by identity with this
     * field to decide which bar is drawn at full alpha.
     */
    private ScrollHistogramBean mBean;//选择的数据
    /**
     * 是否显示清醒时间
     */
    private boolean mShowAwakeTime = false;

    //当前选中位置，默认：0
    private int mPosition = 0;
    /**
     * Last index reported to the listener, so drawText calls selected() only once per change of
     * mPosition rather than on every frame.
     */
    private int mPositionOld = 0;//之前位置
    private DashPathEffect mDashPathEffect;
    /**
     * Width of one bar slot in pixels, set in onSizeChanged as view width / mShowSize; for
     * example, a width of 600 gives 100. It stays 0 until the first layout.
     */
    private int mPointPlaceX = 0;//点与点之间的距离
    /**
     * Horizontal offset added to every bar's x; when it equals mPointPlaceX * mPosition, bar
     * mPosition sits on the centre line.
     */
    private int mPointX = 0;//滚动偏移量
    private int mDataTextSize;//文本尺寸
    private int mTitleTextSize;//文本尺寸
    private int mTextColor;//文本颜色
    private int mTextHeight;//文字高度
    private int mTitleHeight;
    private int margin;
    private int mLineSize;
    private int mLineDp;
    private int mShowSize = 6;
    private boolean mIsFling = false;
    /**
     * Number of slots the current drag or fling has moved, rounded to the nearest slot; it is
     * added to mPosition only when the gesture or fling ends.
     */
    private int position = 0;
    /**
     * Previous Scroller x, so computeScroll can turn the Scroller's position, which starts from 0
     * for each animation, into a per-frame delta.
     */
    private int lastX = 0;

    public AboutScrollHistogram(Context context) {
        this(context, null);
    }

    public AboutScrollHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutScrollHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(mContext);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mPathLine = new Path();
        mList = new ArrayList<>();
        mDataTextSize = dp2px(35);
        mTextHeight = mDataTextSize;
        mTitleTextSize = dp2px(12);
        mTitleHeight = mTitleTextSize;
        mLineSize = dp2px(10);
        margin = dp2px(10);
        mLineDp = dp2px(1);
        float intervals[] = new float[]{dp2px(3), dp2px(2)};
        float phase = 0;
        mDashPathEffect = new DashPathEffect(intervals, phase);
        mTextColor = Color.BLACK;
        if (mList != null && !mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWeight = w;
        // Six slots per view width; for example, 720 px gives 120 px between bar centres.
        mPointPlaceX = mViewWeight / mShowSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
        drawDottedLine(canvas);
        drawLine(canvas);
    }

    /**
     * 绘制柱状条
     */
    private void drawLine(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        // Pixels per data unit over the space below the text block. For example, with a height of
        // 400, mTextHeight 100 and margin 30, 240 px covers the range 720, so one unit is 1/3 px.
        // setValueRange must not make max equal min, or this divides by zero.
        float valueY = Math.abs((mTextHeight + margin + margin) - mViewHeight) / (mMaxValue - mMinValue);//设置对比y轴像素比例尺
        mPath.reset();
        mPathLine.reset();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineSize);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < mList.size(); i++) {
            ScrollHistogramBean bean = mList.get(i);
            int alpha;
            // The selected bean is opaque; every other bar is drawn at alpha 127.
            if (bean == mBean) {
                alpha = 255;
            } else {
                alpha = 255 / 2;
            }
            List<Long> data = bean.getSleepData();
            List<Integer> color = bean.getSleepDataColor();
            // Each segment is drawn from the bottom at the same x, so segments overlap rather than
            // stack, and later entries paint over earlier ones. The colour list must be at least
            // as long as the data list.
            for (int j = 0; j < data.size(); j++) {
                Long value = data.get(j);
                int color_j = color.get(j);
                if (value > 0) {//值为 0 不绘制
                    // The bar grows up from the bottom edge; for example, a value of 360 at 1/3 px
                    // per unit reaches y = 400 - 120 = 280. mMinValue is not subtracted here.
                    float y = (mViewHeight - value * valueY);
                    // Index 0 sits at the centre when mPointX is 0, and higher indices lie further
                    // left, so dragging right (positive mPointX) brings later entries to the
                    // centre.
                    float x = mViewWeight / 2 - mPointPlaceX * i + mPointX;
                    mPaint.setColor(color_j);
                    mPaint.setAlpha(alpha);
                    canvas.drawLine(x, mViewHeight, x, y, mPaint);
                }
            }
        }
    }

    /**
     * 标题
     */
    private void drawTitle(Canvas canvas) {
        if (mList != null && mList.size() > 0) {
            ScrollHistogramBean bean = mList.get(0);
            List<Integer> color = bean.getSleepDataColor();
            List<String> name = bean.getSleepDataName();
            // One equal-width cell per legend colour. Each cell holds a square swatch and its
            // name, and the pair is centred in the cell with a 10 px gap.
            int maxWeight = mViewWeight / color.size();
            mTitleHeight = 0;
            for (int i = 0; i < color.size(); i++) {
                // Legend entries are laid out in reverse order of the colour and name lists.
                int color_i = color.get(color.size() - 1 - i);
                String name_i = name.get(name.size() - 1 - i);
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(mLineDp);//设置画笔宽度
                mPaint.setTextSize(mTitleTextSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(color_i);
                int weightInside = maxWeight * i + (maxWeight / 2) - ((getTextWidth(name_i, mPaint) + mTitleTextSize + 10) / 2);
                Rect rectF = new Rect(weightInside, mTitleHeight, weightInside + mTitleTextSize, mTitleTextSize + mTitleHeight);
                canvas.drawRect(rectF, mPaint);

                mPaint.setColor(mTextColor);
                canvas.drawText(name_i, weightInside + mTitleTextSize + 10, mTitleHeight + mTitleTextSize, mPaint);
            }
            mTitleHeight += mTitleTextSize;
        }
    }

    /**
     * 画文字
     */
    private void drawText(Canvas canvas) {
        // Skips all text when the list is empty or mPosition is out of range; for example, after a
        // gesture on an empty list clamps it to -1.
        if (mList.size() > mPosition && mPosition >= 0) {
            mBean = mList.get(mPosition);
            if (mBean == null) {
                return;
            }
            long sleepSizeTime = mBean.getSleepSizeTime();
            // Splits the total minutes; for example, 452 gives "7" and "32".
            String hour = String.valueOf(sleepSizeTime / 60);
            String minute = String.valueOf(sleepSizeTime % 60);
            int textSizeBig = mDataTextSize;
            int textSizeSmall = textSizeBig >> 1;
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mLineDp);
            mPaint.setTextSize(mDataTextSize);
            mPaint.setColor(mTextColor);

            int hourWidth = getTextWidth(hour, mPaint);
            int minuteWidth = getTextWidth(minute, mPaint);
            int hourHeight = getTextHeight(hour, mPaint);
            // This baseline becomes the top of the chart area used by drawDottedLine and drawLine.
            mTextHeight = hourHeight + margin + margin + mTitleHeight;
            mPaint.setTextSize(textSizeSmall);
            // setUnit must have been called before a non-empty list is drawn, because measuring a
            // null unit string fails on text.length().
            int unitHWidth = getTextWidth(mDataUnitH, mPaint);
            int unitMWidth = getTextWidth(mDataUnitM, mPaint);

            mPaint.setTextSize(textSizeBig);
            // The hour digits, a 10 px gap, the hour unit and another 10 px gap end exactly at the
            // centre line; the minutes start 10 px right of it.
            int weightHStart = (mViewWeight >> 1) - (unitHWidth + hourWidth + 10 + 10);
            int weightMStart = (mViewWeight >> 1) + 10;

            canvas.drawText(hour, weightHStart, mTextHeight, mPaint);
            canvas.drawText(minute, weightMStart, mTextHeight, mPaint);
            mPaint.setTextSize(textSizeSmall);
            canvas.drawText(mDataUnitH, weightHStart + hourWidth + 10, mTextHeight, mPaint);
            canvas.drawText(mDataUnitM, weightMStart + minuteWidth + 10, mTextHeight, mPaint);
            if (mOnScrollListener != null) {
                if (mPositionOld != mPosition) {
                    mPositionOld = mPosition;
                    mOnScrollListener.selected(mPosition);
                }
            }
        }
    }

    /**
     * 画虚线
     */
    private void drawDottedLine(Canvas canvas) {
        mPaint.reset();
        // dp2px truncates to int, so at low densities 0.5 dp becomes 0, which Paint draws as a
        // hairline.
        mPaint.setStrokeWidth(dp2px(0.5f));//设置画笔宽度
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        int startY = mViewHeight;
        mPath.reset();
        mPaint.setAntiAlias(true);//抗锯齿
        mPath.moveTo(mViewWeight >> 1, startY);
        // The dash runs from the bottom edge up to just below the text baseline; the effect is 3
        // dp on, 2 dp off.
        mPath.lineTo(mViewWeight >> 1, mTextHeight + margin);
        mPaint.setPathEffect(mDashPathEffect);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        canvas.drawPath(mPath, mPaint);


    }

    private Scroller mScroller;
    private float xStart;
    private VelocityTracker mVelocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling or snap so that the finger takes over from the current
                // offset.
                mScroller.forceFinished(true);
                mIsFling = false;
                lastX = 0;
                xStart = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getX() - xStart);
                // The offset is measured relative to the selected bar's centred position, so each
                // drag starts from where the chart currently rests.
                mPointX = dx + mPointPlaceX * mPosition;
                // Whole slots dragged, truncated toward zero and then rounded by the check below.
                // For example, with a 100 px slot, dx 160 gives 1 and then 2 because the remainder
                // of 60 exceeds 50; dx -40 gives 0.
                position = dx / mPointPlaceX;
                // Limits the offset to one slot past index 0 on one side and (slot + 1) * size on
                // the other.
                if (mPointX < -mPointPlaceX) {
                    mPointX = -mPointPlaceX;
                } else if (mPointX > (mPointPlaceX + 1) * mList.size()) {
                    mPointX = (mPointPlaceX + 1) * mList.size();
                }

                if (Math.abs(dx) % mPointPlaceX > mPointPlaceX / 2f) {
                    if (dx > 0) {
                        position++;
                    } else {
                        position--;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Applies the rounded drag and clamps to [0, size - 1]; with an empty list this
                // leaves -1.
                mPosition += position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                } else if (mPosition < 0) {
                    mPosition = 0;
                }
                position = 0;
                // A release faster than two slot widths per second flings with no bounds;
                // computeScroll clamps it and snaps afterwards. A slower release animates for 500
                // ms so the selected bar lands on the centre.
                if (Math.abs(xVelocity) > mPointPlaceX * 2) {
                    mIsFling = true;
                    mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
                            Integer.MAX_VALUE);
                } else {
                    int i = mPointPlaceX * mPosition;
                    int offsetX = i - mPointX;
                    mScroller.startScroll(0, 0, offsetX, 0, 500);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            // Scroller coordinates are absolute from 0 for each animation, so only the change
            // since the last frame is added to mPointX.
            int dx = currX - lastX;
            lastX = currX;
            mPointX = mPointX + dx;

            if (mIsFling) {
                // During a fling, the slot count is recomputed from the total fling distance using
                // the same rounding as a drag.
                position = currX / mPointPlaceX;
                if (Math.abs(currX) % mPointPlaceX > mPointPlaceX / 2f) {
                    if (currX > 0) {
                        position++;
                    } else {
                        position--;
                    }
                }
            }

            if (mPointX < -mPointPlaceX) {
                mPointX = -mPointPlaceX;
                // Hitting a bound ends the animation early, so the next call takes the finished
                // branch and snaps.
                mScroller.forceFinished(true);
            } else if (mPointX > (mPointPlaceX + 1) * mList.size()) {
                mPointX = (mPointPlaceX + 1) * mList.size();
                mScroller.forceFinished(true);
            }

            invalidate();
        } else {
            lastX = 0;
            // After a fling, applies the slots it travelled and starts a 500 ms snap to the new
            // selection. mIsFling is then cleared so that the snap's own completion does not snap
            // again.
            if (mIsFling) {
                mPosition += position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                } else if (mPosition < 0) {
                    mPosition = 0;
                }
                position = 0;
                int i = mPointPlaceX * mPosition;
                int offsetX = i - mPointX;
                mScroller.startScroll(0, 0, offsetX, 0, 500);
                invalidate();
            }
            mIsFling = false;
        }
    }

    private int dp2px(float value) {
        // The result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * 获取文字的宽度
     */
    private int getTextWidth(final String text, final Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 获取文字高度
     */
    private int getTextHeight(final String text, final Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 获取竖向居中的y坐标 setTextAlign(Paint.Align.LEFT); //左对齐
     */
    private int getTextHeightCentered(final String text, final Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The midpoint of the text bounds relative to the baseline; subtracting it from a centre y
        // gives the baseline that centres the text vertically.
        return (rect.top + rect.bottom) / 2;
    }

    private onScrollListener mOnScrollListener;

    /**
     * 选择部分回调
     */
    public interface onScrollListener {
        void selected(int position);
    }

    public void setOnScrollListener(onScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    private String mDataUnitH, mDataUnitM;

    public void setList(List<ScrollHistogramBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        // The new beans are copied into the existing list, so later changes to the caller's list
        // do not move bars.
        mList.addAll(list);
        if (mList != null && !mList.isEmpty()) {
            // mPosition is kept from before and must be a valid index in the new list.
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }

    public void setValueRange(float max, float min) {
        mMaxValue = max;
        mMinValue = min;
        invalidate();
    }

    public void setPosition(int pos) {
        // No range check is made; pos must index mList when the list is non-empty.
        mPosition = pos;
        if (mList != null && !mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }


    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setShowAwakeTime(boolean showAwakeTime) {
        mShowAwakeTime = showAwakeTime;
        invalidate();
    }

    public void setUnit(String h, String m) {
        mDataUnitH = h;
        mDataUnitM = m;
        invalidate();
    }

    public static class ShadeColorsData {
        private int mColor;
        private String mName;

        public ShadeColorsData(int color, String name) {
            mColor = color;
            mName = name;
        }

        public int getColor() {
            return mColor;
        }


        public String getName() {
            return mName;
        }
    }
}
