/*
 * Data-binding adapters for the height layout. One hides a view with INVISIBLE, which keeps its
 * layout space. The other fills a WheelPicker and jumps to a position without animating.
 */
@file:JvmName("HeightInputBindingAdapterKt")

package com.solretro.moduledatacentersecondary.height.input

import android.view.View
import androidx.databinding.BindingAdapter
import com.aigestudio.wheelpicker.WheelPicker

@BindingAdapter("isInvisible")
fun setInVisible(view: View, isInVisible: Boolean) {
    view.visibility = if (isInVisible) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("dataList", "position")
fun setWheelHeightDataList(view: WheelPicker, dataList: List<String>?, position: Int = 0) {
    view.data = dataList
    view.setSelectedItemPosition(position, false)
}
