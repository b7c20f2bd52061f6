/*
 * Request params; deviceIds is an optional string defaulting to null.
 */
package com.normevik.httplib.userdata.param

data class ParamBindDevices(
    val appUseId: Long,
    val token: String,
    val deviceIds: String? = null
)
