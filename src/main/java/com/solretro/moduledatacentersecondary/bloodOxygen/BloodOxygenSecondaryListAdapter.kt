/*
 * Feeds a RecyclerView a flat list that mixes group title rows and blood-oxygen record rows,
 * choosing the row kind from each bean's type (1 for a record, anything else a title). Tapping a
 * title flips its expend flag and arrow in place and reports the new state through listener, which
 * is expected to insert or remove that group's rows in dataList. Tapping a record reports the
 * bean. A null dataList shows no rows.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class BloodOxygenSecondaryListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>? = null

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set after construction; every callback goes through ?., so taps before it is set do nothing.
     */
    var listener: AdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.secondary_blood_oxygen_layout_item_list_record, parent, false
            )
            val viewHolder = HolderContent(view)
            viewHolder.itemView.setOnClickListener {
                // Read at click time rather than at creation, since holders are reused and rows
                // shift as groups open and close; getOrNull turns NO_POSITION (-1) or a stale
                // index into a no-op.
                val adapterPosition = viewHolder.adapterPosition
                (dataList?.getOrNull(adapterPosition))?.let {
                    if (it is RecordBloodOxygenItemBean) {
                        listener?.onItemClick(adapterPosition, it)
                    }
                }
            }
            return viewHolder
        } else {
            val view = LayoutInflater.from(context).inflate(
                R.layout.secondary_layout_record_list_title, parent, false
            )
            val viewHolder = HolderTitle(view)
            viewHolder.itemView.setOnClickListener {
                val adapterPosition = viewHolder.adapterPosition
                (dataList?.getOrNull(adapterPosition))?.let {
                    if (it is RecordTitleBean) {
                        // The arrow is drawn for the new state before the flag is flipped, and the
                        // listener gets the flipped value, so isExpend true means the group has
                        // just opened.
                        showTitleRightIcon(!(it.expend), viewHolder)
                        it.expend = !(it.expend)
                        listener?.onExpend(it.expend, adapterPosition, it.groupTag)
                    }
                }
            }


            return viewHolder
        }
    }

    /**
     * 显示标题右侧箭头
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        // Up arrow for an expanded group, down for a collapsed one; only the right-hand drawable
        // is set, and the zeros clear the other three.
        if (isExpend) {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_up,
                0
            )
        } else {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_down,
                0
            )
        }
    }


    override fun getItemViewType(position: Int): Int {
        // A null list yields type 0, which onCreateViewHolder treats as a title.
        return (dataList?.get(position))?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            (dataList?.get(position) as? RecordBloodOxygenItemBean)?.apply {

                holder.tvValue.text = showValue
                // Shows the precomputed showValue and the time of minData.stamp as formatted by
                // TimeUtils.getTimeMD4.
                holder.tvTime.text = TimeUtils.getTimeMD4(minData.stamp)
            }
        } else if (holder is HolderTitle) {
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Titles get 12dp above them except at the top of the list, and a title that is
                // the last row but not the first gets 36dp below. With 5 rows, a title at 4 gets
                // 12dp top and 36dp bottom; a title at 0 gets neither.
                if (position == 0) {
                    topMargin = 0
                } else {
                    topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }
                bottomMargin =
                    if (position > 0 && position == itemCount - 1) DisplayUtils.dpToPixel(36f)
                        .toInt() else 0
            }
            (dataList?.get(position) as? RecordTitleBean)?.apply {
                holder.tvTitle.text = title
                // Rebinding restores the arrow from the bean's flag, so recycled title holders
                // point the right way.
                showTitleRightIcon(expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    /**
     * Row-tap callbacks; onExpend carries the title's position and groupTag so the receiver can
     * find that group's rows.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, id: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onItemClick(
            position: Int, bean: RecordBloodOxygenItemBean
        )
    }
}
