/*
 * Holds a tab's flag, title resource id and mutable visibility state.
 */
package com.solretro.datacenter.medical.bean

class MedicalTabBean(
    val flag: String,
    val titleId: Int,
    var isShow:Boolean = false,
)
