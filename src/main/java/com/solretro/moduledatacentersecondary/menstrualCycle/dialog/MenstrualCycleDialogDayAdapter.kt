/*
 * Styles each day cell of the picker dialog, combining selection, today, weekend and the record
 * flag.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.dialog

import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduleview.calendar.ElinkCalendarDayAdapter

import java.util.Calendar

class MenstrualCycleDialogDayAdapter : ElinkCalendarDayAdapter<MenstrualCycleDialogDayData>() {
    override fun onBindViewHolder(
        holder: DayViewHolder,
        position: Int,
        item: MenstrualCycleDialogDayData
    ) {
        var textColor = R.color.blackTextColor
        // Text priority: a selected day without a record turns white on the filled circle, then
        // today, then Saturday or Sunday in gray; a selected day with a record falls through to
        // those other colors.
        if (item.selected && item.hadData.not()) {
            textColor = R.color.public_white
        } else if (item.isToday()) {
            textColor = R.color.secondary_8b53ea
        } else if (item.getDayInWeek() == Calendar.SUNDAY || item.getDayInWeek() == Calendar.SATURDAY) {
            textColor = R.color.grayTextColor
        }
        val backgroundRes = if (item.selected) {
            if (item.hadData) {
                R.drawable.secondary_circle_stroke_8b53ea
            } else {
                R.drawable.secondary_circle_8b53ea
            }
        } else {
            R.drawable.secondary_circle_transparent
        }
        holder.dayText.setTextColor(ContextCompat.getColor(holder.dayText.context, textColor))
        holder.dayText.setBackgroundResource(backgroundRes)
        // The filled dot marks days with a record, so a selected recorded day shows an outline
        // ring plus this dot.
        holder.hadDataView.visibility = if (item.hadData) View.VISIBLE else View.GONE
        holder.hadDataView.setBackgroundResource(R.drawable.secondary_circle_8b53ea)
    }
}
