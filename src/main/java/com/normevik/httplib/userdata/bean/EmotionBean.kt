/*
 * Emotion record with ids, upload and creation times; datasource defaults to 0.
 */
package com.normevik.httplib.userdata.bean

data class EmotionBean(
    val id: Long,
    val uploadTime: Long,
    val createTime: Long,
    val appUserId: Long,
    val subUserId: Long,
    val datasource: Int = 0,
    val deviceId: Long,
    val emotion: String
)
