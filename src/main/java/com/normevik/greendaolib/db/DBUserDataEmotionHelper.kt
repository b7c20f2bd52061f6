/*
 * Stores and reads emotion readings in the USER_DATA_EMOTION table through the greenDAO
 * UserDataEmotionDao held as mDBHelper. addUserData treats uploadTime within an app user and
 * sub-user as a natural key, so a reading that is sent again replaces its row instead of adding a
 * second one. Readings without a dataId are marked -1, and getLocalUserData later selects them by
 * that mark. Simple lookups use greenDAO query builders ordered by uploadTime. The statistics are
 * raw SQL strings run on the DAO's database and return UserDataMinMaxAvg rows whose min, max and
 * avg are read as strings. The range and grouped statistics also call getUserDataPercentage, which
 * sorts emotion values into four ranges and turns the counts into whole percentages that add up to
 * 100.
 */
package com.normevik.greendaolib.db

import android.database.Cursor
import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.dao.UserDataEmotionDao
import com.normevik.greendaolib.utils.DbLog
import org.greenrobot.greendao.query.WhereCondition
import kotlin.math.min

/**
 * All data access goes through the DAO that BaseDBHelper keeps as mDBHelper; this class has no
 * other state, so each call runs its own queries.
 */
class DBUserDataEmotionHelper(dbHelper: UserDataEmotionDao):BaseDBHelper<UserDataEmotionDao>(dbHelper) {

    /**
     * 添加多条数据
     * 需要uploadTime做唯一
     */
    fun addUserData(dataList: List<UserDataEmotion>) {
        // uploadTime works as the unique key per user. A row of the same user and sub-user with the
        // same uploadTime keeps its id and is overwritten by insertOrReplace.
        dataList.forEach {
            // A reading with no server dataId is stored with -1, the mark that getLocalUserData
            // selects. The caller's object is changed in place.
            if (it.dataId == null) {
                it.dataId = -1L
            }
            // Each item is written before the next one is looked up, so two items in one list with
            // the same uploadTime end up as one row holding the later item.
            val userDataByUploadTime = mDBHelper.queryBuilder().where(
                UserDataEmotionDao.Properties.UploadTime.eq(it.getUploadTime()),
                UserDataEmotionDao.Properties.AppUserId.eq(it.getAppUserId()),
                UserDataEmotionDao.Properties.SubUserId.eq(it.getSubUserId())
            ).limit(1).list().getOrNull(0)
            if (userDataByUploadTime != null) {
                // Copying the existing primary key makes insertOrReplace overwrite that row. With
                // no match, the id stays as the caller set it.
                it.id = userDataByUploadTime.id
            }
            mDBHelper.insertOrReplace(it)
        }
    }

    /**
     * 根据数据id获取数据
     */
    private fun getUserData(dataId: Long): UserDataEmotion? {
        // Matches dataId across all users, with no appUserId or subUserId filter. Among rows with
        // the same dataId, SQLite picks which one comes first.
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.DataId.eq(dataId))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.DataId)
        queryBuilder.limit(1)
        val list = queryBuilder.list()
        return list.getOrNull(0)
    }

    /**
     * 根据时间戳获取数据
     */
    private fun getUserDataByUploadTime(uploadTime: Long): UserDataEmotion? {
        // Matches uploadTime across all users and sub-users. Ordering by the same column that is
        // filtered leaves the choice among equal rows to SQLite.
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.UploadTime.eq(uploadTime))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.UploadTime)
        queryBuilder.limit(1)
        val list = queryBuilder.list()
        return list.getOrNull(0)
    }

    /**
     * 获取最新的一条数据
     */
    fun getUserDataLatest(appUserId: Long, subUserId: Long): UserDataEmotion? {
        // Returns the row with the highest uploadTime, or null when the user and sub-user have no
        // rows.
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.UploadTime)
        queryBuilder.limit(1)
        val list = queryBuilder.list()
        return list.getOrNull(0)
    }

    /**
     * 获取数据（按时间分组）
     */
    fun getUserDataList(appUserId: Long, subUserId: Long): List<UserDataEmotion> {
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId))

        // 分组
        queryBuilder.where(
            WhereCondition.StringCondition(
                "1 GROUP BY T." + UserDataEmotionDao.Properties.UploadTime.columnName
            )
        )
        // The StringCondition above is joined to the other filters with AND, so the SQL reads
        // WHERE ... AND 1 GROUP BY T.<uploadTime column>, where T is greenDAO's table alias. The
        // result has one row per distinct uploadTime, and this ordering is applied after grouping.
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.UploadTime)
        return queryBuilder.list()
    }

    /**
     * 获取最早的一条数据
     */
    fun getUserDataOldest(appUserId: Long, subUserId: Long): UserDataEmotion? {
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId))
        // Ascending order with limit 1 gives the earliest uploadTime, or null when there are no
        // rows.
        queryBuilder.orderAsc(UserDataEmotionDao.Properties.UploadTime)
        queryBuilder.limit(1)
        val list = queryBuilder.list()
        return list.getOrNull(0)
    }

    /**
     * 根据时间范围获取数据
     */
    fun getUserData(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long): List<UserDataEmotion> {
        val queryBuilder = mDBHelper.queryBuilder()
        // between includes both ends, so rows at exactly startTime or endTime are returned; the
        // newest come first.
        queryBuilder.where(
            UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId),
            UserDataEmotionDao.Properties.UploadTime.between(startTime, endTime))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.UploadTime)
        return queryBuilder.list()
    }

    /**
     * 获取最新的若干条数据，limit <= 0 时不限制条数
     */
    fun getUserData(appUserId: Long, subUserId: Long, limit: Int): List<UserDataEmotion> {
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.UploadTime)
        // For example, limit 5 returns the five newest rows, while 0 or a negative value returns
        // every row of the user and sub-user.
        if (limit > 0) {
            queryBuilder.limit(limit)
        }
        return queryBuilder.list()
    }

    /**
     * 获取最大的数据id
     */
    fun getUserDataMaxId(appUserId: Long, subUserId: Long): Long {

        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId))
        queryBuilder.orderDesc(UserDataEmotionDao.Properties.DataId)
        queryBuilder.limit(1)
        // Returns the highest dataId, or 0 when there are no rows or that dataId is null. If the
        // user has only local rows, the result is -1.
        return queryBuilder.list().getOrNull(0)?.dataId ?: 0
    }

    /**
     * 同时段最小/平均/最大情绪数据（DEVICE_ID: 0）
     * @param startTime 时间戳，单位毫秒
     */
    fun getUserDataAvg(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long): List<UserDataMinMaxAvg> {
        // Passes deviceId 0, which the SQL treats as no device filter because only a positive id
        // adds the device condition.
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime)
    }

    /**
     * 同时段最小/平均/最大情绪数据
     * @param startTime 时间戳，单位毫秒
     */
    private fun getUserDataAvg(appUserId: Long, subUserId: Long, deviceId: Long, startTime: Long, endTime: Long): List<UserDataMinMaxAvg> {
        // The query uses aggregates with no GROUP BY, so SQLite returns exactly one row for the
        // whole range. If nothing matches, that row's uploadTime is NULL and getLong reads it as
        // 0. The loop then skips it, and the method returns an empty list.
        try {
            val uploadTime = UserDataEmotionDao.Properties.UploadTime.columnName
            val appUserIdStr = UserDataEmotionDao.Properties.AppUserId.columnName
            val subUserIdStr = UserDataEmotionDao.Properties.SubUserId.columnName
            val device = UserDataEmotionDao.Properties.DeviceId.columnName
            // CAST AS DOUBLE gives the values REAL affinity, so text such as '9' and '10' compares
            // as numbers. MIN then gives 9 instead of '10', which would win in text order.
            val emotion = "CAST(${UserDataEmotionDao.Properties.Emotion.columnName} AS DOUBLE)"
            val sql = """
                SELECT $uploadTime, MIN($emotion), MAX($emotion), AVG($emotion)
                FROM USER_DATA_EMOTION
                WHERE $appUserIdStr = $appUserId AND $subUserIdStr = $subUserId
                ${if (deviceId > 0) "AND $device=$deviceId" else ""}
                AND $uploadTime >= $startTime AND $uploadTime <= $endTime
                ORDER BY $uploadTime DESC
            """.trimIndent()

            DbLog.i(sql)

            // 同时段 Percentage
            val percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startTime, endTime)
            val cursor: Cursor = mDBHelper.database.rawQuery(sql, null)
            val list = mutableListOf<UserDataMinMaxAvg>()
            while (cursor.moveToNext()) {
                // uploadTime is selected bare next to the aggregates, so the time comes from one
                // of the matching rows and is not necessarily the newest.
                val time:Long = cursor.getLong(0)
                if (time == 0L){
                    continue
                }
                val userDataMinMaxAvg = UserDataMinMaxAvg().apply {
                    setTime(time)
                    setMin(cursor.getString(1))
                    setMax(cursor.getString(2))
                    setAvg(cursor.getString(3))

                    setAppUserId(appUserId)
                    setSubUserId(subUserId)
                    setDeviceId(deviceId)

                    // One percentage list is computed for the whole range before the main query,
                    // and that same list is attached to the row.
                    setPercentageList(percentageList)
                }
                list.add(userDataMinMaxAvg)
            }

            cursor.close()
            return list
        } catch (e: Exception) {
            // Any failure, including SQL that fails to compile, is printed here and leads to the
            // empty list below.
            e.printStackTrace()
        }
        return listOf()
    }

    /**
     * 按天/按月分组的最小/平均/最大情绪数据
     * @param startTime 时间戳，单位毫秒
     * @param type 0、1、2 按天分组，3 按月分组
     */
    fun getUserDataAvg(
        appUserId: Long,
        subUserId: Long,
        deviceId: Long,
        startTime: Long,
        endTime: Long,
        type: Int
    ): List<UserDataMinMaxAvg> {
        // Returns one row per local day for types 0 to 2, or per local month for type 3, grouped
        // on a date string made from uploadTime. latestTime, the newest uploadTime in each group,
        // becomes the row's time.
        try {
            val uploadTime = UserDataEmotionDao.Properties.UploadTime.columnName
            val appUserIdStr = UserDataEmotionDao.Properties.AppUserId.columnName
            val subUserIdStr = UserDataEmotionDao.Properties.SubUserId.columnName
            val device = UserDataEmotionDao.Properties.DeviceId.columnName
            val emotion = UserDataEmotionDao.Properties.Emotion.columnName

            val dateFormat = when (type) {
                // uploadTime is in milliseconds, so /1000 turns it into Unix seconds for
                // 'unixepoch'. 'localtime' makes day and month boundaries follow the device's time
                // zone: a reading late in the local evening is grouped under its local date even
                // when its UTC date is the next day.
                0, 1, 2 -> "STRFTIME('%Y/%m/%d', $uploadTime/1000, 'unixepoch','localtime') AS disdate, "
                3 -> "STRFTIME('%Y/%m', $uploadTime/1000, 'unixepoch','localtime') AS disdate, "
                else -> ""
            }
            // For a type outside 0 to 3, no disdate column is selected, so GROUP BY disdate cannot
            // resolve and the catch returns an empty list. The selected columns are disdate,
            // latestTime, min, max and avg, which fixes the cursor indexes 1 to 4 read below.
            // Adding $emotion + 0 forces a numeric value before aggregating.
            val sql = """
                SELECT 
                $dateFormat
                MAX($uploadTime) AS latestTime, MIN($emotion + 0), MAX($emotion + 0), AVG($emotion + 0)
                FROM USER_DATA_EMOTION
                WHERE $appUserIdStr = $appUserId AND $subUserIdStr = $subUserId
                ${if (deviceId > 0) "AND $device = $deviceId" else ""}
                AND $uploadTime >= $startTime AND $uploadTime <= $endTime
                GROUP BY disdate 
                ORDER BY $uploadTime 
                DESC
            """.trimIndent()
            DbLog.i(sql)
            val cursor = mDBHelper.database.rawQuery(sql, null)
            val list = mutableListOf<UserDataMinMaxAvg>()
            while (cursor.moveToNext()) {
                // Index 1 is latestTime because disdate takes index 0. A zero time is skipped.
                val time = cursor.getLong(1)
                if (time == 0L){
                    continue
                }
                // The percentages for this row use the day of latestTime for types 0 to 2, and
                // its calendar month for every other type.
                var newStartTime = if (type == 0 || type == 1 || type == 2) {
                    // 以天为start
                    getZeroStamp(time)
                } else {
                    // 以月为start
                    getMonthStartStamp(time)
                }
                // A day window runs from newStartTime to newStartTime + DAY_MILLIS - 1. The minus
                // one keeps the next day's first millisecond out, because the percentage SQL uses
                // an inclusive <= bound.
                var newEndTime = if (type == 0 || type == 1 || type == 2){
                    // 以天为end
                    newStartTime + DAY_MILLIS - 1
                }else{
                    getMonthEndStamp(time)
                }
                // One extra query runs per group, so each row's percentages cover its own day or
                // month rather than the whole requested range. A deviceId of 0 again means no
                // device filter.
                val percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, newStartTime, newEndTime)

                list.add(UserDataMinMaxAvg().apply {
                    setTime(time)
                    setMin(cursor.getString(2))
                    setMax(cursor.getString(3))
                    setAvg(cursor.getString(4))

                    setAppUserId(appUserId)
                    setSubUserId(subUserId)
                    setDeviceId(deviceId)

                    setPercentageList(percentageList)
                })
            }
            cursor.close()
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listOf()
    }

    /**
     * 按天分组的最小/平均/最大情绪数据
     * @param startTime 时间戳，单位毫秒
     */
    fun getUserDataAvgToDay(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long): List<UserDataMinMaxAvg> {
        // Groups by local day like types 0 to 2 above, but with no device filter and no
        // percentages. Each row's time is the bare uploadTime of one row from that day, and the
        // days are sorted on that value, newest first.
        try {
            val builder = StringBuilder()
            val uploadTime = UserDataEmotionDao.Properties.UploadTime.columnName
            val appUserIdStr = UserDataEmotionDao.Properties.AppUserId.columnName
            val subUserIdStr = UserDataEmotionDao.Properties.SubUserId.columnName
            val emotion = "CAST(${UserDataEmotionDao.Properties.Emotion.columnName} AS DOUBLE)"
            builder.append("SELECT STRFTIME('%Y/%m/%d', $uploadTime/1000,'unixepoch','localtime') AS disdate, $uploadTime, MIN($emotion), MAX($emotion), AVG($emotion)")
                .append(" FROM USER_DATA_EMOTION WHERE $appUserIdStr=$appUserId AND $subUserIdStr=$subUserId")
                .append(" AND $uploadTime>= $startTime AND $uploadTime<= $endTime")
                .append(" GROUP BY disdate ORDER BY $uploadTime DESC ")
            DbLog.i(builder.toString())
            val cursor: Cursor = mDBHelper.database.rawQuery(builder.toString(), null)

            val list: MutableList<UserDataMinMaxAvg> = ArrayList()
            while (cursor.moveToNext()) {
                val userDataMinMaxAvg = UserDataMinMaxAvg()
                val time = cursor.getLong(1)
                if (time == 0L){
                    continue
                }
                userDataMinMaxAvg.setTime(time)
                userDataMinMaxAvg.setMin(cursor.getString(2))
                userDataMinMaxAvg.setMax(cursor.getString(3))
                userDataMinMaxAvg.setAvg(cursor.getString(4))
                userDataMinMaxAvg.setAppUserId(appUserId)
                userDataMinMaxAvg.setSubUserId(subUserId)
                list.add(userDataMinMaxAvg)
            }

            cursor.close()
            return list
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    /**
     * 同时段各情绪区间所占百分比
     * @param startTime 时间戳，单位毫秒
     * @return list: [0-30,30-60,60-80,80+]
     */
    private fun getUserDataPercentage(
        appUserId: Long, subUserId: Long, deviceId: Long, startTime: Long, endTime: Long
    ): List<Int> {
        val uploadTime = UserDataEmotionDao.Properties.UploadTime.columnName
        val appUserIdStr = UserDataEmotionDao.Properties.AppUserId.columnName
        val subUserIdStr = UserDataEmotionDao.Properties.SubUserId.columnName
        val device = UserDataEmotionDao.Properties.DeviceId.columnName
        val emotion = UserDataEmotionDao.Properties.Emotion.columnName
        // Counts every row in the range, and how many fall in [0,30), [30,60), [60,80) and 80 or
        // more. Values below 0 count toward total but fall in no bucket.
        val sql = """
            SELECT
            COUNT(*) AS total,
            SUM(CASE WHEN ($emotion + 0) >= 00 AND ($emotion + 0) < 30 THEN 1 ELSE 0 END) AS percentage0to30,
            SUM(CASE WHEN ($emotion + 0) >= 30 AND ($emotion + 0) < 60 THEN 1 ELSE 0 END) AS keyPercentage30to60,
            SUM(CASE WHEN ($emotion + 0) >= 60 AND ($emotion + 0) < 80 THEN 1 ELSE 0 END) AS keyPercentage60to80,
            SUM(CASE WHEN ($emotion + 0) >= 80 THEN 1 ELSE 0 END) AS keyPercentage80to100
            FROM
            USER_DATA_EMOTION
            WHERE $appUserIdStr = $appUserId AND $subUserIdStr = $subUserId
            ${if (deviceId > 0) "AND $device = $deviceId" else ""}
            AND $uploadTime >= $startTime AND $uploadTime <= $endTime
            ORDER BY $uploadTime DESC
        """.trimIndent()
        DbLog.i(sql)
        val cursor: Cursor = mDBHelper.database.rawQuery(sql, null)
        val list = ArrayList<Int>()
        while (cursor.moveToNext()) {
            val total: Int = cursor.getInt(0)
            val percentage0to30: Double = cursor.getInt(1).toDouble()
            val keyPercentage30to60: Double = cursor.getInt(2).toDouble()
            val keyPercentage60to80: Double = cursor.getInt(3).toDouble()
            val keyPercentage80to100: Double = cursor.getInt(4).toDouble()
            // An aggregate query with no GROUP BY always returns one row. When nothing matches,
            // total is 0 and the SUMs are NULL, which getInt reads as 0, so the returned list
            // stays empty.
            if (total != 0) {
                val fullPercentage = 100.0

                // 0~30
                var keyPercentage0to30: Int = min(percentage0to30 * 1.0 / total * fullPercentage, fullPercentage).toInt()
                // 剩余的百分比，最后作为 80 以上区间的值
                var resultPer = 100 - keyPercentage0to30
                // Each bucket is its share of total, truncated to a whole number and capped by
                // what is left of 100 after the earlier buckets. This keeps resultPer from going
                // below 0 and makes the four outputs add up to 100.
                var keyPercentage30to60Int = 0
                var keyPercentage60to80Int = 0
                if (resultPer > 0) {
                    // 30~60
                    keyPercentage30to60Int = min(keyPercentage30to60 * 1.0 / total * fullPercentage, resultPer.toDouble()).toInt()
                    resultPer -= keyPercentage30to60Int
                }
                if (resultPer > 0) {
                    // 60~80
                    keyPercentage60to80Int = min(keyPercentage60to80 * 1.0 / total * fullPercentage, resultPer.toDouble()).toInt()
                    resultPer -= keyPercentage60to80Int
                }
                // Example: counts 1, 1, 1 and 0 out of 3 give 33, 33 and 33, leaving resultPer at
                // 1. The 80+ count is 0, so the 60 to 80 bucket takes the 1 and becomes 34, and
                // the checks after it add 0. The result is [33,33,34,0].
                if (resultPer > 0) {
                    // 80 以上没有数据时，把剩余的百分比补到前面的区间
                    if (keyPercentage80to100 <= 0) {
                        // 60~80
                        if (keyPercentage60to80Int > 0) {
                            keyPercentage60to80Int += resultPer
                            resultPer = 0
                        }
                        // 30~60
                        if (keyPercentage30to60Int > 0) {
                            // Only the first non-zero bucket, checked from 60 to 80 downward,
                            // takes the remainder, because resultPer is 0 after that bucket takes
                            // it.
                            keyPercentage30to60Int += resultPer
                            resultPer = 0
                        }
                        // 0~30
                        if (keyPercentage0to30 > 0) {
                            keyPercentage0to30 += resultPer
                            resultPer = 0
                        }
                    }
                } else {
                    // This branch runs only when resultPer is exactly 0, since the caps keep it
                    // from going negative.
                    resultPer = 0
                }
                list.add(keyPercentage0to30)
                list.add(keyPercentage30to60Int)
                list.add(keyPercentage60to80Int)
                // The fourth value is whatever remains, not the 80+ count itself. For example,
                // counts 3, 3, 3 and 1 out of 10 give 30, 30, 30 and 10. If all three lower
                // buckets are 0, for instance when every value is negative, the full 100 stays
                // here.
                list.add(resultPer)
            }
        }
        cursor.close()
        return list
    }

    /**
     * 获取全部本地数据（dataId 为 -1）
     */
    fun getLocalUserData(appUserId: Long): List<UserDataEmotion> {
        // detachAll clears the DAO's identity scope, so the query builds fresh entities from the
        // database instead of returning cached ones. Only appUserId is filtered, so rows of every
        // sub-user are returned.
        mDBHelper.detachAll()
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(UserDataEmotionDao.Properties.DataId.eq(-1L), UserDataEmotionDao.Properties.AppUserId.eq(appUserId))
        return queryBuilder.list()
    }

    /**
     * 删除数据
     */
    fun deleteUserData(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long) {
        val queryBuilder = mDBHelper.queryBuilder()
        queryBuilder.where(
            UserDataEmotionDao.Properties.SubUserId.eq(subUserId),
            UserDataEmotionDao.Properties.AppUserId.eq(appUserId),
            UserDataEmotionDao.Properties.UploadTime.between(startTime, endTime)
        )
        // Deletes rows in the inclusive uploadTime range. Entities that were already loaded stay
        // in the identity scope; getLocalUserData clears it with detachAll before reading.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取时间范围内按分段统计的每日数据
     */
    fun getDailySegmentData(
        appUserId: Long, subUserId: Long, startTime: Long, endTime: Long
    ): List<DailySegmentData<Int>> {
        val uploadTime = UserDataEmotionDao.Properties.UploadTime.columnName
        val columnName = UserDataEmotionDao.Properties.Emotion.columnName
        // The SQL is built by DBDailySegmentDataUtil from the table name, the time column and the
        // emotion column. The cursor indexes below must match its column order: segment, date,
        // segment start and average.
        val sql = DBDailySegmentDataUtil.getDailySegmentDataSql(
            appUserId,
            subUserId,
            startTime,
            endTime,
            30,
            "USER_DATA_EMOTION",
            uploadTime,
            columnName
        )
        DbLog.d("DBUserDataEmotionHelper getDailySegmentData sql = $sql")
        val cursor: Cursor = mDBHelper.database.rawQuery(sql, null)
        val list = ArrayList<DailySegmentData<Int>>()
        while (cursor.moveToNext()) {
            val segment = cursor.getInt(0)
            val date = cursor.getString(1)
            val segmentStartTime = cursor.getLong(2)
            // getInt truncates a fractional value, so an average of 42.7 is read as 42.
            val avg = cursor.getInt(3)
            // The average is also used as data1.
            list.add(DailySegmentData(segment, date, segmentStartTime, avg, data1 = avg))
        }
        cursor.close()
        return list
    }
}
