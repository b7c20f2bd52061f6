/*
 * Hooks a binding activity supplies: layout, view model, then initViews and initData, in that
 * order.
 */
package com.solretro.modulenavigation.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

interface Container<VM : ViewModel> {
    fun getLayoutId(): Int
    fun initViews(savedInstanceState: Bundle?)
    fun getViewModel(): VM
    fun initData()
}
