/*
 * Renders RecyclerView rows from a flat list of RecordBean, where type 1 is a glucose record card
 * and any other type is a group title. A title tap flips the bean's expend flag and arrow icon,
 * then reports the new state through AdapterListener. A delete tap on a card reports its position,
 * group tag and record id. The adapter never adds or removes rows itself; the owner edits dataList
 * and sends the notifications. Record rows show the value, a fixed unit, status text and colour,
 * meal period, time and a source icon.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

/**
 * dataList is public and mutable so the owning screen can swap it or edit it in place; null counts
 * as an empty list.
 */
class BloodGlucoseRecordListAdapter(var context: Context,/** 数据源 */
                                    var dataList: ArrayList<RecordBean>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: AdapterListener? = null

    /**
     * Loaded once at construction; timeType values are used directly as indexes into this array.
     */
    private val periodArrayStr: Array<String> = context.resources.getStringArray(R.array.eat_time)

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)

    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val tvPeriod: TextView = itemView.findViewById(R.id.tv_period)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val imgIcon: ImageView = itemView.findViewById(R.id.img_icon)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1, including 0 from a null list, gets the title layout.
        return if (viewType != 1) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.secondary_layout_record_list_title, parent, false)
            HolderTitle(view).apply {
                itemView.setOnClickListener {
                    if (dataList != null) {
                        // adapterPosition can be NO_POSITION while a layout change is pending;
                        // getOrNull then returns null and the tap is ignored.
                        val index = adapterPosition
                        val data = dataList!!.getOrNull(index)
                        if (data is RecordTitleBean) {
                            // The arrow is drawn for the new state before the flag flips, and the
                            // listener gets the state after the toggle: tapping a collapsed title
                            // (false) reports true.
                            showTitleRightIcon(!data.expend, this)
                            data.expend = !data.expend
                            listener?.onExpend(data.expend, index, data.groupTag)
                        }
                    }
                }
            }
        } else {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.secondary_blood_sugar_layout_item_list_record, parent, false)

            return HolderContent(view).apply {
                deleteLayout.setOnClickListener {
                    if (dataList != null) {
                        val index = adapterPosition
                        val data = dataList!!.getOrNull(index)
                        if (data is RecordBloodGlucoseItemBean) {
                            // With no listener set, the tap does nothing.
                            if (listener != null) {
                                listener!!.onDelete(index,
                                    data.groupTag,
                                    data.userDataGlu.id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An expanded title gets an up arrow on its right, a collapsed one a down arrow; the other
     * drawable slots are cleared.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if (isExpend) {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                R.drawable.secondary_motion_arrow_up,
                0)
        } else {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,
                0,
                R.drawable.secondary_motion_arrow_down,
                0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the bean's own type field; a null list gives 0, which is treated as a
        // title.
        return dataList?.get(position)?.type ?: 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HolderContent -> {
                val bloodGlucoseBean = dataList?.get(position)
                if (bloodGlucoseBean is RecordBloodGlucoseItemBean) {
                    val glucoseBean = bloodGlucoseBean.userDataGlu
                    //血糖值
                    holder.tvValue.text = getShowValue(
                        glucoseBean.bsValue,
                        glucoseBean.bsUnit, 1
                    ).toString()
                    // The label is always mmol/L, whatever bsUnit holds.
                    holder.tvUnit.text = "mmol/L"

                    // A null result falls back to status 0 for both the text and the colour.
                    val status = glucoseBean.gluFastingResult ?: 0
                    holder.tvStatus.text = getStatusStr(context, status)
                    holder.tvStatus.setTextColor(
                        ContextCompat.getColor(
                            context,
                            getStatusColor(status)
                        )
                    )
                    // A null timeType leaves the period empty.
                    holder.tvPeriod.text =
                        glucoseBean.timeType?.let { periodArrayStr[it] } ?: ""

                    holder.tvTime.text =
                        TimeUtils.getTimeMin(glucoseBean.uploadTime, " : ")

                    //数据来源图标
                    holder.imgIcon.setImageResource(
                        getShowIcon(glucoseBean.dataSource ?: 0)
                    )
                }
            }

            is HolderTitle -> {
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // Both margins are set on every bind because row views are recycled and may
                    // still carry margins from another position.
                    if (position == 0) {
                        topMargin = 0
                    } else {
                        topMargin = DisplayUtils.dpToPixel(12F).toInt()
                    }
                    // Extra bottom space goes only to a title that is the last row but not the
                    // first: with 4 rows, a title at 3 gets 36dp, while a lone title at 0 gets
                    // none.
                    if (position > 0 && position == itemCount - 1) {
                        //最后一条
                        bottomMargin = DisplayUtils.dpToPixel(36F).toInt()
                    } else {
                        //普通条目
                        bottomMargin = 0
                    }
                }
                // Text and arrow come from the bean's current expend flag, so a rebound title
                // shows its actual collapsed or expanded state.
                val bloodGlucoseBean = dataList?.get(position)
                if (bloodGlucoseBean is RecordTitleBean) {
                    holder.tvTitle.text = bloodGlucoseBean.title
                    showTitleRightIcon(bloodGlucoseBean.expend, holder)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * The owning screen implements these; positions are adapter positions at tap time, which the
     * owner uses to edit dataList.
     */
    interface AdapterListener {
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onDelete(position: Int, groupTag: String, id: Long)
    }
}
