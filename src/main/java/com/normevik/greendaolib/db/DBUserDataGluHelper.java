/*
 * Stores UserDataGlu records through a greenDAO DAO and queries them for one app user and one sub
 * user, mostly over upload-time ranges. Simple lookups use the QueryBuilder. The min/max/average
 * and percentage reports build raw SQL against USER_DATA_GLU and read the Cursor by column
 * position. The average methods call getUserDataPercentage to attach the share of readings in four
 * value bands. Rows saved without an id are stored with id -1, and getLocalUserData later collects
 * exactly those rows.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;
import com.normevik.greendaolib.dao.UserDataGluDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Wherever a method takes a deviceId, a value of 0 or below means no device filter. The shorter
 * overloads pass 0 to get that behaviour.
 */
public class DBUserDataGluHelper extends BaseDBHelper<UserDataGluDao> {

    /**
     * 排除数据时间大于当前的数据
     */
    private WhereCondition getWhereRemoveFutureData() {
        // The comparison is strict and reads the clock on every call, so a row stamped exactly
        // now, or later, is left out.
        return UserDataGluDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    public DBUserDataGluHelper(UserDataGluDao userDataGluDao) {
        super(userDataGluDao);
    }

    /**
     * 添加数据
     */
    public void addUserData(UserDataGlu... userDataGlus) {
        // Null entries in the varargs are skipped, and each remaining record is written on its
        // own.
        for (UserDataGlu userData : userDataGlus) {
            if (userData != null) {
                // A record without an id is stored under -1, which is the id getLocalUserData
                // searches for.
                if (userData.getId() == null) {
                    userData.setId(-1L);
                }
                // The lookup uses the record's own id, so a stored match carries that same id.
                // insertOrReplace then overwrites the row that conflicts on the key instead of
                // failing.
                UserDataGlu storedUserData = getUserData(userData.getId());
                if (storedUserData != null) {
                    userData.setId(storedUserData.getId());
                }
                // Because -1 is a single key value, a second id-less record replaces the first
                // rather than being added next to it.
                mDBHelper.insertOrReplace(userData);
            }
        }
    }

    /**
     * 删除指定条件的数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public void deleteUserData(long appUserId, long subUserId, long startStamp, long endStamp) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // between is inclusive at both ends, so rows stamped exactly startStamp or endStamp are
        // deleted too.
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId), UserDataGluDao.Properties.SubUserId.eq(subUserId), UserDataGluDao.Properties.UploadTime.between(startStamp, endStamp));
        // The rows are deleted in SQL only. Entity objects already cached in the DAO's identity
        // scope stay attached.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取单次数据
     */
    public UserDataGlu getUserData(long id) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // Returns the row whose Id equals id, or null if there is none. With an exact-id filter,
        // the ordering and limit keep at most one result.
        qb.where(UserDataGluDao.Properties.Id.eq(id)).orderDesc(UserDataGluDao.Properties.Id).limit(1);
        List<UserDataGlu> userData = qb.list();
        if (!userData.isEmpty()) {
            return userData.get(0);
        }
        return null;
    }

    /**
     * 获取最新一条数据
     *
     * @param appUserId 用户标识
     * @param subUserId 被测人标识
     */
    public UserDataGlu getUserDataLatest(final long appUserId, final long subUserId) {
        return getUserDataLatest(appUserId, subUserId, 0);
    }

    /**
     * 获取最新一条数据
     *
     * @param appUserId 用户标识
     * @param subUserId 被测人标识
     */
    public UserDataGlu getUserDataLatest(final long appUserId, final long subUserId, long deviceId) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // Future-stamped rows are excluded here, so clock-skewed or pre-dated records never count
        // as the latest.
        qb.where(getWhereRemoveFutureData(),
                UserDataGluDao.Properties.SubUserId.eq(subUserId),
                UserDataGluDao.Properties.AppUserId.eq(appUserId));
        if (deviceId > 0) {
            // A second where call is ANDed with the conditions above. It narrows the result to one
            // device only when deviceId is positive.
            qb.where(UserDataGluDao.Properties.DeviceId.eq(deviceId));
        }
        // The newest upload time wins, and null is returned when nothing matches.
        qb.orderDesc(UserDataGluDao.Properties.UploadTime).limit(1);
        List<UserDataGlu> userData = qb.list();
        if (!userData.isEmpty()) {
            return userData.get(0);
        }
        return null;
    }

    /**
     * 获取数据列表
     *
     * @param appUserId 用户标识
     * @param subUserId 被测人标识
     */
    public List<UserDataGlu> getUserDataList(final long appUserId, final long subUserId) {
        // Clearing the identity scope makes the list hold freshly loaded objects instead of cached
        // ones.
        mDBHelper.detachAll();
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // greenDAO aliases the table as T and joins this text into the WHERE clause. The leading 1
        // keeps the clause true, and GROUP BY then collapses rows that share an upload time into
        // one per timestamp, before the ORDER BY is appended.
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId),
                UserDataGluDao.Properties.SubUserId.eq(subUserId),
                //根据时间分组
                new WhereCondition.StringCondition("1 GROUP BY " + "T" + "." + UserDataGluDao.Properties.UploadTime.columnName)
        );
        qb.orderAsc(UserDataGluDao.Properties.UploadTime);
        return qb.list();
    }

    /**
     * 获取最老一条数据
     *
     * @param appUserId 用户标识
     * @param subUserId 被测人标识
     */
    public UserDataGlu getUserDataOldest(final long appUserId, final long subUserId) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // Unlike getUserDataLatest, this does not exclude future-stamped rows. It returns the
        // earliest upload time, or null if there is none.
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId),
                UserDataGluDao.Properties.SubUserId.eq(subUserId)
        ).orderAsc(UserDataGluDao.Properties.UploadTime).limit(1);
        List<UserDataGlu> userData = qb.list();
        if (!userData.isEmpty()) {
            return userData.get(0);
        }
        return null;
    }

    /**
     * 根据条件获取数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public List<UserDataGlu> getUserData(final long appUserId, final long subUserId, final long startStamp, final long endStamp) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // Both ends of the range are inclusive, and the results come newest first.
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId),
                UserDataGluDao.Properties.SubUserId.eq(subUserId),
                UserDataGluDao.Properties.UploadTime.between(startStamp, endStamp)
        ).orderDesc(UserDataGluDao.Properties.UploadTime);
        return qb.list();
    }

    /**
     * 获取最近几条数据-按时间倒序
     *
     * @param appUserId   用户标识
     * @param subUserId   被测人标识
     * @param lastlyCount 获取指定条数
     */
    public List<UserDataGlu> getUserData(final long appUserId, final long subUserId, final int lastlyCount) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId),
                UserDataGluDao.Properties.SubUserId.eq(subUserId)
        );
        qb.orderDesc(UserDataGluDao.Properties.UploadTime);
        // A count of 0 or less applies no limit, so every matching row is returned, newest first.
        if (lastlyCount > 0) {
            qb.limit(lastlyCount);
        }
        return qb.list();
    }


    /**
     * 数据id最大值
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     */
    public long getUserDataMaxId(final long appUserId, final long subUserId) {
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        qb.where(UserDataGluDao.Properties.AppUserId.eq(appUserId),
                UserDataGluDao.Properties.SubUserId.eq(subUserId)
        );
        // This orders by Id, not by time, so rows stored with id -1 only come first when no row
        // with a higher id exists for the pair.
        qb.orderDesc(UserDataGluDao.Properties.Id);
        qb.limit(1);
        List<UserDataGlu> userData = qb.list();
        if (!userData.isEmpty()) {
            return userData.get(0).getId();
        }
        // 0 is returned when the pair has no rows at all.
        return 0;
    }

    /**
     * 获取平均值数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, final long startStamp, final long endStamp) {
        // Passing deviceId 0 drops the device filter.
        return getUserDataAvg(appUserId, subUserId, 0, startStamp, endStamp);
    }

    /**
     * 获取平均值数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param deviceId   设备id
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, final long deviceId, final long startStamp, final long endStamp) {
        try {
            String strUploadTime = UserDataGluDao.Properties.UploadTime.columnName;
            String strAppUserId = UserDataGluDao.Properties.AppUserId.columnName;
            String strSubUserId = UserDataGluDao.Properties.SubUserId.columnName;
            String strDeviceId = UserDataGluDao.Properties.DeviceId.columnName;
            String strBsValue = UserDataGluDao.Properties.BsValue.columnName;
            // BsValue is cast to a double so that MIN, MAX and AVG compare numbers rather than
            // text.
            String bsValue = "CAST(" + strBsValue + " AS DOUBLE)";
            StringBuilder sqlStringBuilder = new StringBuilder();
            // The query has aggregates but no GROUP BY, so SQLite returns a single row covering
            // the whole range.
            sqlStringBuilder.append("SELECT ").append(strUploadTime)
                    .append(", MIN(").append(bsValue).append("), MAX(").append(bsValue).append("), AVG(").append(bsValue).append(")")
                    .append(" FROM ").append("USER_DATA_GLU ")
                    .append("WHERE ").append(strAppUserId).append("=").append(appUserId).append(" ");
            if (deviceId > 0) {
                sqlStringBuilder.append("AND ").append(strDeviceId).append("=").append(deviceId).append(" ");
            }
            sqlStringBuilder.append("AND ").append(strSubUserId).append("=").append(subUserId)
                    .append(" AND ").append(strUploadTime).append(">= ").append(startStamp)
                    .append(" AND ").append(strUploadTime).append("<= ").append(endStamp)
                    .append(" ORDER BY ").append(strUploadTime).append(" DESC ");
            DbLog.i(sqlStringBuilder.toString());

            //获取百分比
            List<Integer> indexPercentageList = getUserDataPercentage(appUserId, subUserId, deviceId, startStamp, endStamp);
            // The ids and stamps are longs placed straight into the SQL text, so no bind arguments
            // are passed.
            Cursor c = mDBHelper.getDatabase().rawQuery(sqlStringBuilder.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (c.moveToNext()) {
                UserDataMinMaxAvg minMaxAvg = new UserDataMinMaxAvg();
                long time = c.getLong(0);
                // With no matching rows, the single aggregate row has a NULL upload time. That
                // reads as 0 here, and the row is skipped, leaving the list empty.
                if (time == 0) {
                    continue;
                }
                minMaxAvg.setTime(time);
                minMaxAvg.setMin(c.getString(1));
                minMaxAvg.setMax(c.getString(2));
                minMaxAvg.setAvg(c.getString(3));
                minMaxAvg.setAppUserId(appUserId);
                minMaxAvg.setSubUserId(subUserId);
                minMaxAvg.setDeviceId(deviceId);
                // Every entry gets the same percentage list instance.
                minMaxAvg.setPercentageList(indexPercentageList);
                list.add(minMaxAvg);
            }
            c.close();
            return list;
        } catch (Exception e) {
            // Any failure while building or reading the query is printed, and the method returns
            // an empty list instead of throwing.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取平均值数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @param type       类别,0-2按日分组,3按月分组;1,2按日取百分比,其他按月取百分比
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, final long startStamp, final long endStamp, final int type) {
        // Passing deviceId 0 drops the device filter, while type still picks day or month
        // grouping.
        return getUserDataAvg(appUserId, subUserId, 0, startStamp, endStamp, type);
    }

    /**
     * 获取平均值数据
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param deviceId   设备id
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @param type       类别,0-2按日分组,3按月分组;1,2按日取百分比,其他按月取百分比
     */
    public List<UserDataMinMaxAvg> getUserDataAvg(final long appUserId, final long subUserId, final long deviceId, final long startStamp, final long endStamp, final int type) {
        try {
            StringBuilder sqlStringBuilder = new StringBuilder();
            sqlStringBuilder.append("SELECT ");
            String strUploadTime = UserDataGluDao.Properties.UploadTime.columnName;
            String strAppUserId = UserDataGluDao.Properties.AppUserId.columnName;
            String strSubUserId = UserDataGluDao.Properties.SubUserId.columnName;
            String strDeviceId = UserDataGluDao.Properties.DeviceId.columnName;
            String strBsValue = UserDataGluDao.Properties.BsValue.columnName;
            String bsValue = "CAST(" + strBsValue + " AS DOUBLE)";
            if (type == 0 || type == 1 || type == 2) {
                // The group key is the formatted local date, such as 2023/05/17 by day or 2023/05
                // by month. Every reading from one calendar day, or one month, therefore lands in
                // one group.
                sqlStringBuilder.append("STRFTIME('%Y/%m/%d', ").append(strUploadTime); //按日分组
            } else if (type == 3) {
                sqlStringBuilder.append("STRFTIME('%Y/%m', ").append(strUploadTime);   //按月分组
            }

            // Dividing by 1000 treats the upload time as milliseconds, because 'unixepoch' expects
            // seconds. 'localtime' makes the day boundaries follow the device time zone.
            sqlStringBuilder.append("/1000,'unixepoch','localtime') AS disdate, ")
                    .append(strUploadTime)
                    .append(", MIN(").append(bsValue).append("), MAX(").append(bsValue).append("), AVG(").append(bsValue).append(")")
                    .append(" FROM ").append("USER_DATA_GLU ")
                    .append("WHERE ").append(strAppUserId).append("=").append(appUserId).append(" ");
            if (deviceId > 0) {
                sqlStringBuilder.append("AND ").append(strDeviceId).append("=").append(deviceId).append(" ");
            }
            sqlStringBuilder.append("AND ").append(strSubUserId).append("=").append(subUserId);
            sqlStringBuilder.append(" AND ").append(strUploadTime).append(">= ").append(startStamp)
                    .append(" AND ").append(strUploadTime).append("<= ").append(endStamp)
                    .append(" GROUP BY disdate ")
                    .append("ORDER BY ").append(strUploadTime)
                    .append(" DESC ");
            DbLog.i(sqlStringBuilder.toString());
            Cursor c = mDBHelper.getDatabase().rawQuery(sqlStringBuilder.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (c.moveToNext()) {
                UserDataMinMaxAvg minMaxAvg = new UserDataMinMaxAvg();
                // Column 0 is the disdate text, so the upload time is read from column 1 and the
                // aggregates from columns 2 to 4.
                long time = c.getLong(1);
                if (time == 0) {
                    continue;
                }
                long minStartStamp;
                long maxEndStamp;
                // Types 0 to 2 take their percentages over the row's day, type 3 over its month.
                // Each group runs one more query.
                if (type == 0 || type == 1 || type == 2) {
                    //按照日获取百分比
                    minStartStamp = getZeroStamp(time);
                    // The day range is inclusive. It ends one millisecond before the next day's
                    // start, and getUserDataPercentage compares with <= against that end.
                    maxEndStamp = minStartStamp + DAY_MILLIS - 1;
                } else {
                    //按照月获取百分比
                    minStartStamp = getMonthStartStamp(time);
                    maxEndStamp = getMonthEndStamp(time);
                }
                //获取百分比
                List<Integer> indexPercentageList = getUserDataPercentage(appUserId, subUserId, deviceId, minStartStamp, maxEndStamp);
                minMaxAvg.setTime(time);
                // MIN, MAX and AVG are read as strings, so the stored text keeps SQLite's number
                // formatting.
                minMaxAvg.setMin(c.getString(2));
                minMaxAvg.setMax(c.getString(3));
                minMaxAvg.setAvg(c.getString(4));
                minMaxAvg.setAppUserId(appUserId);
                minMaxAvg.setSubUserId(subUserId);
                minMaxAvg.setDeviceId(deviceId);
                minMaxAvg.setPercentageList(indexPercentageList);
                list.add(minMaxAvg);
            }
            c.close();
            return list;
        } catch (Exception e) {
            // Errors are printed, and an empty list is returned in their place.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取平均值数据,按照天
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     */
    public List<UserDataMinMaxAvg> getUserDataAvgToDay(final long appUserId, final long subUserId, final long startStamp, final long endStamp) {
        try {
            StringBuilder sqlStringBuilder = new StringBuilder();
            sqlStringBuilder.append("SELECT ");
            String strUploadTime = UserDataGluDao.Properties.UploadTime.columnName;
            String strAppUserId = UserDataGluDao.Properties.AppUserId.columnName;
            String strSubUserId = UserDataGluDao.Properties.SubUserId.columnName;
            String strBsValue = UserDataGluDao.Properties.BsValue.columnName;
            String bsValue = "CAST(" + strBsValue + " AS DOUBLE)";

            // This is the same day grouping as the type 0 to 2 case, but without a device filter
            // or percentages.
            sqlStringBuilder.append("STRFTIME('%Y/%m/%d', ").append(strUploadTime)
                    .append("/1000,'unixepoch','localtime') AS disdate, ")
                    .append(strUploadTime)
                    .append(", MIN(").append(bsValue).append("), MAX(").append(bsValue).append("), AVG(").append(bsValue).append(")")
                    .append(" FROM ").append("USER_DATA_GLU ")
                    .append("WHERE ").append(strAppUserId).append("=").append(appUserId)
                    .append(" AND ").append(strSubUserId).append("=").append(subUserId)
                    .append(" AND ").append(strUploadTime).append(">= ").append(startStamp)
                    .append(" AND ").append(strUploadTime).append("<= ").append(endStamp)
                    .append(" GROUP BY disdate ")
                    .append("ORDER BY ").append(strUploadTime)
                    .append(" DESC ");
            DbLog.i(sqlStringBuilder.toString());
            Cursor c = mDBHelper.getDatabase().rawQuery(sqlStringBuilder.toString(), null);
            List<UserDataMinMaxAvg> list = new ArrayList<>();
            while (c.moveToNext()) {
                UserDataMinMaxAvg minMaxAvg = new UserDataMinMaxAvg();
                // Column 1 holds the upload time, and a 0 value skips the row just as in the other
                // average methods.
                long time = c.getLong(1);
                if (time == 0) {
                    continue;
                }
                minMaxAvg.setTime(time);
                minMaxAvg.setMin(c.getString(2));
                minMaxAvg.setMax(c.getString(3));
                minMaxAvg.setAvg(c.getString(4));
                minMaxAvg.setAppUserId(appUserId);
                minMaxAvg.setSubUserId(subUserId);
                // DeviceId and the percentage list are left unset on these entries.
                list.add(minMaxAvg);
            }
            c.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取此时间范围内的百分比,分4组:0-30,30-60,60-80,80以上
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @return 返回4组数据
     */
    public List<Integer> getUserDataPercentage(final long appUserId, final long subUserId, final long startStamp, final long endStamp) {
        // Passing deviceId 0 counts readings from every device.
        return getUserDataPercentage(appUserId, subUserId, 0, startStamp, endStamp);
    }

    /**
     * 获取此时间范围内的百分比,分4组:0-30,30-60,60-80,80以上
     *
     * @param appUserId  用户标识
     * @param subUserId  被测人标识
     * @param deviceId   设备id
     * @param startStamp 开始时间
     * @param endStamp   结束时间
     * @return 返回4组数据
     */
    public List<Integer> getUserDataPercentage(final long appUserId, final long subUserId, final long deviceId, final long startStamp, final long endStamp) {
        StringBuilder sqlStringBuilder = new StringBuilder();
        String strUploadTime = UserDataGluDao.Properties.UploadTime.columnName;
        String strAppUserId = UserDataGluDao.Properties.AppUserId.columnName;
        String strSubUserId = UserDataGluDao.Properties.SubUserId.columnName;
        String strDeviceId = UserDataGluDao.Properties.DeviceId.columnName;
        String strBsValue = UserDataGluDao.Properties.BsValue.columnName;

        // Adding 0 turns the stored BsValue into a number inside SQLite, so the band tests compare
        // numerically. The bands are 0 to below 30, 30 to below 60, 60 to below 80, and 80 and
        // above.
        sqlStringBuilder.append("SELECT COUNT(*) AS total, ")
                .append("SUM(CASE WHEN (").append(strBsValue).append(" + 0) >= 00 AND (").append(strBsValue).append(" + 0) < 30 THEN 1 ELSE 0 END) AS percentage0to30, ")
                .append("SUM(CASE WHEN (").append(strBsValue).append(" + 0) >= 30 AND (").append(strBsValue).append(" + 0) < 60 THEN 1 ELSE 0 END) AS keyPercentage30to60, ")
                .append("SUM(CASE WHEN (").append(strBsValue).append(" + 0) >= 60 AND (").append(strBsValue).append(" + 0) < 80 THEN 1 ELSE 0 END) AS keyPercentage60to80, ")
                .append("SUM(CASE WHEN (").append(strBsValue).append(" + 0) >= 80 THEN 1 ELSE 0 END) AS keyPercentage80to100");


        // COUNT and SUM without GROUP BY always yield exactly one row.
        sqlStringBuilder.append(" FROM ").append("USER_DATA_GLU ")
                .append("WHERE ").append(strAppUserId).append("=").append(appUserId).append(" ");
        if (deviceId > 0) {
            sqlStringBuilder.append("AND ").append(strDeviceId).append("=").append(deviceId).append(" ");
        }
        sqlStringBuilder.append("AND ").append(strSubUserId).append("=").append(subUserId)
                .append(" AND ").append(strUploadTime).append(">= ").append(startStamp)
                .append(" AND ").append(strUploadTime).append("<= ").append(endStamp)
                .append(" ORDER BY ").append(strUploadTime).append(" DESC ");
        DbLog.i(sqlStringBuilder.toString());
        // The ORDER BY has no effect on the single aggregate row that comes back.
        Cursor c = mDBHelper.getDatabase().rawQuery(sqlStringBuilder.toString(), null);
        List<Integer> integers = new ArrayList<>();
        while (c.moveToNext()) {
            int total = c.getInt(0);
            int percentage0to30 = c.getInt(1);
            int keyPercentage30to60 = c.getInt(2);
            int keyPercentage60to80 = c.getInt(3);
            int keyPercentage80to100 = c.getInt(4);
            // With no matching readings the total is 0, the row is skipped, and an empty list is
            // returned rather than four zeros.
            if (total == 0) {
                continue;
            }
            int result1 = 0, result2 = 0, result3 = 0, result4 = 0;
            // Each band share is truncated to a whole percent. For example, with total 7 and band
            // counts 2, 3, 1 and 1, the first band gives (int) 28.57, which is 28.
            result1 = (int) Math.min(percentage0to30 * 1.0 / total * 100, 100);
            // The remaining budget keeps the four values summing to 100. Continuing the example,
            // the second band takes (int) 42.86, which is 42, the third takes 14, and the fourth
            // receives the remaining 16 rather than its own 14.28.
            int remaining = 100 - result1;

            if (remaining > 0) {
                // Each middle band is capped by what is still left, so truncation never pushes the
                // sum above 100.
                result2 = (int) Math.min(keyPercentage30to60 * 1.0 / total * 100, remaining);
                remaining -= result2;
            }
            if (remaining > 0) {
                result3 = (int) Math.min(keyPercentage60to80 * 1.0 / total * 100, remaining);
                remaining -= result3;
            }
            if (remaining > 0) {
                // The fourth band is the leftover, not its own count. Anything lost to truncation,
                // along with any reading that falls in no band, ends up here.
                result4 = remaining;
            }
            // The order is fixed as the 0 to 30 band, then 30 to 60, then 60 to 80, then 80 and
            // above. Callers read the list by position.
            integers.add(result1);
            integers.add(result2);
            integers.add(result3);
            integers.add(result4);
        }
        c.close();
        // The result is either empty or exactly four integers that add up to 100.
        return integers;
    }

    /**
     * 根据用户id获取数据
     */
    public List<UserDataGlu> getLocalUserData(final long appUserId) {
        // The identity scope is cleared so the returned objects are loaded fresh.
        mDBHelper.detachAll();
        //查询数据id为-1,并且用户id等于appUserId的
        WhereCondition appUserIdCondition = UserDataGluDao.Properties.AppUserId.eq(appUserId);
        Property id = UserDataGluDao.Properties.Id;
        QueryBuilder<UserDataGlu> qb = mDBHelper.queryBuilder();
        // Id -1 marks the records addUserData saved without an id, so this returns the user's
        // records that were never given a real id.
        qb.where(id.eq(-1L), appUserIdCondition);
        return qb.list();
    }

}
