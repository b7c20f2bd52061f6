package com.solretro.moduledatacentersecondary.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

abstract class BaseBindingViewModel : ViewModel() {

    /**
     * 延时触发事件
     * @param delay Long 延时时长，默认 0.1s
     * @param callback 延时到了执行的lambda
     */
    fun doDelay(delay: Long = 100L, callback: () -> Unit) {
        // Runs in viewModelScope, so the callback is dropped if the ViewModel is cleared before
        // the delay ends.
        viewModelScope.launch {
            kotlinx.coroutines.delay(delay)
            callback()
        }
    }
}
