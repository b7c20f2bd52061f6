/*
 * Reads and deletes temperature records for one app user and sub-user through greenDAO, using
 * query builders for row lists and raw SQL for aggregates and daily segments. The latest-record
 * lookups form a chain: getLatestUnit calls getUserDataLatest, which calls the device-filtered
 * getUserData with a limit of 1. Both getUserDataAvg overloads put the SQL expression from
 * getMaxOrMinSql inside MIN, MAX and AVG, so values stored in either unit are turned into one unit
 * before they are compared or averaged. Every method builds and runs its own query, and no state
 * is kept between calls.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.greendaolib.dao.UserDataTempDao
import com.normevik.greendaolib.utils.DbLog

import org.greenrobot.greendao.query.WhereCondition

/**
 * Each query goes through mDBHelper, on which this class calls queryBuilder, database and
 * detachAll.
 */
internal class DBUserDataTemperatureHelper(dbHelper: UserDataTempDao) : BaseDBHelper<UserDataTempDao>(dbHelper) {

    /**
     * Filters on the Id column and keeps only the first row, so a missing id gives null.
     */
    fun getUserDataById(id: Long): UserDataTemp? {
        val qb = mDBHelper.queryBuilder()
        qb.where(UserDataTempDao.Properties.Id.eq(id))
        return qb.list().firstOrNull()
    }

    /**
     * 获取温度数据
     *
     * @param appUserId 用户Id
     * @param limit     取数据的limit
     * @return 温度数据
     */
    fun getUserData(appUserId: Long, subUserId: Long, limit: Int): List<UserDataTemp> {
        // Because limit is an Int, this call goes to the deviceId overload and not to the
        // time-range one. Passing 0L as deviceId skips the device filter, so the result is the
        // newest limit rows from any device.
        return getUserData(appUserId, subUserId, 0L, limit)
    }

    /**
     * 通过时间范围查询
     * */
    fun getUserData(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long): List<UserDataTemp> {
        //查询
        val qb = mDBHelper.queryBuilder()
        // between is inclusive at both ends. The string condition starts with "1" so the WHERE
        // clause stays valid, then adds a GROUP BY that merges rows sharing one upload time into a
        // single row.
        qb.where(UserDataTempDao.Properties.UploadTime.between(startTime, endTime),
                UserDataTempDao.Properties.SubUserId.eq(subUserId),
                UserDataTempDao.Properties.AppUserId.eq(appUserId)
                , WhereCondition.StringCondition("1 GROUP BY T.${UserDataTempDao.Properties.UploadTime.columnName}")
        )
        qb.orderDesc(UserDataTempDao.Properties.UploadTime)
        return qb.list()
    }

    /**
     * 根据条件查询
     * @param appUserId 用户Id
     * @param subUserId SubUserId
     * @param deviceId  设备Id
     */
    fun getUserData(appUserId: Long, subUserId: Long, deviceId: Long, limit: Int): List<UserDataTemp> {
        val qb = mDBHelper.queryBuilder()
        // Records stamped later than the current clock time are left out, so future-dated rows
        // never count as the latest.
        qb.where(UserDataTempDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataTempDao.Properties.SubUserId.eq(subUserId),
                UserDataTempDao.Properties.AppUserId.eq(appUserId)
        )

        // A deviceId of 0 or less means all devices.
        if (deviceId > 0) {
            qb.where(UserDataTempDao.Properties.DeviceId.eq(deviceId))
        }
        qb.orderDesc(UserDataTempDao.Properties.UploadTime)
        // A limit of 0 or less returns every matching row.
        if (limit > 0) {
            qb.limit(limit)
        }
        return qb.list()
    }


    /**
     * 查询最新一次数据
     */
    fun getUserDataLatest(appUserId: Long, subUserId: Long, deviceId: Long = 0L): UserDataTemp? {
        // The list is sorted newest first, so with limit 1 its only element is the latest record.
        val userDatas: List<UserDataTemp> = getUserData(appUserId, subUserId, deviceId, 1)
        if (userDatas.isNotEmpty()) {
            return userDatas[0]
        }
        return null
    }

    /**
     * 获取最近的数据的单位
     */
    fun getLatestUnit(appUserId: Long, subUserId: Long, deviceId: Long = 0L): Int {
        val userDataLatest = getUserDataLatest(appUserId, subUserId, deviceId)
        // Gives 0 when no record exists, so callers cannot tell "no data" apart from a stored unit
        // of 0.
        return userDataLatest?.temperatureUnit ?: 0
    }

    /**
     * 查询最旧的数据
     */
    fun getUserDataOldest(appUserId: Long, subUserId: Long): UserDataTemp? {
        //查询
        val qb = mDBHelper.queryBuilder()
        qb.where(UserDataTempDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataTempDao.Properties.SubUserId.eq(subUserId),
                UserDataTempDao.Properties.AppUserId.eq(appUserId)
        )
        // Sorting ascending with limit 1 returns the earliest record before now, from any device.
        qb.orderAsc(UserDataTempDao.Properties.UploadTime)
        qb.limit(1)
        val userDatas: List<UserDataTemp> = qb.list()
        if (userDatas.isNotEmpty()) {
            return userDatas[0]
        }
        return null
    }

    /**
     * 获取用户历史数据列表
     *
     * @param appUserId 用户id
     */
    fun getUserDataList(appUserId: Long, subUserId: Long): List<UserDataTemp> {
        val qb = mDBHelper.queryBuilder()
        // Has no time bound and applies the same group-by-upload-time trick as the range query.
        // Rows come back oldest first.
        qb.where(
                UserDataTempDao.Properties.SubUserId.eq(subUserId),
                UserDataTempDao.Properties.AppUserId.eq(appUserId)
                , WhereCondition.StringCondition("1 GROUP BY T." + UserDataTempDao.Properties.UploadTime.columnName)
        )
        qb.orderAsc(UserDataTempDao.Properties.UploadTime)
        return qb.list()
    }

    /**
     * Builds a SQL expression that gives each row's value in the target unit: 0 converts rows
     * stored as unit 1 with (v-32)*5/9, and 1 converts rows stored as unit 0 with v*9/5+32. Rows
     * already in the target unit, and any other unit value, keep their raw value. A converted
     * value is rounded to as many decimals as the stored text shows after the '.', but only for 1
     * or 2 digits. Example: stored 98.6 with unit 1 and a target of 0: the text after '.' is "6",
     * so ROUND(66.6*5/9, 1) gives 37.0. When there is no '.', INSTR returns 0 and the whole text
     * is measured instead.
     */
    private fun getMaxOrMinSql(unit: Int): String {
        val temperatureUnit = UserDataTempDao.Properties.TemperatureUnit.columnName
        val temperatureValue = UserDataTempDao.Properties.TemperatureValue.columnName
        return """
                CAST (
                    CASE 
                        WHEN $unit = 0 THEN -- 转换为摄氏度
                            CASE WHEN $temperatureUnit = 1 THEN
                                CASE 
                                    WHEN LENGTH(SUBSTR(CAST($temperatureValue AS TEXT), INSTR(CAST($temperatureValue AS TEXT), '.') + 1)) = 1 
                                        THEN ROUND(($temperatureValue - 32) * 5 / 9, 1)
                                    WHEN LENGTH(SUBSTR(CAST($temperatureValue AS TEXT), INSTR(CAST($temperatureValue AS TEXT), '.') + 1)) = 2 
                                        THEN ROUND(($temperatureValue - 32) * 5 / 9, 2)
                                    ELSE ($temperatureValue - 32) * 5 / 9
                                END
                            ELSE $temperatureValue 
                            END
                        WHEN $unit = 1 THEN -- 转换为华氏度
                            CASE WHEN $temperatureUnit = 0 THEN
                                CASE 
                                    WHEN LENGTH(SUBSTR(CAST($temperatureValue AS TEXT), INSTR(CAST($temperatureValue AS TEXT), '.') + 1)) = 1 
                                        THEN ROUND(($temperatureValue * 9 / 5) + 32, 1)
                                    WHEN LENGTH(SUBSTR(CAST($temperatureValue AS TEXT), INSTR(CAST($temperatureValue AS TEXT), '.') + 1)) = 2 
                                        THEN ROUND(($temperatureValue * 9 / 5) + 32, 2)
                                    ELSE ($temperatureValue * 9 / 5) + 32
                                END
                            ELSE $temperatureValue 
                            END
                        ELSE $temperatureValue -- 如果unit参数无效，保持原始值
                    END AS REAL
                )
            """.trimIndent()
    }


    /**
     * 获取每个日期的最大最小值（按天、月）
     */
    fun getUserDataAvg(appUserId: Long, subUserId: Long, deviceId: Long = 0L, startTime: Long, endTime: Long, type: Int, unit: Int): List<UserDataMinMaxAvg> {
        try {
            // Only the column names come from the DAO. The ids and times below are written
            // straight into the SQL as Long literals, not as bound arguments.
            val uploadTime = UserDataTempDao.Properties.UploadTime.columnName
            val userId = UserDataTempDao.Properties.AppUserId.columnName
            val id = UserDataTempDao.Properties.SubUserId.columnName
            val deviceId1 = UserDataTempDao.Properties.DeviceId.columnName

            val maxOrMinSql = getMaxOrMinSql(unit)
            // disdate is a local-time day for types 0 to 2 and a month for type 3. The GROUP BY
            // needs this alias, so only those four types produce a working query.
            val sql = """
                SELECT 
                ${
                when (type) {
                    0, 1, 2 ->
                        "STRFTIME('%Y/%m/%d', $uploadTime/1000, 'unixepoch','localtime') AS disdate, "
                    3 ->
                        "STRFTIME('%Y/%m', $uploadTime/1000, 'unixepoch','localtime') AS disdate, "
                    else -> ""
                }
            }
                    MAX(${uploadTime}) AS latestTime, MIN($maxOrMinSql) AS minData, MAX($maxOrMinSql) AS maxData, AVG($maxOrMinSql) AS avgData
                FROM USER_DATA_TEMP
                    WHERE $userId = $appUserId AND $id = $subUserId
                    ${
                if (deviceId > 0) {
                    "AND $deviceId1 = $deviceId"
                } else {
                    ""
                }
            }
                    AND $uploadTime >= $startTime AND $uploadTime <= $endTime
                GROUP BY disdate 
                ORDER BY $uploadTime DESC
            """.trimIndent()
            DbLog.i(sql)
            // Cursor columns: 0 disdate, 1 latestTime (the newest upload time in the group), 2
            // min, 3 max, 4 avg.
            val rawQuery = mDBHelper.database.rawQuery(sql, null)
            val list = ArrayList<UserDataMinMaxAvg>()
            while (rawQuery.moveToNext()) {
                // Despite its name, avg holds latestTime. Groups whose latest time is 0 are
                // skipped.
                val avg = rawQuery.getLong(1)
                if (avg == 0L) {
                    continue
                }

                val item = UserDataMinMaxAvg()
                item.time = avg
                // The aggregates are handed back as Double.toString text, for example 37.0 gives
                // "37.0".
                item.min = rawQuery.getDouble(2).toString()
                item.max = rawQuery.getDouble(3).toString()
                item.avg = rawQuery.getDouble(4).toString()
                item.appUserId = appUserId
                item.subUserId = subUserId
                item.deviceId = deviceId
                list.add(item)
            }

            rawQuery.close()
            return list
        } catch (e: Exception) {
            // On any SQL or cursor error the stack trace is printed and the caller gets an empty
            // list.
            e.printStackTrace()
        }
        return emptyList()
    }


    /**
     * 获取时间范围内的最大最小值
     * */
    fun getUserDataAvg(appUserId: Long, subUserId: Long, deviceId: Long = 0L, startTime: Long, endTime: Long, unit: Int): List<UserDataMinMaxAvg> {
        try {
            val uploadTime = UserDataTempDao.Properties.UploadTime.columnName
            val userId = UserDataTempDao.Properties.AppUserId.columnName
            val id = UserDataTempDao.Properties.SubUserId.columnName
            val deviceId1 = UserDataTempDao.Properties.DeviceId.columnName

            val maxOrMinSql = getMaxOrMinSql(unit)
            // Has no GROUP BY, so the aggregates cover the whole range as one row. With no
            // matching records that row holds NULLs.
            val sql = """
                SELECT $uploadTime, MIN($maxOrMinSql) AS minData, MAX($maxOrMinSql) AS maxData, AVG($maxOrMinSql) AS avgData
                    FROM USER_DATA_TEMP
                WHERE $userId = $appUserId AND $id = $subUserId
                    ${
                if (deviceId > 0) {
                    "AND $deviceId1=$deviceId"
                } else {
                    ""
                }
            }
                    AND $uploadTime >= $startTime AND $uploadTime <= $endTime
                ORDER BY $uploadTime DESC
            """.trimIndent()
            DbLog.i(sql)
            val rawQuery = mDBHelper.database.rawQuery(sql, null)
            val list = ArrayList<UserDataMinMaxAvg>()
            while (rawQuery.moveToNext()) {
                // A NULL upload time reads as 0 here, so an empty range is skipped and the method
                // returns an empty list.
                val avg = rawQuery.getLong(0)
                if (avg == 0L) {
                    continue
                }
                val item = UserDataMinMaxAvg()
                item.time = avg
                item.min = rawQuery.getDouble(1).toString()
                item.max = rawQuery.getDouble(2).toString()
                item.avg = rawQuery.getDouble(3).toString()
                item.appUserId = appUserId
                item.subUserId = subUserId
                item.deviceId = deviceId
                list.add(item)
            }

            rawQuery.close()
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * 删除用户数据
     */
    fun deleteUserData(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long) {
        //查询
        val qb = mDBHelper.queryBuilder()
        qb.where(UserDataTempDao.Properties.SubUserId.eq(subUserId),
                UserDataTempDao.Properties.AppUserId.eq(appUserId),
                UserDataTempDao.Properties.UploadTime.between(startTime, endTime))
        // Builds one bulk DELETE over the inclusive time range, not a row-by-row delete.
        val deleteQuery = qb.buildDelete()
        deleteQuery.executeDeleteWithoutDetachingEntities()
        // The delete leaves loaded entities in greenDAO's identity scope. Detaching all of them
        // stops later loads from returning cached copies of deleted rows.
        mDBHelper.detachAll()
    }

    fun getDailySegmentData(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long): List<DailySegmentData<String>> {
        val uploadTime = UserDataTempDao.Properties.UploadTime.columnName
        val temperatureValue = UserDataTempDao.Properties.TemperatureValue.columnName
        val temperatureUnit = UserDataTempDao.Properties.TemperatureUnit.columnName
        // The SQL comes from DBDailySegmentDataUtil, with this table's time, value and unit column
        // names and null for the two other column arguments.
        val sql = DBDailySegmentDataUtil.getDailySegmentDataSql(
                appUserId,
                subUserId,
                startTime,
                endTime,
                15,
                "USER_DATA_TEMP",
                uploadTime,
                temperatureValue,
                null,
                temperatureUnit,
                null
        )
        DbLog.d("DBUserDataTemperatureHelper getDailySegmentData sql = $sql")
        val rawQuery = mDBHelper.database.rawQuery(sql, null)
        val list = ArrayList<DailySegmentData<String>>()
        while (rawQuery.moveToNext()) {
            // Columns are read by position, so their order must match the SELECT built by
            // getDailySegmentDataSql: type, date text, time, value and unit.
            val type = rawQuery.getInt(0)
            val dateStr = rawQuery.getString(1)
            val time = rawQuery.getLong(2)
            val value = rawQuery.getString(3)
            val unit = rawQuery.getInt(4)
            // The same value string is passed both as the fourth argument and as the last argument
            // of DailySegmentData.
            list.add(
                    DailySegmentData<String>(
                            type,
                            dateStr,
                            time,
                            value,
                            unit,
                            value
                    )
            )
        }
        rawQuery.close()
        return list
    }

}
