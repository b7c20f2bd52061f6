/*
 * Spaces the cells of a grid by giving each item offsets from its column and position, then paints
 * the gap to the right of and below each visible child. The column is taken as position modulo the
 * span count, so the offsets line up when each item fills one span.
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
 * 网格间距 of space px between the cells of spanCount columns, filled with a color.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mSpanCount;
    private final Paint mPaint = new Paint();

    public GridItemDecoration(Context context, int space, int spanCount, int color) {
        mSpace = space;
        // Keeping the span count at least 1 avoids dividing by zero in getItemOffsets.
        mSpanCount = Math.max(1, spanCount);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // Each cell gives up the same width, so the columns stay equal.
        outRect.left = column * mSpace / mSpanCount;
        // With space 30 and 3 spans, columns get left/right of 0/20, 10/10 and 20/0: every cell
        // gives up 20, and each gap between neighbours totals 30.
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        // Only items from the second row down get a top gap, so the first row sits flush with the
        // top.
        if (position >= mSpanCount) {
            outRect.top = mSpace;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSpace, child.getBottom(), mPaint);
            // The bottom strip runs mSpace past the child's right edge so the corner where the two
            // gaps meet is filled too.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSpace, child.getBottom() + mSpace, mPaint);
        }
    }
}
