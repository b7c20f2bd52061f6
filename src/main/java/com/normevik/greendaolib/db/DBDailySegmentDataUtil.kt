package com.normevik.greendaolib.db

import kotlin.text.trimIndent

object DBDailySegmentDataUtil {

    /**
     * 获取日段数据查询语句
     *
     * @param appUserId 用户ID
     * @param subUserId 子用户ID
     * @param startTime 开始时间（毫秒）
     * @param endTime 结束时间（毫秒）
     * @param timeSegment 时间段（分钟）
     * @param tableName 表名
     * @param timeColumnName 时间字段名
     * @param dataColumnName 数据字段名
     * @param otherCondition 查询条件（必须是以 AND 开头，除非为空）
     * @param unitColumnName 单位字段名
     * @param data1ColumnName 数据1字段名
     * @return 日段数据查询语句
     */
    fun getDailySegmentDataSql(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        timeSegment: Int,
        tableName: String,
        timeColumnName: String,
        dataColumnName: String,
        otherCondition: String? = "",
        unitColumnName: String? = "",
        data1ColumnName: String? = ""
    ): String {
        // Arguments are inserted into the SQL text verbatim, so otherCondition must start with
        // AND. Buckets count from startTime: with timeSegment 30, each bucket spans 1,800,000 ms
        // and a reading 45 minutes in falls in segment 1. The join matches on timestamp only, so
        // rows sharing a bucket's latest time each yield a row. Newest bucket comes first.
        return """
        WITH latest_per_segment AS (
            SELECT 
                ($timeColumnName - $startTime) / ($timeSegment * 60 * 1000) AS segment,
                MAX($timeColumnName) AS latest_timestamp
            FROM 
                $tableName
            WHERE 
                $timeColumnName BETWEEN $startTime AND $endTime
                AND APP_USER_ID = $appUserId
                AND SUB_USER_ID = $subUserId
                ${if (otherCondition.isNullOrEmpty()) "" else otherCondition}
            GROUP BY 
                segment
        )
        SELECT 
            l.segment,
            (strftime('%Y-%m-%d %H:%M:%S', t.$timeColumnName / 1000, 'unixepoch', 'localtime')),
            t.$timeColumnName,
            t.$dataColumnName
            ${if (unitColumnName.isNullOrEmpty()) "" else ", t.$unitColumnName"}
            ${if (data1ColumnName.isNullOrEmpty()) "" else ", t.$data1ColumnName"}
        FROM 
            $tableName t
        JOIN 
            latest_per_segment l
        ON 
            t.$timeColumnName = l.latest_timestamp
        ORDER BY 
            l.segment DESC;
    """.trimIndent()
    }
}
