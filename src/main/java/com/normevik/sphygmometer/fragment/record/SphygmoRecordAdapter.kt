/*
 * Binds blood-pressure records into list rows and fills an empty-state view when there are no
 * records. Each row shows the formatted date, the systolic/diastolic pair with its unit label, and
 * the pulse. Tapping a row opens the report screen for that record's sub-user and time. The delete
 * icon calls the onDelete callback only while the network is connected, and shows a toast
 * otherwise.
 */
package com.normevik.sphygmometer.fragment.record

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphygmoReportActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.AilinkSphygmoNoRecordBinding
import com.normevik.sphygmometer.databinding.AilinkSphygmoRecordItemBinding
import com.normevik.sphygmometer.fragment.BaseBindingAdapter
import com.normevik.sphygmometer.fragment.BaseBindingViewHolder
import com.normevik.sphygmometer.net.CheckNetwork
import java.text.SimpleDateFormat
import java.util.Locale

class SphygmoRecordAdapter(
    private val onDelete: (position: Int, records: List<SphyRecord>, serverIds: String?) -> Unit,
) : BaseBindingAdapter<SphyRecord, AilinkSphygmoRecordItemBinding, AilinkSphygmoNoRecordBinding>() {

    /**
     * Month has no leading zero, so a March 5th 14:07 record reads "3-05 14:07"; Locale.US keeps
     * the digits ASCII.
     */
    private val sdf = SimpleDateFormat("M-dd HH:mm", Locale.US)

    override fun emptyBinding(parent: ViewGroup): AilinkSphygmoNoRecordBinding =
        AilinkSphygmoNoRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun itemBinding(parent: ViewGroup): AilinkSphygmoRecordItemBinding =
        AilinkSphygmoRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBindData(
        holder: BaseBindingViewHolder,
        position: Int,
        binding: ViewBinding,
        data: SphyRecord
    ) {
        // Any other binding type, such as the empty view, is left unchanged here.
        if (binding !is AilinkSphygmoRecordItemBinding) return
        binding.tvSphygmoRecordDate.text = sdf.format(data.createTime)
        // Unit 0 shows the values as whole numbers
        binding.tvSphygmoRecordSys.text = if (data.unit == 0) {
            "${data.sys.toFloat().toInt()}/${
                data.dia.toFloat().toInt()
            }"
        } else {
            "${data.sys}/${data.dia}"
        }
        binding.tvSphygmoRecordSysUnit.text =
            SphyUnitUtil.getBloodPressureUnitStr(data.unit.toInt())
        binding.tvSphygmoRecordPulse.text = data.pul.toString()
        // The row position is captured at bind time, so a negative value makes both click handlers
        // do nothing.
        binding.root.setOnClickListener {
            if (position < 0) {
                return@setOnClickListener
            }
            SphygmoReportActivity.start(mContext, data.subUserId, data.createTime)
        }
        binding.ivSphygmoRecordDelete.setOnClickListener {
            if (position < 0) {
                return@setOnClickListener
            }
            // The callback receives a single-element list and the record's bpId as text.
            if (CheckNetwork.isConnect(mContext)) {
                onDelete(position, listOf(data), data.bpId.toString())
            } else {
                Toast.makeText(mContext, R.string.network_anomaly_tips, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Tints both the icon and the text white, presumably for a dark background.
     */
    override fun onBindEmptyView(holder: BaseBindingViewHolder, binding: ViewBinding) {
        val emptyBinding = binding as? AilinkSphygmoNoRecordBinding ?: return
        val white = ContextCompat.getColor(mContext, R.color.public_white)
        emptyBinding.ivSphygmoHomeNoRecord.setColorFilter(white)
        emptyBinding.tvSphygmoHomeNoRecord.setTextColor(white)
    }
}
