/*
 * Adapter that shows rows of tag and value text from a nullable list of TagValueBean. A null list
 * gives zero items. Every holder it creates shows its value in the Oswald font loaded from assets,
 * and setDataList swaps the whole list.
 */
package com.solretro.moduledatacentersecondary.step

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.TagValueBean

class StepRecordHomeAdapter(
    var context: Context,
    private var arrayList: ArrayList<TagValueBean>? = null
) : RecyclerView.Adapter<StepRecordHomeAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(context).inflate(R.layout.secondary_step_layout_item_home_record,parent,false)).apply {
            // Each new holder loads its own Typeface from the assets.
            val typeface = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")
            tvValue.typeface=typeface
        }
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // An out-of-range position or a null list leaves the holder's previous text in place, so a
        // recycled row can keep old values.
        if (arrayList != null && position < arrayList!!.size && position >= 0) {
            holder.tvTag.text = arrayList!![position].tag
            holder.tvValue.text = arrayList!![position].value
        }
    }

    override fun getItemCount(): Int {
        return arrayList?.size?:0
    }

    /**
     * Returns the adapter's own list instance, so changes to it affect what is bound.
     */
    fun getDataList() = arrayList

    fun setDataList(arrayList: ArrayList<TagValueBean>?) {
        this.arrayList = arrayList
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }
}
