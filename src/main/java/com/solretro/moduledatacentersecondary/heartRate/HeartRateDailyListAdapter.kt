/*
 * Binds a list of UserDataHeartRate records to rows. Each row shows the hrValue with a " BPM"
 * suffix and the uploadTime formatted by TimeUtils.getTimeMin with ":". Callers replace dataList
 * directly and must then notify the adapter themselves.
 */
package com.solretro.moduledatacentersecondary.heartRate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataHeartRate
import com.normevik.modulebase.utils.TimeUtils

/**
 * A null dataList is treated as an empty list.
 */
class HeartRateDailyListAdapter(var context: Context, var dataList: List<UserDataHeartRate>? = null
) : RecyclerView.Adapter<HeartRateDailyListAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_heart_rate_daily_layout_item_list_record, parent, false)
        return HolderContent(view)
    }


    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        dataList?.let {
            // A position outside the list leaves the row's previous text unchanged.
            if (position < it.size && position >= 0) {
                holder.tvValue.text = "${it[position].hrValue} BPM"
                holder.tvTime.text = TimeUtils.getTimeMin(it[position].uploadTime, ":")
            }
        }
    }

    override fun getItemCount(): Int {
        // Null gives 0 rows, so bind is never called before data arrives.
        return dataList?.size ?: 0
    }

    /**
     * Looks up both text views once, when the holder is created.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
