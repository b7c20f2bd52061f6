/*
 * Adapts a flat list of RecordBean into two row kinds. Type 1 is a day row, and any other type is
 * a group title. A title click flips the bean's expend flag, redraws the arrow and reports the new
 * state to the listener. The listener inserts or removes the day rows in this same dataList and
 * sends the matching notifications. A day click reports its groupTag and time.
 */
package com.solretro.moduledatacentersecondary.step

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordStepsDayItemBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.normevik.modulebase.utils.DisplayUtils

/**
 * A null dataList counts as zero items.
 */
class StepRecordListAdapter(var context: Context, var dataList: ArrayList<RecordBean>? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: AdapterListener? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_step_layout_item_list_record, parent, false)
            val holderContent = HolderContent(view)
            holderContent.itemView.setOnClickListener(View.OnClickListener {
                // The position is read at click time, so it follows rows inserted or removed since
                // binding. When it is NO_POSITION (-1), getOrNull gives null and no callback
                // fires.
                val position = holderContent.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordStepsDayItemBean) {
                    listener?.onClick(position, bean.groupTag, bean.time)
                }
            })
            return holderContent
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val holderTitle = HolderTitle(view)
            holderTitle.itemView.setOnClickListener(View.OnClickListener {
                val position = holderTitle.adapterPosition
                val bean = dataList?.getOrNull(position)
                if (bean is RecordTitleBean) {
                    // The arrow is drawn from the new state first. The flag is flipped before
                    // onExpend, so the listener receives the state after the click.
                    showTitleRightIcon(!bean.expend, holderTitle)
                    bean.expend = !bean.expend
                    listener?.onExpend(bean.expend, position, bean.groupTag)
                }
            })
            return holderTitle
        }
    }

    /**
     * The drawable is set again on every call, so the tint has to be reapplied. compoundDrawables
     * holds start, top, end and bottom in that order, so index 2 is the arrow set just above.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holder: HolderTitle) {
        //判断展开与否
        if (isExpend) {
            //展开
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.secondary_motion_arrow_up, 0)
        } else {
            //收起
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.secondary_motion_arrow_down, 0)
        }
        //获取右边的drawable
        val drawableRight: Drawable = holder.tvTitle.compoundDrawables[2]
        //设置颜色
        DrawableCompat.setTint(drawableRight, ContextCompat.getColor(context, R.color.lightGrayTextColor))
    }

    /**
     * A null list or a bean type other than 1 makes the row a title in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = dataList?.get(position)
        return bean?.type ?: 0
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HolderContent) {
            val bean = dataList?.get(position)
            if (bean is RecordStepsDayItemBean) {
                val info = context.getString(R.string.health_data_details_step)
                // The step count is followed by the localized suffix string, e.g. 8000 and then
                // the suffix.
                val value = bean.steps.toString() + info
                holder.tvValue.text = value
                holder.tvTime.text = bean.dayFormat
            }
        } else if (holder is HolderTitle) {
            // Recycled views keep old margins, so both margins are set on every bind. A title row
            // may otherwise keep the 36dp bottom margin from an earlier last position.
            val layoutParams = holder.itemView.layoutParams
            //设置marginTop
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (position == 0) {
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }
                //最后一个添加bottomMargin
                if (position > 0 && position == itemCount - 1) {
                    layoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                } else {
                    layoutParams.bottomMargin = 0
                }
            }
            val bean = dataList?.get(position)
            if (bean is RecordTitleBean) {
                val title = bean.title
                holder.tvTitle.text = title
                showTitleRightIcon(bean.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView
        val tvTime: TextView

        init {
            tvValue = itemView.findViewById(R.id.tv_value)
            tvTime = itemView.findViewById(R.id.tv_time)
        }
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_time)
        }
    }

    /**
     * The activity implements this. onExpend must insert or remove rows so the list matches the
     * flag.
     */
    interface AdapterListener {
        fun onClick(position: Int, groupTag: String, time: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
    }
}
