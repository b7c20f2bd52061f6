package com.solretro.moduledatacentersecondary.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：只在列与列、行与行之间留 spacing 像素，外边缘不留。
 * Each column gets the same width: with 3 columns and 10px the columns take 0/6.67, 3.33/3.33 and
 * 6.67/0 on their left/right sides.
 */
class GridSpacingMiddleItemDecoration(private val spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }
}
