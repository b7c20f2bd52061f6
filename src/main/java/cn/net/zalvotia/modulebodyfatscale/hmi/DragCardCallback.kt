package cn.net.zalvotia.modulebodyfatscale.hmi

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a long-pressed card be dragged to another place; the divider card stays where it is, and
 * a card dragged onto it changes places with the card beyond it.
 * Cards before the divider are the ones the scale shows.
 */
class DragCardCallback(private val adapter: EditCardAdapter) : ItemTouchHelper.Callback() {

    private fun isDivider(position: Int) =
        position in adapter.dataList.indices && adapter.dataList[position].order == HMIManagerUtil.getDividerCard().order

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (isDivider(viewHolder.bindingAdapterPosition)) return makeMovementFlags(0, 0)
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        var to = target.bindingAdapterPosition
        if (from < 0 || to < 0) return false
        if (isDivider(to)) {
            // Across the divider the card changes places with the card on its other side.
            to += if (to > from) 1 else -1
            if (to !in adapter.dataList.indices) return false
            adapter.swapItems(from, to)
            adapter.notifyItemChanged(from)
            adapter.notifyItemChanged(to)
            return true
        }
        adapter.swapItems(from, to)
        adapter.notifyItemMoved(from, to)
        if (to > from + 1 || to < from - 1) adapter.notifyItemMoved(if (to > from) to - 1 else to + 1, from)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = true
}
