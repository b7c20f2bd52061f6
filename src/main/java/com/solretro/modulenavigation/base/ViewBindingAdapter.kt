/*
 * Visibility attributes: only true shows the view, while false or null hides it as GONE with
 * visible or as INVISIBLE with inVisible, which keeps the view's space.
 */
package com.solretro.modulenavigation.base

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["visible"])
fun setVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}
@BindingAdapter(value = ["inVisible"])
fun setInVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
}
