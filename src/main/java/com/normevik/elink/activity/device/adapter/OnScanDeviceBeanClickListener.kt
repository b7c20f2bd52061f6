/*
 * Receives taps on a scanned device, with its index within its row.
 */
package com.normevik.elink.activity.device.adapter

import com.normevik.elink.activity.device.bean.ScanDevicesBean

interface OnScanDeviceBeanClickListener {

    fun onItemClick(position: Int, device: ScanDevicesBean)
}
