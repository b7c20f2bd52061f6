package com.normevik.greendaolib.bean

/**
 * Holds one segment's record, with data and data1 both of type T.
 */
data class DailySegmentData<T>(
    val segment: Int,  // 日段
    val date: String,
    val uploadTime: Long,
    val data: T,  // 数据
    val unit: Int = 0,  // 单位
    val data1: T,  // 数据
)
