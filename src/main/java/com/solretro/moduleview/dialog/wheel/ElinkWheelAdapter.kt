/*
 * RecyclerView adapter for the wheel picker that shows each ElinkWheelItemBean's value in a
 * centered TextView. setDataList pads the list through addOffsetItems when offset is nonzero. It
 * then diffs the result against the previous list with DiffUtil, so only the rows that changed are
 * rebound.
 */
package com.solretro.moduleview.dialog.wheel

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R

class ElinkWheelAdapter(
    private val offset: Int = 0,
    private val itemTypeface: Typeface? = null,
    private val itemRes: Int = R.layout.dialog_elink_single_wheel_item,
    private val itemIdRes: Int = R.id.tv_dialog_elink_single_wheel_item,
    ) :
    RecyclerView.Adapter<ElinkWheelAdapter.ViewHolder>() {

    private var items = emptyList<ElinkWheelItemBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemRes, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tv = holder.textView
        val item = items[position]
        tv.gravity = Gravity.CENTER
        tv.text = item.value
        tv.typeface = itemTypeface
        // Entries with an empty value are INVISIBLE rather than GONE, so they still take up their
        // row height.
        tv.visibility = if (item.value.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setDataList(dataList: List<ElinkWheelItemBean>) {
        // With offset 0 each item is copied; otherwise addOffsetItems adds padding built from
        // blank beans.
        val addOffsetItems = if (offset == 0) {
            dataList.map { it.copy() }
        } else {
            dataList.addOffsetItems(offset, ElinkWheelItemBean())
        }
        val diffResult = DiffUtil.calculateDiff(ElinkWheelDiffCallback(items, addOffsetItems))
        // items is replaced before dispatching, so the RecyclerView sees the new count when it
        // handles the updates.
        items = addOffsetItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Inner so it can read itemIdRes; the item layout must contain a TextView with that id.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(itemIdRes)
    }

}
