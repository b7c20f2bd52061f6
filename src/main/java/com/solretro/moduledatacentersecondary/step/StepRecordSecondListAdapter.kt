/*
 * Binds a list of WatchRecord entries to rows that show each record's step count followed by a
 * localized unit word, plus its upload time, with the row's next-arrow image always hidden.
 */
package com.solretro.moduledatacentersecondary.step

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.WatchRecord

/**
 * dataList is a public var that may be null; the adapter never calls any notify method itself, so
 * a caller who replaces the list must refresh it.
 */
class StepRecordSecondListAdapter(
    var context: Context,
    var dataList: List<WatchRecord>? = null
) : RecyclerView.Adapter<StepRecordSecondListAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.secondary_step_layout_item_list_record, parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        val data = dataList
        // A null list or an out-of-range position returns early and leaves the recycled row
        // showing whatever it was last bound to.
        if (data == null || position >= data.size || position < 0) {
            return
        }
        val bean = data[position]

        val word = context.getString(R.string.health_data_details_step)
        // The number and the unit are joined with no space: a stepNumber of 1200 shows as 1200
        // followed directly by the resource text.
        holder.tvValue.text = "${bean.stepNumber}$word"
        holder.tvTime.text = DataCenterTimeUtils.getTimeMin(bean.uploadTime, ":")
        // Hidden on every row, so recycled views never show the arrow.
        holder.imgNext.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, which matches the null guard in onBindViewHolder.
        if (dataList == null) {
            return 0
        }
        return dataList!!.size
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val imgNext: ImageView = itemView.findViewById(R.id.img_next)
    }


}
