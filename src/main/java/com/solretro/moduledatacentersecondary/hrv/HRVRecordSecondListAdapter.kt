/*
 * Binds UserDataHRV records to rows that show the HRV value with a unit suffix and the upload
 * time. The owner assigns dataList directly and must then call a notify method itself, because
 * assigning the field triggers nothing.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.UserDataHRV

class HRVRecordSecondListAdapter(var context: Context, var dataList: List<UserDataHRV>? = null) : RecyclerView.Adapter<HRVRecordSecondListAdapter.HolderContent>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HolderContent {
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_normal_layout_item_list_record,parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // A null list or an out-of-range position sets no text, so a recycled row keeps whatever
        // it showed before.
        if (dataList != null && position < dataList!!.size && position >= 0) {
            val details = dataList!![position]
            holder.tvValue.text = details.hrv.toString() + " " + getHistoryRecordUnit(context)
            // uploadTime is formatted with ":" as the separator, so rows show only the time of
            // day, since the day itself is already in the screen title.
            holder.tvTime.text = DataCenterTimeUtils.getTimeMin(details.uploadTime, ":")
        }
    }


    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows appear until data is assigned.
        return if (dataList != null) dataList!!.size else 0
    }


    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
