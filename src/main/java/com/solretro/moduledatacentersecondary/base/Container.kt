/*
 * Contract for screens that supply a layout, a view model, and setup for views and data.
 */
package com.solretro.moduledatacentersecondary.base

import android.os.Bundle

import androidx.lifecycle.ViewModel

interface Container<VM : ViewModel> {
    fun getLayoutId(): Int
    fun getViewModel(): VM
    fun initViews(savedInstanceState: Bundle?)
    fun initData()
}
