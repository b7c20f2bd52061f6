/*
 * Stores and queries sleep records through one greenDAO DAO, keyed by app user, sub-user and
 * device. Most read methods combine ANDed where() conditions with a whereOr() group on SleepHeavy,
 * SleepLight, SleepUp and SleepREM, so only records with at least one positive stage value are
 * returned. For example, a record with all four values at 0 is skipped. SleepId -1 marks the rows
 * that getLocalData, getLocalDataDevice and getSleepRecordByNoToNet pick out. Results are ordered
 * by UploadTime.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.dao.SleepRecordDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBSleepHelper {

    private static String TAG = DBSleepHelper.class.getName();

    private SleepRecordDao mSleepRecordDao;

    public DBSleepHelper(SleepRecordDao sleepRecordDao) {
        mSleepRecordDao = sleepRecordDao;
    }

    public void addSleepRecord(SleepRecord sleepRecord) {
        // INSERT OR REPLACE overwrites a row with the same primary key.
        mSleepRecordDao.insertOrReplace(sleepRecord);
    }

    public void addSleepRecord(List<SleepRecord> sleepRecordList) {
        // Writes the list in one transaction.
        mSleepRecordDao.insertOrReplaceInTx(sleepRecordList);
    }

    public void updateSleepRecordId(SleepRecord sleepRecord) {
        mSleepRecordDao.update(sleepRecord);
    }

    public void deleteSleepRecord(List<SleepRecord> sleepRecordList) {
        mSleepRecordDao.deleteInTx(sleepRecordList);
    }
    public void deleteSleepRecord(SleepRecord sleepRecord) {
        mSleepRecordDao.delete(sleepRecord);
    }

    /**
     * 删除
     *
     * @param subUserId
     * @param deviceId
     */
    public void deleteAllSleepRecord(long subUserId, long deviceId) {
        Database db = mSleepRecordDao.getDatabase();
        // Runs directly on the database with bound arguments instead of going through DAO
        // entities. Only rows matching both sub-user and device are deleted.
        db.execSQL("delete from SLEEP_RECORD where " + SleepRecordDao.Properties.SubUserId.columnName + " = ? and " + SleepRecordDao.Properties.DeviceId.columnName + "" +
                " = ?", new Object[]{subUserId, deviceId});
    }


    /**
     * Pages through all of the sub-user's records, newest first, using offer as the row offset.
     * With limit 20 and offer 40, for example, rows 41 to 60 are returned. Unlike the next
     * overload, this one has no positive-stage filter.
     */
    public List<SleepRecord> getSleepRecordBySubUserId(long userId, long subUserId, int limit, int offer) {
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.SubUserId.eq(subUserId)).orderDesc(SleepRecordDao.Properties.UploadTime).limit(limit).offset(offer).list();
    }

    public List<SleepRecord> getSleepRecordBySubUserId(long userId, long subUserId) {
        // The where() conditions and the whereOr() group are ANDed together, giving AppUserId AND
        // SubUserId AND (any stage > 0).
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.SubUserId.eq(subUserId)).whereOr(
                SleepRecordDao.Properties.SleepHeavy.gt(0), SleepRecordDao.Properties.SleepLight.gt(0),
                SleepRecordDao.Properties.SleepUp.gt(0), SleepRecordDao.Properties.SleepREM.gt(0)
        ).orderDesc(SleepRecordDao.Properties.UploadTime).list();
    }

    public List<SleepRecord> getSleepRecordByNoToNet(long userId, long subUserId) {
        // The sub-user's records still carrying SleepId -1, newest first, with no stage filter.
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.SleepId.eq(-1), SleepRecordDao.Properties.SubUserId.eq(subUserId)).orderDesc(SleepRecordDao.Properties.UploadTime).list();
    }

    public SleepRecord getSleepRecord(long userId, long subUserId) {
        List<SleepRecord> list = mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.SubUserId.eq(subUserId)).whereOr(
                SleepRecordDao.Properties.SleepHeavy.gt(0), SleepRecordDao.Properties.SleepLight.gt(0),
                SleepRecordDao.Properties.SleepUp.gt(0), SleepRecordDao.Properties.SleepREM.gt(0)
        ).orderDesc(SleepRecordDao.Properties.UploadTime).limit(1).list();
        // limit(1) caps the list at one entry, so size() == 1 means a match was found; otherwise
        // null is returned.
        if (list != null && list.size() == 1) {
            return list.get(0);
        } else {
            return null;
        }
    }
    public SleepRecord getSleepRecordOldest(long userId, long subUserId) {
        // The same filter as getSleepRecord, but sorted ascending, so the earliest upload is
        // returned.
        List<SleepRecord> list = mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.SubUserId.eq(subUserId)).whereOr(
                SleepRecordDao.Properties.SleepHeavy.gt(0), SleepRecordDao.Properties.SleepLight.gt(0),
                SleepRecordDao.Properties.SleepUp.gt(0), SleepRecordDao.Properties.SleepREM.gt(0)
        ).orderAsc(SleepRecordDao.Properties.UploadTime).limit(1).list();
        if (list != null && list.size() == 1) {
            return list.get(0);
        } else {
            return null;
        }
    }
    /**
     * 查询离线数据
     *
     * @param userId
     */
    public List<SleepRecord> getLocalData(long userId) {
        // Covers every device and sub-user of the app user.
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.SleepId.eq(-1), SleepRecordDao.Properties.AppUserId.eq(userId)).list();
    }

    /**
     * 查询最新数据
     *
     * @param deviceId
     */
    public SleepRecord getNewData(long deviceId) {
        // Newest record of the device for any user, with no stage filter; null if the device has
        // none.
        List<SleepRecord> sleepRecords = mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(SleepRecordDao.Properties.UploadTime).limit(1).offset(0).list();
        if (sleepRecords == null || sleepRecords.isEmpty()) {
            return null;
        }
        return sleepRecords.get(0);
    }

    /**
     * 查询离线数据
     *
     * @param userId
     */
    public List<SleepRecord> getLocalDataDevice(long userId, long deviceId) {
        // The SleepId -1 selection of getLocalData, narrowed to one device.
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.SleepId.eq(-1), SleepRecordDao.Properties.AppUserId.eq(userId), SleepRecordDao.Properties.DeviceId.eq(deviceId)).list();
    }

    /**
     * 查询周期睡眠数据
     *
     * @param appUserId
     * @param subUserId
     * @param startTime
     * @param endTime
     */
    public List<SleepRecord> getSleepData(long appUserId, long subUserId, long startTime, long endTime) {
        // Both bounds are inclusive: with start 1000 and end 2000, uploads at exactly 1000 and
        // 2000 are included.
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.AppUserId.eq(appUserId),
                SleepRecordDao.Properties.SubUserId.eq(subUserId),
                SleepRecordDao.Properties.UploadTime.ge(startTime),
                SleepRecordDao.Properties.UploadTime.le(endTime)
        ).whereOr(
                SleepRecordDao.Properties.SleepHeavy.gt(0), SleepRecordDao.Properties.SleepLight.gt(0),
                SleepRecordDao.Properties.SleepUp.gt(0), SleepRecordDao.Properties.SleepREM.gt(0)
        ).orderDesc(SleepRecordDao.Properties.UploadTime).list();
    }

    /**
     * 查询 用户 所有数据
     *
     * @param appUserId
     * @param subUserId
     */
    public List<SleepRecord> getUserDataList(long appUserId, long subUserId) {
        // The StringCondition is added to the WHERE clause as "1 GROUP BY T.<UploadTime column>",
        // where T is greenDAO's table alias. Its "1" is always true, and the rest adds a GROUP BY,
        // so rows sharing an UploadTime collapse to a single row, and SQLite decides which of them
        // is returned.
        return mSleepRecordDao.queryBuilder().where(SleepRecordDao.Properties.SubUserId.eq(subUserId), SleepRecordDao.Properties.AppUserId.eq(appUserId)).whereOr(
                SleepRecordDao.Properties.SleepHeavy.gt(0), SleepRecordDao.Properties.SleepLight.gt(0), SleepRecordDao.Properties.SleepREM.gt(0), SleepRecordDao.Properties.SleepUp.gt(0)).where(new WhereCondition.StringCondition("1 GROUP BY T." + SleepRecordDao.Properties.UploadTime.columnName)).orderDesc(SleepRecordDao.Properties.UploadTime).list();
    }
}
