package com.solretro.moduledatacentersecondary.bean

/**
 * The title row of a group; expend tells whether the group's records are shown below it.
 */
class RecordTitleBean(val title: String, groupTag: String) : RecordBean(0, groupTag) {
    var expend: Boolean = false
}
