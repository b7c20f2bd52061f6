/*
 * Shows a height record list in which month title rows and height entry rows come from one flat
 * dataList, with each row's type field choosing its layout. Click listeners are attached when a
 * holder is created and look up the current item from the holder's adapter position at click time.
 * They pass delete, open and expand or collapse actions to an AdapterListener. A title click flips
 * the item's expend flag and redraws its arrow in place before telling the listener, so changing
 * the list in response is left to the listener.
 */
package com.solretro.moduledatacentersecondary.height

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
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

/**
 * 身高记录列表
 */
class HeightSecondaryListAdapter(var context: Context, var dataList: ArrayList<RecordBean>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional receiver for row actions; while it is null, clicks change nothing except a title's
     * arrow and expend flag.
     */
    var listener: AdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is an entry row; any other value, including the 0 that getItemViewType falls back
        // to, gets a title row.
        if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_height_item_list_record, parent, false)
            val holderContent = HolderContent(view)
            val adapter = this
            holderContent.deleteLayout.setOnClickListener {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the row it currently shows; getOrNull guards against a
                // stale or NO_POSITION index.
                val adapterPosition = holderContent.adapterPosition
                val item = dataList?.getOrNull(adapterPosition)
                if (item is RecordHeightItemBean) {
                    adapter.listener?.onDelete(adapterPosition, item.groupTag, item.time)
                }
            }
            holderContent.itemView.setOnClickListener {
                val adapterPosition = holderContent.adapterPosition
                val item = dataList?.getOrNull(adapterPosition)
                if (item is RecordHeightItemBean) {
                    adapter.listener?.onItemClick(adapterPosition, item)
                }
            }
            return holderContent
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val holderTitle = HolderTitle(view)
            val adapter = this
            holderTitle.itemView.setOnClickListener {
                val adapterPosition = holderTitle.adapterPosition
                val item = dataList?.getOrNull(adapterPosition)
                if (item is RecordTitleBean) {
                    // The arrow is set from the flipped value before the flag itself is flipped,
                    // so both show the same new state when the listener runs.
                    adapter.showTitleRightIcon(!item.expend, holderTitle)
                    item.expend = !item.expend
                    adapter.listener?.onExpend(item.expend, adapterPosition, item.groupTag)
                }
            }
            return holderTitle
        }
    }

    /**
     * Uses an up arrow for an expanded group and a down arrow for a collapsed one, placed at the
     * end of the title text.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if (isExpend) {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.secondary_motion_arrow_up, 0)
        } else {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.secondary_motion_arrow_down, 0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null list or a null item falls back to 0, which onCreateViewHolder treats as a title
        // row.
        return (dataList?.get(position)?.type) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val item = dataList?.get(position)
            if (item is RecordHeightItemBean) {
                holder.tvValue.text = item.showValue
                holder.tvTime.text = TimeUtils.getTimeMD(item.time)
                holder.tvUnit.text = item.unitValue
            }
            val adapter = this
            // This listener is set again on every bind; it reads the position at click time in the
            // same way as the creation-time listeners.
            holder.contentLayout.setOnClickListener {
                val adapterPosition = holder.adapterPosition
                val bean = dataList?.getOrNull(adapterPosition)
                if (bean is RecordHeightItemBean) {
                    adapter.listener?.onItemClick(adapterPosition, bean)
                }
            }
        } else if (holder is HolderTitle) {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // The first row has no top gap, and later titles get 12dp. A title that is the
                // last row, but not the only one, gets a 36dp bottom gap: with 5 rows, a title at
                // position 4 gets 36dp, while one at position 0 stays at 0.
                if (position == 0) {
                    topMargin = 0
                } else {
                    topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }
                if (position > 0 && position == itemCount - 1) {
                    bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    bottomMargin = 0
                }
            }
            val item = dataList?.get(position)
            if (item is RecordTitleBean) {
                holder.tvTitle.text = item.title
                showTitleRightIcon(item.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }


    /**
     * Views of an entry row: value, date, unit, the delete area and the data area.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is found under the tv_time id in the title layout.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    interface AdapterListener {
        /**
         * groupTag and time come from the RecordHeightItemBean under the delete area that was
         * clicked.
         */
        fun onDelete(position: Int, groupTag: String, time: Long)

        fun onItemClick(position: Int, bean: RecordHeightItemBean)

        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)

    }
}
