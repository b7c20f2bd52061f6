/*
 * Adds a 12 dp gap to the left, right and bottom of each list item, and above the first item only.
 */
package com.normevik.moduleWifiSphygmometer.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项之间留 12dp 间隔，第一项上方也留
 */
class RvItemGapDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to pixels; at density 2.0 this gives 24 px, and toInt truncates, so 1.5
        // gives 18 px.
        val gap = (12 * view.resources.displayMetrics.density).toInt()
        outRect.left = gap
        outRect.right = gap
        outRect.bottom = gap
        // Only adapter position 0 gets a top gap, so between two items there is one gap from the
        // upper item's bottom and none from the lower item's top.
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = gap
    }
}
