package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.dao.UserDataMicrocirculationDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 微循环数据: reads and writes USER_DATA_MICROCIRCULATION through greenDAO. Every read here drops
 * future upload times except getUserDataByUploadTime and getUserDataList.
 */
public class DBUserDataMicrocirculationHelper extends BaseDBHelper<UserDataMicrocirculationDao> {

    /*过滤未来时间数据的where条件*/
    private WhereCondition getWhereRemoveFutureData() {
        // The cutoff is read on every call, and lt is strict, so a row stamped with the current
        // millisecond is left out too.
        return UserDataMicrocirculationDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    public DBUserDataMicrocirculationHelper(UserDataMicrocirculationDao dbHelper) {
        super(dbHelper);
    }

    /**
     * 添加用户数据
     *
     * @param userData
     */
    public void addUserData(UserDataMicrocirculation... userData) {
        for (UserDataMicrocirculation data : userData) {
            if (null == data) {
                continue;
            }
            // -1 marks a row as not yet synced; getLocalUserData selects on exactly this value.
            if (data.getDataId() == null) {
                data.setDataId(-1L);
            }
            // 这里做更新操作,查询上传时间这个字段
            UserDataMicrocirculation userDataUploadTime = mDBHelper.queryBuilder()
                    .where(UserDataMicrocirculationDao.Properties.UploadTime.eq(data.getUploadTime()),
                            UserDataMicrocirculationDao.Properties.AppUserId.eq(data.getAppUserId()),
                            UserDataMicrocirculationDao.Properties.SubUserId.eq(data.getSubUserId()))
                    .limit(1).unique();
            if (userDataUploadTime != null) {
                // 存在这个字段，则获取本地的id进行更新
                data.setId(userDataUploadTime.getId());
            }
            mDBHelper.insertOrReplace(data);
        }
    }

    /**
     * 删除用户数据
     *
     * @param appUserId
     * @param userId
     * @param startTime
     * @param endTime
     */
    public void deleteUserData(long appUserId, long userId, long startTime, long endTime) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId),
                UserDataMicrocirculationDao.Properties.UploadTime.between(startTime, endTime));
        // Deleting without detaching leaves the removed entities in the identity scope. detachAll
        // clears them so later queries cannot hand back deleted rows.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 根据上传时间查询用户数据,用来判断数据是否存在
     *
     * @param uploadTime
     * @return
     */
    public UserDataMicrocirculation getUserDataByUploadTime(long uploadTime) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataMicrocirculationDao.Properties.UploadTime.eq(uploadTime)).orderDesc(UserDataMicrocirculationDao.Properties.UploadTime).limit(1);
        List<UserDataMicrocirculation> dataList = queryBuilder.list();
        if (!dataList.isEmpty()) {
            return dataList.get(0);
        }
        return null;
    }

    /**
     * 查询所有的List
     *
     * @return
     */
    public List<UserDataMicrocirculation> getUserDataList(long appUserId, long userId) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId))
                .where(new WhereCondition.StringCondition("1 GROUP BY T." + UserDataMicrocirculationDao.Properties.UploadTime.columnName))
                .orderAsc(UserDataMicrocirculationDao.Properties.UploadTime);
        return queryBuilder.list();
    }

    //--------------获取最新和最老的数据-------------------------------------
    public UserDataMicrocirculation getUserDataLatest(long appUserId, long userId) {
        return getUserDataLatest(appUserId, userId, 0L);
    }

    /**
     * Newest row by upload time, before now; a deviceId of 0 means any device.
     */
    public UserDataMicrocirculation getUserDataLatest(long appUserId, long userId, long deviceId) {
        List<UserDataMicrocirculation> list = getUserData(appUserId, userId, deviceId, 1);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public UserDataMicrocirculation getUserDataOldest(long appUserId, long userId) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(getWhereRemoveFutureData(),
                UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId))
                .orderAsc(UserDataMicrocirculationDao.Properties.UploadTime).limit(1);
        List<UserDataMicrocirculation> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取用户数据,按照时间降序
     *
     * @param appUserId
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    public List<UserDataMicrocirculation> getUserData(long appUserId, long userId, long startTime, long endTime) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();

        queryBuilder.where(getWhereRemoveFutureData(), UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId),
                UserDataMicrocirculationDao.Properties.UploadTime.between(startTime, endTime))
                .orderDesc(UserDataMicrocirculationDao.Properties.UploadTime);
        return queryBuilder.list();
    }


    public List<UserDataMicrocirculation> getUserData(long appUserId, long userId, int limitSize) {
        return getUserData(appUserId, userId, 0L, limitSize);
    }

    public List<UserDataMicrocirculation> getUserData(long appUserId, long userId, long deviceId, int limitSize) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(getWhereRemoveFutureData(), UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId));
        // A deviceId of 0 or below means rows from any device.
        if (deviceId > 0) {
            queryBuilder.where(UserDataMicrocirculationDao.Properties.DeviceId.eq(deviceId));
        }
        queryBuilder.orderDesc(UserDataMicrocirculationDao.Properties.UploadTime);
        // A limitSize of 0 or below returns every matching row.
        if (limitSize > 0) {
            queryBuilder.limit(limitSize);
        }

        return queryBuilder.list();
    }

    // 根据SubUserId查询userData的最大dataId
    public long getUserDataMaxId(long appUserId, long userId) {
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(getWhereRemoveFutureData(), UserDataMicrocirculationDao.Properties.SubUserId.eq(userId),
                UserDataMicrocirculationDao.Properties.AppUserId.eq(appUserId));
        // If only unsynced rows exist, the highest dataId is -1. With no rows at all the method
        // returns 0.
        queryBuilder.orderDesc(UserDataMicrocirculationDao.Properties.DataId);
        queryBuilder.limit(1);
        List<UserDataMicrocirculation> list = queryBuilder.list();
        if (!list.isEmpty()) {
            return list.get(0).getDataId();
        }
        return 0;
    }


    /**
     * 获取用户数据在时间范围内的最小值、最大值和平均值
     *
     * @param appUserId
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long userId, long startTime, long endTime) {
        return getUserDataAvg(appUserId, userId, 0L, startTime, endTime);
    }

    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long userId, long deviceId, long startTime, long endTime) {
        try {
            String time = UserDataMicrocirculationDao.Properties.UploadTime.columnName;
            String appId = UserDataMicrocirculationDao.Properties.AppUserId.columnName;
            String subId = UserDataMicrocirculationDao.Properties.SubUserId.columnName;
            String deviceIdColumnName = UserDataMicrocirculationDao.Properties.DeviceId.columnName;

            // The cast gives the microcirculation column REAL affinity, so MIN, MAX and AVG work on numbers
            // even when values are stored as text.
            String value = "CAST(" + UserDataMicrocirculationDao.Properties.Microcirculation.columnName + " AS DOUBLE)";
            StringBuilder sql = new StringBuilder();
            // The time column sits next to MIN/MAX with no grouping, so SQLite takes it from one
            // of the matching rows. The ORDER BY has only that one row to sort.
            sql.append("SELECT ").
                    append(time).append(", MIN(").append(value).
                    append("), MAX(").append(value).
                    append("), AVG(").append(value).append(") FROM USER_DATA_MICROCIRCULATION ").
                    append("WHERE ").append(appId).append("=").append(appUserId).append(" ").append("AND ").append(time).
                    append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                sql.append("AND ");
                sql.append(deviceIdColumnName);
                sql.append("=");
                sql.append(deviceId);
                sql.append(" ");
            }

            sql.append("AND ").append(subId).append("=").append(userId).
                    append(" AND ").append(time).append(">= ").append(startTime).
                    append(" AND ").append(time).append("<= ").append(endTime).append(" ").
                    append("ORDER BY ").append(time).append(" DESC ");
            DbLog.i(sql.toString());
            // The ids and times are longs appended directly, so the SQL needs no quoting or bind
            // arguments. Any failure ends in the catch with an empty list.
            Cursor query = mDBHelper.getDatabase().rawQuery(sql.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (query.moveToNext()) {
                UserDataMinMaxAvg userDataMinMaxAvg = new UserDataMinMaxAvg();
                // An aggregate without GROUP BY always yields one row. When nothing matches, every
                // column is NULL, getLong reads it as 0, and the row is skipped, giving an empty
                // list.
                long uploadTime = query.getLong(0);
                if (uploadTime == 0) {
                    continue;
                }
                userDataMinMaxAvg.setTime(uploadTime);
                userDataMinMaxAvg.setMin(query.getString(1));
                userDataMinMaxAvg.setMax(query.getString(2));
                userDataMinMaxAvg.setAvg(query.getString(3));
                userDataMinMaxAvg.setAppUserId(appUserId);
                userDataMinMaxAvg.setSubUserId(userId);
                userDataMinMaxAvg.setDeviceId(deviceId);
                list.add(userDataMinMaxAvg);
            }
            query.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * @param appUserId
     * @param userId
     * @param startTime
     * @param endTime
     * @param type      0、1、2 描述:根据数据时间的日期分组,1天 平均数
     *                  3 描述:根据数据时间的月份分组,1月 平均数
     * @return
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long userId, long startTime,
                                                  long endTime, int type) {
        return getUserDataAvg(appUserId, userId, 0L, startTime, endTime, type);
    }

    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long userId, long deviceId, long startTime,
                                                  long endTime, int type) {
        try {
            StringBuilder sql = new StringBuilder();
            String time = UserDataMicrocirculationDao.Properties.UploadTime.columnName;
            String appId = UserDataMicrocirculationDao.Properties.AppUserId.columnName;
            String subId = UserDataMicrocirculationDao.Properties.SubUserId.columnName;
            String deviceIdColumnName = UserDataMicrocirculationDao.Properties.DeviceId.columnName;
            String value = "CAST(" + UserDataMicrocirculationDao.Properties.Microcirculation.columnName + " AS DOUBLE)";
            sql.append("SELECT ");
            // type must be 0 to 3. Any other value leaves no time expression in front of "/1000",
            // so the query throws and the catch returns an empty list.
            if (type == 0 || type == 1 || type == 2) {
                sql.append("STRFTIME('%Y/%m/%d', ").append(time);
            } else if (type == 3) {
                sql.append("STRFTIME('%Y/%m', ").append(time);
            }
            // Upload time is stored in milliseconds, so it is divided by 1000 for 'unixepoch'.
            // Buckets follow the device's local zone, so readings at 08:00 and 20:00 on the same
            // local day share one group.
            sql.append("/1000,'unixepoch','localtime') AS timeFormat, ").
                    append(time).
                    append(", MIN(").append(value).
                    append("), MAX(").append(value).
                    append("), AVG(").append(value).append(") FROM USER_DATA_MICROCIRCULATION ").
                    append("WHERE ").append(appId).append("=").append(appUserId).append(" ").append("AND ").append(time).
                    append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                sql.append("AND ");
                sql.append(deviceIdColumnName);
                sql.append("=");
                sql.append(deviceId);
                sql.append(" ");
            }
            sql.append("AND ").append(subId).append("=").append(userId).
                    append(" AND ").append(time).append(">= ").append(startTime).
                    append(" AND ").append(time).append("<= ").append(endTime).
                    append(" GROUP BY ").append("timeFormat ").
                    append("ORDER BY ").append(time).append(" DESC ");
            DbLog.i(sql.toString());
            Cursor query = mDBHelper.getDatabase().rawQuery(sql.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (query.moveToNext()) {
                UserDataMinMaxAvg userDataMinMaxAvg = new UserDataMinMaxAvg();
                // Column 0 here is timeFormat, so every index sits one place later than in the
                // ungrouped query.
                long uploadTime = query.getLong(1);
                if (uploadTime == 0) {
                    continue;
                }
                userDataMinMaxAvg.setTime(uploadTime);
                userDataMinMaxAvg.setMin(query.getString(2));
                userDataMinMaxAvg.setMax(query.getString(3));
                userDataMinMaxAvg.setAvg(query.getString(4));
                userDataMinMaxAvg.setAppUserId(appUserId);
                userDataMinMaxAvg.setSubUserId(userId);
                userDataMinMaxAvg.setDeviceId(deviceId);
                list.add(userDataMinMaxAvg);
            }
            query.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /*查询本地未同步的数据(dataId为-1)*/
    public List<UserDataMicrocirculation> getLocalUserData(long appUserId) {
        // Detaching first makes the list come from the table rows rather than from objects already
        // cached in the identity scope.
        mDBHelper.detachAll();
        Property appUserIdP = UserDataMicrocirculationDao.Properties.AppUserId;
        Property dataIdP = UserDataMicrocirculationDao.Properties.DataId;
        QueryBuilder<UserDataMicrocirculation> queryBuilder = mDBHelper.queryBuilder();
        queryBuilder.where(getWhereRemoveFutureData(), dataIdP.eq(-1L), appUserIdP.eq(appUserId));
        return queryBuilder.list();
    }


}
