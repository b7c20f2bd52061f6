/*
 * Feeds a RecyclerView a flat list of RecordBean rows: type 1 becomes a day row showing a summed
 * sleep duration and its date, and any other type becomes a group title with an up or down arrow.
 * Click handlers are attached once per holder and look up the row by the holder's current
 * position, so they survive recycling. Title clicks toggle the bean's expend flag and arrow, and
 * deletes, expansions and day clicks go to the listener.
 */
package com.solretro.moduledatacentersecondary.sleep

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.sleep.bean.RecordSleepItemBean
import com.normevik.modulebase.utils.DisplayUtils

/**
 * dataList is read live on every call, so after changing it the caller must notify the adapter for
 * rows to refresh.
 */
class SleepSecondaryListAdapter(var context: Context, var dataList: ArrayList<RecordBean>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: AdapterListener ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.secondary_sleep_layout_item_list_record, parent, false)
            val holderContent = HolderContent(view)
            holderContent.deleteLayout.setOnClickListener {
                // adapterPosition is -1 while a change awaits layout; getOrNull then gives null
                // and the click is ignored.
                val adapterPosition = holderContent.adapterPosition
                // Only day rows can be deleted; dayFormat is passed as the day tag.
                when (val bean = this.dataList?.getOrNull(adapterPosition)) {
                    is RecordSleepItemBean -> listener?.onDelete(adapterPosition, bean.groupTag, bean.dayFormat)
                }
            }
            holderContent.itemView.setOnClickListener{
                val adapterPosition = holderContent.adapterPosition
                when (val bean = this.dataList?.getOrNull(adapterPosition)) {
                    is RecordSleepItemBean -> listener?.onItemClick(adapterPosition, bean)
                }
            }
            return holderContent
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.secondary_layout_record_list_title, parent, false)
        val holderTitle = HolderTitle(view)
        holderTitle.itemView.setOnClickListener {
            val adapterPosition = holderTitle.adapterPosition
            when (val bean = this.dataList?.getOrNull(adapterPosition)) {
                is RecordTitleBean ->{
                    // The arrow takes the negated flag before the flag flips, so both end in the
                    // same state: a collapsed title gets the up arrow and expend becomes true.
                    showTitleRightIcon(!bean.expend, holderTitle)
                    bean.expend = !bean.expend
                    // Here the adapter only flips the flag; adding or removing the group's rows is
                    // up to the listener.
                    listener?.onExpend(bean.expend, adapterPosition, bean.groupTag)
                }
            }
        }
        return holderTitle
    }

    /**
     * Up means expanded and down means collapsed; both branches reset the start, top and bottom
     * drawables to none.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if(isExpend){
            holderTitle.tvTitle
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.secondary_motion_arrow_up,
                    0
                )
        }else{
            holderTitle.tvTitle
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.secondary_motion_arrow_down,
                    0
                )
        }
    }

    /**
     * A null list or bean maps to 0, which onCreateViewHolder builds as a title.
     */
    override fun getItemViewType(position: Int): Int = dataList?.get(position)?.type ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val bean = this.dataList?.get(position)
            if(bean is RecordSleepItemBean){
                // total of the first three sleep durations, shown as hours and minutes
                val times = handleDaySleepTime(bean.dataList, true)
                handleTimeToHM(times[0] + times[1] + times[2]).apply {
                    holder.tvValue.text = "${this[0]} ${context.getString(R.string.user_data_hour_time)} ${this[1]} ${context.getString(R.string.user_data_min_time)}"
                }
                holder.tvTime.text = bean.dayFormat
            }
        }else if(holder is HolderTitle){
            // Both margins are set on every bind, as a recycled holder would keep margins from its
            // earlier position.
            val params = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
            params?.let {
                if(position == 0){
                    params.topMargin = 0
                }else{
                    params.topMargin = DisplayUtils.dpToPixel(12F).toInt()
                }
                // Only a last row past index 0 gets the 36dp bottom gap: with 4 rows, a title at
                // index 3 gets 12dp top and 36dp bottom, while a lone title at index 0 gets
                // neither.
                if(position > 0 && position == itemCount -1){
                    params.bottomMargin = DisplayUtils.dpToPixel(36F).toInt()
                }else{
                    params.bottomMargin = 0
                }
            }

            val bean = this.dataList?.get(position)
            if(bean is RecordTitleBean){
                holder.tvTitle.text = bean.title
                showTitleRightIcon(bean.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    interface AdapterListener{
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onDelete(position: Int, groupTag: String, dayTag: String)
        fun onItemClick(position: Int, bean: RecordSleepItemBean)
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime : TextView = itemView.findViewById(R.id.tv_time)
        val tvValue : TextView = itemView.findViewById(R.id.tv_value)
        val deleteLayout : ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle : TextView = itemView.findViewById(R.id.tv_time)
    }
}
