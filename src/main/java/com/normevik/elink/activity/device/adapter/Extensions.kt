/*
 * Rebuilds a row of page indicator dots, one for each page, with the dot at currentPage given the
 * selected background. Zero or one page leaves the row empty.
 */
package com.normevik.elink.activity.device.adapter

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.solretro.modulenavigation.utils.dp2px
import com.normevik.elink.R

fun LinearLayout.setAutoScanDevicePage(dataSize: Int, currentPage: Int) {
    if (dataSize <= 1) {
        removeAllViews()
    } else {
        removeAllViews()
        for (index in 0 until dataSize) {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.item_add_device_select_point, null, false)
            inflate.findViewById<TextView>(R.id.tv_add_device_select_point)
                .setBackgroundResource(if (index == currentPage) R.drawable.bg_circle_add_device_selected else R.drawable.bg_circle_add_device)
            val dp = context.dp2px(4f).toInt()
            addView(inflate, LinearLayout.LayoutParams(dp, dp))
        }
    }
}
