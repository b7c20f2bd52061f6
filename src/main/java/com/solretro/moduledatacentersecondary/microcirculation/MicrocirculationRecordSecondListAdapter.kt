/*
 * Binds a list of microcirculation records to rows, each showing the value as a percentage and its
 * upload time formatted with ":" as separator. The list is a public field that the caller swaps
 * and then notifies.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.UserDataMicrocirculation

class MicrocirculationRecordSecondListAdapter(
    var context: Context,
    var dataList: List<UserDataMicrocirculation>? = null
) :
    RecyclerView.Adapter<MicrocirculationRecordSecondListAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.secondary_normal_layout_item_list_record, parent, false)
        return HolderContent(view)
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // With no list, or a position outside it, the row keeps whatever text it had, which for a
        // recycled holder is the text of an earlier record.
        if (dataList == null) {
            return
        }
        if (position >= dataList!!.size || position < 0) {
            return
        }
        val data = dataList!![position]
        // A stored value of 85 shows as "85%".
        holder.tvValue.text = "${data.microcirculation}%"
        holder.tvTime.text = DataCenterTimeUtils.getTimeMin(data.uploadTime, ":")
    }


    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not reached for it.
        return dataList?.size ?: 0
    }


    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
