/*
 * Reads weight history for one app user and sub-user from the SQLite database behind a DaoSession,
 * using raw SQL joins and building UserDataWeightWithBodyIndex rows by hand. Each weight row is
 * paired with a body-index row that has the same UPLOAD_TIME, and with a device row by DEVICE_ID
 * to get its CID. getUserWeightWithBodyIndex returns one entry per reading, and
 * getUserWeightByTimes returns one entry per calendar day or month. The latest, oldest and
 * had-data helpers call these two with fixed arguments. No state is kept between calls apart from
 * the shared session.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex
import com.normevik.greendaolib.dao.DaoSession
import com.normevik.greendaolib.utils.DbLog

/**
 * The daoSession is only used for its database handle, and each query opens and closes its own
 * cursor within one call.
 */
class DBUserDataWeightHelper constructor(val daoSession: DaoSession) {

    /**
     * 查询体重数据对应设备的绑定情况，查询结果不为空时返回 true
     */
    fun checkGotBindDevices(appUserId: Long, subUserId: Long): Boolean {
        // The ids are Long values written straight into the SQL text. The LEFT JOIN keeps weight
        // rows that have no device row, and the WHERE clause then filters on t2 columns.
        val query = """
            SELECT t1.*
            FROM USER_DATA_WEIGHT t1
            LEFT JOIN USER_DATA_DEVICE t2 ON t1.DEVICE_ID = t2.DEVICE_ID
            WHERE t1.APP_USER_ID = $appUserId AND t1.SUB_USER_ID = $subUserId AND t1.ID IS NOT NULL AND t2.APP_USER_ID = $appUserId AND t2.DEVICE_ID IS NULL;
        """.trimIndent()
        DbLog.i("checkGotBindDevices: $query")
        // Only the row count is read here. The result is true as soon as the query returns at
        // least one row, and false when it returns none.
        val cursor = daoSession.database.rawQuery(query, null)
        var isNotNull = false
        if (cursor.count != 0) {
            isNotNull = true
        }
        cursor.close()
        return isNotNull
    }

    /**
     * 查询当前用户的体重信息
     * 排除一下体重数据小于 0.01 的数据
     */
    fun getUserWeightWithBodyIndex(
        appUserId: Long,
        subUserId: Long,
        limit: Int? = null,
        isDesc: Boolean = true
    ): List<UserDataWeightWithBodyIndex> {
        // The weight filter compares the stored WEIGHT text with exact strings, so a value is
        // dropped only if it is spelled '0', '0.0' or '0.00'. Readings later than the current
        // clock time are left out. A null, zero or negative limit adds no LIMIT clause, so limit =
        // 5 gives "LIMIT 5" and limit = 0 returns every row. DISTINCT only merges rows that are
        // the same in every selected column. A weight with two body-index rows at the same
        // UPLOAD_TIME still comes back twice.
        val query = """
            SELECT DISTINCT
                t1.UPLOAD_TIME, t3.CID, t1.ID AS WIGHT_ID, t1.DATA_SOURCE, t1.WEIGHT, t1.WEIGHT_UNIT, t1.WEIGHT_STANDARD, t1.WEIGHT_INTERVAL,
                t2.ID AS BODY_INDEX_ID, t2.BMI, t2.BMI_INTERVAL, t2.BFR, t2.BFR_INTERVAL, t2.ROM, t2.ROM_INTERVAL, t2.VWC, t2.VWC_INTERVAL, 
                t2.PP, t2.PP_INTERVAL, t2.BMR, t2.BMR_INTERVAL, t2.BM, t2.BM_INTERVAL, t2.BODY_AGE, t2.BODY_AGE_INTERVAL, t2.UVI, t2.UVI_INTERVAL, 
                t2.SFR, t2.SFR_INTERVAL
            FROM 
                USER_DATA_WEIGHT t1
            LEFT JOIN 
                USER_DATA_BODYINDEX t2
            ON 
                t1.UPLOAD_TIME = t2.UPLOAD_TIME
            LEFT JOIN
                USER_DATA_DEVICE t3
            ON
                t1.DEVICE_ID = t3.DEVICE_ID
            WHERE 
                t1.APP_USER_ID = $appUserId
                AND t1.SUB_USER_ID = $subUserId
                AND t1.WEIGHT != '0'
                AND t1.WEIGHT != '0.0'
                AND t1.WEIGHT != '0.00'
                AND t1.UPLOAD_TIME <= ${System.currentTimeMillis()}
                AND t1.UPLOAD_TIME IS NOT NULL
                AND t1.UPLOAD_TIME != 0
            ORDER BY 
                t1.UPLOAD_TIME ${if (isDesc) "DESC" else "ASC"}
            ${if ((limit ?: 0) > 0) "LIMIT ${limit}" else ""}
        """.trimIndent()
        DbLog.i("getUserWeightWithBodyIndex: $query")
        val cursor = daoSession.database.rawQuery(query, null)
        val modelList = arrayListOf<UserDataWeightWithBodyIndex>()
        // The cursor positions follow the SELECT order exactly: 0 is UPLOAD_TIME, 1 is CID, 2 is
        // the weight id, and 8 is the body-index id. Adding or reordering a selected column shifts
        // every later index.
        while (cursor.moveToNext()) {
            val uploadTime = cursor.getLong(0)
            // This repeats the SQL check that UPLOAD_TIME != 0, so a zero time never becomes an
            // entry.
            if (uploadTime == 0L) {
                continue
            }
            val cid = cursor.getInt(1)
            val weightId = cursor.getLong(2)
            val dataSource = cursor.getInt(3)
            val weight = cursor.getString(4)
            val weightUnit = cursor.getInt(5)
            val weightStandard = cursor.getInt(6)
            val weightInterval = cursor.getString(7)
            val bodyIndexId = cursor.getLong(8)
            val bmi = cursor.getFloat(9)
            val bmiInterval = cursor.getString(10)
            val bfr = cursor.getFloat(11)
            val bfrInterval = cursor.getString(12)
            val rom = cursor.getFloat(13)
            val romInterval = cursor.getString(14)
            // VWC and BM are read as strings, but the other body-index measures are read as
            // floats.
            val vwc = cursor.getString(15)
            val vwcInterval = cursor.getString(16)
            val pp = cursor.getFloat(17)
            val ppInterval = cursor.getString(18)
            val bmr = cursor.getFloat(19)
            val bmrInterval = cursor.getString(20)
            val bm = cursor.getString(21)
            val bmInterval = cursor.getString(22)
            val bodyAge = cursor.getFloat(23)
            val bodyAgeInterval = cursor.getString(24)
            val uvi = cursor.getFloat(25)
            val uviInterval = cursor.getString(26)
            val sfr = cursor.getFloat(27)
            val sfrInterval = cursor.getString(28)
            modelList.add(
                UserDataWeightWithBodyIndex(
                    uploadTime,
                    cid,
                    weightId,
                    bodyIndexId,
                    dataSource,
                    weight,
                    weightUnit,
                    weightStandard,
                    weightInterval,
                    bmi,
                    bmiInterval,
                    bfr,
                    bfrInterval,
                    rom,
                    romInterval,
                    vwc,
                    vwcInterval,
                    pp,
                    ppInterval,
                    bmr,
                    bmrInterval,
                    bm,
                    bmInterval,
                    bodyAge,
                    bodyAgeInterval,
                    uvi,
                    uviInterval,
                    sfr,
                    sfrInterval,
                    appUserId,
                    subUserId
                )
            )
        }
        cursor.close()
        return  modelList
    }

    /**
     *  按日或按月分组获取体重（type 为 2 时按月）
     */
    fun getUserWeightByTimes(
            appUserId: Long,
            subUserId: Long,
            startTime: Long? = null,
            endTime: Long? = null,
            type: Int,
            isAsc: Boolean = true,
            limit: Int? = null
    ): ArrayList<UserDataWeightWithBodyIndex> {
        // UPLOAD_TIME is in milliseconds, so it is divided by 1000 before 'unixepoch', and the
        // result is grouped by local calendar time. For example, type 2 formats as '%Y/%m', so all
        // readings in one month share one disdate group. Any other type groups by day.
        val query = """
            SELECT DISTINCT
                STRFTIME(${ if (type == 2) "'%Y/%m'" else "'%Y/%m/%d'"}, t1.UPLOAD_TIME/1000, 'unixepoch','localtime') AS disdate, 
                MAX(t1.UPLOAD_TIME), t1.WEIGHT, t1.WEIGHT_UNIT, t1.WEIGHT_STANDARD, t1.WEIGHT_INTERVAL,
                t2.BMI, t2.BMI_INTERVAL, t2.BFR, t2.BFR_INTERVAL, t2.ROM, t2.ROM_INTERVAL, t2.VWC, t2.VWC_INTERVAL, 
                t2.PP, t2.PP_INTERVAL, t2.BMR, t2.BMR_INTERVAL, t2.BM, t2.BM_INTERVAL, t2.BODY_AGE, t2.BODY_AGE_INTERVAL, 
                t2.UVI, t2.UVI_INTERVAL, t2.SFR, t2.SFR_INTERVAL, t3.CID
            FROM 
                USER_DATA_WEIGHT t1
            LEFT JOIN 
                USER_DATA_BODYINDEX t2
            ON 
                t1.UPLOAD_TIME = t2.UPLOAD_TIME
            LEFT JOIN
                USER_DATA_DEVICE t3
            ON
                t1.DEVICE_ID = t3.DEVICE_ID
            WHERE 
                t1.APP_USER_ID = $appUserId
                AND t1.SUB_USER_ID = $subUserId
                AND t1.WEIGHT != '0'
                AND t1.WEIGHT != '0.0'
                AND t1.WEIGHT != '0.00'
                AND t1.UPLOAD_TIME IS NOT NULL
                AND t1.UPLOAD_TIME != 0
                ${if (startTime == null) "AND t1.UPLOAD_TIME <= ${System.currentTimeMillis()}" else "AND t1.UPLOAD_TIME BETWEEN $startTime AND $endTime"}
            GROUP BY disdate
            ORDER BY t1.UPLOAD_TIME ${if (isAsc) "ASC" else "DESC"}
            ${if ((limit ?: 0) > 0) "LIMIT ${limit}" else ""}
        """.trimIndent()
        DbLog.i("getUserWeightByTimes: $query")
        val cursor = daoSession.database.rawQuery(query, null)
        val modelList = arrayListOf<UserDataWeightWithBodyIndex>()
        while (cursor.moveToNext()) {
            // Column 0 holds the disdate text, which is not read. Column 1 holds the group's
            // maximum upload time, and CID moves to the last column, 26.
            val uploadTime = cursor.getLong(1)
            if (uploadTime == 0L) {
                continue
            }
            val weight = cursor.getString(2)
            val weightUnit = cursor.getInt(3)
            val weightStandard = cursor.getInt(4)
            val weightInterval = cursor.getString(5)
            val bmi = cursor.getFloat(6)
            val bmiInterval = cursor.getString(7)
            val bfr = cursor.getFloat(8)
            val bfrInterval = cursor.getString(9)
            val rom = cursor.getFloat(10)
            val romInterval = cursor.getString(11)
            val vwc = cursor.getString(12)
            val vwcInterval = cursor.getString(13)
            val pp = cursor.getFloat(14)
            val ppInterval = cursor.getString(15)
            val bmr = cursor.getFloat(16)
            val bmrInterval = cursor.getString(17)
            val bm = cursor.getString(18)
            val bmInterval = cursor.getString(19)
            val bodyAge = cursor.getFloat(20)
            val bodyAgeInterval = cursor.getString(21)
            val uvi = cursor.getFloat(22)
            val uviInterval = cursor.getString(23)
            val sfr = cursor.getFloat(24)
            val sfrInterval = cursor.getString(25)
            val cid = cursor.getInt(26)
            // weightId、bodyIndexId、dataSource 使用默认值
            modelList.add(
                UserDataWeightWithBodyIndex(
                    uploadTime,
                    cid,
                    weight = weight,
                    weightUnit = weightUnit,
                    weightStandard = weightStandard,
                    weightInterval = weightInterval,
                    bmi = bmi,
                    bmiInterval = bmiInterval,
                    bfr = bfr,
                    bfrInterval = bfrInterval,
                    rom = rom,
                    romInterval = romInterval,
                    vwc = vwc,
                    vwcInterval = vwcInterval,
                    pp = pp,
                    ppInterval = ppInterval,
                    bmr = bmr,
                    bmrInterval = bmrInterval,
                    bm = bm,
                    bmInterval = bmInterval,
                    bodyAge = bodyAge,
                    bodyAgeInterval = bodyAgeInterval,
                    uvi = uvi,
                    uviInterval = uviInterval,
                    sfr = sfr,
                    sfrInterval = sfrInterval,
                    appUserId = appUserId,
                    subUserId = subUserId
                )
            )
        }
        cursor.close()
        return  modelList
    }

    /**
     * 获取最新的数据
     */
    fun getUserDataLatest(appUserId: Long, subUserId: Long): Long? {
        // The query uses daily grouping in descending order with a limit of 1. The first day group
        // carries the newest reading's upload time, so this returns the overall latest upload time
        // that is not later than now. It returns null when the user has no qualifying weight.
        val list = getUserWeightByTimes(
            appUserId,
            subUserId,
            null,
            null,
            0,
            false,
            1
        )
        return if (list.isEmpty()) null else list.first().uploadTime
    }

    /**
     * 最老的数据(不包括body index中的数据)
     */
    fun getUserDataOldest(appUserId: Long, subUserId: Long): Long? {
        // This uses the ungrouped query in ascending order with a limit of 1, so the first row is
        // the earliest qualifying weight reading. The order depends only on the weight table's
        // UPLOAD_TIME.
        val list = getUserWeightWithBodyIndex(
            appUserId,
            subUserId,
            1,
            false
        )
        return if (list.isEmpty()) null else list.first().uploadTime
    }

    /**
     * This returns one entry per day, or per month when type is 2. The range is not bounded except
     * by the current time, the order is ascending, and there is no limit. Each entry carries that
     * period's latest reading.
     */
    fun getHadDataTimes(appUserId: Long, subUserId: Long, type: Int): List<UserDataWeightWithBodyIndex> {
        return getUserWeightByTimes(appUserId, subUserId, null, null, type)
    }

}
