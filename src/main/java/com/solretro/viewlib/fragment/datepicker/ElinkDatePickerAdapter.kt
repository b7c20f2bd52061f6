/*
 * Binds one row per month: each row shows the month title and a seven-column grid of days served
 * by ElinkDatePickerItemAdapter. Day clicks are handled here before they reach the outer listener.
 * Days whose isValid() is false are ignored. Otherwise the selection moves to the clicked day
 * across every month in dataList, all rows are rebound, and the click is passed on only when the
 * day has data. Dismiss notices from the day grid go straight to the listener.
 */
package com.solretro.viewlib.fragment.datepicker

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solretro.viewlib.R

class ElinkDatePickerAdapter(
    private val dataList: List<ElinkDatePickerBean>,
    private val listener: IElinkDatePicker? = null,
) : RecyclerView.Adapter<ElinkDatePickerAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemTitle: TextView = itemView.findViewById(R.id.tv_item_view_lib_date_picker)
        private val itemRv: RecyclerView = itemView.findViewById(R.id.rv_item_view_lib_date_picker)

        @SuppressLint("SetTextI18n")
        fun bind(data: ElinkDatePickerBean) {
            val layoutManager = GridLayoutManager(itemView.context, 7)

            itemTitle.text = data.date

            itemRv.layoutManager = layoutManager
            // Keeps the day grid from scrolling on its own, so vertical drags go to the month
            // list.
            itemRv.isNestedScrollingEnabled = false
            itemRv.adapter = ElinkDatePickerItemAdapter(data.items, layoutManager, object :IElinkDatePicker{
                override fun onItemClicked(item: ElinkDatePickerItemBean) {
                    if (!item.isValid()) return
                    // Clears every month, not just this one, so only the clicked day stays
                    // selected; dataList is the same list object the fragment builds and passes
                    // in.
                    dataList.forEach { dataItem -> dataItem.items.forEach { it.selected = false } }
                    val index = data.items.indexOf(item)
                    data.items[index].selected = true
                    // Rebinds all rows so that grids in other months which lost their selection
                    // redraw too.
                    notifyDataSetChanged()

                    if (item.hadData) {
                        listener?.onItemClicked(item)
                    }
                }

                override fun onDismiss() {
                    listener?.onDismiss()
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_view_lib_date_picker, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
