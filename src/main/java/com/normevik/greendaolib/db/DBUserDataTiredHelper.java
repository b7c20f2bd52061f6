/*
 * Stores and reads fatigue records for an app user and sub user through greenDAO, and builds raw
 * SQLite aggregate queries for charts. Writes go through addUserData, which marks records without
 * a server data id with -1 and overwrites an existing row that has the same upload time;
 * getLocalUserData later finds those -1 rows. The statistics methods take the min, max and average
 * of the fatigue value over a time range. They return either one row for the whole range or one
 * row per local day or month, and each row carries a four-bucket percentage split from
 * getUserDataPercentage. Deletes run a bulk delete and then call detachAll, so later queries
 * reload entities from the table.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.greendaolib.dao.UserDataTiredDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Description: 疲劳数据
 */
public class DBUserDataTiredHelper extends BaseDBHelper<UserDataTiredDao> {

    public DBUserDataTiredHelper(UserDataTiredDao dao) {
        super(dao);
    }

    /**
     * 获取移除未来数据 查询参数
     */
    private WhereCondition getWhereRemoveFutureData() {
        // Upload times are epoch milliseconds compared with the current clock. The bound is
        // strict, so a record stamped exactly now is excluded as well as any later one.
        return UserDataTiredDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * 添加疲劳数据
     */
    public void addUserData(UserDataTired... userData) {
        final UserDataTired[] userData1 = userData;
        // Null entries in the varargs are skipped. Each record is looked up and written on its
        // own, one query and one write per entity.
        for (UserDataTired userData2 : userData1) {
            if (userData2 != null) {
                // The -1 is the marker that getLocalUserData searches for. The caller's entity
                // object itself is changed.
                if (userData2.getDataId() == null) {
                    userData2.setDataId((long) -1);
                }
                // The match is on upload time for the same app user and sub user. Reusing the found
                // id makes insertOrReplace overwrite that row instead of adding a second one.
                final List<UserDataTired> sameRecords = mDBHelper.queryBuilder().where(UserDataTiredDao.Properties.UploadTime.eq(userData2.getUploadTime()),
                        UserDataTiredDao.Properties.AppUserId.eq(userData2.getAppUserId()),
                        UserDataTiredDao.Properties.SubUserId.eq(userData2.getSubUserId())).limit(1).list();
                // If no row matches, the entity keeps whatever id it already carries.
                // insertOrReplace then inserts it, or replaces the row that has that key.
                UserDataTired userDataById = sameRecords.isEmpty() ? null : sameRecords.get(0);
                if (userDataById != null) {
                    userData2.setId(userDataById.getId());
                }
                mDBHelper.insertOrReplace(userData2);
            }
        }
    }

    /**
     * 删除指定时间段的疲劳数据 不做未上传数据的特殊处理
     */
    public void deleteUserData(long appUserId, long subUserId, long uploadTime, long endTime) {
        final WhereCondition whereCondition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition whereCondition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        // between is inclusive at both ends, so records stamped exactly at uploadTime or endTime
        // are deleted too. Unlike getUserDataLatest, future-dated rows are not excluded.
        final WhereCondition whereCondition3 = UserDataTiredDao.Properties.UploadTime.between(uploadTime, endTime);
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(whereCondition1, whereCondition2, whereCondition3);
        final DeleteQuery<UserDataTired> deleteQuery = where.buildDelete();
        // The bulk delete does not touch entities greenDAO has already loaded. The detachAll on
        // the next line keeps later reads from handing back objects for rows that no longer exist.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 通过数据Id删除
     */
    public void deleteUserData(long appUserId, long subUserId, long id) {
        final WhereCondition whereCondition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition whereCondition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        // Id is the row's primary key, not the data id. Because the user conditions also apply,
        // nothing is deleted when the key belongs to another app user or sub user.
        final WhereCondition whereCondition3 = UserDataTiredDao.Properties.Id.eq(id);
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(whereCondition1, whereCondition2, whereCondition3);
        final DeleteQuery<UserDataTired> deleteQuery = where.buildDelete();
        deleteQuery.executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 通过内容ID 获数据
     */
    public UserDataTired getUserData(long dataId) {
        final WhereCondition condition1 = UserDataTiredDao.Properties.DataId.eq(dataId);
        // Returns a row with the given data id, or null when there is none. When several rows
        // share that data id, the database decides which one comes first.
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(condition1).orderDesc(UserDataTiredDao.Properties.DataId).limit(1);
        List<UserDataTired> list = where.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过上传时间获取一条数据
     */
    public UserDataTired getUserDataByUploadTime(long uploadTime) {
        // There is no user filter here, so a record of any app user or sub user with exactly this
        // upload time may be returned. Returns null when none matches.
        final WhereCondition condition1 = UserDataTiredDao.Properties.UploadTime.eq(uploadTime);
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(condition1).orderDesc(UserDataTiredDao.Properties.UploadTime).limit(1);
        List<UserDataTired> list = where.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取最新的一条数据
     * 参数：App用户ID，子用户ID
     */
    public UserDataTired getUserDataLatest(long appUserId, long subUserId) {
        // A device id of 0 makes the overload below skip the device filter.
        return getUserDataLatest(appUserId, subUserId, 0);
    }

    /**
     * 获取最新的一条数据
     * 参数：App用户ID，子用户ID，设备ID
     */
    public UserDataTired getUserDataLatest(long appUserId, long subUserId, long deviceId) {
        final QueryBuilder<UserDataTired> builder = mDBHelper.queryBuilder();
        // Dropping future-dated records makes "latest" mean the newest record stamped before the
        // current time.
        builder.where(getWhereRemoveFutureData(), UserDataTiredDao.Properties.SubUserId.eq(subUserId), UserDataTiredDao.Properties.AppUserId.eq(appUserId));
        if (deviceId > 0) {
            // A second where call is joined to the first with AND. Only a positive device id
            // narrows the search.
            builder.where(UserDataTiredDao.Properties.DeviceId.eq(deviceId));
        }
        builder.orderDesc(UserDataTiredDao.Properties.UploadTime).limit(1);
        List<UserDataTired> list = builder.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过App用户ID和子用户ID 获取所有的数据 降序
     */
    public List<UserDataTired> getUserDataList(long appUserId, long subUserId) {

        // Detaching first makes the list come from newly loaded entities rather than cached ones.
        mDBHelper.detachAll();
        final WhereCondition condition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition condition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        // 添加分组
        WhereCondition conditionGroupBy = new WhereCondition.StringCondition("1 GROUP BY T." + UserDataTiredDao.Properties.UploadTime.columnName);
        final QueryBuilder<UserDataTired> queryBuilder = mDBHelper.queryBuilder().where(condition1, condition2, conditionGroupBy);
        queryBuilder.orderDesc(UserDataTiredDao.Properties.UploadTime);
        return queryBuilder.list();

    }

    /**
     * 获取最久的一条数据
     */
    public UserDataTired getUserDataOldest(long appUserId, long subUserId) {
        final WhereCondition condition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition condition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        // Ascending upload time with no future-data filter. Returns null when the user pair has no
        // records.
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(condition1, condition2).orderAsc(UserDataTiredDao.Properties.UploadTime).limit(1);
        List<UserDataTired> list = where.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 通过App用户ID和子用户ID 获取数据 降序
     */
    public List<UserDataTired> getUserData(long appUserId, long subUserId, long startTime, long endTime) {
        final WhereCondition condition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition condition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        final WhereCondition condition3 = UserDataTiredDao.Properties.UploadTime.between(startTime, endTime);

        // Inclusive time range, newest record first.
        final QueryBuilder<UserDataTired> where = mDBHelper.queryBuilder().where(condition1, condition2, condition3).orderDesc(UserDataTiredDao.Properties.UploadTime);
        return where.list();
    }

    /**
     * 通过App用户ID和子用户ID 获取数据 降序
     */
    public List<UserDataTired> getUserData(long appUserId, long subUserId, int day) {
        final WhereCondition condition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition condition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);
        final QueryBuilder<UserDataTired> queryBuilder = mDBHelper.queryBuilder().where(condition1, condition2).orderDesc(UserDataTiredDao.Properties.UploadTime);
        // The limit counts rows, not calendar days: day = 7 returns the seven most recent records.
        // Zero or a negative value returns all of them.
        if (day > 0) {
            queryBuilder.limit(day);
        }
        return queryBuilder.list();
    }


    /**
     * 获取对应本地数据的最大Id 降序
     */
    public long getUserDataMaxId(long appUserId, long subUserId) {
        final WhereCondition condition1 = UserDataTiredDao.Properties.AppUserId.eq(appUserId);
        final WhereCondition condition2 = UserDataTiredDao.Properties.SubUserId.eq(subUserId);

        final QueryBuilder<UserDataTired> builder = mDBHelper.queryBuilder().where(condition1, condition2);
        // Returns the highest data id for this user pair, or 0 when there are no records. Local
        // rows carry -1, so one of them is returned only when no record has a higher id.
        builder.orderDesc(UserDataTiredDao.Properties.DataId);
        builder.limit(1);
        final List<UserDataTired> list = builder.list();
        if (!list.isEmpty()) {
            return list.get(0).getDataId();
        }
        return 0;
    }

    /**
     * 搜索条件  获取App用户、子用户ID、获取最大值、最小值、平均值
     * 起始时间 结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime) {
        // A device id of 0 means records from every device are included.
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime);
    }

    /**
     * 搜索条件  获取App用户、子用户ID、获取最大值、最小值、平均值
     * 起始时间 结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, long deviceId, long startTime, long endTime) {
        try {

            String uploadTime = UserDataTiredDao.Properties.UploadTime.columnName;
            String appUserIdColumName = UserDataTiredDao.Properties.AppUserId.columnName;
            String subUserIdColumName = UserDataTiredDao.Properties.SubUserId.columnName;
            String deviceIdColumName = UserDataTiredDao.Properties.DeviceId.columnName;
            // The CAST makes MIN, MAX and AVG work on numbers even if the column holds text. The
            // results are read back as strings.
            String tiredColumName = "CAST(" + UserDataTiredDao.Properties.Tired.columnName + " AS DOUBLE)";
            // With no GROUP BY, SQLite folds the whole range into a single row. The upload time in
            // column 0 comes from a row SQLite picks.
            final StringBuilder append = new StringBuilder("SELECT ").append(uploadTime).
                    append(", MIN(").append(tiredColumName).
                    append("), MAX(").append(tiredColumName).
                    append("), AVG(").append(tiredColumName).
                    append(") FROM USER_DATA_TIRED WHERE ").
                    append(appUserIdColumName).append("=").append(appUserId).append(" ");
            // Only a positive device id adds the device filter, the same rule used by
            // getUserDataLatest.
            if (deviceId > 0) {
                append.append("AND ").append(deviceIdColumName).append("=").append(deviceId).append(" ");
            }
            append.append("AND ").append(subUserIdColumName).append("=").append(subUserId).append(" AND ").append(uploadTime).append(">= ").append(startTime).
                    append(" AND ").append(uploadTime).
                    append("<= ").append(endTime).
                    append(" ORDER BY ").append(uploadTime).append(" DESC ");

            DbLog.i(append.toString());
            //计算百分比
            List<Integer> percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startTime, endTime);
            Cursor cursor = mDBHelper.getDatabase().rawQuery(append.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                final UserDataMinMaxAvg data = new UserDataMinMaxAvg();
                final long time = cursor.getLong(0);
                // When no record matches, the aggregate row still comes back with a NULL time,
                // which getLong reads as 0. That row is skipped, so the result is an empty list.
                if (time == 0) {
                    continue;
                }
                data.setTime(time);
                data.setMin(cursor.getString(1));
                data.setMax(cursor.getString(2));
                data.setAvg(cursor.getString(3));
                data.setAppUserId(appUserId);
                data.setSubUserId(subUserId);
                data.setDeviceId(deviceId);
                data.setPercentageList(percentageList);
                list.add(data);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 搜索条件  获取App用户、子用户ID、获取最大值、最小值、平均值 指定日期
     * 起始时间 结束时间
     *
     * @param startTime 天级别只要具体到天 周、月、年级别要具体到天的起始时间
     * @param endTime   天级别只要具体到天 周、月、年级别要具体到天的结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime, int type) {
        // A device id of 0 means records from every device are included.
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime, type);
    }

    /**
     * 搜索条件  获取App用户、子用户ID、获取最大值、最小值、平均值 指定日期
     * 参数：App用户ID、子用户ID、设备ID、起始时间、结束时间、类型
     *
     * @param startTime 天级别只要具体到天 周、月、年级别要具体到天的起始时间
     * @param endTime   天级别只要具体到天 周、月、年级别要具体到天的结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, long deviceId, long startTime, long endTime, int type) {
        try {
            final StringBuilder append = new StringBuilder("SELECT ");

            String uploadTime = UserDataTiredDao.Properties.UploadTime.columnName;
            String appUserIdColumName = UserDataTiredDao.Properties.AppUserId.columnName;
            String subUserIdColumName = UserDataTiredDao.Properties.SubUserId.columnName;
            String deviceIdColumName = UserDataTiredDao.Properties.DeviceId.columnName;
            String tiredColumName = "CAST(" + UserDataTiredDao.Properties.Tired.columnName + " AS DOUBLE)";
            // Types 0, 1 and 2 group by local calendar day, and type 3 groups by local calendar
            // month. The upload time is in milliseconds, so it is divided by 1000 before
            // 'unixepoch'. 'localtime' makes the group boundaries follow the device time zone.
            if (type == 0 || type == 1 || type == 2) {
                // 按日查找
                append.append("STRFTIME('%Y/%m/%d', ").append(uploadTime);
            } else if (type == 3) {
                // 按月查找
                append.append("STRFTIME('%Y/%m', ").append(uploadTime);
            }
            // disdate is the group key. The second selected column is an upload time taken from
            // one row of each group; results are ordered by it and each item's time is set from
            // it.
            append.append("/1000,'unixepoch','localtime') AS disdate, ").append(uploadTime).
                    append(", MIN(").append(tiredColumName).
                    append("), MAX(").append(tiredColumName).
                    append("), AVG(").append(tiredColumName).
                    append(") FROM USER_DATA_TIRED WHERE ").
                    append(appUserIdColumName).append("=").append(appUserId).append(" ");
            if (deviceId > 0) {
                append.append("AND ").append(deviceIdColumName).append("=").append(deviceId).append(" ");
            }
            append.append("AND ").append(subUserIdColumName).append("=").append(subUserId).append(" AND ").append(uploadTime).append(">= ").append(startTime).
                    append(" AND ").append(uploadTime).
                    append("<= ").append(endTime).
                    append(" GROUP BY disdate ORDER BY ").append(uploadTime).append(" DESC ");
            DbLog.i(append.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(append.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                final UserDataMinMaxAvg data = new UserDataMinMaxAvg();
                // Column 1 is the upload time, because column 0 holds the disdate text.
                final long time = cursor.getLong(1);
                if (time == 0) {
                    continue;
                }

                // 时间戳
                long startTimeStamp = 0;
                long endTimeStamp = 0;

                // Types 0–2 are grouped by day in the query, so their percentages cover that
                // single day. Type 3 covers the calendar month that contains the row's time.
                if (type == 0 || type == 1 || type == 2) {
                    // 按日查找
                    startTimeStamp = getZeroStamp(time);//根据时间戳获取当天0点时间戳
                    endTimeStamp = startTimeStamp + DAY_MILLIS - 1;//结束时间 第二天0点时间戳减去1毫秒
                } else {
                    // 按月查找
                    startTimeStamp = getMonthStartStamp(time);//根据时间戳月开始时间戳
                    endTimeStamp = getMonthEndStamp(time);//结束时间 根据时间戳月结束时间戳
                }
                // 计算百分比
                List<Integer> percentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startTimeStamp, endTimeStamp);

                data.setTime(time);
                data.setMin(cursor.getString(2));
                data.setMax(cursor.getString(3));
                data.setAvg(cursor.getString(4));
                data.setAppUserId(appUserId);
                data.setSubUserId(subUserId);
                data.setDeviceId(deviceId);
                data.setPercentageList(percentageList);
                list.add(data);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * 搜索条件  获取App用户、子用户ID、获取最大值、最小值、平均值 指定日期
     * 起始时间 结束时间
     *
     * @param startTime 天级别只要具体到天 周、月、年级别要具体到天的起始时间
     * @param endTime   天级别只要具体到天 周、月、年级别要具体到天的结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvgToDay(final long appUserId, final long subUserId, long startTime, long endTime) {
        try {
            final StringBuilder append = new StringBuilder("SELECT ");
            String uploadTime = UserDataTiredDao.Properties.UploadTime.columnName;
            String appUserIdColumName = UserDataTiredDao.Properties.AppUserId.columnName;
            String subUserIdColumName = UserDataTiredDao.Properties.SubUserId.columnName;
            String tiredColumName = "CAST(" + UserDataTiredDao.Properties.Tired.columnName + " AS DOUBLE)";
            append.append("STRFTIME('%Y/%m/%d', ").append(uploadTime);
            // Same query as type 0 of the method above, but with no device filter. No percentage
            // list or device id is set on the results.
            append.append("/1000,'unixepoch','localtime') AS disdate, ").append(uploadTime).
                    append(", MIN(").append(tiredColumName).
                    append("), MAX(").append(tiredColumName).
                    append("), AVG(").append(tiredColumName).
                    append(") FROM USER_DATA_TIRED WHERE ").
                    append(appUserIdColumName).append("=").append(appUserId).append(" AND ").append(subUserIdColumName).append("=").append(subUserId).append(" AND ").append(uploadTime).append(">= ").append(startTime).
                    append(" AND ").append(uploadTime).
                    append("<= ").append(endTime).
                    append(" GROUP BY disdate ORDER BY ").append(uploadTime).append(" DESC ");
            DbLog.i(append.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(append.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                final UserDataMinMaxAvg data = new UserDataMinMaxAvg();
                final long time = cursor.getLong(1);
                if (time == 0) {
                    continue;
                }
                data.setTime(time);
                data.setMin(cursor.getString(2));
                data.setMax(cursor.getString(3));
                data.setAvg(cursor.getString(4));
                data.setAppUserId(appUserId);
                data.setSubUserId(subUserId);
                list.add(data);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 根据App用户ID和子用户ID来取获取百分比
     * 参数：App用户ID、子用户ID、起始时间、结束时间
     *
     * @param appUserId   App用户ID
     * @param subUserId   子 用户ID
     * @param startTime   起始时间
     * @param endTime     结束时间
     * @return 百分比 0~30 30~60 60~80 80~100
     */
    public List<Integer> getUserDataPercentage(long appUserId, long subUserId, long startTime, long endTime) {
        // A device id of 0 means records from every device are included.
        return getUserDataPercentage(appUserId, subUserId, 0, startTime, endTime);
    }

    /**
     * 根据App用户ID和子用户ID来取获取百分比
     * 参数：App用户ID、子用户ID、设备ID、起始时间、结束时间
     *
     * @param appUserId App用户ID
     * @param subUserId 子 用户ID
     * @param deviceId  设备ID
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return 百分比 0~30 30~60 60~80 80~100
     */

    public List<Integer> getUserDataPercentage(long appUserId, long subUserId, long deviceId, long startTime, long endTime) {

        final StringBuilder append = new StringBuilder("SELECT COUNT(*) AS total, ");
        append.append("SUM(CASE WHEN (");
        String uploadTime = UserDataTiredDao.Properties.UploadTime.columnName;
        String appUserIdColumName = UserDataTiredDao.Properties.AppUserId.columnName;
        String subUserIdColumName = UserDataTiredDao.Properties.SubUserId.columnName;
        String deviceIdColumName = UserDataTiredDao.Properties.DeviceId.columnName;
        String tiredColumName = UserDataTiredDao.Properties.Tired.columnName;
        // Adding 0 forces a numeric comparison even when the stored value is text. The buckets are
        // [0,30), [30,60), [60,80) and 80 and above. A negative value counts toward the total but
        // falls in no bucket.
        append.append(tiredColumName).append(" + 0) >= 00 AND (")
                .append(tiredColumName).append(" + 0) < 30 THEN 1 ELSE 0 END) AS percentage0to30, ");
        append.append("SUM(CASE WHEN (");
        append.append(tiredColumName).append(" + 0) >= 30 AND (")
                .append(tiredColumName).append(" + 0) < 60 THEN 1 ELSE 0 END) AS keyPercentage30to60, ");
        append.append("SUM(CASE WHEN (");
        append.append(tiredColumName).append(" + 0) >= 60 AND (")
                .append(tiredColumName).append(" + 0) < 80 THEN 1 ELSE 0 END) AS keyPercentage60to80, ");
        append.append("SUM(CASE WHEN (");
        append.append(tiredColumName).append(" + 0) >= 80 THEN 1 ELSE 0 END) AS keyPercentage80to100");
        append.append(" FROM USER_DATA_TIRED WHERE ");

        append.append(appUserIdColumName).append("=").append(appUserId).append(" ");
        if (deviceId > 0) {
            append.append("AND ").append(deviceIdColumName).append("=").append(deviceId).append(" ");
        }
        append.append("AND ").append(subUserIdColumName).append("=").append(subUserId).append(" AND ").append(uploadTime).append(">= ").append(startTime).
                append(" AND ").append(uploadTime).
                append("<= ").append(endTime).
                append(" ORDER BY ").append(uploadTime).append(" DESC ");

        DbLog.i(append.toString());
        Cursor cursor = mDBHelper.getDatabase().rawQuery(append.toString(), null);
        List<Integer> list = new ArrayList<>();
        // An aggregate without GROUP BY yields exactly one row, so the loop runs once. With no
        // matching records the total is 0, and the returned list stays empty.
        while (cursor.moveToNext()) {
            final int totalPieces = cursor.getInt(0);//总份数
            final int percentage0to30 = cursor.getInt(1);//0到30分数
            final int percentage30to60 = cursor.getInt(2);//30到60分数
            final int percentage60to80 = cursor.getInt(3);//60到80分数
            final int percentage80to100 = cursor.getInt(4);//80到100分数

            if (totalPieces != 0) {
                int percentage0to30DiffCount = 0;
                int percentage30to60DiffCount = 0;
                int percentage60to80DiffCount = 0;
                int percentage80to100DiffCount = 0;

                // Percentages are truncated from the highest bucket down, each capped by what is
                // left of 100, and the remainder goes to the lowest bucket, so the four values add
                // up to 100. Example: counts 1, 1, 0, 1 (below 30 up to 80+) out of 3 give 33 for
                // 80+, 0 for 60–80 and 33 for 30–60. The remaining 34 goes to below 30, and the
                // method returns [34, 33, 0, 33].
                int calculatedPercentage = 100;

                //将80和80以上的分数除以总份数得到百分比然后取整
                percentage80to100DiffCount = (int) Math.min(percentage80to100 * 1.0 / totalPieces * 100, calculatedPercentage);
                // 减去已算的百分比误差
                calculatedPercentage = calculatedPercentage - percentage80to100DiffCount;


                //将60-80的分数除以总份数得到百分比然后取整
                if (calculatedPercentage > 0) {
                    percentage60to80DiffCount = (int) Math.min(percentage60to80 * 1.0 / totalPieces * 100, calculatedPercentage);
                    // 减去已算的百分比误差
                    calculatedPercentage = calculatedPercentage - percentage60to80DiffCount;
                }

                //将30-60的分数除以总份数得到百分比然后取整
                if (calculatedPercentage > 0) {
                    percentage30to60DiffCount = (int) Math.min(percentage30to60 * 1.0 / totalPieces * 100, calculatedPercentage);
                    // 减去已算的百分比误差
                    calculatedPercentage = calculatedPercentage - percentage30to60DiffCount;
                }
                if (calculatedPercentage > 0) {
                    // With no record below 30, the remainder goes to the first non-zero bucket
                    // among 30–60, 60–80 and 80–100, checked in that order. Example: counts 0, 2,
                    // 0, 1 give 33, 0 and 66 with 1 left over, which is added to 30–60, so the
                    // result is [0, 67, 0, 33]. If all three buckets are 0, the remainder stays in
                    // the below-30 bucket.
                    if (percentage0to30 <= 0) {
                        //将剩余的误差值加入到第一个不为0的percentageValue中
                        if (percentage30to60DiffCount > 0) {
                            percentage30to60DiffCount += calculatedPercentage;
                            calculatedPercentage = 0;
                        }
                        if (percentage60to80DiffCount > 0) {
                            percentage60to80DiffCount += calculatedPercentage;
                            calculatedPercentage = 0;
                        }
                        if (percentage80to100DiffCount > 0) {
                            percentage80to100DiffCount += calculatedPercentage;
                            calculatedPercentage = 0;
                        }
                    }
                    // 30分以下得分
                    percentage0to30DiffCount = calculatedPercentage;
                }
                // List order is fixed: below 30 first, 80 and above last.
                list.add(percentage0to30DiffCount);// 30分以下
                list.add(percentage30to60DiffCount);// 30-60
                list.add(percentage60to80DiffCount);// 60-80
                list.add(percentage80to100DiffCount);// 80-100
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 获取本地数据
     */
    public List<UserDataTired> getLocalUserData(long appUserId) {
        mDBHelper.detachAll();
        Property propertyAppUserId = UserDataTiredDao.Properties.AppUserId;
        // -1 is the data id that addUserData gives to records that have none. Records of every sub
        // user of the app user are returned.
        WhereCondition condition1 = UserDataTiredDao.Properties.DataId.eq(-1L);
        WhereCondition condition2 = propertyAppUserId.eq(appUserId);
        return mDBHelper.queryBuilder().where(condition1, condition2).list();
    }

    /**
     * 获取时间段内每天时间段分割后的数据
     */
    public List<DailySegmentData<Integer>> getDailySegmentData(long appUserId, long subUserId, long startTimeStamp, long endTimeStamp) {
        String columnNameTime = UserDataTiredDao.Properties.UploadTime.columnName;
        String columnNameValue = UserDataTiredDao.Properties.Tired.columnName;
        // The SQL comes from DBDailySegmentDataUtil, given this table name, the time and value
        // columns, and the remaining arguments exactly as passed.
        String sql = DBDailySegmentDataUtil.INSTANCE.getDailySegmentDataSql(appUserId, subUserId, startTimeStamp, endTimeStamp, 30, "USER_DATA_TIRED", columnNameTime,
                columnNameValue, "", null, null);
        DbLog.d("DBUserDataTiredHelper getDailySegmentData sql = " + sql);
        Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);

        List<DailySegmentData<Integer>> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Each row is read by position as a segment index, a date string, a segment start time
            // and a count. The count becomes the value of the DailySegmentData; the other two
            // arguments are passed as 0 and null.
            int index = cursor.getInt(0);
            String dateString = cursor.getString(1);
            long startTimeStampInner = cursor.getLong(2);
            int count = cursor.getInt(3);
            DailySegmentData dailySegmentData = new DailySegmentData(index,
                    dateString,
                    startTimeStampInner,
                    Integer.valueOf(count),
                    0, null);
            list.add(dailySegmentData);
        }
        cursor.close();
        return list;
    }

}
