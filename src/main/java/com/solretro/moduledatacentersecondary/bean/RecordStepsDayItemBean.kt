/*
 * A day's steps, day format string and time, built as RecordBean(1, groupTag).
 */
package com.solretro.moduledatacentersecondary.bean

class RecordStepsDayItemBean(groupTag: String, val steps: Int, val dayFormat: String, val time: Long) :
    RecordBean(1, groupTag)
