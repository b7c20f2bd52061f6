/*
 * Shows blood pressure records as selectable rows for the claim screen, each with its time,
 * pressure in the stored unit, pulse, a status-colored marker and a check icon. Selection lives in
 * chooseList, a set of record createTime values shared by all rows. Tapping a row's icon toggles
 * that row's time in the set, rebinds the row and then notifies the listener. Callers read
 * chooseList to find the selected records, and because the key is the creation time, records that
 * share one time are selected together.
 */
package com.normevik.sphygmometer.claim

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.Ailink0001ItemClaimBinding
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Description : 认领data列表适配器
 */
class ClaimDataThemeOneAdapter(
    private val mContext: Context, val dataList: MutableList<SphyRecord>, ) : RecyclerView.Adapter<ClaimDataThemeOneAdapter.ViewHolder>() {

    /**
     * Formats times as hour:minute, two spaces, then year/month/day; Locale.US keeps the digits
     * Western whatever the device language.
     */
    val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)
    /**
     * Holds createTime values rather than positions, so a selection still points to the same
     * record when rows shift.
     */
    val chooseList = HashSet<Long>()

    private val selectIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_on)
    }
    private val unSelectIconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ailink_ble_blood_pressure_select_off)
    }
    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    var listener:OnItemClickListener? = null

    inner class ViewHolder(val binding: Ailink0001ItemClaimBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivChoose.setOnClickListener {
                // bindingAdapterPosition can be -1 (NO_POSITION) while the holder is detached or
                // an update is pending, hence the range check.
                val pos = bindingAdapterPosition
                if (pos >= 0 && pos < dataList.size) {
                    val createTime = dataList[pos].createTime
                    if (chooseList.contains(dataList[pos].createTime)){
                        chooseList.remove(createTime)
                    }else{
                        chooseList.add(createTime)
                    }
                    // Rebinding the row makes bind swap the check icon to match the new state.
                    notifyItemChanged(pos)
                }
                // This call sits outside the range check, so pos may be -1 here.
                listener?.onItemClick(pos)
            }
        }

        /**
         * 绑定view和数据
         */
        fun bind(pos: Int) {
            val record = dataList[pos]
            binding.tvDate.setText(
                sdf.format(record.createTime)
            )
            // Unit 1 shows the stored values unchanged. Other units drop the fractional part, so
            // 120.6/80.2 shows as 120/80.
            if (null != record.unit && 1 == record.unit) {
                binding.tvPressure.setText(
                    record.sys.toString() + "/" + record.dia
                )
            } else {
                binding.tvPressure.setText(
                    record.sys.toFloat().toInt().toString() + "/" + record.dia.toFloat().toInt()
                )
            }
            // unit and point are force-unwrapped, so a record with a null unit or point throws
            // here.
            binding.tvPressureUnit.setText(
                SphyUnitUtil.getBloodPressureUnitStr(
                    record.unit!!
                )
            )
            binding.tvBpm.setText(record.pul.toString() + "")
            binding.tvBpmUnit.setText(mContext.getString(R.string.bpm))
            val sys =
                SphyUnitUtil.getToMmhg(record.sys, record.point!!, record.unit!!)
            val dia =
                SphyUnitUtil.getToMmhg(record.dia, record.point!!, record.unit!!)
            // Status is judged in mmHg. The converted values are rounded first, so 119.6 becomes
            // 120, and CalcSphy picks the status whose color tints the marker.
            val status: Int = CalcSphy.status(sys.roundToInt(), dia.roundToInt())
            val color = ContextCompat.getColor(mContext, CalcSphy.statusColorRes(status))
            // The tint goes onto the marker view's existing background and is skipped when it has
            // none.
            val drawable: Drawable? = binding.viewStart.background
            drawable?.let{
                DrawableCompat.setTint(it,color)
            }

            if (chooseList.contains(record.createTime)) {
                binding.ivChoose.setImageDrawable(selectIconDrawable)
            } else {
                binding.ivChoose.setImageDrawable(unSelectIconDrawable)
            }
        }
    }

    // 创建新 view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = Ailink0001ItemClaimBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        // 创建一个 view
        return ViewHolder(binding)
    }

    // 替换 view 的内容
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside the list are skipped, so the row keeps its previous content.
        if (position >= 0 && position < dataList.size) {
            holder.bind(position)
        }
    }

    // 返回整个数据集大小
    override fun getItemCount() = dataList.size
}
