/*
 * Shows each ReferenceBean as one RecyclerView row holding its title and value. A divider line
 * appears under every row except the last one.
 */
package com.solretro.datacenter.medical

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.databinding.MedicalItemRefrenceValueBinding

/**
 * 参考值说明适配器
 */
class MedicalReferenceValueAdapter(
    var context: Context,
    var dataList: List<ReferenceBean>,
) : RecyclerView.Adapter<MedicalReferenceValueAdapter.HolderContent?>() {

    inner class HolderContent(val binding: MedicalItemRefrenceValueBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderContent {
        return HolderContent(
            MedicalItemRefrenceValueBinding.inflate(LayoutInflater.from(context), parent, false),
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: HolderContent, position: Int) {
        // Positions outside dataList leave the recycled row as it was and do not throw.
        if (position in dataList.indices) {
            val item = dataList[position]
            holder.binding.tvMedicalReferenceTitle.text = item.title
            holder.binding.tvMedicalReferenceValue.text = item.value
            // With three items, positions 0 and 1 show the divider and position 2 hides it, so the
            // divider must be reset on every bind.
            holder.binding.viewDivider.visibility =
                if (position == dataList.size - 1) View.GONE else View.VISIBLE
        }
    }

}
