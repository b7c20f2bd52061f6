/*
 * Holds the LiveData shown on the navigation screen. Each value starts with a placeholder ("--",
 * zero time, full battery) so the layout has something to show before the first update.
 * NaviFragment writes speed, time, distance and battery values from navigation callbacks.
 */
package com.solretro.modulenavigation.fragment.navi

import androidx.lifecycle.MutableLiveData
import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.base.BaseViewModel

class NaviViewModel : BaseViewModel() {

    val speed = MutableLiveData<String>().apply { value = "--" }

    val times = MutableLiveData<String>().apply { value = "00:00:00" }

    val distance = MutableLiveData<String>().apply { value = "--" }

    val battery = MutableLiveData<Int>().apply { value = 100 }

    /**
     * The default icon matches the starting battery value of 100.
     */
    val batteryIcon = MutableLiveData<Int>().apply { value = R.drawable.electric_scooter_riding_power_100 }

    val lightOn = MutableLiveData<Boolean>().apply { value = false }

    val currentDistance = MutableLiveData<Float>().apply { value = 0f }

    val speedStr = MutableLiveData<String>().apply { value = "当前速度（km/h）" }

    val distanceStr = MutableLiveData<String>().apply { value = "骑行里程（km）" }

    val timeStr = MutableLiveData<String>().apply { value = "骑行时间" }

    override fun initData() {

    }
}
