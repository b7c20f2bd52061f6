/*
 * Backs the HRV record RecyclerView with two row kinds, chosen by each RecordBean's type: group
 * titles and per-day value rows. The adapter does not add or remove rows itself. Title taps flip
 * the bean's expend flag and report it to the listener. Delete and row taps send the record's
 * groupTag and time. The owning activity then edits dataList and sends the notify calls.
 */
package com.solretro.moduledatacentersecondary.hrv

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
import com.solretro.moduledatacentersecondary.hrv.bean.RecordHRVDayItemBean
import com.normevik.modulebase.utils.DisplayUtils

class HRVRecordListAdapter(
	var context: Context,
	var dataList: ArrayList<RecordBean>? = null
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val periodArrayStr: Array<String>

	var listener: AdapterListener? = null


	init {
		periodArrayStr =
			context.resources.getStringArray(R.array.eat_time)
	}

	class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val tvTitle: TextView = itemView.findViewById(R.id.tv_time)

	}

	class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val tvValue: TextView = itemView.findViewById(R.id.tv_value)
		val tvTime: TextView = itemView.findViewById(R.id.tv_time)
		val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_data)
		val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)

	}

	interface AdapterListener {
		fun onDelete(position: Int, groupTag: String, time: Long)
		fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
		fun onClick(position: Int, groupTag: String, time: Long)
	}


	public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// View type 1 builds a value row. Any other type builds a title, including the 0 that
		// getItemViewType returns when the list is null.
		if (viewType == 1) {
			val view: View =
				LayoutInflater.from(context).inflate(R.layout.secondary_layout_item_list_record, parent, false)
			val holderContent = HolderContent(view)
			holderContent.deleteLayout.setOnClickListener {
				// The position is read when the click happens, not when the row is bound, so it
				// still matches after rows above are inserted or removed. getOrNull yields null
				// for an unknown position, so no callback fires.
				val position = holderContent.adapterPosition

				val recordBean = dataList?.getOrNull(position)

				if (recordBean is RecordHRVDayItemBean) {
					listener?.onDelete(position, recordBean.groupTag, recordBean.time)
				}
			}
			return holderContent
		} else {
			val view: View =
				LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title, parent, false)
			val holderTitle = HolderTitle(view)
			holderTitle.itemView.setOnClickListener {
				val position = holderTitle.adapterPosition
				val dataList = dataList

				val bean = dataList?.getOrNull(position)

				if (bean is RecordTitleBean) {
					//显示隐藏数据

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
		// This type value is what onCreateViewHolder later receives as viewType.
		return dataList?.get(position)?.type ?: 0
	}

	public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is HolderContent) {
			val bean = dataList?.get(position)
			if (bean is RecordHRVDayItemBean) {
				holder.tvValue.text = bean.showValue
				holder.tvTime.text = bean.dayFormat
			}

			// The listener is set again on every bind, because a recycled holder can show a
			// different record.
			holder.contentLayout.setOnClickListener {
				val position = holder.adapterPosition

				val bean = dataList?.getOrNull(position)

				if (bean is RecordHRVDayItemBean) {
					listener?.onClick(position, bean.groupTag, bean.time)
				}

			}

		} else if (holder is HolderTitle) {
			val layoutParams = holder.itemView.layoutParams
			if (layoutParams is ViewGroup.MarginLayoutParams) {
				// A title at index 0 gets no top margin and any later title gets 12dp. Both
				// branches assign a value so a recycled holder never keeps an old margin.
				if (position == 0) {
					layoutParams.topMargin = 0
				} else {
					layoutParams.topMargin = DisplayUtils.dpToPixel(12F).toInt()

				}

				// Only a title that is the final row, and not the only row, gets a 36dp bottom
				// margin.
				if (position > 0 && position == itemCount - 1) {
					layoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
				} else {
					layoutParams.bottomMargin = 0
				}

			}
			val bean = dataList?.get(position)
			if (bean is RecordTitleBean) {
				holder.tvTitle.setText(bean.title)
				showTitleRightIcon(bean.expend, holder)
			}
		}
	}

	override fun getItemCount(): Int {
		return dataList?.size ?: 0
	}

}
