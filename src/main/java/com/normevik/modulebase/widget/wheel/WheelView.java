/*
 * Draws a vertical wheel of adapter texts around a fixed center band and lets the user drag or
 * fling it. The current item sits in the band, and mOffset is how far the content is scrolled past
 * it. scrollBy turns each rounded whole row of offset into a change of mCurrentItem and notifies
 * the changing listeners at each change. Touch moves go straight to scrollBy; a fast release
 * starts mScroller, whose positions computeScroll feeds to scrollBy frame by frame. A slow release
 * or the end of a fling calls justify, which zeroes the offset and reports the end of the scroll.
 * The adapter supplies count, text, color and size per row, and WheelView never updates the
 * adapter's own selected index.
 */
package com.normevik.modulebase.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical list of texts; drag or fling to move, it stops on an item, which is the
 * current one.
 */
public class WheelView extends View {
    private WheelTextAdapter mAdapter;
    /**
     * Rows shown at once; it sets the measured height and divides the actual height into rows.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /**
     * Scroll offset from the current item in pixels; positive moves towards the next items.
     */
    private float mOffset;
    private float mLastY;
    private boolean mScrolling;
    private VelocityTracker mVelocityTracker;
    private final Scroller mScroller;
    /**
     * Last Scroller y fed to scrollBy; a fling starts at 0, so each frame's difference is the
     * distance moved since the previous frame.
     */
    private int mLastScrollerY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0x33000000);
        mLinePaint.setStrokeWidth(1);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        mAdapter = adapter;
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            mCurrentItem = 0;
            return;
        }
        // Out-of-range indices are clamped, e.g. 12 on a list of 10 selects 9; listeners are told
        // only when the item changes.
        index = Math.max(0, Math.min(count - 1, index));
        // Any partial scroll is dropped so that the chosen item is drawn centered.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /**
     * Redraws after the adapter's data changed; the current item is kept inside the new range.
     */
    public void invalidateWheel(boolean clearCaches) {
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            // A shorter list pulls the current item back to its last entry, or to 0 when the list
            // is empty; no listener is called for this change.
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            // Rows share the content height evenly: 400 px over 5 rows gives 80 px each.
            return (float) height / mVisibleItems;
        }
        // Before layout the height is 0, so a 40 dp row is assumed.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int width = resolveSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()), widthMeasureSpec);
        // Asks for 40 dp per visible row plus padding and for 80 dp of width, unless the parent's
        // spec sets the size.
        int height = resolveSize(itemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        // Two lines one row apart frame the current item's band at the vertical center.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        int count = getItemsCount();
        // One extra row on each side so a row is drawn before it scrolls in; 5 visible rows draw
        // from current − 3 to current + 3.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // Rows are placed by their distance from the current item and shifted up by the
            // offset.
            float y = centerY + (i - mCurrentItem) * itemHeight - mOffset;
            mPaint.setColor(mAdapter.getTextColor(i));
            mPaint.setTextSize(mAdapter.getTextSize(i));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // The baseline is moved by half of ascent plus descent so the text's middle lands on
            // y; text size varies per row, so the metrics are read for each row.
            canvas.drawText(mAdapter.getItemText(i).toString(), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled or empty, so the view takes no gesture and creates no
        // tracker.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling in progress so the finger takes over at once.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                startScrolling();
                // A finger moving up gives a positive dy, which scrolls toward later items.
                scrollBy(mLastY - event.getY());
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Negated so that an upward fling, which has a negative y velocity, scrolls toward
                // later items the same way a drag does.
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollerY = 0;
                // Below 300 px/s the release just snaps to the current item; above it the Scroller
                // flings within a wide ±100000 px range, and scrollBy stops it at the first or
                // last item.
                if (Math.abs(velocity) > 300) {
                    startScrolling();
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                } else {
                    justify();
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Scroller positions count from 0, so only the change since the previous frame is
            // passed on.
            scrollBy(y - mLastScrollerY);
            mLastScrollerY = y;
            // When the fling ends, justify snaps to the current item and ends the scroll.
            if (mScroller.isFinished()) {
                justify();
            }
            invalidate();
        }
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves by pixels; whole items move the current item, the ends stop the wheel.
     */
    private void scrollBy(float dy) {
        float itemHeight = getItemHeight();
        mOffset += dy;
        // Rounding moves the current item once the offset passes half a row: with 80 px rows, an
        // offset of 41 px advances one item and leaves -39.
        int steps = Math.round(mOffset / itemHeight);
        if (steps != 0) {
            int count = getItemsCount();
            int target = Math.max(0, Math.min(count - 1, mCurrentItem + steps));
            // Only the rows actually moved are taken off, so near an end the rest of the offset
            // stays for the check below.
            mOffset -= (target - mCurrentItem) * itemHeight;
            if (target != mCurrentItem) {
                int old = mCurrentItem;
                mCurrentItem = target;
                for (OnWheelChangedListener listener : mChangingListeners) {
                    listener.onChanged(this, old, target);
                }
            }
            // The leftover offset is zeroed and a running fling is force-finished, so the wheel
            // shows nothing past the first or last item.
            if ((target == 0 && mOffset < 0) || (target == count - 1 && mOffset > 0)) {
                mOffset = 0;
                mScroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Stops on the nearest item and reports the end of the scroll.
     */
    private void justify() {
        // Zeroing the offset lands exactly on mCurrentItem, which scrollBy's rounding has already
        // made the nearest item.
        mScroller.forceFinished(true);
        mOffset = 0;
        invalidate();
        // The end is reported only after a start was, so a tap with no movement reports nothing.
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
