package com.normevik.sphygmometer.fragment

/**
 * 血压单位改变时回调，0 mmHg，1 kPa
 */
interface OnDeviceUnitChanged {
    fun onUnitChanged(unit: Int)
}
