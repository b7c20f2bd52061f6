/*
 * Renders a flat list of RecordBean rows, where each bean's type tells group title rows apart from
 * heart-rate record rows, 1 meaning a record. Clicks become AdapterListener calls carrying the
 * row's current position. Tapping a title flips its expend flag and arrow, while the delete area
 * and the body of a record row report that record. The hosting activity owns and edits the list
 * and sends the matching notify calls. The adapter itself only changes a title's expend flag.
 */
package com.solretro.moduledatacentersecondary.heartRate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class HeartRateSecondaryListAdapter(var context:Context, var dataList:ArrayList<RecordBean>? = null ):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by the hosting activity; while it is null, clicks are ignored.
     */
    var listener:AdapterListener? = null;

    class HolderContent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue = itemView.findViewById<TextView>(R.id.tv_value);
        val tvUnit = itemView.findViewById<TextView>(R.id.tv_unit);
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time);
        val deleteLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_item_delete);
    }

    class HolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is shown in the view with id tv_time of the title layout.
         */
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_time);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a record item, anything else a group title
        if(viewType == 1){
            val view:View = LayoutInflater.from(context)
                .inflate(R.layout.secondary_heart_rate_layout_item_list_record, parent, false)
            var holderContent: HolderContent = HolderContent(view);

            holderContent.deleteLayout.setOnClickListener {

                // adapterPosition is read at click time, not at creation, so the index stays right
                // after rows are inserted or removed around it; getOrNull and the type check
                // ignore clicks on stale or non-record positions.
                val adapterPosition = holderContent.adapterPosition
                val get = dataList?.getOrNull(adapterPosition)
                if(get is RecordHeartItemBean ){
                    listener?.let {
                        it.onDelete(adapterPosition, get.groupTag, get.minData.id!!)
                    }
                }

            }
            holderContent.itemView.setOnClickListener {
                val adapterPosition = holderContent.adapterPosition

                val get = dataList?.getOrNull(adapterPosition)
                if(get is RecordHeartItemBean ){
                    listener?.let {
                        it.onItemClick(adapterPosition, get)
                    }
                }
            }
            return holderContent;
        }else{
            val view:View = LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title,
            parent, false)
            var holderTitle = HolderTitle(view)
            holderTitle.itemView.setOnClickListener {
                var adapterPosition = holderTitle.adapterPosition;


                val get = dataList?.getOrNull(adapterPosition)
                if(get is RecordTitleBean){
                    // The arrow is set to the new state before the flag is flipped, and the
                    // listener gets that new state, so true means the group should now be
                    // expanded.
                    showTitleRightIcon(!get.expend, holderTitle)
                    get.expend = !get.expend
                    listener?.onExpend(get.expend, adapterPosition, get.groupTag)
                }
            }
            return holderTitle;
        }

    }

    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if(isExpend){
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.secondary_motion_arrow_up,0)
        }else{
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.secondary_motion_arrow_down,0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each bean's own type picks the layout; only 1 gives a record row.
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HolderContent){
            val recordHeartItemBean = dataList?.get(position);
            var item:RecordHeartItemBean? = null
            if(recordHeartItemBean is RecordHeartItemBean){
                item = recordHeartItemBean
            }
            if(item!=null){
                holder.tvValue.text = item.getShowValue();
                // The unit is fixed text, and the time is formatted from the record's minData
                // upload time.
                holder.tvUnit.text = "BPM"
                holder.tvTime.text = TimeUtils.getTimeMD4(item.minData.uploadTime)
            }
        }else if(holder is HolderTitle){
            val layoutParams = holder.itemView.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginLayoutParams ->
                if (position == 0){
                    marginLayoutParams.topMargin = 0;
                }else{
                    marginLayoutParams.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                }

                if(position> 0 && position == itemCount-1){
                    marginLayoutParams.bottomMargin = DisplayUtils.dpToPixel(36f).toInt();
                }else{
                    marginLayoutParams.bottomMargin = 0;
                }
            }


            var item:RecordTitleBean? = null;
            val recordTitleBean = dataList?.get(position)
            if(recordTitleBean is RecordTitleBean){
                item = recordTitleBean;
            }
            if(item!=null){
                holder.tvTitle.text = item.title;
                // The arrow follows the stored expend flag, so recycled title views show the right
                // state.
                showTitleRightIcon(item.expend, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0;
    }

    /**
     * Callbacks to the host; the positions are adapter positions at click time, and the host uses
     * them to edit dataList directly.
     */
    interface AdapterListener{
        fun onDelete(position: Int, groupTag: String, id: Long)
        fun onExpend(isExpend: Boolean, position: Int, groupTag: String)
        fun onItemClick(position: Int, bean: RecordHeartItemBean)

    }
}
