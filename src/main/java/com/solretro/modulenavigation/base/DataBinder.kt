/*
 * Extra per-row binding step that runs after the adapter's own onBindData, with the adapter and
 * the untyped item.
 */
package com.solretro.modulenavigation.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

interface DataBinder {
    fun bindData(adapter: RecyclerView.Adapter<*>, binding: ViewDataBinding, item: Any, position : Int)
}
