/*
 * Base view model that requires initData; doDelay runs a callback after the given milliseconds,
 * 100 by default, in viewModelScope, so clearing the model cancels it.
 */
package com.solretro.modulenavigation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    abstract fun initData()

    fun doDelay(delay: Long = 100, callback: () -> Unit) {
        viewModelScope.launch {
            delay(delay)
            callback()
        }
    }
}
