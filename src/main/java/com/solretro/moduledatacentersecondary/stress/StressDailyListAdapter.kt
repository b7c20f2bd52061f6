/*
 * Binds a nullable list of stress records to rows that show the stress value and the upload time
 * formatted by TimeUtils.getTimeMin with a ":" separator. The owning screen swaps dataList and
 * calls notifyDataSetChanged, and a null list is treated as empty.
 */
package com.solretro.moduledatacentersecondary.stress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataStress
import com.normevik.modulebase.utils.TimeUtils

class StressDailyListAdapter(
    var context: Context,
    var dataList: List<UserDataStress>? = null
) : RecyclerView.Adapter<StressDailyListAdapter.HolderContent>() {

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.secondary_stress_layout_item_list_record, parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // Positions outside the list are skipped without clearing, so a recycled row would keep
        // its previous text.
        if (null != dataList && position < dataList!!.size && position >= 0) {
            holder.tvValue.text = dataList!![position].stress.toString()
            holder.tvTime.text = TimeUtils.getTimeMin(dataList!![position].uploadTime, ":")
        }
    }

    override fun getItemCount(): Int {
        // Null and empty both give 0; otherwise the count is the list size, e.g. 12 readings make
        // 12 rows.
        return if (null != dataList && dataList!!.size > 0)
            dataList!!.size else 0
    }
}
