/*
 * Data-binding glue for lists. The items attribute builds a generic binding adapter on first use,
 * then reuses the attached one and replaces its data each time. Every row layout receives item,
 * position, itemClick and itemExt. It also adds helpers for a colored divider and for converting
 * dp to pixels.
 */
package com.solretro.modulenavigation.base

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solretro.modulenavigation.BR
import com.solretro.modulenavigation.R
import com.fondesa.recyclerviewdivider.dividerBuilder

@BindingAdapter(value = ["items", "itemExt", "layoutId", "onItemClick", "binder"], requireAll = false)
fun setRecyclerViewItems(
    recyclerView: RecyclerView, items: List<Any>?, itemExt: Any? = null,
    @LayoutRes layoutId: Int, onItemClick: OnItemClick?, binder: DataBinder? = null
) {
    // A null list leaves the current adapter and its rows unchanged.
    items ?: return
    if (recyclerView.adapter == null) {
        recyclerView.adapter = object :
            BaseDataBindingRecyclerAdapter<Any>() {
            override fun getLayoutId(): Int {
                return layoutId
            }

            override fun onBindData(binding: ViewDataBinding, item: Any, position: Int) {
                binding.setVariable(BR.item, item)
                binding.setVariable(BR.position, position)
                binding.setVariable(BR.itemClick, onItemClick)
                binding.setVariable(BR.itemExt, itemExt)
            }
        }.apply {
            this.binder = binder
            setData(items)
        }
    } else {
        (recyclerView.adapter as BaseDataBindingRecyclerAdapter<Any>).apply {
            this.binder = binder
            setData(items)
        }
    }
}

fun RecyclerView.addDivider(
    @ColorRes colorRes: Int = R.color.color_e7e7e7,
    marginStart: Int = 0, marginEnd: Int = 0,
    dividerHeight: Int = 0, orientation: Int = RecyclerView.VERTICAL
) = context.dividerBuilder().colorRes(colorRes).insets(context.dip(marginStart), context.dip(marginEnd)).size(dividerHeight).build().addTo(this)

/**
 * For example, 8 dp at density 2.0 gives 16 pixels, and any fraction is truncated.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
