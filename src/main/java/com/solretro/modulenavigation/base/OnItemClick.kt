/*
 * Row click callback that gets the clicked view, the untyped item and its position.
 */
package com.solretro.modulenavigation.base

import android.view.View

fun interface OnItemClick {
    fun onItemClick(view: View, item: Any, position: Int)
}
