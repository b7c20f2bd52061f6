/*
 * Shows a temperature history list in a RecyclerView, mixing group title rows and record rows in
 * one flat dataList whose bean type picks the row layout. Click handlers are attached once per
 * holder when it is created, and they look up the bean by the holder's current adapter position at
 * click time. Delete, item and title clicks go to the optional AdapterListener. A title click also
 * flips the bean's expend flag and its arrow icon in place. Binding fills the text and resets
 * margins and icons, because recycled holders keep the values from their last row.
 */
package com.solretro.moduledatacentersecondary.temperature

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
import com.solretro.viewlib.preventDoubleClick
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

/**
 * 温度二代-历史记录
 */
class TemperatureSecondaryListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; while it is null, clicks still toggle title state but no event is sent.
     */
    var listener: AdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is a record row, anything else is a group title
        return if (viewType == 1) {
            val holderContent = HolderContent(
                LayoutInflater.from(context).inflate(
                    R.layout.secondary_heart_rate_layout_item_list_record,
                    parent,
                    false
                )
            )
            holderContent.deleteLayout.preventDoubleClick {
                // The position is read at click time rather than captured at bind time, because
                // the holder is reused across rows; getOrNull returns null for NO_POSITION (-1) or
                // a stale index, so nothing fires.
                val pos = holderContent.adapterPosition
                val bean = dataList?.getOrNull(pos)
                if (bean is RecordTemperatureItemBean) {
                    // The record's minData.uploadTime is passed as the id argument.
                    listener?.onDelete(pos, bean.groupTag, bean.minData.uploadTime);
                }
            }
            holderContent.itemView.setOnClickListener {
                val pos = holderContent.adapterPosition
                val bean = dataList?.getOrNull(pos)
                if (bean is RecordTemperatureItemBean) {
                    listener?.onItemClick(pos, bean);
                }
            }
            holderContent
        } else {
            val holderTitle = HolderTitle(
                LayoutInflater.from(context)
                    .inflate(R.layout.secondary_layout_record_list_title, parent, false)
            )
            holderTitle.itemView.setOnClickListener {
                val pos = holderTitle.adapterPosition
                val bean = dataList?.getOrNull(pos)
                if (bean is RecordTitleBean) {
                    // The icon is drawn for the new state before the flag is flipped, so a
                    // collapsed title (false) turns to the up arrow right away.
                    showTitleRightIcon(!bean.expend, holderTitle)
                    bean.expend = !bean.expend
                    // The listener receives the value after toggling.
                    listener?.onExpend(bean.expend, pos, bean.groupTag);
                }
            }
            holderTitle
        }
    }

    /**
     * Sets only the right-hand drawable: true gives the up arrow, false the down arrow.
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

    override fun getItemViewType(position: Int): Int {
        // With no list the type is 0, so onCreateViewHolder builds a title holder.
        return dataList?.get(position)?.type ?: 0;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val bean = dataList?.get(position)
            if (bean is RecordTemperatureItemBean) {
                holder.tvValue.text = bean.getShowValue();
                holder.tvUnit.text = bean.unit.getTemperatureUnit()
                holder.tvTime.text = TimeUtils.getTimeMD4(bean.minData.uploadTime)
            }
        } else if (holder is HolderTitle) {
            // Both margins are set on every bind, because a recycled title holder would otherwise
            // keep the margins of its last row.
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (position == 0) {
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.topMargin =
                        DisplayUtils.dpToPixel(12f).toInt()
                }
                // Only a title in the last position gets the 36dp bottom margin, and only if it is
                // not also the first row. With 5 items, a title at position 4 gets 12dp top and
                // 36dp bottom, while a single title at position 0 gets 0 for both.
                if (position > 0 && position == itemCount - 1) {
                    layoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    layoutParams.bottomMargin = 0
                }
            }
            val bean = dataList?.get(position)
            if (bean is RecordTitleBean) {
                holder.tvTitle.text = bean.title
                // The arrow is restored from the bean, since the view may still show another
                // title's state.
                showTitleRightIcon(bean.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
    }

    /**
     * Callbacks fire only after the clicked position resolves to a bean of the expected class.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, id: Long)
        fun onItemClick(position: Int, bean: RecordTemperatureItemBean)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
    }
}
