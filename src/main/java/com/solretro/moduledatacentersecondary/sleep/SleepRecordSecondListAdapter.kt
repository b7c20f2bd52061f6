/*
 * Binds SleepRecord entries to rows that show the sleep length in hours and minutes, the span from
 * start to end time, and an icon for the source. A null list shows no rows.
 */
package com.solretro.moduledatacentersecondary.sleep

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.SleepRecord

class SleepRecordSecondListAdapter(
    var context: Context,
    var dataList: List<SleepRecord>? = null,
): RecyclerView.Adapter<SleepRecordSecondListAdapter.HolderContent>(){

    class HolderContent(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val imgIcon: ImageView = itemView.findViewById(R.id.img_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        return HolderContent(LayoutInflater.from(context).inflate(R.layout.secondary_sleep_layout_item_day_record,parent,false))
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        dataList?.let {
            // Positions outside the current list are left unbound rather than throwing.
            if (position<it.size && position>=0){
                val bean = it[position]
                val handleTimeToHM = handleTimeToHM(bean.sleepIn)
                holder.tvValue.text = "${handleTimeToHM[0]} ${context.getString(R.string.user_data_hour_time)} ${handleTimeToHM[1]} ${context.getString(R.string.user_data_min_time)}"

                // sleepIn is scaled by 1000 to match uploadTime, so the start is the upload time
                // minus the sleep length; with sleepIn 28800 the start is 28,800,000 ms, or eight
                // hours, before the upload.
                var time = bean.uploadTime-bean.sleepIn*1000
                holder.tvTime.text = "${DataCenterTimeUtils.getTimeDayHourMin(time)} - ${DataCenterTimeUtils.getTimeDayHourMin(bean.uploadTime)}"

                // A dataSource of exactly 93 picks the ring icon, and every other value falls back
                // to the watch icon.
                holder.imgIcon.setImageResource(if (bean.dataSource == 93) R.drawable.zalvotia_sleep_ring_ic else R.drawable.zalvotia_sleep_watch_ic)

            }
        }
    }


    override fun getItemCount(): Int {
        return dataList?.size?:0
    }
}
