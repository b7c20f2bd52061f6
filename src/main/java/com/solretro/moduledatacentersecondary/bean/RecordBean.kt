package com.solretro.moduledatacentersecondary.bean

/**
 * One row of a grouped history list. type 0 is a group title (RecordTitleBean), 1 a record;
 * groupTag is the key (month or day) that ties the rows of one group to their title.
 */
open class RecordBean(val type: Int, tag: String) {
    val groupTag: String = tag
}
