/*
 * Renders a mixed list of title and record beans as RecyclerView rows: beans with type 1 become
 * record rows, and any other type becomes a group title row. Click handlers are attached when a
 * holder is created and look up the bean at its adapter position at click time. That keeps them
 * correct after the activity inserts or removes rows. They forward events through listener and
 * leave dataList alone, except that a title click flips its bean's expend flag. The activity owns
 * the list contents and issues the notify calls.
 */
package com.solretro.moduledatacentersecondary.stress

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

class StressSecondaryListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>? = null,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions are adapter positions read at click time; times and tags come from the clicked
     * StressRecordItemNewBean or RecordTitleBean.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, time: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onClick(position: Int, time: Long)
    }

    var listener: AdapterListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.secondary_stress_daily_layout_item_list_record, parent, false)
            val holderContent = HolderContent(inflate)
            holderContent.itemView.setOnClickListener {
                val adapterPosition = holderContent.adapterPosition
                // getOrNull yields null for NO_POSITION (-1) while a change is pending, so such
                // clicks are ignored.
                val get = dataList?.getOrNull(adapterPosition)
                if (get is StressRecordItemNewBean) {
                    listener?.onClick(adapterPosition, get.time)
                }
            }
            holderContent.deleteLayout.setOnClickListener {
                val adapterPosition = holderContent.adapterPosition
                val get = dataList?.getOrNull(adapterPosition)
                if (get is StressRecordItemNewBean) {
                    listener?.onDelete(adapterPosition, get.groupTag, get.time)
                }
            }
            holderContent
        } else {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val holderTitle = HolderTitle(inflate)
            holderTitle.itemView.setOnClickListener {
                val adapterPosition = holderTitle.adapterPosition
                val get = dataList?.getOrNull(adapterPosition)

                // The icon is set to the new state before the flag flips, and the listener gets
                // the flipped value, so true means the group was just opened.
                if (get is RecordTitleBean) {
                    showTitleRightIcon(!get.expend, holderTitle)
                    get.expend = !get.expend
                    listener?.onExpend(get.expend, adapterPosition, get.groupTag)
                }
            }
            holderTitle
        }
    }

    /**
     * Sets the arrow at the end of the title text: up when expanded, down when collapsed, with the
     * other three sides cleared by 0.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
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

    /**
     * A null list yields type 0, a title type, though getItemCount then reports no rows.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            dataList?.get(position)?.also {
                if (it is StressRecordItemNewBean) {

                    holder.tvValue.text = "${it.getShowValue()}"
                    holder.tvTime.text = TimeUtils.getTimeMD4(it.time)
                }
            }
            // Set again on every bind; like the item-level handler, it resolves the bean at click
            // time.
            holder.contentLayout.setOnClickListener {
                val adapterPostion = holder.adapterPosition
                val recordBean = dataList?.getOrNull(adapterPostion)
                if (recordBean is StressRecordItemNewBean) {
                    listener?.onClick(adapterPostion, recordBean.time)
                }
            }
        } else if (holder is HolderTitle) {
            // Margins are reset on each bind because views are recycled across positions. With
            // five rows, a title at 0 gets no top margin, and one at 4 gets 12dp top and 36dp
            // bottom. A lone title at 0 gets neither. Layout params that aren't MarginLayoutParams
            // leave margins untouched.
            var margin: ViewGroup.MarginLayoutParams? =
                holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
            if (position == 0) {
                margin?.topMargin = 0
            } else {
                margin?.topMargin = DisplayUtils.dpToPixel(12f).toInt()
            }
            if (position > 0 && position == itemCount - 1) {
                margin?.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
            } else {
                margin?.bottomMargin = 0
            }

            dataList?.get(position)?.also {
                if (it is RecordTitleBean) {
                    holder.tvTitle.text = it.title
                    showTitleRightIcon(it.expend, holder)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        // A null list shows as an empty list.
        return dataList?.size ?: 0
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * In the title layout the text view has the id tv_time.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)

    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
    }

}
