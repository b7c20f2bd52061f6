/*
 * Shows weight records grouped under collapsible title rows in a RecyclerView, driven by one flat
 * dataList of RecordBean. getItemViewType passes each bean's type through, and onCreateViewHolder
 * inflates a record row for 1 or a title row for any other value. Click handlers look up the bean
 * by the holder's current adapter position and forward it to AdapterListener. Expanding only flips
 * the title's expend flag and arrow here, so adding or removing rows is left to the listener,
 * which shares the mutable dataList.
 */
package com.solretro.moduledatacentersecondary.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.setOswaldTypeface
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class WeightSecondaryListAdapter(
    var context: Context,
    var dataList: ArrayList<RecordBean>?=null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When null, delete, item and expand clicks are silently dropped.
     */
    var listener: AdapterListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 1 is a record row, anything else is a group title
        return if (viewType == 1) {
            val view = LayoutInflater.from(context)
                .inflate(
                    R.layout.secondary_weight_item_list_record,
                    parent,
                    false
                )
            val holder = HolderContent(view)
            holder.deleteLayout.setOnClickListener {
                // Position is read at click time, not creation time, because holders are recycled.
                // During a layout change it can be NO_POSITION (-1); getOrNull then returns null
                // and nothing fires.
                val position = holder.adapterPosition
                val bean = dataList?.getOrNull(position)
                // The type check skips rows whose bean is not a RecordWeightItemBean, even if
                // their view type is 1.
                if (bean is RecordWeightItemBean) {
                    listener?.onDelete(position, bean.groupTag, bean.time)
                }
            }
            holder.itemView.setOnClickListener {
                val position = holder.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordWeightItemBean) {
                    listener?.onItemClick(position, bean)
                }
            }
            holder
        } else {
            val view = LayoutInflater.from(context)
                .inflate(
                    R.layout.secondary_layout_record_list_title,
                    parent,
                    false
                )
            val holder = HolderTitle(view)
            holder.itemView.setOnClickListener {
                val position = holder.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordTitleBean) {
                    // The arrow is drawn for the new state before the flag flips. For example, a
                    // collapsed title (expend false) gets the up arrow, expend becomes true, and
                    // onExpend receives true.
                    showTitleRightIcon(!bean.expend, holder)
                    bean.expend = !bean.expend
                    listener?.onExpend(bean.expend, position, bean.groupTag)
                }
            }
            holder
        }
    }

    /**
     * True shows the up arrow and false the down arrow. The arrow is the end drawable, and the
     * zeros clear the other three sides.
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
        // get throws for an out-of-range position. A null list yields 0, which is treated as a
        // title, though getItemCount is then 0.
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is HolderContent) {
            val bean = dataList?.get(position)
            if (bean is RecordWeightItemBean) {
                holder.tvValue.text = bean.getShowValue()
                holder.tvValue.setOswaldTypeface()
                holder.tvUnit.text = bean.data.weightUnit.weightUnit
                // The label and value are joined with ": ", giving text such as the BMI title,
                // then ": 22.1".
                holder.tvBmi.text =
                    context.getString(R.string.user_data_bodyfat_bmi_title) + ": " + bean.data.bmiValue
                holder.tvBfr.text =
                    context.getString(R.string.frame_data_body_index_bfr) + ": " + if (bean.data.hasBfr) bean.data.bfrValue + "%" else "--"
                holder.tvBmi.visibility = if (bean.data.hasBmi) View.VISIBLE else View.GONE
                holder.tvBfr.visibility = if (bean.data.hasBmi) View.VISIBLE else View.GONE
                // dataType is used directly as a drawable resource id.
                holder.ivDatType.setImageResource(bean.data.dataType)
                // The record time is formatted by TimeUtils.getTimeMin with ":" as the separator.
                holder.tvTime.text = TimeUtils.getTimeMin(bean.time, ":")
            }
            // This listener is set again on every bind, and it reads the position only when
            // tapped, so a rebound holder reports its current row.
            holder.contentLayout.setOnClickListener(View.OnClickListener {
                val position = holder.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordWeightItemBean) {
                    listener?.onItemClick(position, bean)
                }
            })
            return
        } else {
            if (holder is HolderTitle) {
                val marginLayoutParams =
                    holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
                if (marginLayoutParams != null) {
                    // Both margins are rewritten on every bind, because a recycled holder keeps
                    // the values from its previous row. The first row gets no top margin and later
                    // titles get 12dp.
                    if (position == 0) {
                        marginLayoutParams.topMargin = 0
                    } else {
                        marginLayoutParams.topMargin = DisplayUtils.dpToPixel(12.0f).toInt()
                    }
                    // Extra space below the last title of the list
                    if (position > 0 && position == getItemCount() - 1) {
                        // This applies only when the last row is a title. Because position must be
                        // above 0, a list with a single title gets no bottom space.
                        marginLayoutParams.bottomMargin = DisplayUtils.dpToPixel(36.0f).toInt()
                    } else {
                        marginLayoutParams.bottomMargin = 0
                    }
                }
                val bean = dataList?.get(position)
                if (bean is RecordTitleBean) {
                    holder.tvTitle.text = bean.title
                    // The arrow is refreshed from the stored flag so a recycled holder matches its
                    // bean.
                    showTitleRightIcon(bean.expend, holder)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size?:0
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is held in the view with id tv_time.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDatType: ImageView = itemView.findViewById(R.id.iv_data_type)
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)



        val tvTime: TextView=itemView.findViewById(R.id.tv_time)

        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)

        val tvBmi: TextView = itemView.findViewById(R.id.tv_bmi)
        val tvBfr: TextView = itemView.findViewById(R.id.tv_bfr)
        /**
         * This tappable area reports a deletion with the bean's groupTag and time.
         */
        val deleteLayout: ConstraintLayout=itemView.findViewById(R.id.cl_item_delete)
        val contentLayout: ConstraintLayout=itemView.findViewById(R.id.cl_item_data)

    }

    /**
     * Callbacks receive the adapter position at click time, together with the bean's groupTag,
     * time or the bean itself.
     */
    interface AdapterListener {
        fun onDelete(position: Int, groupTag: String, time: Long)
        fun onItemClick(position: Int, bean: RecordWeightItemBean)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
    }
}
