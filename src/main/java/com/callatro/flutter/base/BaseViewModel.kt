/*
 * Base ViewModel whose doDelay runs a callback after a delay (100 ms by default) in
 * viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package com.callatro.flutter.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 基础ViewModel
 */
abstract class BaseViewModel : ViewModel() {

    fun doDelay(timeMillis: Long = 100, callback: () -> Unit) {
        viewModelScope.launch {
            delay(timeMillis)
            callback()
        }
    }
}
