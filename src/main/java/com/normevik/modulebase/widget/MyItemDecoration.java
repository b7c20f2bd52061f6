/*
 * Adds a divider of fixed thickness after each item except the last: below it when vertical, to
 * its right otherwise. getItemOffsets reserves the space and onDraw paints a rectangle in that
 * space, and both apply the same position test, so the last item and items with no adapter
 * position get neither space nor line. The paint is set once in the constructor and reused for
 * every rectangle.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线 of a height and color between the items (not after the last).
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only compared with VERTICAL; any other value lays the dividers out horizontally.
     */
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    /**
     * @param orientation {@link RecyclerView#VERTICAL} lines under the items, else beside them
     * @param size        线宽 px
     * @param color       颜色
     */
    public MyItemDecoration(Context context, int orientation, int size, int color) {
        mOrientation = orientation;
        mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // state.getItemCount() gives the item count for the current layout pass, so the last item
        // gets no trailing gap; items without an adapter position get none either.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.bottom = mSize;
        } else {
            outRect.right = mSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same test as getItemOffsets, so no line is painted where no space was reserved.
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                // The rectangle spans the child's width and starts at its bottom edge, filling
                // exactly the mSize gap reserved below it.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                // Horizontal case: the child's full height, in the mSize gap to its right.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
