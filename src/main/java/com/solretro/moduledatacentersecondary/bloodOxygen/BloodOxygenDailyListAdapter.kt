/*
 * Binds blood oxygen readings to list rows. Each row shows the spo2 value in the Oswald font and
 * the stamp formatted by getTimeMin. It also shows a status label whose text and colour both come
 * from BloodOxygenStatusUtils for that spo2. The owner assigns dataList and calls notify itself,
 * and a null list shows no rows.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.modulebase.utils.TimeUtils

class BloodOxygenDailyListAdapter constructor(
    var context: Context, var dataList: List<UserDataBloodOxygen>? = null
) : RecyclerView.Adapter<BloodOxygenDailyListAdapter.HolderContent>() {
    /**
     * The font is read from assets once per adapter, not once per bound row.
     */
    private val typefaceOswald = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.secondary_blood_oxygen_daily_layout_item_list_record, parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        dataList?.let {
            // Out-of-range positions return before any view is set, so a recycled holder keeps
            // whatever text it showed before.
            if (position >= it.size) {
                return
            }
            if (position < 0) {
                return
            }
            holder.tvValue.text = it[position].spo2.toString()
            holder.tvValue.typeface = typefaceOswald
            holder.tvTime.text = TimeUtils.getTimeMin(it[position].stamp, ":")
            // Text and colour are derived from the same spo2 value, so label and colour stay in
            // step.
            holder.tvStatus.text =
                BloodOxygenStatusUtils.getDataStatusStr(holder.tvStatus.context, it[position].spo2)
            holder.tvStatus.setTextColor(
                BloodOxygenStatusUtils.getDataStatusSelectColor(
                    it[position].spo2
                )
            )
        }


    }

    /**
     * A null list counts as empty rather than failing.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
