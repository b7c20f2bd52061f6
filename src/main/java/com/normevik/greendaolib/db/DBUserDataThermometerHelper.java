/*
 * Stores and reads temperature readings through the greenDAO DAO given to the constructor, which
 * the base class holds as mDBHelper and every method here uses. Rows are scoped by app user and
 * sub user, and most reads drop rows whose UploadTime is not yet before the current clock. Plain
 * lists go through QueryBuilder. The min/max/average statistics are built as raw SQL strings and
 * read back by column position. Rows saved without a DataId are stamped -1 so that
 * getLocalUserData can find them later.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.dao.UserDataTempDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUserDataThermometerHelper extends BaseDBHelper<UserDataTempDao> {

    public DBUserDataThermometerHelper(UserDataTempDao mDBHelper) {
        super(mDBHelper);
    }

    /**
     * 去除未来日期的数据
     */
    private WhereCondition getWhereRemoveFutureData() {
        // The condition is built at each call, so "now" is the moment of that query. It is
        // strictly less-than, so a row stamped exactly at the current millisecond is excluded.
        return UserDataTempDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * 添加用户数据
     *
     * @param bean
     */
    public void addUserData(UserDataTemp... bean) {
        // Null elements are skipped, but a null varargs array itself would throw when the loop
        // starts.
        for (UserDataTemp user : bean) {
            if (user != null) {
                // -1 is the marker that getLocalUserData later selects as local data.
                if (user.getDataId() == null) {
                    user.setDataId(-1L);
                }
                UserDataTemp userData = getUserData(user.getId());
                if (userData != null) {
                    user.setDataId(userData.getId());
                }
                // insertOrReplace overwrites an existing row that has the same primary key and
                // inserts otherwise.
                mDBHelper.insertOrReplace(user);
            }
        }
    }

    /**
     * 删除UserData数据
     *
     * @param appUserId
     * @param subUserId
     * @param startTime
     * @param endTime
     */
    public void deleteUserData(long appUserId, long subUserId, long startTime, long endTime) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        // between is inclusive at both ends, so readings stamped exactly startTime or endTime are
        // deleted too.
        qb.where(UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId), UserDataTempDao.Properties.UploadTime.between(startTime, endTime));
        // The bulk SQL delete leaves already-loaded entities in the identity scope. The detachAll
        // on the next line clears that cache so later loads cannot hand back deleted rows.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 删除UserData数据
     *
     * @param bean
     */
    public void delete(UserDataTemp bean) {
        mDBHelper.delete(bean);
        // detachAll clears every cached entity of this DAO, not only the deleted one.
        mDBHelper.detachAll();
    }

    public UserDataTemp getUserData(long dataId) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        // Returns one row whose DataId equals the argument, or null when none exists. Ordering by
        // the same column only picks one row when several match.
        qb.where(UserDataTempDao.Properties.DataId.eq(dataId)).orderDesc(UserDataTempDao.Properties.DataId).limit(1);
        List<UserDataTemp> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 按时间排序查找用户所有数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<UserDataTemp> getUserDataList(long appUserId, long subUserId) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        qb.where(UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId));
        // greenDAO joins where conditions with AND, so the SQL becomes "... AND 1 GROUP BY
        // T.<column>". The constant 1 is always true and the GROUP BY is appended, where T is
        // greenDAO's table alias. Rows with identical upload times collapse into one row. Unlike
        // most reads here, future rows are not filtered out.
        qb.where(new WhereCondition.StringCondition("1 GROUP BY T." + UserDataTempDao.Properties.UploadTime.columnName));
        qb.orderAsc(UserDataTempDao.Properties.UploadTime);
        return qb.list();
    }

    public UserDataTemp getUserDataLatest(long appUserId, long subUserId) {
        // deviceId 0 means no device filter, because the filter is only added when deviceId > 0.
        return getUserDataLatest(appUserId, subUserId, 0);
    }

    /**
     * 查询最后一次数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public UserDataTemp getUserDataLatest(long appUserId, long subUserId, long deviceId) {
        // With newest-first ordering and limit 1, this yields the most recent reading that is not
        // in the future.
        List<UserDataTemp> list = getUserData(appUserId, subUserId, deviceId,1);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询最初的一次数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public UserDataTemp getUserDataOldest(long appUserId, long subUserId) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        // Ascending order with limit 1 gives the earliest reading, ignoring future-dated rows.
        qb.where(getWhereRemoveFutureData(), UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId))
                .orderAsc(UserDataTempDao.Properties.UploadTime).limit(1);
        List<UserDataTemp> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询一个时间段数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<UserDataTemp> getUserData(long appUserId, long subUserId, long startTime, long endTime) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        // The future filter still applies when endTime lies past the current time. Results are
        // newest first.
        qb.where(getWhereRemoveFutureData(), UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId), UserDataTempDao.Properties.UploadTime.between(startTime, endTime))
                .orderDesc(UserDataTempDao.Properties.UploadTime);
        return qb.list();
    }

    public List<UserDataTemp> getUserData(long appUserId, long subUserId) {
        // Limit 0 means unlimited and deviceId 0 means all devices, so this returns every
        // non-future reading, newest first.
        return getUserData(appUserId, subUserId, 0);
    }

    /**
     * 通过时间排序查询用户的数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<UserDataTemp> getUserData(long appUserId, long subUserId, int limit) {
        return getUserData(appUserId, subUserId, 0, limit);
    }

    /**
     * 通过时间排序查询用户的数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<UserDataTemp> getUserData(long appUserId, long subUserId, long deviceId, int limit) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId));
        // A deviceId of zero or below returns readings from all devices.
        if (deviceId>0){
            qb.where(UserDataTempDao.Properties.DeviceId.eq(deviceId));
        }
        qb.orderDesc(UserDataTempDao.Properties.UploadTime);
        // A limit of zero or below leaves the result unbounded.
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();
    }

    /**
     * 查询用户最大的ID值
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public long getUserDataMaxId(long appUserId, long subUserId) {
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataTempDao.Properties.SubUserId.eq(subUserId), UserDataTempDao.Properties.AppUserId.eq(appUserId));
        // Orders by DataId, not time. For example, rows with DataIds -1, 5 and 12 return 12. If
        // only local rows exist the result is -1, and with no rows it is 0.
        qb.orderDesc(UserDataTempDao.Properties.DataId);
        qb.limit(1);
        List<UserDataTemp> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0).getDataId();
        }
        return 0;
    }

    /**
     * 按时间计算平均值，最小值，最大值
     *
     * @param appUserId
     * @param subUserId
     * @param startTime
     * @param endTime
     * @return
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime) {
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime);
    }

    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime) {
        try {
            String time = UserDataTempDao.Properties.UploadTime.columnName;
            String appuid = UserDataTempDao.Properties.AppUserId.columnName;
            String subuid = UserDataTempDao.Properties.SubUserId.columnName;
            String device = UserDataTempDao.Properties.DeviceId.columnName;
            String valuet = UserDataTempDao.Properties.TemperatureValue.columnName;
            // The cast gives the column numeric affinity, so MIN/MAX/AVG compare numbers. As text,
            // "9.5" would rank above "10.0".
            String value = "CAST(" + valuet + " AS DOUBLE)";
            StringBuilder buffer = new StringBuilder("SELECT ");
            // With no GROUP BY, the aggregates fold every matching row into a single result row,
            // and the time column comes from one of those rows.
            buffer.append(time).append(", MIN(").append(value).append(")").append(", MAX(").append(value).append(")")
                    .append(", AVG(").append(value).append(")")
                    .append(" FROM USER_DATA_TEMP WHERE ").append(appuid).append("=").append(appUserId).append(" AND ")
                    .append(time).append("< ").append(System.currentTimeMillis()).append(" ");
            // The ids and times are longs, so only digits are concatenated into the SQL.
            if (deviceId > 0) {
                buffer.append("AND ").append(device).append("=").append(deviceId).append(" ");
            }
            buffer.append("AND ").append(subuid).append("=").append(subUserId)
                    .append(" AND ").append(time).append(">= ").append(startTime)
                    .append(" AND ").append(time).append("<= ").append(endTime)
                    .append(" ORDER BY ").append(time).append(" DESC ");
            DbLog.i(buffer.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(buffer.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                UserDataMinMaxAvg minMaxAvg = new UserDataMinMaxAvg();
                long time1 = cursor.getLong(0);
                // An aggregate over zero rows still returns one row of NULLs. getLong turns the
                // NULL time into 0, so this skip yields an empty list.
                if (time1 == 0) {
                    continue;
                }
                minMaxAvg.setTime(time1);
                // getString returns the textual form of the REAL results computed by SQLite.
                minMaxAvg.setMin(cursor.getString(1));
                minMaxAvg.setMax(cursor.getString(2));
                minMaxAvg.setAvg(cursor.getString(3));
                minMaxAvg.setAppUserId(appUserId);
                minMaxAvg.setSubUserId(subUserId);
                minMaxAvg.setDeviceId(deviceId);
                list.add(minMaxAvg);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 通过时间类型计算平均值，最小值，最大值
     *
     * @param appUserId
     * @param subUserId
     * @param startTime
     * @param endTime
     * @param dateType  0-2年月日，3年月
     * @return
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime, int dateType) {
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime, dateType);
    }

    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime, int dateType) {
        try {
            StringBuilder buffer = new StringBuilder("SELECT ");
            String time = UserDataTempDao.Properties.UploadTime.columnName;
            String appuid = UserDataTempDao.Properties.AppUserId.columnName;
            String subuid = UserDataTempDao.Properties.SubUserId.columnName;
            String device = UserDataTempDao.Properties.DeviceId.columnName;
            String valuet = UserDataTempDao.Properties.TemperatureValue.columnName;
            String value = "CAST(" + valuet + " AS DOUBLE)";
            // Types 0 to 2 bucket by day and type 3 by month. Any other value appends nothing, so
            // the SQL starts "SELECT /1000,...", the query fails and the catch returns an empty
            // list.
            switch (dateType) {
                case 0:
                case 1:
                case 2:
                    buffer.append("STRFTIME('%Y/%m/%d', ").append(time);
                    break;
                case 3:
                    buffer.append("STRFTIME('%Y/%m', ").append(time);
                    break;
            }
            // UploadTime is divided by 1000 to get seconds for 'unixepoch', and 'localtime'
            // buckets by the device's time zone. Two readings 3600000 ms apart on the same local
            // day share one "%Y/%m/%d" key.
            buffer.append("/1000,'unixepoch','localtime') AS timeFormat, ").append(time).append(", MIN(").append(value).append(")").append(", MAX(").append(value).append(")")
                    .append(", AVG(").append(value).append(")")
                    .append(" FROM USER_DATA_TEMP WHERE ").append(appuid).append("=").append(appUserId).append(" AND ")
                    .append(time).append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                buffer.append("AND ").append(device).append("=").append(deviceId).append(" ");
            }
            buffer.append("AND ").append(subuid).append("=").append(subUserId)
                    .append(" AND ").append(time).append(">= ").append(startTime)
                    .append(" AND ").append(time).append("<= ").append(endTime)
                    .append(" GROUP BY timeFormat ORDER BY ").append(time).append(" DESC ");
            DbLog.i(buffer.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(buffer.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                UserDataMinMaxAvg minMaxAvg = new UserDataMinMaxAvg();
                // Column indexes are shifted by one compared with the ungrouped query, because
                // timeFormat occupies column 0.
                long time1 = cursor.getLong(1);
                if (time1 == 0) {
                    continue;
                }
                minMaxAvg.setTime(time1);
                minMaxAvg.setMin(cursor.getString(2));
                minMaxAvg.setMax(cursor.getString(3));
                minMaxAvg.setAvg(cursor.getString(4));
                minMaxAvg.setAppUserId(appUserId);
                minMaxAvg.setSubUserId(subUserId);
                minMaxAvg.setDeviceId(deviceId);
                list.add(minMaxAvg);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 查询本地数据
     *
     * @param appUserId
     * @return
     */
    public List<UserDataTemp> getLocalUserData(long appUserId) {
        // The cache is cleared first so the returned entities are loaded fresh from the database,
        // not reused from the identity scope.
        mDBHelper.detachAll();
        Property app = UserDataTempDao.Properties.AppUserId;
        Property dataId = UserDataTempDao.Properties.DataId;
        QueryBuilder<UserDataTemp> qb = mDBHelper.queryBuilder();
        // DataId -1 selects the rows that addUserData stored without a DataId.
        qb.where(getWhereRemoveFutureData(), dataId.eq(-1L), app.eq(appUserId));
        return qb.list();
    }
}
