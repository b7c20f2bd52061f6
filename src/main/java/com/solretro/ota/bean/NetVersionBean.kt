/*
 * Holds the details of one available version. Every field has a default: zero for the two times
 * and mustUpload, and null for the rest.
 */
package com.solretro.ota.bean

data class NetVersionBean constructor(
    val createTime: Long = 0L,
    val updateTime: Long = 0L,
    val mustUpload: Int = 0,
    val version: String? = null,
    val updateContent: String? = null,
    val downloadUrl: String? = null,
    val devicePoint: String? = null,
    val uploadWay: Int? = null,
    val versionHead: String? = null,
    val md5Sign: String? = null,
    val chipType: String? = null
)
