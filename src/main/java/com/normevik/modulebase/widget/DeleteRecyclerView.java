/*
 * Lets an item slide left under a horizontal drag to reveal its last child, by scrolling the
 * item's own content rather than moving the item view. onInterceptTouchEvent records the down
 * point and the item under it, and takes over the gesture once the drag is mostly horizontal and
 * beyond the touch slop. onTouchEvent then makes the content follow the finger between 0 and the
 * menu width, and on release snaps it fully open or shut at the halfway mark. mOpenItem remembers
 * the item left open, which closes when a touch starts on another item or when closeMenu is
 * called.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑删除列表: an item whose root is a horizontal LinearLayout with its menu (e.g. a delete
 * button) as the last child, past the right edge, slides left to show the menu. One item is
 * open at a time.
 */
public class DeleteRecyclerView extends RecyclerView {
    /**
     * Distance from ViewConfiguration that a finger must move before the motion counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Child under the down point; null when the touch starts outside every item.
     */
    private View mTouchItem;
    private View mOpenItem;
    private boolean mSwiping;

    public DeleteRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A width of 0 turns swiping off for the item: only a horizontal LinearLayout with at least
     * two children qualifies, and its menu width is the laid-out width of its last child.
     */
    private static int getMenuWidth(View item) {
        if (item instanceof LinearLayout && ((LinearLayout) item).getOrientation() == LinearLayout.HORIZONTAL
                && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    /**
     * Slides the open item back.
     */
    public void closeMenu() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mDownX stays as the origin for the slop test, while mLastX is advanced on each
                // move to give the per-event delta.
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mTouchItem = findChildViewUnder(e.getX(), e.getY());
                // A touch on another item closes the open one; a touch on the open item leaves it
                // open so it can be dragged shut.
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mDownX);
                // The horizontal distance must exceed both the slop and the vertical distance, so
                // vertical drags still scroll the list.
                if (mTouchItem != null && getMenuWidth(mTouchItem) > 0 && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                    mSwiping = true;
                    // Intercepting sends the rest of the gesture to onTouchEvent here instead of
                    // to the child.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Anything that is not a swipe is handled as normal list scrolling.
        if (!mSwiping || mTouchItem == null) {
            return super.onTouchEvent(e);
        }
        int menuWidth = getMenuWidth(mTouchItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: at scrollX 0 with mLastX 300 and the
                // finger now at 280, x is 20, then clamped to 0..menu width.
                int x = (int) (mTouchItem.getScrollX() + mLastX - e.getX());
                mTouchItem.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the menu: with a 200 px menu, a release at scrollX 120 opens fully
                // to 200, while one at 80 closes to 0.
                if (mTouchItem.getScrollX() > menuWidth / 2) {
                    mTouchItem.scrollTo(menuWidth, 0);
                    mOpenItem = mTouchItem;
                } else {
                    mTouchItem.scrollTo(0, 0);
                    mOpenItem = null;
                }
                mSwiping = false;
                break;
        }
        return true;
    }
}
