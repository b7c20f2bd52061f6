package com.solretro.datacenter.medical.bean

/**
 * 参考之
 */
data class ReferenceBean(
    val title:String,
    val value:String) {
}
