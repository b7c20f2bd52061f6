package cn.net.zalvotia.modulebodyfatscale.hmi

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing (8dp) around the cards of the edit grid.
 */
class HmiItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
