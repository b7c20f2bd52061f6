/*
 * Draws grid dividers for a RecyclerView: getItemOffsets reserves space to the right of and below
 * each cell, and onDraw fills that space in paint's color, both using the same last-column and
 * last-row tests.
 */
package com.normevik.sphygmometer.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格分割线：每格右边和下边画一条 dividerWidth 宽的线（最后一列、最后一行不画），
 * showLastLine 为 true 时最后一行下面也画。
 */
class GridColorDividerDecoration(
    private val spanCount: Int,
    private val dividerWidth: Int,
    color: Int,
    private val showLastLine: Boolean = false
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * A cell is in the last column when its position ends a full row; with spanCount 3 that is
     * positions 2, 5 and 8.
     */
    private fun isLastColumn(position: Int) = (position + 1) % spanCount == 0

    /**
     * spanCount must be above zero, since both tests divide by it.
     */
    private fun isLastRow(position: Int, count: Int): Boolean {
        // Rounds up: 7 items in 3 columns give 3 rows, so position 6 is in the last row.
        val rows = (count + spanCount - 1) / spanCount
        return position / spanCount == rows - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.right = if (isLastColumn(position)) 0 else dividerWidth
        outRect.bottom = if (isLastRow(position, count) && !showLastLine) 0 else dividerWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (!isLastColumn(position)) {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + dividerWidth).toFloat(), child.bottom.toFloat(), paint)
            }
            if (!isLastRow(position, count) || showLastLine) {
                // The bottom line runs dividerWidth past the cell's right edge to fill the corner
                // where the lines cross.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), (child.right + dividerWidth).toFloat(), (child.bottom + dividerWidth).toFloat(), paint)
            }
        }
    }
}
