/*
 * Draws a vertical bar chart with three left-side labels, one rounded bar per Progress item in
 * equal-width slots, and an optional title under each slot, and lets the user drag a bar's value
 * by touch. onMeasure derives the plot area and the slot width from the view size, the title
 * margins and the item count. onDraw then paints the left labels, the bottom titles and the bars,
 * and drawProgress writes each bar's centre X back into its Progress. Touch handling finds a bar
 * by those stored X positions on ACTION_DOWN, then maps the finger's Y back into a value, writes
 * it into the item and redraws. Values scale linearly from mProgressMin at the plot bottom to
 * mProgressMax at its top.
 */
package com.solretro.viewlib.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的progress
 */
public class ListProgressView extends View {
    private static final String TAG = "ListProgressView";
    private List<Progress> mProgressList = new ArrayList<>();
    private int mBackgroundColor = Color.GRAY;
    private int mProgressColor = Color.BLUE;
    private Paint mBgPaint, mProgressPaint;
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public static final int VERTICAL = 1;

    /**
     * Margins around the plot area, in pixels; dp2px can run in field initialisers because they
     * execute after the View superclass constructor has stored the context.
     */
    private int mLeftTitleWidth = dp2px(26);
    private int mBottomTitleHeight = dp2px(33);
    private int mTopTitleHeight = dp2px(33);
    /**
     * Size of the plot area between the margins; these starting values are replaced in onMeasure.
     */
    private int mViewWidth = dp2px(33), mViewHeight = dp2px(33);
    private int mProgressWidth = dp2px(7);//柱子宽度

    //item分割后的宽度，即progress柱子占位区域
    private float mItemProgressWidth = dp2px(33);

    private String mLeftTopTitle = "左标题";
    private String mLeftBottomTitle = "左标题";
    private String mLeftMidTitle = "左标题";
    private OnProgressClickListener mOnProgressClickListener;


    //最大进度，最小进度，即表格的数值
    private int mProgressMax = 20, mProgressMin = -20;
    //选中修改的进度
    private Progress mProgress = null;

    public ListProgressView(Context context) {
        super(context);
        init();
    }

    public ListProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * drawLeftTitle and drawBottomTitle reset text size, colour and alignment before drawing, and
     * drawProgress sets colour per item, so these are only starting values.
     */
    private void init() {
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //文字画刷
        mTextPaint.setTextSize(30f);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 1080x600 px at density 3 gives a left margin of 78 and top and bottom margins
        // of 99, so the plot is 1002x402; with 5 items each slot is 200.4 px wide. With an empty
        // list the float division yields Infinity instead of throwing.
        mViewWidth = widthSize - mLeftTitleWidth;
        mViewHeight = heightSize - mBottomTitleHeight - mTopTitleHeight;
        mItemProgressWidth = mViewWidth * 1.0f / mProgressList.size();
        // The spec sizes are taken as they are, whatever the measure mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars are painted last so their bubbles sit above the labels; drawProgress also fills in
        // the X positions that touch hit-testing reads.
        drawLeftTitle(canvas);
        drawBottomTitle(canvas);
        drawProgress(canvas);
    }

    /**
     * 绘制左侧标题
     *
     * @param canvas
     */
    private void drawLeftTitle(Canvas canvas) {
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(dp2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(mLeftTopTitle, 0, mLeftTopTitle.length(), textBounds);
        // One x, derived from the top label's width, is shared by all three labels, and each y is
        // raised by the top label's text height.
        float xx = mLeftTitleWidth - textBounds.width() / 2f;
        float yy = mTopTitleHeight + mViewHeight - textBounds.height();
        drawTextToStaticLayout(canvas, mTextPaint, mLeftBottomTitle, xx, yy);

        yy = mTopTitleHeight + mViewHeight / 2f - textBounds.height();
        drawTextToStaticLayout(canvas, mTextPaint, mLeftMidTitle, xx, yy);

        yy = mTopTitleHeight - textBounds.height();
        drawTextToStaticLayout(canvas, mTextPaint, mLeftTopTitle, xx, yy);
    }

    /**
     * 自动换行绘制
     *
     * @param canvas
     * @param paint
     * @param text
     * @param x
     * @param y
     */
    private void drawTextToStaticLayout(Canvas canvas, TextPaint paint, String text, float x, float y) {
        // create static layout
        StaticLayout staticLayout = new StaticLayout(text, paint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 0.8f, 0, true);
        // draw text to canvas
        canvas.save();
        // Translating lets the layout draw from its own origin at (x, y); save and restore keep
        // the shift from affecting later drawing. The layout is as wide as the whole view, so text
        // wraps only past that width, with lines spaced at 0.8.
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 绘制底部标题
     *
     * @param canvas
     */
    private void drawBottomTitle(Canvas canvas) {
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(dp2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Rect textBounds;
        for (int i = 0; i < mProgressList.size(); i++) {
            String text = mProgressList.get(i).getProgressTitle();
            if (text == null || text.isEmpty()) {
                continue;
            }
            textBounds = new Rect();
            mTextPaint.getTextBounds(text, 0, text.length(), textBounds);
            // txx equals xx plus half a slot, the slot centre; for i = 2, a 78 px margin and 200.4
            // px slots, xx = 478.8 and txx = 579.
            float xx = mLeftTitleWidth + i * mItemProgressWidth;
            float txx = xx + (xx + mItemProgressWidth - xx) / 2f;
            // Placed below the plot by the bar thickness plus 8dp, leaving room for the round cap
            // that reaches past the bar's bottom end.
            float yy = mTopTitleHeight + mViewHeight + mProgressWidth + dp2px(8);
            drawTextToStaticLayout(canvas, mTextPaint, text, txx, yy);
        }
    }

    /**
     * 绘制列表progress
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        //背景画笔
        mBgPaint.setColor(mBackgroundColor);
        mBgPaint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width as bar thickness, and the ROUND cap adds half that
        // thickness beyond each end.
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeWidth(mProgressWidth);

        //当前进度画笔
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mProgressWidth);

        Progress progress;
        for (int i = 0; i < mProgressList.size(); i++) {
            progress = mProgressList.get(i);
            // Slot i starts one slot width further right per index after the left margin.
            float itemLeftXPos = mLeftTitleWidth + i * mItemProgressWidth;//当前item左边距X

            //按进度在最小值与最大值之间的比例计算Y坐标
            float yPos = mTopTitleHeight + mViewHeight
                    - (progress.getProgress() - mProgressMin) * (mViewHeight * 1.0f / (mProgressMax - mProgressMin));

            //计算柱子X位置
            float xPos = (itemLeftXPos + (mItemProgressWidth + itemLeftXPos)) / 2;
            // xPos works out to the slot centre. For yPos, with range -20..20, a 402 px plot
            // starting at 99 and progress 5: 99 + 402 - 25 * (402 / 40) = 250.75. The X is stored
            // so getProgressByX can match touches against it.
            progress.setXPosition(xPos);
            //绘制背景
            canvas.drawLine(progress.getXPosition(), mTopTitleHeight + mViewHeight, progress.getXPosition(), mTopTitleHeight, mBgPaint);
            //绘制当前进度
            canvas.drawLine(progress.getXPosition(), mTopTitleHeight + mViewHeight, progress.getXPosition(), yPos, mProgressPaint);
            // Items with no show text get only the background and value bars, without a bubble.
            String showText = progress.getShowText();
            int showTextColor = progress.getShowTextColor();
            if (showText == null || showText.isEmpty()) {
                continue;
            }
            //绘制选中的当前进度文字
            Rect textBounds = new Rect();
            // The bubble is sized from the fixed sample "-00", not from the shown text, so every
            // bubble is the same size.
            mTextPaint.getTextBounds("-00", 0, 3, textBounds);
            mTextPaint.setColor(showTextColor);//当前进度数值，即选中的进度文字颜色

            float cWidth = mProgressWidth;
            // Diameter is the larger text side plus 10, or the bar thickness if that is bigger;
            // for bounds 40x22 and a 21 px bar, r = 50, so the circle is 50 px wide.
            float r = Math.max(textBounds.height(), textBounds.width()) + 10;
            cWidth = r / 2f > cWidth / 2 ? r : cWidth;//选中柱子粗细
            //文字Y对齐圆形中心
            float yy = yPos + (textBounds.height() / 2f);
            //以自定义圆形画一个圆包裹文字
            RectF r1 = new RectF();
            // A square of side cWidth centred on the bar's top gives a circle in drawOval, filled
            // with the bar colour.
            r1.left = xPos - cWidth / 2;
            r1.top = yPos - cWidth / 2;
            r1.right = xPos + cWidth / 2;
            r1.bottom = yPos + cWidth / 2;

            canvas.drawOval(r1, mProgressPaint);//绘制圆形
            // Centre alignment set by the earlier draw methods centres the text on xPos, and the
            // baseline half a text height below yPos roughly centres it vertically.
            canvas.drawText(showText, xPos, yy, mTextPaint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the view receiving MOVE and UP for the gesture. The bar
        // picked on DOWN stays in mProgress after UP until the next DOWN; if DOWN misses every
        // slot it is null and moves are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mProgress = getProgressByX(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                float y = event.getY(); //手指抬起的位置 获取Y轴坐标
                if (mProgress != null) {
                    upDateProgress(mProgress, y);//设置位置
                    if (mOnProgressClickListener != null) {
                        mOnProgressClickListener.onProgressClick(mProgress);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y2 = event.getY(); //手指当前的位置 获取Y轴坐标
                if (mProgress != null) {
                    upDateProgress(mProgress, y2);//设置位置
                }
                break;
        }
        return true;
    }

    /**
     * Uses the X positions from the last draw, so before the first draw every item is at 0. Bounds
     * are strict, so a point exactly on a slot edge matches nothing; the first match in list order
     * wins.
     */
    private Progress getProgressByX(float x) {
        for (int i = 0; i < mProgressList.size(); i++) {
            Progress progress = mProgressList.get(i);
            if (x > progress.getXPosition() - mItemProgressWidth / 2f
                    && x < progress.getXPosition() + mItemProgressWidth / 2f) {
                return progress;
            }
        }
        return null;
    }


    /**
     * 设置选中的progress位置
     *
     * @param progress
     * @param y        当前触摸的Y坐标
     */
    private void upDateProgress(Progress progress, float y) {

        /**
         * 如果多出实际高度Y，直接设置实际的值 或者 设为最小值
         */
        int pValue;
        // 顶格
        if (y < mTopTitleHeight) pValue = mProgressMax;
        else if (y > mTopTitleHeight + mViewHeight) // 底格
            pValue = mProgressMin;
        else { // 区域内
            // This inverts the drawing formula by using |max| as the offset below zero, which
            // matches mProgressMin when the range is symmetric, as setProgressScale keeps it.
            int n1 = Math.abs(mProgressMax);
            int n2 = Math.abs(mProgressMin);
            int n3 = n1 + n2;// 例如：20- （-20）总高度
            float y2 = mTopTitleHeight + mViewHeight - y;
            float y3 = y2 * (n3 / (mViewHeight * 1.0f));
            // Example with range -20..20, top 99, plot 402, y = 250.75: y2 = 250.25, y3 = 250.25 *
            // 40 / 402 ≈ 24.9, cast to 24, giving 4. The cast truncates toward zero.
            pValue = (int) y3 - n1;
        }
        // Skipping equal values avoids redrawing on every MOVE event within the same step.
        if (progress.getProgress() == pValue) return;
        progress.setProgress(pValue);
        // The show text is replaced by the number, so a bar that had no bubble gets one once it is
        // dragged.
        progress.setShowText(String.valueOf(pValue));
        invalidate();
    }

    /**
     * 设置进度的上限值
     *
     * @param showProgress
     */
    public void setProgressScale(int showProgress) {
        // The range is always symmetric around zero, and a negative argument acts like its
        // absolute value.
        mProgressMax = Math.abs(showProgress);
        mProgressMin = mProgressMax * -1;
        invalidate();
    }

    /**
     * 设置整个List
     *
     * @param progressList
     */
    public void setProgressList(List<Progress> progressList) {
        // The list is copied by reference into the view's own list, so later changes to the
        // caller's list don't show here, but the Progress objects are shared and are changed by
        // touches.
        mProgressList.clear();
        mProgressList.addAll(progressList);
        // The slot width depends on the item count and is recomputed in onMeasure.
        requestLayout();
        invalidate();
    }

    /**
     * 添加单个
     *
     * @param progress
     */
    public void addProgress(Progress progress) {
        mProgressList.add(progress);
        // requestLayout reruns onMeasure so the slot width reflects the new count.
        requestLayout();
        invalidate();
    }


    /**
     * 设置指定项的数值
     *
     * @param index
     * @param num
     */
    public void setProgress(int index, int num) {
        // Throws IndexOutOfBoundsException for a bad index, and leaves the show text unchanged.
        mProgressList.get(index).setProgress(num);
        invalidate();
    }

    /**
     * 设置左标题
     *
     * @param topTitle
     * @param midTitle
     * @param bottomTitle
     */
    public void setLeftTitle(String topTitle, String midTitle, String bottomTitle) {
        mLeftTopTitle = topTitle;
        mLeftMidTitle = midTitle;
        mLeftBottomTitle = bottomTitle;
        invalidate();
    }

    /**
     * 设置左侧标题宽度
     *
     * @param width
     */
    public void setLeftTitleWidth(int width) {
        // Margin setters take dp and store pixels; the plot size that depends on them is
        // recomputed only in onMeasure.
        mLeftTitleWidth = dp2px(width);
        invalidate();
    }

    /**
     * 设置标题顶部距离顶部高度
     *
     * @param height
     */
    public void setTopTitleHeight(int height) {
        mTopTitleHeight = dp2px(height);
        invalidate();
    }

    /**
     * 设置底部控件的大小
     *
     * @param height
     */
    public void setBottomTitleHeight(int height) {
        mBottomTitleHeight = dp2px(height);
        invalidate();
    }

    /**
     * 设置当前进度颜色，进度背景颜色
     *
     * @param progressColor
     * @param bgColor
     */
    public void setProgressColor(@ColorInt int progressColor, @ColorInt int bgColor) {
        mProgressColor = progressColor;
        mBackgroundColor = bgColor;
        invalidate();
    }

    private int dp2px(final float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to nearest; 33dp at density 3 gives
        // 99.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnProgressClickListener(OnProgressClickListener onProgressClickListener) {
        this.mOnProgressClickListener = onProgressClickListener;
    }

    /**
     * One bar's data; the view reads the value, texts and colour, and writes the value, show text
     * and X position.
     */
    public static class Progress {
        /**
         * The view itself never reads this index; it is kept for callers.
         */
        private int mIndex;//自定义指定进度值位置，如果有规则的就多利用这个index值一一定位
        private int mProgress;//进度值
        private String mShowText;//顶端，表格当前进度文字值
        private int mShowTextColor;//顶端，表格当前进度文字颜色
        private String mProgressTitle;//底部，表格信息，比如时间，周标题等等
        /**
         * Set by drawProgress to the slot centre and read by getProgressByX.
         */
        private float mXPosition;//当前progress的圆的X位置

        public Progress(int index, int progress, String showText, int showTextColor, String progressTitle) {
            this.mProgress = progress;
            this.mShowText = showText;
            this.mShowTextColor = showTextColor;
            this.mProgressTitle = progressTitle;
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

        public void setIndex(int index) {
            this.mIndex = index;
        }

        public int getProgress() {
            return mProgress;
        }

        public void setProgress(int progress) {
            this.mProgress = progress;
        }

        public String getShowText() {
            return mShowText;
        }

        public void setShowText(String showText) {
            this.mShowText = showText;
        }

        public int getShowTextColor() {
            return mShowTextColor;
        }

        public void setShowTextColor(int showTextColor) {
            this.mShowTextColor = showTextColor;
        }

        public String getProgressTitle() {
            return mProgressTitle;
        }

        public void setProgressTitle(String progressTitle) {
            this.mProgressTitle = progressTitle;
        }

        public float getXPosition() {
            return mXPosition;
        }

        public void setXPosition(float XPosition) {
            this.mXPosition = XPosition;
        }

        @Override
        public String toString() {
            return "Progress{" +
                    "mIndex=" + mIndex +
                    ", mProgress=" + mProgress +
                    ", mShowText='" + mShowText + '\'' +
                    ", mShowTextColor=" + mShowTextColor +
                    ", mProgressTitle='" + mProgressTitle + '\'' +
                    ", mXPosition=" + mXPosition +
                    '}';
        }
    }

    /**
     * Called on ACTION_UP with the touched item after its new value has been written.
     */
    public interface OnProgressClickListener {
        void onProgressClick(Progress progress);
    }
}
