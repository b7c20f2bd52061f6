/*
 * Makes a horizontal RecyclerView move two items per fling and rest on even positions.
 * RecyclerView asks findSnapView which view to settle on when scrolling stops. It asks
 * findTargetSnapPosition where a fling should land, and calculateDistanceToFinalSnap how many
 * pixels to scroll. Each of the three gives up when the layout manager is not a
 * LinearLayoutManager.
 */
package com.normevik.elink.activity.device.auto

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/***************************************
 * @Des     : 图片轮播切换，手势上的分页
 * @Package : com.normevik.elink.activity.device.auto
 ***************************************/

class AutoScanSnapHelper: LinearSnapHelper(){
    /**
     * 设置滑动响应灵敏度，数值越低越灵敏
     */
    private val velocityThreshold: Int =1000


    /**
     * Only velocityX counts. Take the first visible position, add ±2 when the speed passes ±1000,
     * clamp it to the list, then push an odd result toward the fling. For example, with first
     * visible 3, velocityX 1500 and 10 items: 3+2=5, which is odd and moving forward, so it
     * returns 6. A slow fling from 3 gives 3, then 2.
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {

        // -1 equals RecyclerView.NO_POSITION, so no snap target is given.
        if (layoutManager !is LinearLayoutManager) return -1

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION

        val itemCount = layoutManager.itemCount
        // 每次翻动移动 2 个 Item
        val offset: Int = 2

        // 速度大于阈值向后翻滚
        val moveOffset = when {
            velocityX > velocityThreshold -> offset
            // 速度小于负阈值向前翻滚
            velocityX < -velocityThreshold -> -offset
            else -> 0
        }

        val targetPosition = firstVisibleItemPosition + moveOffset
        // A visible item exists at this point, so itemCount is at least 1 and the clamp range is
        // never empty.
        val snappedPosition = targetPosition.coerceIn(0, itemCount - 1)

        // 保证位置是偶数（根据需要调整）
        return if (snappedPosition % 2 != 0) {
            (if (moveOffset > 0) snappedPosition + 1 else snappedPosition - 1).coerceIn(
                0,
                itemCount - 1
            )
        } else {
            snappedPosition
        }
    }

    /**
     * Only horizontal distance is used. It lines up the target's left edge with the list's left
     * edge, inside its padding. The result is {0, 0} when no item is visible.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager is LinearLayoutManager) {
            // 计算目标视图与列表左边缘（含内边距）的距离
            val firstVisibleView =
                layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
            if (firstVisibleView != null) {
                // The first visible view only serves as a presence check. The distance uses the
                // target's left edge alone.
                out[0] = targetView.left - layoutManager.paddingLeft
                out[1] = 0
            }
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // 返回可见项中间的 View
        if (layoutManager !is LinearLayoutManager) return null

        // Integer division rounds down. Visible positions 2..5 give 3.
        val middlePosition =
            (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2
        return layoutManager.findViewByPosition(middlePosition)
    }
}
