/*
 * Device entry holding a Long deviceId plus cid, pid and vid.
 */
package com.normevik.httplib.userdata.bean

data class BindDeviceItem(
    val cid: Int,
    val deviceId: Long,
    val pid: Int,
    val vid: Int
)
