/*
 * Compares wheel rows for DiffUtil by data-class equality of text and number in both checks, so an
 * edited row counts as removed and re-inserted, never as changed in place.
 */
package com.solretro.moduleview.dialog.wheel

import androidx.recyclerview.widget.DiffUtil

class ElinkWheelDiffCallback(
    private val oldList: List<ElinkWheelItemBean>,
    private val newList: List<ElinkWheelItemBean>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
