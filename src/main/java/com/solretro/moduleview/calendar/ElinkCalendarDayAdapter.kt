/*
 * Renders calendar cells in a RecyclerView. Text is grayed when the all-gray flag is on or a cell
 * isn't highlighted, and each cell's had-data marker is hidden before the subclass bind hook runs,
 * so subclasses can show it again. Taps arrive through onItemClick, which moves the single
 * selection and reports the tapped day with its position among valid days. setDataList replaces
 * the whole list and redraws.
 */
package com.solretro.moduleview.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduleview.R

open class ElinkCalendarDayAdapter<T : ElinkCalendarDay> :
    RecyclerView.Adapter<ElinkCalendarDayAdapter.DayViewHolder>() {

    private val days = mutableListOf<T>()
    private var itemClickListener: ((T, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_elink_calendar_day, parent, false)
        return DayViewHolder(view)
    }

    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayText: TextView = view.findViewById(R.id.tv_item_elink_calendar_day)
        val hadDataView: View = view.findViewById(R.id.view_item_elink_calendar_had_data)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        holder.dayText.text = day.getDayInMonth()
        holder.dayText.isVisible = day.isValid()
        holder.dayText.setTextColor(
            ContextCompat.getColor(
                holder.dayText.context, if (allGray || !day.highLight) {
                    R.color.grayTextColor
                } else {
                    R.color.blackTextColor
                }
            )
        )
        // Reset on every bind because holders are recycled; the subclass hook called next may show
        // it again.
        holder.hadDataView.isGone = true
        onBindViewHolder(holder, position, day)
    }

    override fun getItemCount() = days.size

    /**
     * Empty by default; subclasses add per-day decoration here after the base styling above.
     */
    open fun onBindViewHolder(holder: DayViewHolder, position: Int, item: T) {}


    /**
     * Starts true, so text stays gray until setTextAllGray(false) is called.
     */
    private var allGray = true
    fun setTextAllGray(allGray: Boolean) {
        this.allGray = allGray
        notifyDataSetChanged()
    }

    fun onItemClick(position: Int) {
        val day = days[position]
        // Taps on blank padding cells are ignored and leave the selection as it was.
        if (day.isValid()) {
            // Exactly the tapped cell ends up selected; any earlier selection is cleared.
            days.forEachIndexed { index, elinkCalendarDay ->
                elinkCalendarDay.selected = position == index
            }
            // The listener gets the position with the invalid placeholder days left out
            itemClickListener?.invoke(day, position - days.count { !it.isValid() })
            // Whole list is redrawn because the previously selected cell could be anywhere.
            // Example: with three leading blanks, tapping position 5 reports index 2.
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        this.itemClickListener = listener
    }

    fun setDataList(dataList: List<T>) {
        days.clear()
        days.addAll(dataList)
        notifyDataSetChanged()
    }
}
