/*
 * Binds UserDataTired records into rows that show the tired value and the upload time formatted by
 * TimeUtils.getTimeMin. dataList is set from outside, and the owner must call notify afterwards.
 */
package com.solretro.moduledatacentersecondary.tired

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataTired
import com.normevik.modulebase.utils.TimeUtils

class TiredDailyListAdapter(
    var context: Context,
    var dataList: List<UserDataTired>? = null
) : RecyclerView.Adapter<TiredDailyListAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.secondary_tired_layout_item_list_record, parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // Guards a null list and out-of-range positions; in those cases the row keeps whatever
        // text it had before.
        if (dataList != null && position < dataList!!.size && position >= 0) {
            holder.tvValue.text = dataList!![position].tired
            holder.tvTime.text = TimeUtils.getTimeMin(dataList!![position].uploadTime, ":")
        }
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return dataList?.size ?: 0
    }

    /**
     * Looks up both TextViews once per holder instead of on every bind.
     */
    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvValue = itemView.findViewById<TextView>(R.id.tv_value)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)

    }

}
