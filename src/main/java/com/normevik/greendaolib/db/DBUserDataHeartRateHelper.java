/*
 * Stores and queries heart-rate records through a greenDAO DAO held by the base class as
 * mDBHelper, keyed by app user ID and sub user ID. Writes go through insertOrReplace and deletes
 * clear the DAO's entity cache afterwards. Most reads drop records whose upload time is not
 * earlier than the current clock and heart rates outside 40 to 254, built either with QueryBuilder
 * or as raw SQL whose cursor columns are read by position. Overloads pass deviceId 0 to mean no
 * device filter and limit 0 to mean no row limit.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.dao.UserDataHeartRateDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUserDataHeartRateHelper extends BaseDBHelper<UserDataHeartRateDao> {

    public DBUserDataHeartRateHelper(UserDataHeartRateDao mDBHelper) {
        super(mDBHelper);
    }

    /**
     * Saves each non-null record and skips null array entries. A record without an ID is given -1,
     * which getLocalUserData later selects as local data. The ID is then looked up and, if a row
     * exists, copied back, so insertOrReplace overwrites the row that has that ID rather than
     * adding a new one.
     */
    public void addUserData(UserDataHeartRate... userData) {
        for (UserDataHeartRate userDataHeartRate : userData) {
            if (userDataHeartRate != null) {
                //ID为空时设置为-1
                if (userDataHeartRate.getId() == null) {
                    userDataHeartRate.setId(-1L);
                }
                UserDataHeartRate userDataHeartRate2 = getUserData(userDataHeartRate.getId());
                if (userDataHeartRate2 != null) {
                    userDataHeartRate.setId(userDataHeartRate2.getId());
                }
                mDBHelper.insertOrReplace(userDataHeartRate);
            }
        }
    }

    /**
     * 删除用户数据
     *
     * @param appUserId  App端用户ID
     * @param subUserId  设备用户ID
     * @param startDate  开始时间
     * @param endActDate 结束时间
     */
    public void deleteUserData(long appUserId, long subUserId, long startDate, long endActDate) {
        // Matches rows for both users whose upload time lies in startDate..endActDate, with both
        // ends included by between.
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(UserDataHeartRateDao.Properties.SubUserId.eq(subUserId), UserDataHeartRateDao.Properties.AppUserId.eq(appUserId), UserDataHeartRateDao.Properties.UploadTime.between(startDate, endActDate));
        // The bulk delete leaves cached entities attached, so detachAll follows to stop later
        // queries from returning deleted rows out of the identity scope.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }


    /**
     * Deletes one entity by its key, then clears the whole DAO cache like deleteUserData does.
     */
    public void delete(UserDataHeartRate userDataHeartRate) {
        mDBHelper.delete(userDataHeartRate);
        mDBHelper.detachAll();
    }

    /**
     * Returns the row with this exact ID, or null. The descending order and limit of 1 only pick
     * one row when the ID matches more than one.
     */
    public UserDataHeartRate getUserData(long id) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(UserDataHeartRateDao.Properties.Id.eq(id))
                .orderDesc(UserDataHeartRateDao.Properties.Id).limit(1);
        List<UserDataHeartRate> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<UserDataHeartRate> getUserDataList(long appUserId, long subUserId) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        // Unlike the other list queries, this one has no future-time filter. The raw condition
        // turns the WHERE clause into "... AND 1 GROUP BY T.UPLOAD_TIME", so the result holds one
        // row per distinct upload time. Heart rates are kept only from 40 up to 254, so a 39 or a
        // 255 is dropped.
        qb.where(UserDataHeartRateDao.Properties.SubUserId.eq(subUserId), UserDataHeartRateDao.Properties.AppUserId.eq(appUserId))
                .where(UserDataHeartRateDao.Properties.HrValue.lt(255), UserDataHeartRateDao.Properties.HrValue.ge(40))
                .where(new WhereCondition.StringCondition("1 GROUP BY T." + UserDataHeartRateDao.Properties.UploadTime.columnName))
                .orderAsc(UserDataHeartRateDao.Properties.UploadTime);
        return qb.list();
    }


    /**
     * 查询单个用户最近一条数据
     *
     * @param appUserId App端用户ID
     * @param subUserId 设备用户ID
     */
    public UserDataHeartRate getUserDataLatest(long appUserId, long subUserId) {
        return getUserDataLatest(appUserId, subUserId, 0);
    }


    /**
     * 查询单个用户最新的一条数据
     *
     * @param appUserId App端用户ID
     */
    public UserDataHeartRate getUserDataLatest(long appUserId, long subUserId, long deviceId) {
        List<UserDataHeartRate> list = getUserData(appUserId, subUserId, deviceId, 1);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Unlike the newest-record query, this one applies no heart-rate range, so the oldest past
     * record is returned even if its value is out of range.
     */
    public UserDataHeartRate getUserDataOldest(long appUserId, long subUserId) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataHeartRateDao.Properties.SubUserId.eq(subUserId), UserDataHeartRateDao.Properties.AppUserId.eq(appUserId))
                .orderAsc(UserDataHeartRateDao.Properties.UploadTime)
                .limit(1);
        List<UserDataHeartRate> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Both time bounds are inclusive. Results come newest first and carry the same 40 to 254
     * heart-rate range as the other list queries.
     */
    public List<UserDataHeartRate> getUserData(long appUserId, long subUserId, long startTime, long endTime) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(),
                UserDataHeartRateDao.Properties.SubUserId.eq(subUserId),
                UserDataHeartRateDao.Properties.AppUserId.eq(appUserId),
                UserDataHeartRateDao.Properties.UploadTime.between(startTime, (endTime)))
                .where(UserDataHeartRateDao.Properties.HrValue.lt(255), UserDataHeartRateDao.Properties.HrValue.ge(40))
                .orderDesc(UserDataHeartRateDao.Properties.UploadTime);
        return qb.list();
    }


    public List<UserDataHeartRate> getUserData(long appUserId, long subUserId) {
        return getUserData(appUserId, subUserId, 0);
    }

    /**
     * 查询单个用户数据
     *
     * @param appUserId App端用户ID
     * @param subUserId 设备用户ID
     * @param limit     最多返回条数
     */
    public List<UserDataHeartRate> getUserData(long appUserId, long subUserId, int limit) {
        return getUserData(appUserId, subUserId, 0, limit);
    }


    /**
     * 查询单个用户数据
     *
     * @param appUserId App端用户ID
     * @param subUserId 设备用户ID
     * @param limit     最多返回条数
     */
    public List<UserDataHeartRate> getUserData(long appUserId, long subUserId, long deviceId, int limit) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataHeartRateDao.Properties.SubUserId.eq(subUserId), UserDataHeartRateDao.Properties.AppUserId.eq(appUserId));
        qb.where(UserDataHeartRateDao.Properties.HrValue.lt(255), UserDataHeartRateDao.Properties.HrValue.ge(40));
        if (deviceId > 0) {
            qb.where(UserDataHeartRateDao.Properties.DeviceId.eq(deviceId));
        }
        qb.orderDesc(UserDataHeartRateDao.Properties.UploadTime);
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();


    }

    /**
     * Returns the largest ID among past records of the user pair, or 0 when there are none. No
     * heart-rate range is applied here.
     */
    public long getUserDataMaxId(long appUserId, long subUserId) {
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataHeartRateDao.Properties.SubUserId.eq(subUserId), UserDataHeartRateDao.Properties.AppUserId.eq(appUserId));
        qb.orderDesc(UserDataHeartRateDao.Properties.Id);
        qb.limit(1);
        List<UserDataHeartRate> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0).getId();
        }
        return 0;
    }

    /**
     * 获取指定时间段内的最大值、最小值、平均值
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime) {
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime);
    }

    /**
     * 获取指定时间段内的最大值、最小值、平均值
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime) {
        try {
            String timeString = UserDataHeartRateDao.Properties.UploadTime.columnName;

            String appUserIdString = UserDataHeartRateDao.Properties.AppUserId.columnName;
            String subUserIdString = UserDataHeartRateDao.Properties.SubUserId.columnName;
            String deviceIdString = UserDataHeartRateDao.Properties.DeviceId.columnName;
            // Casting makes MIN, MAX, AVG and the range checks numeric, so AVG over readings of 60
            // and 61 gives 60.5.
            String hrValueString = "CAST(" + UserDataHeartRateDao.Properties.HrValue.columnName + " AS DOUBLE)";

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append(timeString).append(", ").append("MIN(").append(hrValueString).append(")").append(", MAX(").append(hrValueString).append(")").append(", AVG(").append(hrValueString).append(") ");
            sb.append("FROM USER_DATA_HEART_RATE ");

            // The current time is written into the SQL text when the string is built. This gives
            // the same future-data cut as getWhereRemoveFutureData.
            sb.append("WHERE " + appUserIdString + "=").append(appUserId).append(" AND ")
                    .append(timeString).append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                sb.append("AND ").append(deviceIdString).append("=").append(deviceId).append(" ");
            }
            sb.append("AND ").append(subUserIdString).append("=").append(subUserId).append(" ")
                    .append("AND ").append(hrValueString).append(">= 40").append(" ")
                    .append("AND ").append(hrValueString).append("< 255").append(" ")
                    .append("AND ").append(timeString).append(">= ").append(startTime).append(" ")
                    .append("AND ").append(timeString).append("<= ").append(endTime)
                    .append(" ORDER BY ").append(timeString).append(" DESC ");
            DbLog.i(sb.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();

            UserDataMinMaxAvg userDataMinMaxAvg;
            while (cursor.moveToNext()) {
                userDataMinMaxAvg = new UserDataMinMaxAvg();
                // An empty match still returns one aggregate row whose time column is null, and
                // that row reads here as 0 and is skipped, so the list comes back empty.
                long time = cursor.getLong(0);
                if (time == 0) {
                    continue;
                }
                userDataMinMaxAvg.setTime(time);
                // The min, max and average are stored as the text SQLite returns for the double
                // values. The IDs stored with them are the arguments, not values read from the
                // cursor.
                userDataMinMaxAvg.setMin(cursor.getString(1));
                userDataMinMaxAvg.setMax(cursor.getString(2));
                userDataMinMaxAvg.setAvg(cursor.getString(3));
                userDataMinMaxAvg.setAppUserId(appUserId);
                userDataMinMaxAvg.setSubUserId(subUserId);
                userDataMinMaxAvg.setDeviceId(deviceId);
                list.add(userDataMinMaxAvg);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 按指定时间类型分组查询最大值、最小值、平均值
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param dateType  0、1、2：按天分组，3：按月分组
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long startTime, long endTime, int dateType) {
        return getUserDataAvg(appUserId, subUserId, 0, startTime, endTime, dateType);
    }

    /**
     * 按指定时间类型分组查询最大值、最小值、平均值
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param dateType  0、1、2：按天分组，3：按月分组
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(long appUserId, long subUserId, long deviceId, long startTime, long endTime, int dateType) {
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");

            String dateColumnName = UserDataHeartRateDao.Properties.UploadTime.columnName;
            String appUserIdString = UserDataHeartRateDao.Properties.AppUserId.columnName;
            String subUserIdString = UserDataHeartRateDao.Properties.SubUserId.columnName;
            String deviceIdString = UserDataHeartRateDao.Properties.DeviceId.columnName;
            String hrValueString = "CAST(" + UserDataHeartRateDao.Properties.HrValue.columnName + " AS DOUBLE)";

            // With any dateType other than 0 to 3, no STRFTIME call is written and the appended
            // tail below leaves the SQL malformed. The catch then returns an empty list.
            switch (dateType) {
                case 0:
                case 1:
                case 2:
                    sb.append("STRFTIME('%Y/%m/%d', ").append(dateColumnName);
                    break;
                case 3:
                    sb.append("STRFTIME('%Y/%m', ").append(dateColumnName);
                    break;
            }
            // Upload times are in milliseconds, so dividing by 1000 gives the seconds that
            // 'unixepoch' expects. Adding 'localtime' makes days and months follow the device's
            // time zone.
            sb.append("/1000,'unixepoch','localtime') AS timeFormat, ").append(dateColumnName).append(", ");
            sb.append("MIN(").append(hrValueString).append(")").append(", MAX(").append(hrValueString).append(")").append(", AVG(").append(hrValueString).append(")").append(" ")
                    .append("FROM USER_DATA_HEART_RATE ");
            sb.append("WHERE " + appUserIdString + "=").append(appUserId).append(" AND ")
                    .append(dateColumnName).append("< ").append(System.currentTimeMillis()).append(" ");
            if (deviceId > 0) {
                sb.append("AND ").append(deviceIdString).append("=").append(deviceId).append(" ");
            }
            sb.append("AND ").append(subUserIdString).append("=").append(subUserId).append(" ")
                    .append("AND ").append(hrValueString).append(">= 40").append(" ")
                    .append("AND ").append(hrValueString).append("< 255").append(" ")
                    .append("AND ").append(dateColumnName).append(">= ").append(startTime).append(" ")
                    .append("AND ").append(dateColumnName).append("<= ").append(endTime)
                    .append(" GROUP BY timeFormat ORDER BY ").append(dateColumnName).append(" DESC ");
            DbLog.i(sb.toString());
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sb.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();

            UserDataMinMaxAvg userDataMinMaxAvg;
            while (cursor.moveToNext()) {
                userDataMinMaxAvg = new UserDataMinMaxAvg();
                // Column 0 holds the timeFormat group key, so the raw upload time is read from
                // column 1 and the aggregates from columns 2 to 4.
                long time = cursor.getLong(1);
                if (time == 0) {
                    continue;
                }
                userDataMinMaxAvg.setTime(time);
                userDataMinMaxAvg.setMin(cursor.getString(2));
                userDataMinMaxAvg.setMax(cursor.getString(3));
                userDataMinMaxAvg.setAvg(cursor.getString(4));
                userDataMinMaxAvg.setAppUserId(appUserId);
                userDataMinMaxAvg.setSubUserId(subUserId);
                userDataMinMaxAvg.setDeviceId(deviceId);
                list.add(userDataMinMaxAvg);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 去掉未来时间的数据
     */
    private WhereCondition getWhereRemoveFutureData() {
        // Calls System.currentTimeMillis() each time it is called, so every query built with it
        // uses the clock at build time and excludes records stamped at or after that moment.
        return UserDataHeartRateDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * 获取ID为-1的本地数据
     */
    public List<UserDataHeartRate> getLocalUserData(long appUserId) {
        mDBHelper.detachAll();
        Property appUserIdProperty = UserDataHeartRateDao.Properties.AppUserId;
        Property id = UserDataHeartRateDao.Properties.Id;
        QueryBuilder<UserDataHeartRate> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), id.eq(-1L), appUserIdProperty.eq(appUserId), UserDataHeartRateDao.Properties.HrValue.lt(255));
        return qb.list();
    }

    /**
     * The SQL text comes from DBDailySegmentDataUtil, given this table, its time and value columns
     * and an extra condition that drops null or out-of-range heart rates.
     */
    public List<DailySegmentData<Integer>> getDailySegmentData(long appUserId, long subUserId, long start, long endAct) {

        String utcTimeColumnName = UserDataHeartRateDao.Properties.UploadTime.columnName;
        String valueColumnName = UserDataHeartRateDao.Properties.HrValue.columnName;
        String where = "AND HR_VALUE IS NOT NULL AND HR_VALUE >= 40 AND HR_VALUE < 255";
        String sql = DBDailySegmentDataUtil.INSTANCE.getDailySegmentDataSql(appUserId, subUserId, start, endAct, 15, "USER_DATA_HEART_RATE", utcTimeColumnName, valueColumnName, where, null, null);
        DbLog.d("DBUserDataHeartRateHelpe getDailySegmentData sql = " + sql);
        Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);
        List<DailySegmentData<Integer>> list = new ArrayList<>();

        // Reads each row by position as segment number, time text, UTC time in seconds and value,
        // and passes 0 and null for the last two constructor arguments.
        while (cursor.moveToNext()) {
            int segmentNum = cursor.getInt(0);
            String time = cursor.getString(1);
            long utcTimeSeconds = cursor.getLong(2);
            int value = cursor.getInt(3);
            list.add(new DailySegmentData<Integer>(segmentNum, time, utcTimeSeconds, value, 0, null));
        }
        cursor.close();

        return list;
    }


}
