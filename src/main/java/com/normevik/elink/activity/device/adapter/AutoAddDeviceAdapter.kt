/*
 * Shows scan results in rows, where each adapter item holds one inner list of scanned devices.
 * Each row has two identical slots. The bean at index 0 fills the first slot, and any later index
 * fills the second. Binding hides both slots and then reveals one for each bean, so recycled
 * holders never show stale devices. A tap on a slot reports that slot's index within its row and
 * its bean to the optional listener.
 */
package com.normevik.elink.activity.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.normevik.elink.R
import com.normevik.elink.activity.device.bean.ScanDevicesBean
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil

/**
 * The outer list size is the item count, and each inner list fills one row.
 */
class AutoAddDeviceAdapter(private val dataList: List<List<ScanDevicesBean>>) :
    RecyclerView.Adapter<AutoAddDeviceAdapter.AutoViewHolder>() {

    /**
     * Stays null until the setter is called, and taps are dropped while it is null.
     */
    private var listener: OnScanDeviceBeanClickListener? = null

    fun setOnScanDeviceBeanClickListener(listener: OnScanDeviceBeanClickListener) {
        this.listener = listener
    }

    /**
     * Both slots contain the same child ids, so each lookup is scoped to its own slot layout
     * rather than searching the whole item view.
     */
    inner class AutoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutItemView = itemView.findViewById<ConstraintLayout>(R.id.layout_item_add_device)
        val layoutItemView1 = itemView.findViewById<ConstraintLayout>(R.id.layout_item_add_device1)
        val ivBind: ImageView = layoutItemView.findViewById(R.id.iv_add_device_scan_bind)
        val ivIcon: ImageView = layoutItemView.findViewById(R.id.iv_add_device_scan_icon)
        val tvName: TextView = layoutItemView.findViewById(R.id.tv_add_device_scan_name)
        val tvMac: TextView = layoutItemView.findViewById(R.id.tv_add_device_scan_mac)

        val ivBind1: ImageView = layoutItemView1.findViewById(R.id.iv_add_device_scan_bind)
        val ivIcon1: ImageView = layoutItemView1.findViewById(R.id.iv_add_device_scan_icon)
        val tvName1: TextView = layoutItemView1.findViewById(R.id.tv_add_device_scan_name)
        val tvMac1: TextView = layoutItemView1.findViewById(R.id.tv_add_device_scan_mac)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_add_device_auto_scan, parent, false)
        return AutoViewHolder(inflate)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: AutoViewHolder, position: Int) {
        val list = dataList[position]
        // Both slots are reset because the holder may be reused, so a one-device row must not keep
        // the previous row's second slot visible.
        holder.layoutItemView.visibility = View.GONE
        holder.layoutItemView1.visibility = View.GONE
        list.forEachIndexed { index, scanDevicesBean ->
            val itemView = if (index == 0) holder.layoutItemView else holder.layoutItemView1
            itemView.visibility = View.VISIBLE
            // The index is the position within this row's inner list, not the adapter position.
            itemView.setOnClickListener { listener?.onItemClick(index, scanDevicesBean) }
            val mac = scanDevicesBean.mac
            // Only the last five characters are shown, so "AA:BB:CC:DD:EE:FF" becomes "EE:FF", and
            // strings of five characters or fewer are shown whole.
            val shortMac = if (mac.length > 5) {
                mac.substring(mac.length - 5, mac.length)
            } else mac
            if (index == 0) {
                // Keeps only the first line of the device name and appends the connect type in
                // parentheses.
                holder.tvName.text = "${scanDevicesBean.deviceName.split("\n")[0]}(${scanDevicesBean.connectType})"
                holder.tvMac.text = shortMac
                holder.ivBind.visibility = if (scanDevicesBean.isAdd) View.VISIBLE else View.GONE
            } else {
                holder.tvName1.text = "${scanDevicesBean.deviceName.split("\n")[0]}(${scanDevicesBean.connectType})"
                holder.tvMac1.text = shortMac
                holder.ivBind1.visibility = if (scanDevicesBean.isAdd) View.VISIBLE else View.GONE
            }
            // Uses a default image chosen by device type alongside iconUrl, and the image goes
            // into the icon of the same slot chosen above.
            GlideShowImgUtil.showDefaultImgNoCache(
                holder.itemView.context,
                DeviceTypeUtils.getDeviceImage(scanDevicesBean.type),
                scanDevicesBean.iconUrl,
                if (index == 0) holder.ivIcon else holder.ivIcon1
            )
        }
    }
}
