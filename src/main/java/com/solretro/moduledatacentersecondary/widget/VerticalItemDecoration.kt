/*
 * Draws horizontal divider bars between RecyclerView rows, optionally above the first row and
 * below the last. getItemOffsets reserves mDividerHeight pixels above every item, plus below the
 * last adapter item when bottom lines are on. onDraw then paints a rectangle into the gap above
 * each attached child, inset by the left and right paddings. All sizes are given in dp and
 * converted once, at construction, to whole pixels.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 绘制水平分割线
 */
class VerticalItemDecoration(
    dividerHeightDp:Float,
    paddingLeftDp:Float,
    paddingRightDp:Float,
    drawTopLine:Boolean, //是否绘制顶部分割线
    drawBottomLine:Boolean, //是否绘制底部分割线
    dividerColor: Int, ) : RecyclerView.ItemDecoration() {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Converted at construction using the system display density.
     */
    private var mDividerHeight = dp2px(dividerHeightDp)
    private var mLeft = dp2px(paddingLeftDp)
    private var mRight = dp2px(paddingRightDp)

    private var isTopDraw = drawTopLine
    private var isBottomDraw = drawBottomLine

    init {
        mPaint.color = dividerColor
        mPaint.style = Paint.Style.FILL
    }

    /**
     * Shorthand for a full-width divider with no top or bottom line.
     */
    constructor(dividerHeight: Float, dividerColor: Int) : this(
        dividerHeight,
        0f,
        0f,
        false,
        false,
        dividerColor
    )

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item, including position 0, gets the top gap; drawVertical only skips painting the
        // bar there when top lines are off.
        outRect.top = mDividerHeight
        // Compares against state.itemCount, so only the last adapter item gets the bottom gap.
        if (isBottomDraw && parent.getChildLayoutPosition(view) == state.itemCount - 1) {
            outRect.bottom = mDividerHeight
        } else {
            outRect.bottom = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawVertical(c, parent)
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        // The bar runs from left + mLeft to right - mRight; for example, with width 1080, no
        // padding and 16dp insets at density 3, x runs from 48 to 1032.
        val right = parent.measuredWidth - parent.paddingRight
        val childSize = parent.childCount
        for (i in 0 until childSize) {
            if (parent.getChildLayoutPosition(parent.getChildAt(i)) == 0 && !isTopDraw) {
                continue
            }
            val child = parent.getChildAt(i)
            // The bar fills exactly the reserved top gap, from mDividerHeight above the top of the
            // child down to that top.
            val top = child.top - mDividerHeight
            val bottom = child.top
            canvas.drawRect(
                (left + mLeft).toFloat(),
                top.toFloat(),
                (right - mRight).toFloat(),
                bottom.toFloat(),
                mPaint
            )

            // Uses the last attached child and draws into the gap below it.
            if (i == childSize - 1 && isBottomDraw) {
                canvas.drawRect(
                    (left + mLeft).toFloat(),
                    child.bottom.toFloat(),
                    (right - mRight).toFloat(),
                    (child.bottom + mDividerHeight).toFloat(),
                    mPaint
                )
            }
        }
    }


    /**
     * toInt truncates, so 0.5dp at density 2.75 is 1.375px and becomes 1px, and any value under
     * 1px becomes 0.
     */
    private fun dp2px(dpVal: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpVal, Resources.getSystem().displayMetrics).toInt()
    }
}
