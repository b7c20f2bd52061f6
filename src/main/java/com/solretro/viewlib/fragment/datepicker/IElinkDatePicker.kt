/*
 * Callback contract through which the date picker reports a tapped day and its own closing.
 */
package com.solretro.viewlib.fragment.datepicker

interface IElinkDatePicker {

    /**
     * 点击了某一天
     */
    fun onItemClicked(item: ElinkDatePickerItemBean)


    /**
     * 关闭
     */
    fun onDismiss()

}
