/*
 * Draws a row of page dots along the bottom of a RecyclerView, one dot per adapter item. The dot
 * at the first visible position is painted again in the active color over half-transparent dots.
 * getItemOffsets gives every child 16dp of bottom space, and onDrawOver paints the dots 8dp above
 * the parent's bottom edge, in the middle of that space. The layout manager must be a
 * LinearLayoutManager, because onDrawOver casts to it.
 */
package com.solretro.viewlib.dialog;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {


    /**
     * The screen density factor; at a density of 3.0, 16dp becomes 48px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Bottom space reserved under every item view for the dots.
     */
    private final int mIndicatorHeight;

    private final float mIndicatorStrokeWidth;
    /**
     * The distance unit between dot centers (together with the padding); each dot's radius is a
     * quarter of it, so 16dp gives 4dp.
     */
    private final float mIndicatorItemLength;

    private final float mIndicatorItemPadding;

    private final Interpolator mInterpolator;

    private final Paint mPaint;
    /**
     * Both colors start the same, and setColorActive keeps them equal, so inactive dots differ
     * only through their alpha of 128.
     */
    private int colorActive = 0xFF1AA4FC;
    private int colorInactive = 0xFF1AA4FC;

    public LinePagerIndicatorDecoration() {
        mIndicatorHeight = (int) (DP * 16);
        mIndicatorStrokeWidth = DP * 2;
        mIndicatorItemLength = DP * 16;
        mIndicatorItemPadding = DP * 4;

        mInterpolator = new AccelerateDecelerateInterpolator();

        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        // The circles are drawn filled.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Assumes an adapter is attached; getAdapter() is dereferenced directly.
        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mIndicatorItemLength * (itemCount > 0 ? itemCount - 1 : 0);

        // Dot centers are spaced length plus padding apart, so n dots span (n-1) steps. With 5
        // items: 4×16 + 4×4 = 80dp, and the first center sits at (width − 80dp)/2. With zero items
        // the span is 0.
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - DP * 8.0f;

        // The inactive dots are drawn first so the highlight paints over its own slot.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);


        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item counts as the active page. NO_POSITION (no children laid out)
        // leaves only the inactive dots drawn.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // left is 0 when a page is settled and negative while it scrolls out. For example, left
        // −250 with width 1000 gives a raw fraction of 0.25 before interpolation.
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);

    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);
        // setColor resets alpha to the color's own value, so the half transparency (128 of 255)
        // must be set after it.
        mPaint.setAlpha(128);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        // Dot i is centered at indicatorStartX + i × (length + padding).
        for (int i = 0; i < itemCount; i++) {
            // draw a dot for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 4F, mPaint);
            start += itemWidth;
        }
        // Returns the shared Paint to fully opaque after the inactive pass.
        mPaint.setAlpha(255);
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int itemCount) {
        mPaint.setColor(colorActive);
        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        // Both branches draw the same full dot at the active slot, so the highlight moves only
        // when the first visible position changes.
        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 4F, mPaint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 4F, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applied to every child, so each item gets the 16dp band in which the dots are drawn.
        outRect.bottom = mIndicatorHeight;
    }

    /**
     * Sets the active and inactive color together.
     */
    public void setColorActive(int colorActive) {
        this.colorActive = colorActive;
        this.colorInactive = colorActive;
    }
}
