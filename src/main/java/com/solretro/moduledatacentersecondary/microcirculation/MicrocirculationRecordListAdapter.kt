/*
 * Adapter for the grouped record list. Rows whose bean type is 1 show one day's value and date,
 * and all other rows show a group title with an up or down arrow. It does no grouping itself: it
 * reports taps through AdapterListener, while the activity edits dataList and issues the notify
 * calls. Click handlers read the holder's adapterPosition at tap time, so they still find the
 * right bean after rows are inserted or removed above them. A tapped title flips its own expend
 * flag and arrow before the listener is told.
 */
package com.solretro.moduledatacentersecondary.microcirculation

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
import com.solretro.moduledatacentersecondary.microcirculation.bean.RecordMicrocirculationDayItemBean
import com.normevik.modulebase.utils.DisplayUtils

class MicrocirculationRecordListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val periodArrayStr: Array<String> = context.resources.getStringArray(R.array.eat_time)

    var listener : AdapterListener ?= null

    /**
     * Callbacks get the row position at tap time and the bean's groupTag, and time identifies a
     * day row within its group.
     */
    interface AdapterListener{
        fun onDelete(position: Int, groupTag: String, time: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onClick(position: Int, groupTag: String, time:Long)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is what getItemViewType returns for content beans. Any other value, including the
        // 0 used when the bean or its type is null, builds a title row.
        if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.secondary_layout_item_list_record, parent, false)

            val content = HolderContent(view)
            content.deleteLayout.setOnClickListener {
                val adapterPosition = content.adapterPosition
                val bean = dataList?.getOrNull(adapterPosition)
                // The type check ignores taps whose position no longer maps to a day bean, such as
                // NO_POSITION (-1), for which getOrNull returns null.
                if (bean is RecordMicrocirculationDayItemBean) {
                    listener?.onDelete(adapterPosition, bean.groupTag, bean.time)
                }
            }
            return content
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.secondary_layout_record_list_title, parent, false)

            val title = HolderTitle(view)
            title.itemView.setOnClickListener {
                val adapterPosition = title.adapterPosition
                val bean = dataList?.getOrNull(adapterPosition)
                if (bean is RecordTitleBean) {
                    // The arrow is set for the new state before the flag is flipped, so onExpend
                    // gets true when the group is opening.
                    showTitleRightIcon(!bean.expend, title)
                    bean.expend = !bean.expend
                    listener?.onExpend(bean.expend, adapterPosition, bean.groupTag)
                }
            }
            return title
        }
    }

    /**
     * Expanded groups show an up arrow at the end of the title text, and collapsed ones show a
     * down arrow.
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
        // Unlike the click handlers, this uses get, so a position outside dataList throws.
        val bean = dataList?.get(position)
        return bean?.type?:0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val bean = dataList?.get(position)
            (bean as? RecordMicrocirculationDayItemBean)?.let {
                holder.tvValue.text = it.showValue
                holder.tvTime.text = it.dayFormat
            }


            // Set on every bind, replacing the listener left on a recycled holder.
            holder.contentLayout.setOnClickListener {
                val adapterPosition = holder.adapterPosition
                val clickedBean = dataList?.getOrNull(adapterPosition)
                if (clickedBean is RecordMicrocirculationDayItemBean) {
                    listener?.onClick(adapterPosition, clickedBean.groupTag, clickedBean.time)
                }
            }
        } else if (holder is HolderTitle) {

            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                //第一个顶部需要0，其他就按12
                if (position == 0) {
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }

                // A title in the last slot gets 36dp of bottom space only when it is not also the
                // first row. With 5 items, position 4 gets it; with 1 item, no row does.
                if (position > 0 && position == itemCount - 1) {
                    layoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    layoutParams.bottomMargin = 0
                }
            }

            // Margins are changed on the existing layoutParams object in place, before the text
            // and arrow are bound.
            val bean = dataList?.get(position)
            (bean as? RecordTitleBean)?.let {
                holder.tvTitle.text = it.title
                showTitleRightIcon(it.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text lives in the view with id tv_time in the title layout.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

}
