/*
 * Lets a listener follow month changes made in the calendar view.
 */
package com.solretro.moduleview.calendar

interface ElinkCalendarCallback {

    fun updateCalendar(year: Int, month: Int)
    fun doBack(timestamp: Long)
    fun doForward(timestamp: Long)

}
