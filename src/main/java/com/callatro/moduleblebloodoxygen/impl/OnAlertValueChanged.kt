/*
 * Carries a new blood oxygen threshold, or new heart rate bounds.
 */
package com.callatro.moduleblebloodoxygen.impl

/**
 * 设置页改了报警阈值时通知主页面
 */
interface OnAlertValueChanged {
    fun onBloodOxygenValueChanged(value: Int)

    fun onHeartRateValueChanged(min: Int, max: Int)
}
