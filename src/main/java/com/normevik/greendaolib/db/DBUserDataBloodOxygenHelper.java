/*
 * Stores and queries blood-oxygen readings through a greenDAO DAO that is passed to the base
 * helper and reached here as mDBHelper. Most reads are limited to one app user and sub-user, keep
 * only stamps earlier than the current clock, and keep only Spo2 values from 70 to 100, so the
 * typed queries and the hand-built SQL must apply the same bounds to agree. Rows saved without an
 * id are marked with uid -1, and getLocalUserData later selects rows by that marker. Overloads
 * pass down 0 for deviceId to mean no device filter and 0 for limit to mean no limit, while the
 * min/max/avg and daily segment methods run raw SQL and read results by column position.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.dao.UserDataBloodOxygenDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The DAO given to the constructor is handed to BaseDBHelper, and every method below works through
 * it as mDBHelper.
 */
public class DBUserDataBloodOxygenHelper extends BaseDBHelper<UserDataBloodOxygenDao> {

    /**
     * 排除未来时间数据的条件
     */

    private WhereCondition getWhereRemoveFutureData() {
        // Built on each call, so the cutoff is the clock at query time; lt is strict, so a stamp
        // equal to now is dropped along with any later one.
        return UserDataBloodOxygenDao.Properties.Stamp.lt(System.currentTimeMillis());
    }

    public DBUserDataBloodOxygenHelper(UserDataBloodOxygenDao dao) {
        super(dao);
    }

    /**
     * Null entries are skipped. An entity without an id gets uid -1 so that getLocalUserData can
     * find it later, while one with an id keeps its uid. Every non-null entity is written with
     * insertOrReplace, so a row whose key matches is replaced rather than added a second time.
     */
    public void addUserData(UserDataBloodOxygen... userDataBloodOxygens) {
        for (UserDataBloodOxygen userDataBloodOxygen : userDataBloodOxygens) {
            if (userDataBloodOxygen != null) {
                if (userDataBloodOxygen.getId() == null){
                    userDataBloodOxygen.setUid(-1L);
                }
                UserDataBloodOxygen bloodOxygen = userDataBloodOxygen.getId() == null ? null : getUserData(userDataBloodOxygen.getId());
                if (null!=bloodOxygen){
                    userDataBloodOxygen.setId(bloodOxygen.getId());
                }
                mDBHelper.insertOrReplace(userDataBloodOxygen);
            }
        }
    }


    /**
     * 删除指定范围内的数据
     *
     * @param appUserId  用户id
     * @param subUserId  子用户id
     * @param startStamp 开始时间 (毫秒)
     * @param endStamp   结束时间 (毫秒)
     */
    public void deleteUserData(long appUserId, long subUserId, long startStamp, long endStamp) {
        // BETWEEN is inclusive, so rows stamped exactly startStamp or endStamp are deleted too. No
        // Spo2 or future-time filter applies here, unlike the reads.
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId),
                        UserDataBloodOxygenDao.Properties.Stamp.between(startStamp, endStamp));
        DeleteQuery<UserDataBloodOxygen> deleteQuery = qb.buildDelete();
        // The delete runs in SQL without touching cached entities, so detachAll afterwards clears
        // the DAO's identity scope; without it, later loads could return cached objects for rows
        // that no longer exist.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * Returns the row with this id, or null when none exists; with an equality match, the
     * descending order and limit of 1 only matter if the id is not unique.
     */
    public UserDataBloodOxygen getUserData(String id){
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(UserDataBloodOxygenDao.Properties.Id.eq(id))
                .orderDesc(UserDataBloodOxygenDao.Properties.Id)
                .limit(1);
        List<UserDataBloodOxygen> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }
    public List<UserDataBloodOxygen> getUserDataList(long appUserId, long subUserId) {
        // Returns every reading in the 70–100 range, oldest first, and unlike the other reads
        // keeps future stamps. greenDAO joins the raw fragment into the WHERE clause after an AND,
        // so the SQL reads "... AND 1 GROUP BY T.<stamp column>": the 1 keeps the condition true,
        // and the GROUP BY on greenDAO's T alias yields one row per distinct stamp.
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId))
                .where(UserDataBloodOxygenDao.Properties.Spo2.le(100),
                        UserDataBloodOxygenDao.Properties.Spo2.ge(70))
                .where(new WhereCondition.StringCondition("1 GROUP BY T." +
                        UserDataBloodOxygenDao.Properties.Stamp.columnName))
                .orderAsc(UserDataBloodOxygenDao.Properties.Stamp);
        return qb.list();
    }

    /**
     * Newest valid reading across all devices, or null.
     */
    public UserDataBloodOxygen getUserDataLatest(long appUserId, long subUserId) {
        return getUserDataLatest(appUserId, subUserId, 0);
    }

    /**
     * Delegates to the limit overload with limit 1, so the result is the row with the largest
     * stamp that passes the user, device, Spo2 and future-time filters, or null when no row does.
     */
    public UserDataBloodOxygen getUserDataLatest(long appUserId, long subUserId, long deviceId) {

        List<UserDataBloodOxygen> list = getUserData(appUserId, subUserId, deviceId, 1);
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取最老的一条数据
     */
    public UserDataBloodOxygen getUserDataOldest(long appUserId, long subUserId) {


        // Oldest reading by stamp among rows that are not in the future; no Spo2 range filter
        // applies here, so the value can lie outside 70–100, unlike getUserDataLatest.
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(), UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId))
                .orderAsc(UserDataBloodOxygenDao.Properties.Stamp)
                .limit(1);
        List<UserDataBloodOxygen> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Both ends of the range are inclusive, and a startStamp above endStamp matches nothing.
     * distinct drops fully identical result rows, and the list runs newest first.
     */
    public List<UserDataBloodOxygen> getUserData(long appUserId, long subUserId, long startStamp, long endStamp) {

        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(), UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId),
                        UserDataBloodOxygenDao.Properties.Stamp.between(startStamp, endStamp))
                .where(UserDataBloodOxygenDao.Properties.Spo2.le(100),
                        UserDataBloodOxygenDao.Properties.Spo2.ge(70))
                .distinct()
                .orderDesc(UserDataBloodOxygenDao.Properties.Stamp);
        return qb.list();
    }

    /**
     * A limit of 0 means no LIMIT clause is added further down, so this returns every matching
     * reading, newest first.
     */
    public List<UserDataBloodOxygen> getUserData(long appUserId, long subUserId) {
        return getUserData(appUserId, subUserId, 0);
    }

    public List<UserDataBloodOxygen> getUserData(long appUserId, long subUserId, int limit) {
        return getUserData(appUserId, subUserId, 0L, limit);
    }

    /**
     * The user pair, the future-time cutoff and the 70–100 Spo2 range always apply. A deviceId
     * above 0 adds a device match and a limit above 0 caps the row count, so zero or negative
     * values for either mean no restriction. The limit parameter is an int; a call whose fourth
     * argument is a long resolves to the start/end range overload instead.
     */
    public List<UserDataBloodOxygen> getUserData(long appUserId, long subUserId, long deviceId, int limit) {
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(), UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId));
        qb.where(UserDataBloodOxygenDao.Properties.Spo2.le(100),
                UserDataBloodOxygenDao.Properties.Spo2.ge(70));
        if (deviceId > 0) {
            qb.where(UserDataBloodOxygenDao.Properties.DeviceId.eq(deviceId));
        }

        qb.orderDesc(UserDataBloodOxygenDao.Properties.Stamp);

        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();
    }

    /**
     * 获取数据库里最大ID
     */
    public long getUserDataMaxId(long appUserId, long subUserId) {

        // Returns the highest uid among the user's past rows, or 0 when there are none. Because
        // rows saved without an id carry uid -1, a user whose rows all have that marker gets -1
        // rather than 0.
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(),
                        UserDataBloodOxygenDao.Properties.SubUserId.eq(subUserId),
                        UserDataBloodOxygenDao.Properties.AppUserId.eq(appUserId));

        qb.orderDesc(UserDataBloodOxygenDao.Properties.Uid);
        qb.limit(1);
        List<UserDataBloodOxygen> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0).getUid();
        } else {
            return 0;
        }
    }

    /**
     * 获取时间范围内的最小值、最大值和平均值
     *
     * @param appUserId  用户ID
     * @param subUserId  子用户ID
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */

    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId,
                                                               long subUserId,
                                                               long startStamp,
                                                               long endStamp) {

        // A deviceId of 0 means the overload below adds no device condition.
        return getUserDataAvg(appUserId, subUserId, 0, startStamp, endStamp);
    }

    /**
     * 获取时间范围内的最小值、最大值和平均值
     *
     * @param appUserId  用户ID
     * @param subUserId  子用户ID
     * @param deviceId   设备ID,大于0时按设备过滤
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId,
                                                               long subUserId,
                                                               long deviceId,
                                                               long startStamp,
                                                               long endStamp) {
        // Builds one aggregate SELECT without GROUP BY, so SQLite folds every matching row into a
        // single result. The stamp next to MIN, MAX and AVG is a bare column, taken from one of
        // the matching rows. All values are longs appended straight into the text, and the table
        // name is written literally, so it must stay in step with the table the DAO maps. Any
        // exception is printed and an empty list is returned.
        try {

            String stampName = UserDataBloodOxygenDao.Properties.Stamp.columnName;
            String appUserName = UserDataBloodOxygenDao.Properties.AppUserId.columnName;
            String subUserName = UserDataBloodOxygenDao.Properties.SubUserId.columnName;
            String deviceIdName = UserDataBloodOxygenDao.Properties.DeviceId.columnName;
            String shopName = UserDataBloodOxygenDao.Properties.Spo2.columnName;

            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ").append(stampName);
            builder.append(", MIN(").append(shopName).append("), ");
            builder.append("MAX(").append(shopName).append("), ");
            builder.append("AVG(").append(shopName).append(") ");
            builder.append("FROM USER_DATA_BLOOD_OXYGEN ");
            builder.append("WHERE ").append(appUserName).append("=").append(appUserId).append(" ");
            // The clock is read while the string is built, which applies the same strict
            // stamp-before-now rule as getWhereRemoveFutureData.
            builder.append("AND ").append(stampName).append("< ").append(System.currentTimeMillis()).append(" ");

            if (deviceId > 0) {
                builder.append("AND ").append(deviceIdName).append("=").append(deviceId).append(" ");
            }

            builder.append("AND ").append(subUserName).append("=").append(subUserId).append(" ");
            builder.append("AND ").append(shopName).append(">= 70 ");
            builder.append("AND ").append(shopName).append("<= 100 ");
            builder.append("AND ").append(stampName).append(">= ").append(startStamp).append(" ");
            builder.append("AND ").append(stampName).append("<= ").append(endStamp).append(" ");
            builder.append("ORDER BY ").append(stampName).append(" DESC ");
            DbLog.i(builder.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(builder.toString(), null);
            List<UserDataMinMaxAvg> userDataList = new ArrayList<>();

            while (cursor.moveToNext()) {

                UserDataMinMaxAvg data = new UserDataMinMaxAvg();

                // 存储时间的列在 SQL 查询结果中的索引是 0
                long stamp = cursor.getLong(0);
                // When nothing matches, an aggregate query with no GROUP BY still returns one row
                // whose columns are NULL. Its stamp comes back as 0 and this check drops it, so an
                // empty range gives an empty list. Min, max and avg are read as strings, so AVG
                // keeps its fraction; for example, values 97 and 98 give "97.5".
                if (stamp == 0) {
                    continue;
                }
                data.setTime(stamp);
                data.setMin(cursor.getString(1)); // 存储最小值的列在 SQL 查询结果中的索引是 1
                data.setMax(cursor.getString(2)); // 存储最大值的列在 SQL 查询结果中的索引是 2
                data.setAvg(cursor.getString(3)); // 存储平均值的列在 SQL 查询结果中的索引是 3
                data.setAppUserId(appUserId);
                data.setSubUserId(subUserId);
                data.setDeviceId(deviceId);
                // 将解析后的 UserData 对象添加到列表中
                userDataList.add(data);
            }

            cursor.close();

            return userDataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 获取数据库时间到天,获取每一天的数据和平均值
     *
     * @param appUserId  用户ID
     * @param subUserId  子用户ID
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @param dateType   分组类型:0、1、2:按天分组｜3:按月分组
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId,
                                                               long subUserId,
                                                               long startStamp,
                                                               long endStamp,
                                                               int dateType) {
        // Same day-or-month grouping with a deviceId of 0, which means no device filter.
        return getUserDataAvg(appUserId, subUserId, 0, startStamp, endStamp, dateType);
    }

    /**
     * 获取数据库时间到天,获取每一天的数据和平均值
     *
     * @param appUserId  用户ID
     * @param subUserId  子用户ID
     * @param deviceId   设备ID,大于0时按设备过滤
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @param dateType   分组类型:0、1、2:按天分组｜3:按月分组
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId,
                                                               long subUserId,
                                                               long deviceId,
                                                               long startStamp,
                                                               long endStamp,
                                                               int dateType) {
        // Produces one row per local calendar day (dateType 0, 1 or 2) or per month (3), newest
        // group first. Any other dateType appends neither STRFTIME prefix, so the text starts with
        // "SELECT /1000", rawQuery throws, and the catch returns an empty list.
        try {

            StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            String stampName = UserDataBloodOxygenDao.Properties.Stamp.columnName;
            String appUserName = UserDataBloodOxygenDao.Properties.AppUserId.columnName;
            String subUserName = UserDataBloodOxygenDao.Properties.SubUserId.columnName;
            String deviceIdName = UserDataBloodOxygenDao.Properties.DeviceId.columnName;
            String shopName = UserDataBloodOxygenDao.Properties.Spo2.columnName;

            if (dateType == 0 || dateType == 1
                    || dateType == 2) {
                builder.append("STRFTIME('%Y/%m/%d', ").append(stampName);
            } else if (dateType == 3) {
                builder.append("STRFTIME('%Y/%m', ").append(stampName);
            }
            // Stamps are in milliseconds while unixepoch expects seconds. Both operands are
            // integers, so SQLite divides as integers; for example, 90061500 becomes 90061.
            // localtime makes the day or month boundaries follow the device's time zone rather
            // than UTC.
            builder.append("/1000,'unixepoch','localtime') AS timeFormat, ");
            builder.append(stampName);

            builder.append(", MIN(").append(shopName).append("), ");
            builder.append("MAX(").append(shopName).append("), ");
            builder.append("AVG(").append(shopName).append(") ");
            builder.append("FROM USER_DATA_BLOOD_OXYGEN ");
            builder.append("WHERE ").append(appUserName).append("=").append(appUserId).append(" ");
            builder.append("AND ").append(stampName).append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                builder.append("AND ").append(deviceIdName).append("=").append(deviceId).append(" ");
            }

            builder.append("AND ").append(subUserName).append("=").append(subUserId).append(" ");
            builder.append("AND ").append(shopName).append(">= 70 ");
            builder.append("AND ").append(shopName).append("<= 100 ");
            builder.append("AND ").append(stampName).append(">= ").append(startStamp).append(" ");
            builder.append("AND ").append(stampName).append("<= ").append(endStamp).append(" ");
            // Grouping uses the formatted string, so every row that shares a day or month string
            // feeds one MIN/MAX/AVG. The stamp selected next to them is a bare column from one row
            // of that group, and ORDER BY uses it to put the newest groups first.
            builder.append("GROUP BY timeFormat ");
            builder.append("ORDER BY ").append(stampName).append(" DESC ");
            DbLog.i(builder.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(builder.toString(), null);
            List<UserDataMinMaxAvg> userDataList = new ArrayList<>();

            while (cursor.moveToNext()) {

                UserDataMinMaxAvg data = new UserDataMinMaxAvg();

                // 存储时间的列在 SQL 查询结果中的索引是 1
                long stamp = cursor.getLong(1);
                // Column 0 holds timeFormat, so the stamp and aggregates sit one index later than
                // in the ungrouped query; any group whose stamp reads as 0 is skipped.
                if (stamp == 0) {
                    continue;
                }
                data.setTime(stamp);
                data.setMin(cursor.getString(2)); // 存储最小值的列在 SQL 查询结果中的索引是 2
                data.setMax(cursor.getString(3)); // 存储最大值的列在 SQL 查询结果中的索引是 3
                data.setAvg(cursor.getString(4)); // 存储平均值的列在 SQL 查询结果中的索引是 4
                data.setAppUserId(appUserId);
                data.setSubUserId(subUserId);
                data.setDeviceId(deviceId);
                // 将解析后的 UserData 对象添加到列表中
                userDataList.add(data);
            }

            cursor.close();

            return userDataList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 获取所有本地数据
     */
    public List<UserDataBloodOxygen> getLocalUserData(long appUserId) {
        // Detaches cached entities first, so the list reflects what is stored now rather than
        // objects already held in the DAO's identity scope. It selects rows whose uid is -1, the
        // marker addUserData sets on entities saved without an id. Only appUserId and the
        // future-time cutoff narrow the selection, so all sub-users and any Spo2 value are
        // included.
        mDBHelper.detachAll();
        Property app_id = UserDataBloodOxygenDao.Properties.AppUserId;
        Property _id = UserDataBloodOxygenDao.Properties.Uid;
        QueryBuilder<UserDataBloodOxygen> qb = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(), _id.eq(-1L), app_id.eq(appUserId));
        return qb.list();
    }


    /**
     * 获取每日分段数据
     *
     * @param startTime 开始时间
     * @param endTime   结束时间，毫秒级时间戳 (ms)
     */
    public List<DailySegmentData<Integer>> getDailySegmentData(long appUserId,
                                                                            long subUserId,
                                                                            long startTime,
                                                                            long endTime) {
        // The SQL comes from DBDailySegmentDataUtil. The extra condition string names the SPO2
        // column literally and applies the same 70–100 bounds plus a non-null check. Unlike the
        // avg queries, there is no try/catch here, so a failing query reaches the caller.
        String tableId = UserDataBloodOxygenDao.Properties.Stamp.columnName;
        String data = UserDataBloodOxygenDao.Properties.Spo2.columnName;
        String tableName = "USER_DATA_BLOOD_OXYGEN";

        // 构建 SQL
        String sql = DBDailySegmentDataUtil.INSTANCE.getDailySegmentDataSql(appUserId, subUserId,
                startTime, endTime,
                30,
                tableName,
                tableId, data,
                "AND SPO2 IS NOT NULL AND SPO2 >= 70 AND SPO2 <= 100",
                null,
                null);
        DbLog.d("DBUserDataBloodOxygenHelper getDailySegmentData sql = " + sql);
        Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);
        List<DailySegmentData<Integer>> list = new ArrayList<>();

        // Each row is read by position, so the generated SQL must keep its columns in the order
        // index, time string, millisecond time, value.
        while (cursor.moveToNext()) {
            int index = cursor.getInt(0);
            String timeStr = cursor.getString(1);
            long timeMillis = cursor.getLong(2);
            int value = cursor.getInt(3);
            DailySegmentData<Integer> item = new DailySegmentData<>(index, timeStr,
                    timeMillis, value, 0, null);
            list.add(item);
        }
        cursor.close();

        return list;
    }
}
