/*
 * Binds a day's temperature readings to rows that show value, unit symbol, time and source icon.
 * The list and the unit are public fields that the activity replaces before it calls a full
 * refresh. A null list gives no rows. Each value is converted to the adapter's unit when it is
 * bound, so a change of unit only shows after a rebind.
 */
package com.solretro.moduledatacentersecondary.temperature

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.setOswaldTypeface
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.modulebase.utils.TimeUtils

class TemperatureDailyListAdapter(var context: Context, var dataList: List<UserDataTemp>? = null, var unit: Int = 0) :
    RecyclerView.Adapter<TemperatureDailyListAdapter.HolderContent>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        return HolderContent(
            LayoutInflater.from(context)
                .inflate(R.layout.secondary_temperature_daily_layout_item_list_record, parent, false)
        )
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        dataList?.let {
            // Positions outside the list are skipped and leave the row's views as they were.
            if (position < it.size && position >= 0) {
                val temp = it[position]
                holder.tvValue.apply {
                    text = "${temp.tempValue(unit)}"
                    setOswaldTypeface()
                }
                holder.tvUnit.text = unit.getTemperatureUnit()
                holder.tvTime.text = TimeUtils.getTimeMin(temp.uploadTime, ":")
                holder.ivDataType.apply {
                    setImageResource(
                        if (temp.dataSource == 1) {
                            R.drawable.zalvotia_data_blood_sugar_manual_ic
                        } else R.drawable.zalvotia_health_frame_temp_ic
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        /**
         * The icon is made visible once, when the holder is created, whatever visibility the
         * layout sets.
         */
        val ivDataType: ImageView = itemView.findViewById<ImageView>(R.id.iv_data_type).apply { visibility = View.VISIBLE }
    }
}
