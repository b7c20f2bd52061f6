/*
 * Shows each ElinkDatePickerItemBean as a day cell in a RecyclerView grid and forwards taps to an
 * optional IElinkDatePicker. The grid's GridLayoutManager is passed in so that each cell's height
 * can be set at bind time from the grid's current width and span count. The cell's look follows a
 * fixed precedence: selected with data, then selected, then has data, then today, then plain.
 */
package com.solretro.viewlib.fragment.datepicker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solretro.viewlib.R

class ElinkDatePickerItemAdapter(
    private val dataList: List<ElinkDatePickerItemBean>,
    private val gridLayoutManager: GridLayoutManager,
    private val listener: IElinkDatePicker? = null
) : RecyclerView.Adapter<ElinkDatePickerItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_lib_date_picker_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // The height is one column's width less its margins, so the cells come out square. For
        // example, a width of 700, 7 spans and 5px left and right margins give (700 - 35 - 35) / 7
        // = 90.
        layoutParams.height =
            (gridLayoutManager.width - params.leftMargin * gridLayoutManager.spanCount - params.rightMargin * gridLayoutManager.spanCount) / gridLayoutManager.spanCount

        holder.itemView.layoutParams = layoutParams
        holder.bindData(dataList[position], position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvItem: TextView? = itemView.findViewById(R.id.tv_item_view_lib_date_picker_item)
        fun bindData(data: ElinkDatePickerItemBean, position: Int) {
            tvItem?.apply {
                text = data.getDayInMonth()
                setTextColor(Color.BLACK)
                // Clears the background before choosing a new one, because a recycled holder may
                // still carry the drawable of the day it showed before.
                setBackgroundResource(0)
                // The checks run in order. A selected day that is also today gets the selection
                // drawable and keeps black text; only unselected days without data get the today
                // colour or the grey colour.
                if (data.selected && data.hadData) {  // 背景全填充
                    setBackgroundResource(R.drawable.bg_elink_date_pick_item_had_data_selected)
                } else if (data.selected) {  // 线条
                    setBackgroundResource(R.drawable.bg_elink_date_pick_item_selected)
                } else if (data.hadData) {   // 背景
                    setBackgroundResource(R.drawable.bg_elink_date_pick_item_had_data)
                } else if (data.isToday()) { // 今天
                    setTextColor(ContextCompat.getColor(context, R.color.color_eb9675))
                } else { // 正常 无数据
                    setTextColor(ContextCompat.getColor(context, R.color.color_cfcfcf))
                }
                // A new listener replaces the old one on each bind, so a recycled cell reports the
                // bean it currently shows.
                this.setOnClickListener {
                    listener?.onItemClicked(data)
                }
            }
            tvItem?.text = data.getDayInMonth()
        }
    }
}
