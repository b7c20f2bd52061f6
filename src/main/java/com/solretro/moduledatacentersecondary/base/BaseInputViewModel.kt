/*
 * Holds the date and time strings that the input pickers read and write; timeGap separates the
 * time's parts.
 */
package com.solretro.moduledatacentersecondary.base

import androidx.lifecycle.MutableLiveData

abstract class BaseInputViewModel : BaseBindingViewModel() {

    val timeGap = ":"
    val date = MutableLiveData<String>()
    val time = MutableLiveData<String>()
}
