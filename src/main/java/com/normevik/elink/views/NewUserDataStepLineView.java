/*
 * Draws a horizontally scrollable line chart of step values, one column per entry, with a fixed
 * vertical marker at the centre. The scroll offset mOffset is shared by all the code. Touch drags
 * it, the OverScroller flings it, and computeScroll clamps it and snaps it so an entry sits under
 * the marker; onDraw maps it to the index range to draw. onDraw also fires the listeners: onSelect
 * for a tap recorded on finger-up, onScroll when the shown index range changes, and onScrollCenter
 * when the centred entry changes. Nothing is drawn until setList supplies data.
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
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * 运动步数折线图
 */
public class NewUserDataStepLineView extends View {
    private Context mContext;
    private Paint mPaint;
    private Path mDashPath;     //虚线路径
    private DashPathEffect mDashPathEffect;     //虚线效果
    private Path mLinePath;     //折线
    private List<LineBean> mList;

    private Shader mShader;     //阴影效果
    private float mLineWeight;  //表柱总体宽度
    /**
     * Entry i is drawn at x = (i + 4.5) columns - mOffset; since the centre is at 3.5 columns,
     * entry i is centred when mOffset equals (i + 1) columns.
     */
    private float mOffset;      //滑动偏移
    /**
     * Base that OverScroller positions are added to, because both the fling and the snap scroll
     * start at 0.
     */
    private float mOldOffset;   //之前的偏移值
    private float mMaxNum;      //最大值
    private float mMinNum;      //最小值
    /**
     * (size + 1) columns, recomputed in each onDraw, so the offset can run one column past the
     * first and the last entry.
     */
    private float mMaxOffset;   //最大滑动偏移值

    private float mDownX, mDownY;   //手指按下的坐标
    /**
     * -1 means no pending tap; a finger-up close to the touch-down stores its x here for onDraw to
     * resolve.
     */
    private float mUpX = -1, mUpY = -1; //手指松手的坐标
    private float mCurX;    //当前move事件坐标

    private VelocityTracker mVelocityTracker;
    private OverScroller mScroller;

    private int mColorBg;   //数字背景
    private int mColorNum;  //数字文字
    private int mColorLine; //折线
    private int mColorCircle; //折线上的点
    private int mColorShadow;   //阴影颜色

    /**
     * Last range reported through onScroll; -1 until the first report.
     */
    private int mOldStartIndex = -1;    //之前显示的开始Index
    private int mOldEndIndex = -1;      //之前显示的结束Index

    /**
     * Set on finger-up so that computeScroll snaps once any fling has ended.
     */
    private boolean mIsFingerUp = false;    //是否已经松手
    private boolean mIsFirstCallback = true;    //是否是第一次回调

    private OnSelectListener mOnSelectListener;
    private OnScrollListener mOnScrollListener;

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public interface OnScrollListener {
        default void onScroll(long start, long end, long startId, long endId) {
        }

        default void onScrollCenter(int index) {
        }
    }

    public NewUserDataStepLineView(Context context) {
        this(context, null);
    }

    public NewUserDataStepLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(mContext);

        mColorBg = Color.parseColor("#FD7251");
        mColorNum = Color.parseColor("#ffffff");
        mColorShadow = Color.parseColor("#33000000");
        mColorLine = Color.parseColor("#ffffff");
        mColorCircle = Color.parseColor("#ffffff");

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDashPath = new Path();
        float[] intervals = {dp2px(1), dp2px(1)};
        mDashPathEffect = new DashPathEffect(intervals, 0);

        mLinePath = new Path();

    }

    /**
     * 重新调整
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A column is a seventh of the width, so seven fit on screen. moveToEnd overrides the
        // half-column start when data exists, which repositions a list set before layout using the
        // real column width.
        mLineWeight = w / 7f;
        mOffset = mLineWeight / 2f;
        moveToEnd();
        mShader = new LinearGradient(0, 0, 0, h, new int[]{mColorShadow, 0}, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == mList) {
            return;
        }

        mMaxOffset = (mList.size() + 1) * mLineWeight;

        //确定显示起始范围
        int startIndex = Math.round((mOffset - getWidth() * 0.5f - mLineWeight * 2) / mLineWeight);
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = Math.round((mOffset + getWidth() * 0.5f) / mLineWeight);
        if (endIndex > mList.size() - 1) {
            endIndex = mList.size() - 1;
        }

        float top = dp2px(5);
        float bottom = getHeight() - dp2px(5);

        //绘制中间竖线
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorLine);
        canvas.drawLine(getWidth() / 2f, top, getWidth() / 2f, bottom, mPaint);

        //绘制横向虚线及刻度
        mPaint.setTextSize(dp2px(10));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setPathEffect(mDashPathEffect);
        // Gridlines sit at 0, 5000, 10000 and 15000; with the fixed 0..16000 range, 5000 lies 5/16
        // of the plot height above the bottom. The zero line has no label. A non-null mList means
        // setList has set the range, so the divisor is never zero here.
        for (int i = 0; i <= 15000; i = i + 5000) {
            float y = bottom - ((bottom - top) * ((i - mMinNum) / (mMaxNum - mMinNum)));
            canvas.drawLine(0, y, getWidth(), y, mPaint);
            if (i > 0) {
                String text = String.valueOf(i);
                mPaint.setColor(mColorBg);
                canvas.drawRect(dp2px(4), y - dp2px(5), mPaint.measureText(text) + dp2px(6), y + dp2px(5), mPaint);
                mPaint.setColor(mColorNum);
                // calcBaseline shifts the baseline so the label is centred vertically on the
                // gridline and its background box.
                canvas.drawText(text, dp2px(4), y + calcBaseline(), mPaint);
            }
        }

        mPaint.setPathEffect(null);

        mLinePath.reset();
        float firstX = 0, endX = 0;
        for (int i = startIndex; i <= endIndex; i++) {
            float x = i * mLineWeight + mLineWeight * 4.5f - mOffset;
            float y = getHeight() - dp2px(8);
            mPaint.setStyle(Paint.Style.STROKE);

            float value = mList.get(i).getValue();
            // Values map linearly from bottom (mMinNum) to top (mMaxNum), each inset 5dp from the
            // view edge; values above mMaxNum plot above the top inset.
            float dd = bottom - ((bottom - top) * ((value - mMinNum) / (mMaxNum - mMinNum)));
            // The first drawn entry starts the path, and endX ends at the last drawn entry; both
            // are used to close the shaded area.
            if (i == startIndex) {
                mLinePath.moveTo(x, dd);
                firstX = x;
            } else {
                mLinePath.lineTo(x, dd);
                endX = x;
            }
        }
        //绘制折线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorLine);
        mPaint.setStrokeWidth(dp2px(1));
        canvas.drawPath(mLinePath, mPaint);
        //绘制折线阴影
        if (mList.size() > 1) {
            mLinePath.lineTo(endX, bottom);
            mLinePath.lineTo(firstX, bottom);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(dp2px(30));
            mPaint.setShader(mShader);
            canvas.drawPath(mLinePath, mPaint);
            mPaint.setShader(null);
        }

        //绘制点
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = startIndex; i <= endIndex; i++) {
            float x = i * mLineWeight + mLineWeight * 4.5f - mOffset;
            float value = mList.get(i).getValue();
            float y = bottom - ((bottom - top) * ((value - mMinNum) / (mMaxNum - mMinNum)));
            mPaint.setColor(mColorLine);
            //绘制阴影
            if (Math.abs(x - getWidth() / 2f) < mLineWeight / 2f) {
                mPaint.setAlpha(144);
                canvas.drawCircle(x, y, dp2px(5), mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setColor(mColorCircle);
            canvas.drawCircle(x, y, dp2px(3), mPaint);


            mPaint.setColor(mColorNum);
            mPaint.setTextSize(dp2px(11));

            //手指松手的时候，判断松手的坐标所在的范围，回调点击效果
            if (mUpX != -1) {
                if (mUpX >= x - mLineWeight * 0.5f && mUpX < x + mLineWeight * 0.5f) {
                    if (null != mOnSelectListener) {
                        //点击回调
                        mOnSelectListener.onSelect(i);
                    }
                    mUpX = -1;
                }
            }
        }

        if (null != mOnScrollListener) {
            //记录当前范围的Index，只有在范围发生变化的时候才回调
            mIsFirstCallback = false;

            // Drops the extra column at each end of the drawn range unless the offset is within
            // half the width plus one column of that end. onScroll fires only when this trimmed
            // pair changes.
            int startId = mOffset > getWidth() / 2f + mLineWeight ? startIndex + 1 : startIndex;
            int endId = mOffset < mMaxOffset - (getWidth() / 2f + mLineWeight) ? endIndex - 1 : endIndex;
            if (startId >= 0 && endId >= 0 && startId < mList.size() && endId < mList.size()) {
                if (mOldStartIndex == -1 || mOldEndIndex == -1 || mOldStartIndex != startId || mOldEndIndex != endId) {
                    // Timestamps pass through TimeUtils.getZeroStamp and are reported together
                    // with the entries' ids.
                    long start = TimeUtils.getZeroStamp(mList.get(startId).getStamp());
                    long end = TimeUtils.getZeroStamp(mList.get(endId).getStamp());
                    mOldStartIndex = startId;
                    mOldEndIndex = endId;

                    //使用Id和时间戳的情况
                    mOnScrollListener.onScroll(start, end, mList.get(startId).getId(), mList.get(endId).getId());
                }
            }
        }

        //判断中间index是否跟之前一样，一样则不回调
        int centerIndex = ((int) ((mOffset + mLineWeight * 0.5f) / mLineWeight)) - 1;
        if (centerIndex < 0) {
            centerIndex = 0;
        }
        if (centerIndex > mList.size() - 1) {
            centerIndex = mList.size() - 1;
        }

        // The index is tracked even without a listener, so onScrollCenter fires only on a change.
        if (mOldCenterIndex != centerIndex) {
            mOldCenterIndex = centerIndex;
            if (null != mOnScrollListener) {
                mOnScrollListener.onScrollCenter(mOldCenterIndex);
            }
        }

    }

    private int mOldCenterIndex = -1;

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触摸事件不被上级滑动View拦截
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        // Every event feeds the tracker, so a release can be turned into a fling.
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurX = x;
                mDownX = event.getX();
                mDownY = event.getY();
                mIsFingerUp = false;
                // Touching down stops any running fling or snap.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurX == x) {
                    return true;
                }

                //滑动X轴
                mOffset += mCurX - x;
                mCurX = x;
                if (mOffset < 0) {
                    mOffset = 0;
                } else if (mOffset > mMaxOffset) {
                    mOffset = mMaxOffset;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Movement under 5dp on both axes counts as a tap. Anything else flings with the
                // negated horizontal speed in px/s, starting at 0, and computeScroll adds the
                // result to mOldOffset.
                if (Math.abs(event.getX() - mDownX) < dp2px(5) && Math.abs(event.getY() - mDownY) < dp2px(5)) {
                    //没有滑出点击范围，记录松手坐标用于点击判断
                    mUpX = event.getX();
                    mUpY = event.getY();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int speedX = (int) mVelocityTracker.getXVelocity();
                    mVelocityTracker.clear();
                    mOldOffset = mOffset;
                    mScroller.fling(0, 0, -speedX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                mIsFingerUp = true;
                invalidate();
                return false;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 滑动附加计算处理
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // A fling that reaches either bound stops there, so the snap below starts from a
            // clamped offset.
            mOffset = mOldOffset + mScroller.getCurrX();
            if (mOffset < 0) {
                mOffset = 0;
                mScroller.forceFinished(true);
                invalidate();
                return;
            } else if (mOffset > mMaxOffset) {
                mOffset = mMaxOffset;
                mScroller.forceFinished(true);
                invalidate();
                return;
            }
            invalidate();
        } else if (mIsFingerUp) {
            //滑动吸附
            mIsFingerUp = false;
            // The snap scroll also starts at 0, so its base moves to the current offset.
            mOldOffset = mOffset;

            int moveX;
            // Targets (offset - moveX) on a whole column, which centres an entry. Below one column
            // it goes to the first entry, within a column of the end to the last, and otherwise to
            // the nearer multiple; with 100px columns, 470 goes to 500 and 430 goes to 400.
            if (mOffset < mLineWeight) {
                //表示滑动至起始位置，不继续滑动计算吸附
                moveX = -(int) (mLineWeight - mOffset);
            } else if (mOffset > mMaxOffset - mLineWeight) {
                //表示滑动至最后，不继续计算吸附
                moveX = (int) (mLineWeight - (mMaxOffset - mOffset));
            } else if (mOffset % mLineWeight > mLineWeight / 2f) {
                //向右移动/
                moveX = -(int) (mLineWeight - mOffset % mLineWeight);
            } else {
                //向左移动/
                moveX = (int) (mLineWeight - (mLineWeight - mOffset % mLineWeight));
            }

            if (moveX != 0) {
                // startScroll moves by -moveX over 250 ms, and the computeScroll branch above
                // applies it.
                mScroller.startScroll(0, 0, -moveX, 0, 250);
                invalidate();
            }

        }

    }

    /**
     * 设置数据源
     */
    public void setList(List<LineBean> list) {
        boolean mIsEnd = false;
        // The view jumps to the last entry for the first list, after an empty list, for a null
        // list or on a size change; a same-size update keeps the scroll position.
        if (mList == null || mList.size() == 0 || list == null || mList.size() != list.size()) {
            //初始化或者刷新了数据，直接滚到最后
            mIsEnd = true;
        }
        if (list != null) {
            mList = list;
            //设置步数最大最小值
            mMaxNum = 16000;
            mMinNum = 0;
        }

        if (mIsEnd) {
            //回滚到最后
            moveToEnd();
        }

    }

    /**
     * 回滚到最后
     */
    public void moveToEnd() {
        if (mList != null) {
            // Centres the last entry, since index size - 1 is centred at an offset of size
            // columns; before onSizeChanged the column width is 0, so this gives 0.
            mOffset = mList.size() * mLineWeight;
        }
    }

    /**
     * 查询折线数据源
     */
    public List<LineBean> getList() {
        return mList;
    }

    /**
     * 重新绘制View
     */
    public void refresh() {
        // setList does not redraw by itself; this call shows new data.
        invalidate();
    }


    /**
     * 单列折线图
     */
    public static class LineBean {
        private long id;
        private int value;
        private long stamp;

        public LineBean(long id, int value, long stamp) {
            this.id = id;
            this.value = value;
            this.stamp = stamp;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }


    private int dp2px(float dip) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 计算绘制文字时,y轴基线位置
     */
    private int calcBaseline() {
        // Half the text height minus the descent, where ascent is negative. With ascent -10 and
        // descent 3 it gives 6.5 - 3 = 3.5, cast to 3, which moves the baseline down so the glyphs
        // are centred on y.
        return (int) ((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent);
    }
}
