/*
 * Shows WeightRecordBean rows in a RecyclerView, and tapping an unselected row makes it the only
 * selected one. Binding reads each bean's selected flag to choose the row background and to switch
 * every text to the selected color. A tap goes from the row's click listener to updateItem, which
 * rewrites the flags in the shared list, tells the listener and then rebinds every row.
 * setDataList refills that same MutableList in place, so binding and selection always work on one
 * list.
 */
package com.solretro.moduledatacentersecondary.weight

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.setOswaldTypeface
import kotlin.properties.Delegates

class WeightRecordAdapter(private val dataList: MutableList<WeightRecordBean>) :
    RecyclerView.Adapter<WeightRecordAdapter.WeightRecordViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * These colors are read from the parent's context in onCreateViewHolder. Delegates.notNull
     * throws if they are read before the first holder is created, and binding only runs on holders
     * that creation has already produced.
     */
    private var selectedColor by Delegates.notNull<Int>()
    private var titleColor by Delegates.notNull<Int>()
    private var valueColor by Delegates.notNull<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightRecordViewHolder {
        val context = parent.context
        selectedColor = ContextCompat.getColor(context, R.color.public_white)
        titleColor = ContextCompat.getColor(context, R.color.grayTextColor)
        valueColor = ContextCompat.getColor(context, R.color.blackTextColor)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.secondary_weight_item_record, parent, false)
        return WeightRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: WeightRecordViewHolder, position: Int) {
        val bean = dataList[position]
        with(holder) {
            val context = itemView.context
            itemView.background = ContextCompat.getDrawable(
                context, if (bean.selected)
                    R.drawable.secondary_weight_item_selected
                else
                    R.drawable.secondary_weight_item_default
            )
            // Tapping the row that is already selected does nothing, so the listener is not told
            // again. The bean and position are captured at bind time and stay current because
            // every selection change rebinds all rows.
            itemView.setOnClickListener {
                if (bean.selected) return@setOnClickListener
                updateItem(bean, position)
            }

            with(tvTitle) {
                text = context.getString(bean.title)
                setTextColor(if (bean.selected) selectedColor else titleColor)
            }

            with(tvValue) {
                text = bean.value
                setTextColor(if (bean.selected) selectedColor else valueColor)
                setOswaldTypeface()
            }
            with(tvUnit) {
                text = bean.unit
                // A null or empty unit is hidden with GONE, so it takes no space beside the value.
                visibility = if (bean.unit.isNullOrEmpty()) View.GONE else View.VISIBLE
                setTextColor(if (bean.selected) selectedColor else valueColor)
            }
            with(tvStatus) {
                text = bean.status
                // statusColor is a color resource id and is looked up on each bind. A selected row
                // ignores it and uses the selected color.
                setTextColor(
                    if (bean.selected) selectedColor else ContextCompat.getColor(
                        context,
                        bean.statusColor
                    )
                )
            }
        }
    }

    /**
     * Sets selected to true only at the tapped index and to false everywhere else. For example,
     * tapping position 2 of 4 leaves false, false, true, false. The tapped bean is then passed to
     * the listener.
     */
    private fun updateItem(data: WeightRecordBean, position: Int) {
        dataList.forEachIndexed { index, weightRecordBean ->
            weightRecordBean.selected = position == index
        }
        onItemClickListener?.onItemClicked(data)
        // A full refresh is needed because the row that was selected before, wherever it is, must
        // also redraw its background and colors.
        notifyDataSetChanged()
    }

    /**
     * Clears and refills the adapter's own list rather than swapping the reference, because
     * binding and updateItem read that list. The caller's list is copied element by element and is
     * not kept.
     */
    fun setDataList(dataList: List<WeightRecordBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClicked(data: WeightRecordBean)
    }

    class WeightRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_secondary_weight_record_title)
        val tvValue: TextView = itemView.findViewById(R.id.tv_secondary_weight_record_value)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_secondary_weight_record_unit)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_secondary_weight_record_status)
    }

}
