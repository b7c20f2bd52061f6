/*
 * Reads and writes stress readings in the USER_DATA_STRESS table through the greenDAO DAO, which
 * the base class exposes as mDBHelper. Writes go through addUserData. It replaces a stored row of
 * the same user that has the same upload time, and it gives rows without a dataId the value -1,
 * which getLocalUserData later finds. Plain reads use QueryBuilder filtered by app user and sub
 * user. The statistics methods build raw SQL, run it on the DAO's database and read cursor columns
 * by position. The aggregate queries attach the four stress-level percentages from
 * getUserDataPercentage to each result, computed either for the whole range or for each day or
 * month group, and a deviceId of 0 or less turns off device filtering wherever it is accepted.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.dao.UserDataStressDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 压力数据库操作类
 */
public class DBUserDataStressHelper extends BaseDBHelper<UserDataStressDao> {

    /**
     * Matches rows whose upload time is strictly before the moment of the call. The condition is
     * rebuilt on each call, so the cutoff moves with the clock. Only getUserDataLatest uses it.
     */
    private WhereCondition getWhereRemoveFutureData() {
        return UserDataStressDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * The DAO is handed to the base class, which exposes it as mDBHelper for every query in this
     * helper.
     */
    public DBUserDataStressHelper(UserDataStressDao dataDao) {
        super(dataDao);
    }

    /**
     * An empty argument list writes nothing, and null entries are skipped. Each entry gets its own
     * insertOrReplace, so a failure partway through leaves the earlier entries stored.
     */
    public void addUserData(UserDataStress... datas) {
        for (UserDataStress data : datas) {
            if (data != null) {
                // A null dataId becomes -1, the value getLocalUserData searches for, so new rows
                // without an id can still be found as local data.
                if (data.getDataId() == null) {
                    data.setDataId(-1L);
                }
                // Reuses the primary key of a stored row of the same app user and sub user whose
                // upload time matches. insertOrReplace then overwrites that row instead of adding a
                // second one.
                UserDataStress storedUserData = getSameUserDataByUploadTime(data);
                if (storedUserData != null) {
                    data.setId(storedUserData.getId());
                }
                // When a match was found, the copied id makes this write replace that stored row.
                // Without a match, the id stays as the caller set it.
                mDBHelper.insertOrReplace(data);
            }
        }
    }

    /**
     * Queries by upload time only, then checks app user and sub user in Java. Objects.equals lets
     * a null id on one side match only a null on the other. The first match in list order is
     * returned, or null when there is none.
     */
    private UserDataStress getSameUserDataByUploadTime(UserDataStress data) {
        List<UserDataStress> list = mDBHelper.queryBuilder()
                .where(UserDataStressDao.Properties.UploadTime.eq(data.getUploadTime())).list();
        for (UserDataStress stored : list) {
            if (Objects.equals(stored.getAppUserId(), data.getAppUserId())
                    && Objects.equals(stored.getSubUserId(), data.getSubUserId())) {
                return stored;
            }
        }
        return null;
    }

    /**
     * 根据时间段删除用户压力数据
     */
    public void deleteUserData(long appUserId, long subUserId, long startTime, long endTime) {
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        // Conditions passed to one where call are joined with AND. The between condition includes
        // both startTime and endTime.
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                UserDataStressDao.Properties.SubUserId.eq(subUserId),
                UserDataStressDao.Properties.UploadTime.between(startTime, endTime));
        DeleteQuery<UserDataStress> deleteQuery = queryBuilder.buildDelete();
        // This delete leaves already loaded entities in greenDAO's identity scope, so detachAll
        // follows to drop them. Without it, a later load by key could return a cached object for a
        // row that no longer exists.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 根据dataId获取用户压力数据
     */
    public UserDataStress getUserData(long dataId) {
        // Not limited to any user: any row with this dataId may be returned. Because every local
        // row carries -1, passing -1 returns one of them. Ordering by the filtered column does not
        // decide which of several equal rows comes first.
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.DataId.eq(dataId))
                .orderDesc(UserDataStressDao.Properties.DataId)
                .limit(1);
        List<UserDataStress> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据uploadTime获取用户压力数据
     */
    public UserDataStress getUserDataByUploadTime(long uploadTime) {
        // Like getUserData(long), this spans all users. When several rows share the upload time,
        // the descending order on that same column does not decide which one is returned. Returns
        // null when nothing matches.
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.UploadTime.eq(uploadTime))
                .orderDesc(UserDataStressDao.Properties.UploadTime)
                .limit(1);
        List<UserDataStress> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * A deviceId of 0 fails the deviceId > 0 test in the overload below, so the device is not
     * filtered.
     */
    public UserDataStress getUserDataLatest(long appUserId, long subUserId) {
        return getUserDataLatest(appUserId,subUserId,0);
    }
    /**
     * 获取用户最新的一条压力数据
     */
    public UserDataStress getUserDataLatest(long appUserId, long subUserId,long deviceId) {
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        // Readings with an upload time at or after now are left out, so a reading stamped in the
        // future is never reported as the latest.
        queryBuilder.where(getWhereRemoveFutureData(),
                        UserDataStressDao.Properties.SubUserId.eq(subUserId),
                        UserDataStressDao.Properties.AppUserId.eq(appUserId));
        if (deviceId > 0) {
            // A second where call adds its condition with AND to the conditions above.
            queryBuilder.where(UserDataStressDao.Properties.DeviceId.eq(deviceId));
        }
        queryBuilder.orderDesc(UserDataStressDao.Properties.UploadTime)
                .limit(1);
        List<UserDataStress> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取用户全部压力数据
     */
    public List<UserDataStress> getUserDataList(long appUserId, long subUserId) {
        // Clears greenDAO's cached entities first, so the returned objects are loaded fresh from
        // the table instead of reused instances.
        mDBHelper.detachAll();
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                        UserDataStressDao.Properties.SubUserId.eq(subUserId),
                        new WhereCondition.StringCondition("1 GROUP BY T." +
                                UserDataStressDao.Properties.UploadTime.columnName));
        queryBuilder.orderDesc(UserDataStressDao.Properties.UploadTime);
        return queryBuilder.list();
    }

    /**
     * 获取用户最早一条压力数据
     */
    public UserDataStress getUserDataOldest(long appUserId, long subUserId) {
        // Unlike getUserDataLatest, this does not exclude future-dated rows. Returns null when the
        // user has no rows.
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                        UserDataStressDao.Properties.SubUserId.eq(subUserId))
                .orderAsc(UserDataStressDao.Properties.UploadTime)
                .limit(1);
        List<UserDataStress> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取用户时间段内压力数据
     */
    public List<UserDataStress> getUserData(long appUserId, long subUserId, long startTime, long endTime) {
        // Both range ends are included. The list is newest first and is empty when nothing
        // matches.
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                UserDataStressDao.Properties.SubUserId.eq(subUserId),
                UserDataStressDao.Properties.UploadTime.between(startTime, endTime))
                .orderDesc(UserDataStressDao.Properties.UploadTime);
        return queryBuilder.list();
    }

    /**
     * 获取用户最新的若干条压力数据
     * @param limit 数据条数
     */
    public List<UserDataStress> getUserData(long appUserId, long subUserId, int limit) {
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                UserDataStressDao.Properties.SubUserId.eq(subUserId));
        queryBuilder.orderDesc(UserDataStressDao.Properties.UploadTime);
        // A limit of 0 or less returns every row of the user, newest first.
        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return queryBuilder.list();
    }

    /**
     * 获取用户数据表最新ID
     */
    public long getUserDataMaxId(long appUserId, long subUserId) {
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataStressDao.Properties.AppUserId.eq(appUserId),
                UserDataStressDao.Properties.SubUserId.eq(subUserId));
        // The row with the highest dataId wins, not the newest upload time. Returns 0 when the
        // user has no rows, and -1 when every row of the user is local.
        queryBuilder.orderDesc(UserDataStressDao.Properties.DataId);
        queryBuilder.limit(1);
        List<UserDataStress> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0).getDataId();
        } else {
            return 0L;
        }
    }

    /**
     * 按时间段查找每次测试平均值
     *
     * @return 按upload_time降序排，最新在前
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime) {
        // Passes 0 as deviceId, which turns off the device filter.
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime);
    }

    /**
     * 按时间段查找每次测试平均值
     * SELECT upload_time, MIN(stress), MAX(stress), AVG(stress)
     * FROM USER_DATA_STRESS
     * WHERE AppUserId=12 AND SubUserId=123 AND upload_time>=1629216000000 AND upload_time<=1629302399999
     * ORDER BY upload_time DESC
     *
     * @return 按upload_time降序排，最新在前
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime) {
        try {
            // Column names come from the DAO properties, so the raw SQL follows the mapped schema.
            // The table name USER_DATA_STRESS is written out as literal text.
            final String sqlUploadTime = UserDataStressDao.Properties.UploadTime.columnName;
            final String sqlAppUserId = UserDataStressDao.Properties.AppUserId.columnName;
            final String sqlSubUserId = UserDataStressDao.Properties.SubUserId.columnName;
            final String sqlDeviceId = UserDataStressDao.Properties.DeviceId.columnName;

            // Casting to DOUBLE makes MIN, MAX and AVG work on numbers even when stress is stored
            // as text. Compared as text, '9' sorts above '10'; as numbers it does not.
            final String sqlStress = "CAST(" + UserDataStressDao.Properties.Stress.columnName + " AS DOUBLE)";

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append(sqlUploadTime);
            sb.append(", ");

            // 压力MIN, MAX, AVG
            sb.append("MIN(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("MAX(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("AVG(");
            sb.append(sqlStress);
            sb.append(") FROM USER_DATA_STRESS WHERE ");

            sb.append(sqlAppUserId);
            sb.append("=");
            sb.append(appUserId);

            sb.append(" ");

            // The device clause is added only when deviceId > 0. The trailing spaces keep each
            // appended clause apart from the next one.
            if (deviceId > 0) {
                sb.append("AND ");
                sb.append(sqlDeviceId);
                sb.append("=");
                sb.append(deviceId);
                sb.append(" ");
            }

            sb.append("AND ");
            sb.append(sqlSubUserId);
            sb.append("=");
            sb.append(subUserId);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append(">= ");
            sb.append(startTime);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append("<= ");
            sb.append(endTime);

            // The query uses aggregates without GROUP BY, so SQLite returns a single row for the
            // whole range, and the ORDER BY has nothing to sort.
            sb.append(" ORDER BY ");
            sb.append(sqlUploadTime);
            sb.append(" DESC ");
            DbLog.i(sb.toString());

            // Percentages are computed once for the whole range with the same filters, and that
            // one list is set on every result.
            List<Integer> percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startTime, endTime);
            // The numeric arguments are concatenated into the SQL text, so no bind arguments are
            // passed.
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
            List<UserDataMinMaxAvg> avgList = new ArrayList<>();
            while (cursor.moveToNext()) {
                UserDataMinMaxAvg userDataAvg = new UserDataMinMaxAvg();
                long time = cursor.getLong(0);
                // A time of 0 marks a row without data, such as the single aggregate row that
                // comes back with NULL columns when no reading matches. That row is skipped, which
                // leaves an empty list.
                if (time == 0) {
                    continue;
                }
                userDataAvg.setTime(time);
                // Min, max and average are stored as the strings the cursor returns for the REAL
                // results, not as parsed numbers.
                userDataAvg.setMin(cursor.getString(1));
                userDataAvg.setMax(cursor.getString(2));
                userDataAvg.setAvg(cursor.getString(3));

                userDataAvg.setAppUserId(appUserId);
                userDataAvg.setSubUserId(subUserId);
                userDataAvg.setDeviceId(deviceId);
                userDataAvg.setPercentageList(percentageList);
                avgList.add(userDataAvg);
            }
            cursor.close();
            return avgList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 按天、周、月查找最大、最小、平均值
     *
     * @return 按upload_time降序排，最新在前
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime, int type) {
        // Passes 0 as deviceId, which turns off the device filter.
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime, type);
    }

    /**
     * 按天、周、月查找最大、最小、平均值
     *
     * @return 按upload_time降序排，最新在前
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime, int type) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");

            final String sqlUploadTime = UserDataStressDao.Properties.UploadTime.columnName;
            final String sqlAppUserId = UserDataStressDao.Properties.AppUserId.columnName;
            final String sqlSubUserId = UserDataStressDao.Properties.SubUserId.columnName;
            final String sqlDeviceId = UserDataStressDao.Properties.DeviceId.columnName;
            final String sqlStress = "CAST(" + UserDataStressDao.Properties.Stress.columnName + " AS DOUBLE)";

            // Types 0, 1 and 2 group by local calendar day, and type 3 groups by local calendar
            // month. The STRFTIME call opened here is closed by the append after this if chain.
            if (type == 0 || type == 1 || type == 2) {
                sb.append("STRFTIME('%Y/%m/%d', ");
                sb.append(sqlUploadTime);
            } else if (type == 3) {
                sb.append("STRFTIME('%Y/%m', ");
                sb.append(sqlUploadTime);
            }
            // upload_time is in milliseconds, so it is divided by 1000 to give the seconds that
            // 'unixepoch' expects, then shifted to device local time. With '%Y/%m/%d', every
            // reading on the same local day formats to the same string, and that string is
            // disdate.
            sb.append("/1000,'unixepoch','localtime') AS disdate, ");

            // 分组内的upload_time，作为该时间段的参考点方便后面查询
            sb.append(sqlUploadTime);
            sb.append(", ");

            // 压力MIN, MAX, AVG
            sb.append("MIN(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("MAX(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("AVG(");
            sb.append(sqlStress);
            sb.append(") FROM USER_DATA_STRESS WHERE ");

            sb.append(sqlAppUserId);
            sb.append("=");
            sb.append(appUserId);

            sb.append(" ");

            if (deviceId > 0) {
                sb.append("AND ");
                sb.append(sqlDeviceId);
                sb.append("=");
                sb.append(deviceId);
                sb.append(" ");
            }

            sb.append("AND ");
            sb.append(sqlSubUserId);
            sb.append("=");
            sb.append(subUserId);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append(">= ");
            sb.append(startTime);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append("<= ");
            sb.append(endTime);

            // Produces one output row per disdate value. The upload_time selected next to the
            // aggregates comes from a row inside that group, and the groups are sorted by it,
            // newest first.
            sb.append(" GROUP BY ");
            sb.append("disdate");

            sb.append(" ORDER BY ");
            sb.append(sqlUploadTime);
            sb.append(" DESC ");
            DbLog.i(sb.toString());

            Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
            List<UserDataMinMaxAvg> avgList = new ArrayList<>();
            while (cursor.moveToNext()) {
                final UserDataMinMaxAvg userDataAvg = new UserDataMinMaxAvg();
                // datetime日期字段忽略（cursor index 0）
                long time = cursor.getLong(1);
                if (time == 0) {
                    continue;
                }
                long startStamp;
                long endStamp;
                // Types 0–2 recompute percentages over the day that starts at
                // getZeroStamp(time), up to start + DAY_MILLIS − 1 inclusive. All other types use
                // the month range from getMonthStartStamp and getMonthEndStamp.
                if (type == 0 || type == 1 || type == 2) {
                    startStamp = getZeroStamp(time);
                    endStamp = startStamp + DAY_MILLIS - 1;
                } else {
                    startStamp = getMonthStartStamp(time);
                    endStamp = getMonthEndStamp(time);
                }
                // Runs one extra percentage query per group, so N groups cost N + 1 queries. The
                // percentages cover the range computed above from the group's time, not
                // startTime..endTime.
                List<Integer> percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startStamp, endStamp);
                userDataAvg.setTime(time);
                // Column indexes are one higher than in the ungrouped overload because index 0
                // holds disdate.
                userDataAvg.setMin(cursor.getString(2));
                userDataAvg.setMax(cursor.getString(3));
                userDataAvg.setAvg(cursor.getString(4));
                userDataAvg.setAppUserId(appUserId);
                userDataAvg.setSubUserId(subUserId);
                userDataAvg.setDeviceId(deviceId);
                userDataAvg.setPercentageList(percentageList);
                avgList.add(userDataAvg);
            }
            cursor.close();
            return avgList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 按日查找最大、最小、平均值
     *
     * @return 按upload_time降序排，最新在前
     */
    public List<UserDataMinMaxAvg> getUserDataAvgToDay(long appUserId, long subUserId, long startTime, long endTime) {
        // Uses the same daily grouping as type 0 of getUserDataAvg, but without a device filter or
        // percentage lists. The percentage list and device id of each result stay as the
        // UserDataMinMaxAvg constructor leaves them.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");

            final String sqlUploadTime = UserDataStressDao.Properties.UploadTime.columnName;
            final String sqlAppUserId = UserDataStressDao.Properties.AppUserId.columnName;
            final String sqlSubUserId = UserDataStressDao.Properties.SubUserId.columnName;
            final String sqlStress = "CAST(" + UserDataStressDao.Properties.Stress.columnName + " AS DOUBLE)";

            // Formats the seconds since the epoch as a local day string; rows that share that
            // string are aggregated together.
            sb.append("STRFTIME('%Y/%m/%d', ");
            sb.append(sqlUploadTime);
            sb.append("/1000,'unixepoch','localtime') AS disdate, ");

            sb.append(sqlUploadTime);
            sb.append(", ");

            // 压力MIN, MAX, AVG
            sb.append("MIN(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("MAX(");
            sb.append(sqlStress);
            sb.append("), ");
            sb.append("AVG(");
            sb.append(sqlStress);
            sb.append(") FROM USER_DATA_STRESS WHERE ");

            sb.append(sqlAppUserId);
            sb.append("=");
            sb.append(appUserId);

            sb.append(" AND ");
            sb.append(sqlSubUserId);
            sb.append("=");
            sb.append(subUserId);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append(">= ");
            sb.append(startTime);

            sb.append(" AND ");
            sb.append(sqlUploadTime);
            sb.append("<= ");
            sb.append(endTime);

            sb.append(" GROUP BY ");
            sb.append("disdate");

            sb.append(" ORDER BY ");
            sb.append(sqlUploadTime);
            sb.append(" DESC ");
            DbLog.i(sb.toString());

            Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
            List<UserDataMinMaxAvg> avgList = new ArrayList<>();
            while (cursor.moveToNext()) {
                UserDataMinMaxAvg userDataAvg = new UserDataMinMaxAvg();
                // datetime日期字段忽略（cursor index 0）
                long time = cursor.getLong(1);
                if (time == 0) {
                    continue;
                }
                userDataAvg.setTime(time);
                userDataAvg.setMin(cursor.getString(2));
                userDataAvg.setMax(cursor.getString(3));
                userDataAvg.setAvg(cursor.getString(4));
                userDataAvg.setAppUserId(appUserId);
                userDataAvg.setSubUserId(subUserId);
                avgList.add(userDataAvg);
            }
            cursor.close();
            return avgList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * @return [level0Percentage, level1Percentage, level2Percentage, level3Percentage]
     */
    public List<Integer> getUserDataPercentage(long appUserId, long subUserId, long startTime, long endTime) {
        // Passes 0 as deviceId, which turns off the device filter.
        return getUserDataPercentage(appUserId, subUserId, 0, startTime, endTime);
    }

    /**
     * @return [level0Percentage, level1Percentage, level2Percentage, level3Percentage]
     */
    public List<Integer> getUserDataPercentage(long appUserId, long subUserId, long deviceId, long startTime, long endTime) {
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT COUNT(*) AS total, ");
        sb.append("SUM(CASE WHEN (");

        final String sqlUploadTime = UserDataStressDao.Properties.UploadTime.columnName;
        final String sqlAppUserId = UserDataStressDao.Properties.AppUserId.columnName;
        final String sqlSubUserId = UserDataStressDao.Properties.SubUserId.columnName;
        final String sqlDeviceId = UserDataStressDao.Properties.DeviceId.columnName;
        final String sqlStress = UserDataStressDao.Properties.Stress.columnName;

        sb.append(sqlStress);
        // Adding 0 makes SQLite treat the stress value as a number, so text such as '45' is
        // compared numerically in each CASE. The buckets are [0,30), [30,60), [60,80) and 80 and
        // above, and each SUM counts the rows in its bucket. A reading below 0 adds to total but
        // to no bucket.
        sb.append(" + 0) >= 00 ").append("AND (");
        sb.append(sqlStress);
        sb.append(" + 0) < 30 THEN 1 ELSE 0 END) AS percentage0to30");
        sb.append(", SUM(CASE WHEN (");

        sb.append(sqlStress);
        sb.append(" + 0) >= 30 ").append("AND (");
        sb.append(sqlStress);
        sb.append(" + 0) < 60 THEN 1 ELSE 0 END) AS keyPercentage30to60");

        sb.append(", SUM(CASE WHEN (");
        sb.append(sqlStress);
        sb.append(" + 0) >= 60 ").append("AND (");
        sb.append(sqlStress);
        sb.append(" + 0) < 80 THEN 1 ELSE 0 END) AS keyPercentage60to80");

        sb.append(", SUM(CASE WHEN (");
        sb.append(sqlStress);
        sb.append(" + 0) >= 80 ");
        sb.append("THEN 1 ELSE 0 END) AS keyPercentage80to100");

        sb.append(" FROM USER_DATA_STRESS WHERE ");

        sb.append(sqlAppUserId);
        sb.append("=");
        sb.append(appUserId);

        sb.append(" ");

        if (deviceId > 0) {
            sb.append("AND ");
            sb.append(sqlDeviceId);
            sb.append("=");
            sb.append(deviceId);
            sb.append(" ");
        }

        sb.append("AND ");
        sb.append(sqlSubUserId);
        sb.append("=");
        sb.append(subUserId);

        sb.append(" AND ");
        sb.append(sqlUploadTime);
        sb.append(">= ");
        sb.append(startTime);

        sb.append(" AND ");
        sb.append(sqlUploadTime);
        sb.append("<= ");
        sb.append(endTime);

        // Without GROUP BY, this returns exactly one aggregate row, so the loop below runs once
        // and the ORDER BY has no effect.
        sb.append(" ORDER BY ");
        sb.append(sqlUploadTime);
        sb.append(" DESC ");
        DbLog.i(sb.toString());

        Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
        List<Integer> percentageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // row[0]
            int total = cursor.getInt(0);
            int percentage0To30 = cursor.getInt(1);
            int percentage30To60 = cursor.getInt(2);
            int percentage60To80 = cursor.getInt(3);
            int percentage80To100 = cursor.getInt(4);

            float residue;
            int level0Percentage;
            int level1Percentage = 0;
            int level2Percentage = 0;
            int level3Percentage = 0;
            // 从高到低计算各区间百分比，剩余部分归入最低区间
            if (total != 0) {
                residue = 100;
                // Each share is truncated to a whole percent and capped by what is left of 100,
                // working from the highest bucket down. Example: total 7 with counts 2, 2, 2, 1
                // from low to high gives 14 for 80+, leaving 86. Next come 28, leaving 58, and 28,
                // leaving 30. That 30 becomes level 0 because the lowest bucket has data.
                level3Percentage = (int) Math.min(percentage80To100 * 1.0 / total * 100, residue);
                residue -= level3Percentage;
                if (residue > 0) {
                    level2Percentage = (int) Math.min(percentage60To80 * 1.0 / total * 100, residue);
                    residue -= level2Percentage;
                }
                if (residue > 0) {
                    level1Percentage = (int) Math.min(percentage30To60 * 1.0 / total * 100, residue);
                    residue -= level1Percentage;
                }
                if (residue > 0) {
                    // 最低区间没有数据时，把剩余百分比补到已有数据的区间
                    if (percentage0To30 <= 0) {
                        if (residue > 0) {
                            if (level1Percentage > 0) {
                                // The compound assignment narrows the float sum back to int.
                                // residue only ever holds whole numbers here, so nothing is lost.
                                level1Percentage += residue;
                                residue = 0;
                            }
                        }
                        if (residue > 0) {
                            if (level2Percentage > 0) {
                                level2Percentage += residue;
                                residue = 0;
                            }
                        }
                        if (residue > 0) {
                            if (level3Percentage > 0) {
                                level3Percentage += residue;
                                residue = 0;
                            }
                        }
                    }
                } else {
                    // No share is left, so level 0 gets 0. Example: when every reading is 80 or
                    // above, level 3 is 100.
                    residue = 0;
                }
                // Whatever remains becomes level 0, so in every branch the four values add up to
                // 100.
                level0Percentage = (int) residue;
                // The list runs from level 0, the lowest stress, to level 3, the highest.
                percentageList.add(level0Percentage);
                percentageList.add(level1Percentage);
                percentageList.add(level2Percentage);
                percentageList.add(level3Percentage);
            }
        }
        cursor.close();
        return percentageList;
    }

    /***
     * 查找本地数据（dataId为-1）
     */
    public List<UserDataStress> getLocalUserData(long appUserId) {
        // Clears cached entities so the rows come fresh from the table. Only dataId -1 and
        // appUserId are filtered, so rows of every sub user of the app user match.
        mDBHelper.detachAll();
        Property userProtery = UserDataStressDao.Properties.AppUserId;
        Property dataIdProperty = UserDataStressDao.Properties.DataId;
        QueryBuilder<UserDataStress> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(dataIdProperty.eq(-1L), userProtery.eq(appUserId));
        return queryBuilder.list();
    }

    public List<DailySegmentData<Integer>> getDailySegmentData(long appUserId, long subUserId, long startTime, long endTime) {
        final String sqlUploadTime = UserDataStressDao.Properties.UploadTime.columnName;
        final String sqlStress = UserDataStressDao.Properties.Stress.columnName;
        // The SQL comes from DBDailySegmentDataUtil, given the table name, the upload time and
        // stress column names and the literal 30. The cursor is read by position, so the column
        // order of that SQL must match the reads below: minutes, day string, timestamp, stress.
        String query = DBDailySegmentDataUtil.INSTANCE.getDailySegmentDataSql(
                appUserId, subUserId, startTime, endTime, 30,
                "USER_DATA_STRESS", sqlUploadTime, sqlStress, "", null, null);
        DbLog.d("DBUserDataStressHelper getDailySegmentData sql = " + query);

        Cursor cursor = mDBHelper.getDatabase().rawQuery(query, null);
        List<DailySegmentData<Integer>> dailySegmentDataList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // row[0]
            int minutes = cursor.getInt(0);
            // row[1]
            String dayStr = cursor.getString(1);
            // row[2]
            long timestamp = cursor.getLong(2);
            // Stress is read as an int, and the remaining constructor arguments are fixed to 0 and
            // null for every segment.
            int stress = cursor.getInt(3);
            final DailySegmentData<Integer> dailySegmentData = new DailySegmentData<>(minutes, dayStr, timestamp, stress, 0, null);
            dailySegmentDataList.add(dailySegmentData);
        }
        // The cursor is closed after the loop; the list is empty when the query returns no rows.
        cursor.close();
        return dailySegmentDataList;
    }
}
