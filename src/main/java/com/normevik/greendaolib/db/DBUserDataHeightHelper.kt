/*
 * Reads height records for one app user and sub user from the USER_DATA_HEIGHT table through the
 * DAO held by the base helper. The list lookups use greenDAO query builders filtered by user ids
 * and upload time, and the newest, oldest and unit lookups are thin wrappers over them. The two
 * summary methods instead build raw SQL that turns every stored height into centimetres with the
 * shared expression from getCm2FtSql. They then fold those values into a minimum, a maximum and a
 * latest height, either per day or month or over a whole range. Nothing is cached, so each call
 * runs a fresh query.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.dao.UserDataHeightDao
import com.normevik.greendaolib.utils.DbLog

import org.greenrobot.greendao.query.WhereCondition

/**
 * 身高数据
 */
class DBUserDataHeightHelper(dbHelper: UserDataHeightDao) :
    BaseDBHelper<UserDataHeightDao>(dbHelper) {

    /**
     * Resolves to the device-aware overload with deviceId 0, so no device filter is added; rows
     * come newest first, capped at limit, or all of them when limit is 0 or less.
     */
    fun getUserData(appUserId: Long, subUserId: Long, limit: Int): MutableList<UserDataHeight> {
        return getUserData(appUserId, subUserId, 0, limit)
    }

    fun getUserData(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): MutableList<UserDataHeight> {
        val builder = mDBHelper.queryBuilder()
        // BETWEEN is inclusive at both ends, so records stamped exactly at startTime or endTime
        // are included; there is no row cap.
        builder.where(
            UserDataHeightDao.Properties.UploadTime.between(startTime, endTime),
            UserDataHeightDao.Properties.SubUserId.eq(subUserId),
            UserDataHeightDao.Properties.AppUserId.eq(appUserId)
        )
        builder.orderDesc(UserDataHeightDao.Properties.UploadTime)
        return builder.list()
    }

    /**
     * 获取用户数据
     */
    fun getUserData(
        appUserId: Long,
        subUserId: Long,
        deviceId: Long,
        limit: Int
    ): MutableList<UserDataHeight> {
        val builder = mDBHelper.queryBuilder()
        // Only records uploaded before the current clock match, so a record stamped in the future
        // never counts as the newest.
        builder.where(
            UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
            UserDataHeightDao.Properties.SubUserId.eq(subUserId),
            UserDataHeightDao.Properties.AppUserId.eq(appUserId)
        )
        // A deviceId of 0 or less matches every device.
        if (deviceId > 0) {
            builder.where(UserDataHeightDao.Properties.DeviceId.eq(deviceId))
        }
        builder.orderDesc(UserDataHeightDao.Properties.UploadTime)
        // A limit of 0 or less returns every matching row.
        if (limit > 0) {
            builder.limit(limit)
        }
        return builder.list()
    }

    /**
     * 获取用户最新的一条数据
     */
    fun getUserDataLatest(
        appUserId: Long,
        subUserId: Long,
        deviceId: Long = 0
    ): UserDataHeight? {
        // Asks for one row, so element 0 is the newest record before now.
        val userData = getUserData(appUserId, subUserId, deviceId, 1)
        if (userData.isNotEmpty()) {
            return userData[0]
        }
        return null
    }

    /**
     * 获取单位
     */
    fun getLatestUnit(appUserId: Long, subUserId: Long, deviceId: Long = 0): Int {
        // Gives 0 when no record before now matches.
        return getUserDataLatest(appUserId, subUserId, deviceId)?.heightUnit ?: 0
    }

    /**
     * 获取最旧的一条数据
     */
    fun getUserDataOldest(
        appUserId: Long,
        subUserId: Long
    ): UserDataHeight? {
        // Same filters as the newest lookup but ascending with one row, so it returns the earliest
        // record before now; there is no device filter here.
        val builder = mDBHelper.queryBuilder()
        builder.where(
            UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
            UserDataHeightDao.Properties.SubUserId.eq(subUserId),
            UserDataHeightDao.Properties.AppUserId.eq(appUserId)
        )
        builder.orderAsc(UserDataHeightDao.Properties.UploadTime)
        builder.limit(1)

        val list = builder.list()
        return if (list.isNotEmpty()) list[0] else null
    }

    /**
     * 获取用户身高列表
     */
    fun getUserDataList(
        appUserId: Long,
        subUserId: Long
    ): MutableList<UserDataHeight> {
        val builder = mDBHelper.queryBuilder()
        // The string condition is joined to the WHERE clause with AND, and its leading 1 keeps it
        // true, so the rest appends GROUP BY on the upload time column of greenDAO's table alias
        // T; rows sharing an upload time collapse into one, and SQLite picks which of them
        // supplies the other columns.
        builder.where(
            UserDataHeightDao.Properties.SubUserId.eq(subUserId),
            UserDataHeightDao.Properties.AppUserId.eq(appUserId),
            WhereCondition.StringCondition(
                "1 GROUP BY T." + UserDataHeightDao.Properties.UploadTime.columnName
            )
        )
        builder.orderAsc(UserDataHeightDao.Properties.UploadTime)
        return builder.list()
    }

    /**
     * Yields an SQL expression for a row's height in centimetres as REAL rounded to one decimal.
     * Unit 0 reads the stored value as a number. Unit 2 reads feet-and-inches text: it swaps ′ and
     * ″ for ' and ", takes the text before the first ' as feet times 30.48, and takes the text
     * after it as inches times 2.54, where SQLite's cast keeps only the leading number. For 5′7″
     * that is 5 × 30.48 + 7 × 2.54 = 170.18, giving 170.2. Any other unit gives 0, which still
     * takes part in MIN.
     */
    private fun getCm2FtSql() = """
                CAST(
                    CASE
                        WHEN ${UserDataHeightDao.Properties.HeightUnit.columnName} = 0 THEN ROUND(CAST(${UserDataHeightDao.Properties.Height.columnName} AS FLOAT), 1) -- 已是厘米，保留1位小数
                        WHEN ${UserDataHeightDao.Properties.HeightUnit.columnName} = 2 THEN -- 以 feet 为单位，需转换
                            ROUND(
                                CAST(SUBSTR(REPLACE(REPLACE(${UserDataHeightDao.Properties.Height.columnName}, '″', '"'), '′', ''''), 1, INSTR(REPLACE(REPLACE(${UserDataHeightDao.Properties.Height.columnName}, '″', '"'), '′', ''''), '''') - 1) AS FLOAT) * 30.48 +
                                CAST(
                                    CASE 
                                        WHEN INSTR(REPLACE(REPLACE(${UserDataHeightDao.Properties.Height.columnName}, '″', '"'), '′', ''''), '''') > 0 THEN 
                                            SUBSTR(
                                                REPLACE(REPLACE(${UserDataHeightDao.Properties.Height.columnName}, '″', '"'), '′', ''''),
                                                INSTR(REPLACE(REPLACE(${UserDataHeightDao.Properties.Height.columnName}, '″', '"'), '′', ''''), '''') + 1
                                            )
                                        ELSE '0'
                                    END
                                AS FLOAT) * 2.54,
                                1 -- 保留1位小数
                            )
                        ELSE 0 -- 其他情况
                    END AS REAL -- 转为 REAL 类型
                )
        """.trimIndent()

    /**
     * Returns one summary per period inside the inclusive range, holding the newest upload time,
     * the minimum and maximum converted height, and the converted height of the newest record in
     * that period. The period key divides the millisecond timestamp by 1000 and formats it in the
     * device's local zone, so a record near midnight is grouped by its local date.
     */
    fun getUserDataAvg(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int,  // 0、1、2 按日分组，3 按月分组
        deviceId: Long = 0L
    ): List<UserDataMinMaxAvg> {
        try {
            val column = UserDataHeightDao.Properties.UploadTime.columnName
            val userColumn = UserDataHeightDao.Properties.AppUserId.columnName
            val subColumn = UserDataHeightDao.Properties.SubUserId.columnName
            val deviceColumn = UserDataHeightDao.Properties.DeviceId.columnName

            // Ids are Long values written straight into the text; the columns come out as disdate,
            // latestTime, minHeight, maxHeight and latestHeight, and the cursor reads them by
            // position.
            val sql = """
                SELECT 
                    ${
                when (type) {
                    0, 1, 2 -> "STRFTIME('%Y/%m/%d', $column/1000, 'unixepoch','localtime') AS disdate, "
                    3 -> "STRFTIME('%Y/%m', $column/1000, 'unixepoch','localtime') AS disdate, "
                    else -> ""
                }
            }
                    MAX($column) AS latestTime,
                    MIN(${getCm2FtSql()}) AS minHeight,
                    MAX(${getCm2FtSql()}) AS maxHeight,
                    (SELECT ${getCm2FtSql()} 
                     FROM USER_DATA_HEIGHT AS sub 
                        WHERE sub.$userColumn = $appUserId 
                           AND sub.$subColumn = $subUserId 
                           ${if (deviceId > 0) "AND $deviceColumn = $deviceId" else ""}
                           ${
                when (type) {
                    0, 1, 2 -> "AND STRFTIME('%Y/%m/%d', sub.$column/1000, 'unixepoch','localtime') = STRFTIME('%Y/%m/%d', USER_DATA_HEIGHT.$column / 1000, 'unixepoch', 'localtime')"
                    3 -> "AND STRFTIME('%Y/%m', sub.$column/1000, 'unixepoch','localtime') = STRFTIME('%Y/%m', USER_DATA_HEIGHT.$column / 1000, 'unixepoch', 'localtim" +
                            "e')"

                    else -> ""
                }
            }
                     ORDER BY sub.$column DESC 
                     LIMIT 1) AS latestHeight
                FROM USER_DATA_HEIGHT
                    WHERE $userColumn = $appUserId AND $subColumn = $subUserId
                    ${if (deviceId > 0) "AND $deviceColumn = $deviceId" else ""}
                    AND $column >= $startTime AND $column <= $endTime
                GROUP BY disdate
                ORDER BY $column DESC;
            """.trimIndent()
            DbLog.i(sql)
            val cursor = mDBHelper.database.rawQuery(sql, null)
            val result = mutableListOf<UserDataMinMaxAvg>()
            // Reading starts at index 1 because index 0 is the disdate key; a null latest time
            // reads as 0 and that row is skipped.
            while (cursor.moveToNext()) {
                val time = cursor.getLong(1)
                if (time == 0L) {
                    continue
                }
                val ma = UserDataMinMaxAvg()
                ma.time = time
                // Heights become text through Float.toString, so 170.2 is stored as "170.2"; avg
                // carries the period's latest height, not an average.
                ma.min = cursor.getFloat(2).toString()
                ma.max = cursor.getFloat(3).toString()
                ma.avg = cursor.getFloat(4).toString()
                ma.appUserId = appUserId
                ma.subUserId = subUserId
                ma.deviceId = deviceId
                result.add(ma)
            }
            cursor.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * 时间范围内的最小、最大和最新身高
     */
    fun getUserDataAvg(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        deviceId: Long = 0L
    ): List<UserDataMinMaxAvg> {
        try {
            val column = UserDataHeightDao.Properties.UploadTime.columnName
            val userColumn = UserDataHeightDao.Properties.AppUserId.columnName
            val subColumn = UserDataHeightDao.Properties.SubUserId.columnName
            val deviceColumn = UserDataHeightDao.Properties.DeviceId.columnName

            // Without GROUP BY the aggregates span the whole range and the query gives exactly one
            // row; here the latest-height subquery has the same start and end bounds as the outer
            // query.
            val sql = """
                SELECT MAX($column), MIN(${getCm2FtSql()}), MAX(${getCm2FtSql()}),
                    (SELECT ${getCm2FtSql()} 
                    FROM USER_DATA_HEIGHT AS sub 
                    WHERE sub.$userColumn = $appUserId 
                    AND sub.$subColumn = $subUserId 
                    ${if (deviceId > 0) "AND $deviceColumn = $deviceId" else ""}
                    AND sub.$column >= $startTime AND sub.$column <= $endTime
                    ORDER BY sub.$column DESC 
                    LIMIT 1) AS latestHeight
                FROM USER_DATA_HEIGHT
                WHERE $userColumn = $appUserId AND $subColumn = $subUserId
                    ${if (deviceId > 0) "AND $deviceColumn=$deviceId" else ""}
                    AND $column >= $startTime AND $column <= $endTime
                ORDER BY $column DESC
            """.trimIndent()
            DbLog.i(sql)
            val cursor = mDBHelper.database.rawQuery(sql, null)
            val result = mutableListOf<UserDataMinMaxAvg>()
            // When nothing matches, the single row has a null MAX that reads as time 0 and is
            // skipped, so the list is empty; otherwise it has one element, read from indices 0 to
            // 3.
            while (cursor.moveToNext()) {
                val time = cursor.getLong(0)
                if (time == 0L) {
                    continue
                }
                val ma = UserDataMinMaxAvg()
                ma.time = time
                ma.min = cursor.getFloat(1).toString()
                ma.max = cursor.getFloat(2).toString()
                ma.avg = cursor.getFloat(3).toString()
                ma.appUserId = appUserId
                ma.subUserId = subUserId
                ma.deviceId = deviceId
                result.add(ma)
            }
            cursor.close()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
