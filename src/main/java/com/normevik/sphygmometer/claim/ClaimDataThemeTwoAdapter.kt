/*
 * Lists blood pressure records with one row layout and tracks which rows are ticked. The selection
 * lives in chooseList and is keyed by each record's createTime, not by position, so two records
 * with the same time share one tick state. Tapping a row's icon toggles its key, rebinds that row
 * so bind repaints the icon, then tells the listener. The owner fills dataList and must notify the
 * adapter itself.
 */
package com.normevik.sphygmometer.claim

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.Ailink0001ItemClaimTwoBinding
import com.normevik.sphygmometer.fragment.ItemViewType
import java.text.SimpleDateFormat
import java.util.Locale

class ClaimDataThemeTwoAdapter(
    private val mContext: Context,
    val dataList: MutableList<SphyRecord>,
) : RecyclerView.Adapter<ClaimDataThemeTwoAdapter.ViewHolder>() {

    /**
     * Gives a month without padding, a padded day and 24-hour time, for example 3-05 14:07, with
     * the locale fixed instead of the device default.
     */
    val sdf: SimpleDateFormat = SimpleDateFormat("M-dd HH:mm", Locale.US)
    var listener: OnItemClickListener? = null

    /**
     * Holds the createTime values of ticked records; as a set, a time is never stored twice and
     * lookups in bind stay cheap.
     */
    val chooseList: HashSet<Long?> = HashSet()

    private val selectIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_on)
    }
    private val unSelectIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_off)
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    override fun getItemViewType(position: Int): Int {
        return ItemViewType.VIEW_TYPE_ITEM.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = Ailink0001ItemClaimTwoBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position in dataList.indices) {
            holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: Ailink0001ItemClaimTwoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivChoose.setOnClickListener {
                val pos = bindingAdapterPosition
                if (pos in dataList.indices) {
                    val record = dataList[pos]
                    val item = record.createTime
                    // A second tap on the same row removes its time again.
                    if (chooseList.contains(dataList[pos].createTime)) {
                        chooseList.remove(item)
                    } else {
                        chooseList.add(item)
                    }
                    // Rebinding only this row makes bind redraw its icon from chooseList.
                    notifyItemChanged(pos)
                }
                // This runs even when pos is outside dataList, for example NO_POSITION (-1), so a
                // receiver that indexes by pos must check it.
                listener?.onItemClick(pos)
            }
        }

        fun bind(pos: Int) {
            val record = dataList[pos]

            binding.tvSphygmoRecordDate.text = sdf.format(record.createTime)
            binding.tvSphygmoRecordSys.text =
                if (record.unit == 0) {
                    // Unit 0 values pass through Float and are truncated to whole numbers, so
                    // 120.7 shows as 120; other units show the values as stored.
                    val sys = record.sys.toFloat().toInt()
                    val dia = record.dia.toFloat().toInt()
                    "$sys/$dia"
                } else {
                    val sys = record.sys
                    val dia = record.dia
                    "$sys/$dia"
                }
            binding.tvSphygmoRecordSysUnit.text = SphyUnitUtil.getBloodPressureUnitStr(
                record.unit
            )
            binding.tvSphygmoRecordPulse.text = record.pul.toString()

            // The icon is set in both branches because a recycled holder keeps the drawable of the
            // row it showed before.
            if (chooseList.contains(record.createTime)) {
                binding.ivChoose.setImageDrawable(selectIconDrawable)
            } else {
                binding.ivChoose.setImageDrawable(unSelectIconDrawable)
            }
        }
    }

}
