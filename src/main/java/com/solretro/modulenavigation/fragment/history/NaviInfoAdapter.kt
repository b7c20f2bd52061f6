/*
 * Binds navigation history records to rows of item_search_his. Each row shows a fixed my-position
 * label as its start and the record's endLocation as its destination. Tapping a row hands its
 * position back through onItemClickListener, so the caller looks the record up in its own list.
 */
package com.solretro.modulenavigation.fragment.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solretro.modulenavigation.R
import com.normevik.greendaolib.bean.NaviInfoData

/**
 * dataList is a var so the caller can swap in a new list and then call notifyDataSetChanged.
 */
class NaviInfoAdapter(
    var dataList: List<NaviInfoData>,
    var context: Context
) : RecyclerView.Adapter<NaviInfoAdapter.NaviInfoViewHolder>() {

    // 用于处理点击事件
    var onItemClickListener: ((position: Int) -> Unit)? = null

    inner class NaviInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvStartLocation: TextView =
            itemView.findViewById(R.id.tv_item_search_his_start_location)  // 当前我的位置

        var tvEndLocation: TextView =
            itemView.findViewById(R.id.tv_item_search_his_end_location)  // 目的地

        var cons_item_search_item: ConstraintLayout =
            itemView.findViewById(R.id.cons_item_search_item)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NaviInfoViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_search_his, parent, false)
        return NaviInfoViewHolder(view)

    }


    override fun onBindViewHolder(
        holder: NaviInfoViewHolder,
        position: Int
    ) {

        holder.tvStartLocation.text =
            context.getString(R.string.watch_navigation_my_position)

        holder.tvEndLocation.text =
            dataList[position].endLocation


        // 设置 item 点击事件
        holder.cons_item_search_item.setOnClickListener {
            // The listener must be set before any tap, because the !! call throws if it is still
            // null.
            onItemClickListener!!.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
