/*
 * Plain stand-in for the maker's update library (com.solretro.libversionupdate, not in the tree):
 * the texts and colour of its update dialog.
 */
package com.solretro.libversionupdate

data class DialogTextBean(
    val tips: String,
    val updateTitle: String,
    val updateBtn: String,
    val refuseUpdate: String,
    val themeColor: Int
)
