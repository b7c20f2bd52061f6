/*
 * Supplies a RecyclerView with a flat list that mixes group title rows and emotion record rows,
 * telling them apart by each row's type. Taps are reported, not handled here. Title taps flip the
 * bean's expend flag and arrow, then call AdapterListener. Record and delete taps report the
 * tapped bean. The owner then edits dataList and sends the matching notify calls. Click handlers
 * read the holder's current adapter position at tap time, so positions stay right after rows are
 * inserted or removed above them.
 */
package com.solretro.moduledatacentersecondary.emotion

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

class EmotionSecondaryListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the owner sets it; every callback is skipped while it is null.
     */
    var listener: AdapterListener? = null

    /**
     * Positions passed here are indexes into dataList at the moment of the tap.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, time: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onItemClick(position: Int, bean: RecordEmotionItemBean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 1: record content item, anything else: group title
        if (viewType == 1) {
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.secondary_emotion_item_list_record,
                parent,
                false
            )
            val holderContent = HolderContent(view)
            // Handlers are set once per holder, not per bind, and look the bean up at tap time.
            // getOrNull returns null for NO_POSITION (-1), so a tap on a row that is being removed
            // does nothing.
            holderContent.deleteLayout.setOnClickListener {
                val position = holderContent.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordEmotionItemBean) {
                    listener?.onDelete(position, bean.groupTag, bean.time)
                }
            }
            holderContent.itemView.setOnClickListener {
                val position = holderContent.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordEmotionItemBean) {
                    listener?.onItemClick(position, bean)
                }
            }
            return holderContent
        } else {
            val view: View = LayoutInflater.from(context).inflate(
                R.layout.secondary_layout_record_list_title,
                parent,
                false
            )
            val holderTitle = HolderTitle(view)
            holderTitle.itemView.setOnClickListener {
                val position = holderTitle.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordTitleBean) {
                    // The arrow is set to the new state before the flag is flipped, and the
                    // listener gets the new value, so true means the group has just been opened.
                    showTitleRightIcon(!bean.expend, holderTitle)
                    bean.expend = !bean.expend
                    listener?.onExpend(bean.expend, position, bean.groupTag)
                }
            }
            return holderTitle
        }
    }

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
        // Any type other than 1, including the 0 returned while dataList is null, gets a title
        // holder.
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            // as? leaves the texts unchanged if the row at a content position is not a
            // RecordEmotionItemBean.
            val bean = dataList?.get(position) as? RecordEmotionItemBean
            bean?.apply {
                holder.tvValue.text = getShowValue()
                holder.tvTime.text = TimeUtils.getTimeMD4(time)
            }
            // Set on each bind and, like the handlers in onCreateViewHolder, looks the bean up at
            // tap time.
            holder.contentLayout.setOnClickListener {
                val pos = holder.adapterPosition
                val clickedBean = dataList?.getOrNull(pos)
                if (clickedBean is RecordEmotionItemBean) {
                    listener?.onItemClick(pos, clickedBean)
                }
            }
        } else if (holder is HolderTitle) {
            // Margins are reset on every bind because holders are reused. The first row gets no
            // top gap and the others get 12dp. A title that is the last row, but not also the
            // first, gets 36dp below it; e.g. with 5 rows, a title at 4 gets the bottom gap.
            val layoutParams = holder.itemView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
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
            val bean = dataList?.get(position) as? RecordTitleBean
            bean?.apply {
                holder.tvTitle.text = title
                // The arrow follows the stored flag, so a recycled holder shows the right
                // direction.
                showTitleRightIcon(expend, holder)
            }
        }

    }

    override fun getItemCount(): Int {
        // Zero rows while dataList is null.
        return dataList?.size ?: 0
    }


    /**
     * The child views are looked up once when the holder is created and reused on every bind.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

}
