/*
 * Shows fatigue records in a RecyclerView as one flat list of title rows and record rows, picking
 * the row kind from each RecordBean's type. Click handlers are attached once per holder and look
 * up the bean at the holder's current adapter position, so they keep up as rows move. Taps are
 * passed on through listener. A title tap flips the bean's expend flag in place and reports it,
 * but leaves dataList itself unchanged.
 */
package com.solretro.moduledatacentersecondary.tired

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
 * dataList is kept by reference and read on every call, so whoever changes it must call the
 * adapter's notify methods afterwards; a null list shows no rows.
 */
class TiredSecondaryListAdapter(var context: Context, var dataList: ArrayList<RecordBean>? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each callback gets the adapter position at tap time plus the bean's time or groupTag; no
     * callback fires when the bean at that position is not of the expected kind.
     */
    interface AdapterListener {
        // 点击数据
        fun onClick(position: Int, time: Long)

        // 删除数据
        fun onDelete(position: Int, groupTag: String, time: Long)

        // 展开、收起item
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
    }

    var listener: AdapterListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 builds a record row; every other value, including the 0 that getItemViewType
        // falls back to, builds a title row.
        return if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_tired_daily_layout_item_list_record, parent, false)
            val content = HolderContent(view)
            //点击数据
            content.itemView.setOnClickListener {
                // adapterPosition is -1 while the holder is detached or waiting for layout;
                // getOrNull then returns null and the is-check drops the tap instead of throwing.
                val position = content.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is TiredRecordItemBean) {
                    listener?.onClick(position, bean.time)
                }
            }
            content.deleteLayout.setOnClickListener {
                val position = content.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is TiredRecordItemBean) {
                    listener?.onDelete(position, bean.groupTag, bean.time)
                }
            }
            content
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val title = HolderTitle(view)
            // 点击item展开、收起
            title.itemView.setOnClickListener {
                val position = title.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordTitleBean) {
                    // The arrow is drawn for the new state before the flag flips, so icon and bean
                    // agree when onExpend fires; a later rebind redraws the arrow from the same
                    // flag.
                    showTitleRightIcon(!bean.expend, title)
                    bean.expend = !bean.expend
                    listener?.onExpend(bean.expend, position, bean.groupTag)
                }
            }
            title
        }
    }

    // item右边显示的图标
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
        // position must lie inside dataList; a null list or a null element gives type 0, which
        // means a title row.
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val bean = dataList?.get(position)

            if (bean is TiredRecordItemBean) {
                holder.tvValue.text = bean.getShowValue()
                holder.tvTime.text = TimeUtils.getTimeMD4(bean.time)
            }

            //点击数据
            holder.contentLayout.setOnClickListener {
                val position = holder.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is TiredRecordItemBean) {
                    listener?.onClick(position, bean.time)
                }
            }

            return
        }

        if (holder is HolderTitle) {
            val layoutParams = holder.itemView.layoutParams
            // The margins are changed on the existing params object; if the parent's params are
            // not MarginLayoutParams, the spacing step is skipped.
            val params = layoutParams as? ViewGroup.MarginLayoutParams

            if (params != null) {
                // The top title gets no gap and every later title gets 12 dp above it; both
                // margins are set in every branch because holders are reused across positions.
                if (position == 0) {
                    params.topMargin = 0
                } else {
                    params.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }

                // Only the last row, when it is not also the first, gets a 36 dp bottom gap: with
                // 5 items position 4 gets it, while a one-item list keeps 0.
                if (position > 0 && position == itemCount - 1) {
                    params.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    params.bottomMargin = 0
                }
            }

            val bean = dataList?.get(position)

            if (bean is RecordTitleBean) {
                holder.tvTitle.text = bean.title
                // 设置item右边显示的图标
                showTitleRightIcon(bean.expend, holder)
            }

            return
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is shown in the view with id tv_time of the title layout.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    /**
     * contentLayout and the whole row report onClick, and deleteLayout reports onDelete with the
     * bean's groupTag and time.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)
    }
}
