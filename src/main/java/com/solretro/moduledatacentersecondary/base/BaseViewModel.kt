/*
 * Requires each view model to report, per user pair, its data-holding times and a time array.
 */
package com.solretro.moduledatacentersecondary.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    abstract fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long>
    abstract fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long>
}
