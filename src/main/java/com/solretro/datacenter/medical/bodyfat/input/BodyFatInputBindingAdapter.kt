/*
 * Data-binding adapters that show or hide a view, fill a wheel picker and pick its row, and format
 * a weight with its unit.
 */
package com.solretro.datacenter.medical.bodyfat.input

import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.aigestudio.wheelpicker.WheelPicker
import com.solretro.moduledatacentersecondary.weight.weightUnit

@BindingAdapter("isShow")
fun setIsVisible(view: View, isShow: Boolean) {
    view.visibility = if (isShow) View.VISIBLE else View.GONE
}

@BindingAdapter("weightDataList", "position")
fun setWheelWeightDataList(view: WheelPicker, weightDataList: List<String>?, position: Int = 0) {
    view.data = weightDataList
    // The selection is set after the data so that the position indexes the new list.
    view.setSelectedItemPosition(position, false)
}

@BindingAdapter("weightText", "weightUnit")
fun setWeightText(textView: TextView, weight: String?, unit: Int) {
    // Example: "60.5" shows as "60.5" followed by the unit's text, while null or "" shows "--".
    textView.text = if (!weight.isNullOrEmpty()) weight + unit.weightUnit else "--"
}
