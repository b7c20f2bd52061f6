/*
 * Styles each day cell of the cycle calendar: the day's flags pick a text color and a circle
 * background, and the result is applied to the holder supplied by the shared calendar adapter
 * base.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduleview.calendar.ElinkCalendarDayAdapter

class MenstrualCycleDayAdapter : ElinkCalendarDayAdapter<MenstrualCycleDayData>() {
    override fun onBindViewHolder(
        holder: DayViewHolder,
        position: Int,
        item: MenstrualCycleDayData
    ) {
        var textColor = R.color.black
        val backgroundRes: Int
        // Branches are tried in order, so a day flagged both in a period and in a predicted period
        // is drawn as a real period; in every branch selection only swaps the background for its
        // outlined variant.
        when {
            item.inPeriod -> {
                textColor = R.color.public_white
                backgroundRes = if (item.selected) {
                    R.drawable.secondary_circle_f4b4b3_stroke_e77a50
                } else {
                    R.drawable.secondary_circle_f4b4b3
                }
            }

            item.inPredictPeriod -> {
                textColor = R.color.secondary_f4b4b3
                backgroundRes = if (item.selected) {
                    R.drawable.secondary_circle_stroke_e77a50
                } else {
                    R.drawable.secondary_circle_dash_stroke_f4b4b3
                }
            }

            item.inPregnantPeriod -> {
                textColor = R.color.secondary_3276e9
                backgroundRes = if (item.selected) {
                    R.drawable.secondary_circle_c8e9fc_stroke_3276e9
                } else {
                    R.drawable.secondary_circle_c8e9fc
                }
            }

            else -> {
                backgroundRes = if (item.selected) {
                    R.drawable.secondary_circle_stroke_e77a50
                } else {
                    R.drawable.secondary_circle_transparent
                }
            }
        }
        // Today overrides the text color chosen by any branch but keeps that branch's background.
        if (item.isToday()) {
            textColor = R.color.secondary_8b53ea
        }
        holder.dayText.setTextColor(ContextCompat.getColor(holder.dayText.context, textColor))
        holder.dayText.setBackgroundResource(backgroundRes)
        // This calendar shows no record marker, so it is hidden on every bind.
        holder.hadDataView.visibility = View.GONE
    }
}
