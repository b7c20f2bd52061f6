/*
 * Binds each UserDataEmotion record to a row that shows its mood text and its upload time. A null
 * dataList counts as zero rows. The owner replaces dataList directly and then calls a notify
 * method itself.
 */
package com.solretro.moduledatacentersecondary.emotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.modulebase.utils.TimeUtils

/**
 * @Description 心情 - 每日记录列表页适配器
 */
class EmotionDailyListAdapter(
    var context: Context,
    var dataList: List<UserDataEmotion>? = null
) : RecyclerView.Adapter<EmotionDailyListAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        return HolderContent(
            LayoutInflater.from(context).inflate(
                R.layout.secondary_emotion_daily_layout_item_list_record,
                parent, false
            )
        )
    }

    /**
     * Works only when dataList is non-null. A position outside 0 until size returns early and
     * leaves the holder showing whatever was bound to it before.
     */
    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        dataList?.run {
            if (position >= this.size) {
                return
            }

            if (position < 0) {
                return
            }

            holder.apply {
                tvValue.text = this@run[position].emotion
                // The upload time is formatted by TimeUtils.getTimeMin with ":" as the separator.
                tvTime.text = TimeUtils.getTimeMin(this@run[position].uploadTime, ":")
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Looks up both TextViews once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class HolderContent(contentView: View) : RecyclerView.ViewHolder(contentView) {
        val tvValue: TextView = contentView.findViewById(R.id.tv_value)
        val tvTime: TextView = contentView.findViewById(R.id.tv_time)
    }
}
