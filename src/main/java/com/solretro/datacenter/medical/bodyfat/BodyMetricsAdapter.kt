/*
 * Renders each MetricsDataBean as one RecyclerView row, filling the title, unit, value and status
 * text and tinting the status with the bean's colour. The list is read directly at bind time, so
 * whoever mutates or replaces dataList must notify the adapter.
 */
package com.solretro.datacenter.medical.bodyfat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solretro.datacenter.medical.bodyfat.bean.MetricsDataBean
import com.solretro.moduledatacentersecondary.databinding.MedicalItemBodyMetricsBinding

class BodyMetricsAdapter(var context: Context, var dataList: MutableList<MetricsDataBean>) : RecyclerView.Adapter<BodyMetricsAdapter.HolderContent>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        // The parent is passed for layout parameters but not attached, because RecyclerView adds
        // the row itself.
        val binding = MedicalItemBodyMetricsBinding.inflate(LayoutInflater.from(context), parent, false)
        return HolderContent(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // A position outside the list binds nothing, so the recycled row keeps its previous
        // contents.
        if (position in dataList.indices) {
            val bean = dataList[position]
            // titleId must be a string resource id, and statusColor must be a resolved colour
            // value, since setTextColor takes a colour rather than a resource id.
            holder.binding.tvItemTitle.text = context.getString(bean.titleId)
            holder.binding.tvItemUnit.text = bean.unit
            holder.binding.tvItemValue.text = bean.valueShow
            holder.binding.tvItemStatus.text = bean.statusShow
            holder.binding.tvItemStatus.setTextColor(bean.statusColor)
        }
    }

    inner class HolderContent(val binding: MedicalItemBodyMetricsBinding) : RecyclerView.ViewHolder(binding.root)

}
