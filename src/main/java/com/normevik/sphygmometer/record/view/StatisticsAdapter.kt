/*
 * Fills a RecyclerView with one row per StatisticsBean, showing a title, a coloured value, an
 * optional status label and an optional info icon. The adapter's unit flag is read at bind time to
 * choose between each bean's base and kPa strings for both the title and the value. The listener
 * receives the row position when the info icon is tapped. Assigning unit or dataList does not
 * redraw visible rows by itself; rows change only when they are bound again.
 */
package com.normevik.sphygmometer.record.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevik.sphygmometer.databinding.Ailink0001ItemStatisticsBinding
import com.normevik.sphygmometer.test.StatisticsBean

class StatisticsAdapter(
    context: Context,
    dataList: List<StatisticsBean>
) : RecyclerView.Adapter<StatisticsAdapter.HolderContent>() {

    interface OnItemClickListener {
        fun onMoreClick(position: Int)

    }

    var context: Context = context


    var dataList: List<StatisticsBean>  = dataList

    var listener: OnItemClickListener? = null

    // 0 shows the base unit values, any other value shows the kPa values
    var unit = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val binding = Ailink0001ItemStatisticsBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return HolderContent(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // Skips positions outside the current list, which can happen if dataList is reassigned
        // before the RecyclerView is told about the change.
        if (position in dataList.indices) {
            holder.bind(dataList[position])
        }
    }

    inner class HolderContent(val binding: Ailink0001ItemStatisticsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: StatisticsBean) {
            // An empty unit means the title resource is fetched without a format argument.
            if (bean.unit.isNotEmpty()) {
                if (unit == 0) {
                    binding.tvTitle.text = context.getString(bean.titleId, bean.unit)
                } else {
                    binding.tvTitle.text = context.getString(bean.titleId, bean.unitKpa)
                }
            } else {
                binding.tvTitle.text = context.getString(bean.titleId)
            }
            // The same resolved colour is used for the value text and the status text.
            val color = ContextCompat.getColor(context, bean.colorId)
            binding.tvValue.setTextColor(color)
            if (unit == 0) {
                binding.tvValue.text = bean.value
            } else {
                binding.tvValue.text = bean.valueKpa
            }
            // A statusId of 0 means there is no status, so the label is hidden.
            if (bean.statusId == 0) {
                binding.tvStatus.visibility = View.GONE
            } else {
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = context.getString(bean.statusId)
                binding.tvStatus.setTextColor(color)
            }
            binding.imgInfo.visibility = if (bean.showImg) View.VISIBLE else View.GONE
            binding.imgInfo.setOnClickListener {
                // The position is read when the icon is tapped, not when the row is bound, so it
                // can be RecyclerView.NO_POSITION (-1) if the row is being removed.
                listener?.onMoreClick(bindingAdapterPosition)
            }
        }

    }
}
