/*
 * Read-only helper over the blood pressure rows, where each method takes an app user and a
 * sub-user. The latest lookups go through getUserData with limit 1 and its newest-first order. The
 * limit-only getUserData passes deviceId 0, so any device counts. getDailySegmentData has
 * DBDailySegmentDataUtil write the SQL, runs it as a raw query and maps each cursor row to a
 * DailySegmentData.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.dao.UserDataBPMDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 血压数据: reads USER_DATA_BPM (keyed by upload time) for the blood pressure charts. Every read
 * drops future upload times except getUserDataList.
 */
public class DBUserDataBPMHelper extends BaseDBHelper<UserDataBPMDao> {

    public DBUserDataBPMHelper(UserDataBPMDao dbHelper) {
        super(dbHelper);
    }

    /*过滤未来时间数据的where条件*/
    private WhereCondition getWhereRemoveFutureData() {
        // The cutoff is taken from the clock each time the condition is built, and lt is strict,
        // so a row stamped with this very millisecond is left out.
        return UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * 查询所有的List, one row per upload time, oldest first
     */
    public List<UserDataBPM> getUserDataList(long appUserId, long subUserId) {
        QueryBuilder<UserDataBPM> qb = mDBHelper.queryBuilder();
        // The leading 1 is a true term that closes greenDAO's AND-joined where clause, so the
        // GROUP BY on the T alias lands after it. Rows sharing an upload time collapse to one, and
        // its other columns come from a row SQLite picks.
        qb.where(UserDataBPMDao.Properties.SubUserId.eq(subUserId), UserDataBPMDao.Properties.AppUserId.eq(appUserId))
                .where(new WhereCondition.StringCondition("1 GROUP BY T." + UserDataBPMDao.Properties.UploadTime.columnName))
                .orderAsc(UserDataBPMDao.Properties.UploadTime);
        return qb.list();
    }

    public UserDataBPM getUserDataLatest(long appUserId, long subUserId) {
        // Delegates with deviceId 0, which getUserData reads as any device.
        return getUserDataLatest(appUserId, subUserId, 0);
    }

    /**
     * Newest row before now; a deviceId of 0 means any device.
     */
    public UserDataBPM getUserDataLatest(long appUserId, long subUserId, long deviceId) {
        List<UserDataBPM> list = getUserData(appUserId, subUserId, deviceId, 1);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public UserDataBPM getUserDataOldest(long appUserId, long subUserId) {
        QueryBuilder<UserDataBPM> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataBPMDao.Properties.SubUserId.eq(subUserId), UserDataBPMDao.Properties.AppUserId.eq(appUserId))
                .orderAsc(UserDataBPMDao.Properties.UploadTime)
                .limit(1);
        List<UserDataBPM> list = qb.list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Both time bounds are inclusive; newest first.
     */
    public List<UserDataBPM> getUserData(long appUserId, long subUserId, long startTime, long endTime) {
        QueryBuilder<UserDataBPM> qb = mDBHelper.queryBuilder();
        // The future filter still applies, so an endTime of tomorrow returns rows only up to now.
        qb.where(getWhereRemoveFutureData(),
                UserDataBPMDao.Properties.SubUserId.eq(subUserId),
                UserDataBPMDao.Properties.AppUserId.eq(appUserId),
                UserDataBPMDao.Properties.UploadTime.between(startTime, endTime))
                .orderDesc(UserDataBPMDao.Properties.UploadTime);
        return qb.list();
    }

    /**
     * 查询单个用户数据, newest first; a limit of 0 or below returns every row
     */
    public List<UserDataBPM> getUserData(long appUserId, long subUserId, int limit) {
        // The literal 0 makes both four-argument overloads applicable, and Java picks the one
        // ending in int, so this call means deviceId 0 with the limit, not a time range.
        return getUserData(appUserId, subUserId, 0, limit);
    }

    public List<UserDataBPM> getUserData(long appUserId, long subUserId, long deviceId, int limit) {
        QueryBuilder<UserDataBPM> qb = mDBHelper.queryBuilder();
        qb.where(getWhereRemoveFutureData(), UserDataBPMDao.Properties.SubUserId.eq(subUserId), UserDataBPMDao.Properties.AppUserId.eq(appUserId));
        // Negative ids are treated like 0 and add no device filter.
        if (deviceId > 0) {
            qb.where(UserDataBPMDao.Properties.DeviceId.eq(deviceId));
        }
        qb.orderDesc(UserDataBPMDao.Properties.UploadTime);
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();
    }

    /**
     * 日段数据: the latest reading of every 15 minutes, systolic in data and diastolic in data1
     * (mmHg standards), newest segment first.
     */
    public List<DailySegmentData<Integer>> getDailySegmentData(long appUserId, long subUserId, long start, long endAct) {
        String timeColumnName = UserDataBPMDao.Properties.UploadTime.columnName;
        String sbpColumnName = UserDataBPMDao.Properties.SbpStandard.columnName;
        String dbpColumnName = UserDataBPMDao.Properties.DbpStandard.columnName;
        // Rows where either standard is 0 or below are kept out by this extra condition text.
        String where = "AND " + sbpColumnName + " > 0 AND " + dbpColumnName + " > 0";
        String sql = DBDailySegmentDataUtil.INSTANCE.getDailySegmentDataSql(appUserId, subUserId, start, endAct, 15, UserDataBPMDao.TABLENAME, timeColumnName, sbpColumnName, where, null, dbpColumnName);
        DbLog.d("DBUserDataBPMHelper getDailySegmentData sql = " + sql);
        // All values are already in the SQL text, so no bind arguments are passed.
        Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);
        List<DailySegmentData<Integer>> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are read by position, so their order must match the select list the util
            // builds: positions 3 and 4 are the two values, and 0 fills the constructor slot
            // between them.
            list.add(new DailySegmentData<Integer>(cursor.getInt(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3), 0, cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }
}
