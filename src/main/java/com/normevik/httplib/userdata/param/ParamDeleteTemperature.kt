/*
 * Delete-temperature params; the four var fields stay null unless set, and data-class equals
 * ignores them.
 */
package com.normevik.httplib.userdata.param

/**
 * description 删除体温参数
 */
data class ParamDeleteTemperature(
    val appUserId: Long,
    val token: String
) {
    var searchStartTime: String? = null

    var searchEndTime: String? = null

    var deviceId: Long? = null

    var subUserId: Long? = null

}
