/*
 * Stores blood pressure monitor records through the greenDAO DAO held in mDBHelper, and keeps each
 * device's newest reading mirrored on the device list. The two addSphyData methods and
 * updateSphyDataId write with insertOrReplace and then call saveLastRecord. saveLastRecord
 * re-reads the device's newest row by createTime and hands its values to DBHelper's
 * saveDeviceHomeData. addClaimData and the delete methods write without that refresh. Reads filter
 * by sub-user, device, server id or claim flag, and getMaxByUser uses raw SQL for the largest
 * server id.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.dao.SphyRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 血压计记录: a record waits with bpId -1 until the server has it; a reading no user has taken yet
 * (needClaim) has no subUserId.
 */
public class DBSphyHelper extends BaseDBHelper<SphyRecordDao> {

    public DBSphyHelper(SphyRecordDao dao) {
        super(dao);
    }

    public void addSphyData(SphyRecord record) {
        mDBHelper.insertOrReplace(record);
        saveLastRecord(record.getDeviceId());
    }

    public void addSphyData(List<SphyRecord> list) {
        mDBHelper.insertOrReplaceInTx(list);
        // A device id goes to saveLastRecord only the first time the set takes it, after the whole
        // batch is stored, so devices 5, 5, 7 give two refreshes. The newest row is looked up by
        // createTime, so the list's order does not matter.
        Set<Long> deviceIds = new HashSet<>();
        for (SphyRecord record : list) {
            if (deviceIds.add(record.getDeviceId())) {
                saveLastRecord(record.getDeviceId());
            }
        }
    }

    /**
     * 待认领数据
     */
    public void addClaimData(SphyRecord record) {
        mDBHelper.insertOrReplace(record);
    }

    public void updateSphyDataId(SphyRecord record) {
        mDBHelper.insertOrReplace(record);
        saveLastRecord(record.getDeviceId());
    }

    public void deleteSphyData(List<SphyRecord> list) {
        mDBHelper.deleteInTx(list);
    }

    public void deleteSphyRecord(SphyRecord record) {
        mDBHelper.delete(record);
    }

    public void deleteAllSphyData(long subUserId, long deviceId) {
        // Rows are removed from the table while their entities stay in the identity scope, so the
        // detachAll that follows drops the cached entities; without it later loads could hand back
        // removed records.
        mDBHelper.queryBuilder().where(SphyRecordDao.Properties.SubUserId.eq(subUserId), SphyRecordDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * Pages run newest first: limit 20 with offset 40 gives the third page of twenty.
     */
    public List<SphyRecord> getSphyDataBySubUserId(long subUserId, int limit, int offset) {
        return mDBHelper.queryBuilder().where(SphyRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(SphyRecordDao.Properties.CreateTime).limit(limit).offset(offset).list();
    }

    public List<SphyRecord> getSphyDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset) {
        return mDBHelper.queryBuilder().where(SphyRecordDao.Properties.SubUserId.eq(subUserId), SphyRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(SphyRecordDao.Properties.CreateTime).limit(limit).offset(offset).list();
    }

    public SphyRecord getSphyData(long subUserId, long createTime) {
        List<SphyRecord> list = mDBHelper.queryBuilder().where(SphyRecordDao.Properties.SubUserId.eq(subUserId),
                SphyRecordDao.Properties.CreateTime.eq(createTime)).limit(1).list();
        // No order is set, so when several rows share subUserId and createTime, SQLite decides
        // which one comes back.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user's records not yet uploaded.
     */
    public List<SphyRecord> getLocalData(long subUserId) {
        return mDBHelper.queryBuilder().where(SphyRecordDao.Properties.BpId.eq(-1), SphyRecordDao.Properties.SubUserId.eq(subUserId)).list();
    }

    /**
     * Every record of the account not yet uploaded, readings still to claim left out.
     */
    public List<SphyRecord> getLocalAllData(long appUserId) {
        QueryBuilder<SphyRecord> qb = mDBHelper.queryBuilder();
        // NeedClaim is tested for NULL as well as false because NULL never equals false in SQL, so
        // rows whose flag was never set would otherwise drop out.
        qb.where(SphyRecordDao.Properties.BpId.eq(-1), SphyRecordDao.Properties.AppUserId.eq(appUserId),
                qb.or(SphyRecordDao.Properties.NeedClaim.isNull(), SphyRecordDao.Properties.NeedClaim.eq(false)));
        return qb.list();
    }

    /**
     * 待认领数据 of the device, newest first
     */
    public List<SphyRecord> getClaimSphyData(long deviceId) {
        return mDBHelper.queryBuilder().where(SphyRecordDao.Properties.DeviceId.eq(deviceId), SphyRecordDao.Properties.NeedClaim.eq(true))
                .orderDesc(SphyRecordDao.Properties.CreateTime).list();
    }

    public boolean hasData(long deviceId, long createTime) {
        return mDBHelper.queryBuilder().where(SphyRecordDao.Properties.DeviceId.eq(deviceId),
                SphyRecordDao.Properties.CreateTime.eq(createTime)).count() > 0;
    }

    /**
     * The highest server id of the account's records, 0 when none.
     */
    public long getMaxByUser(long appUserId) {
        // The user id goes in as a bind argument. MAX over no rows still yields one row holding
        // NULL, which getLong reads as 0. If the only matching rows are still waiting with bpId
        // -1, the result is -1.
        Cursor cursor = mDBHelper.getDatabase().rawQuery("SELECT MAX(" + SphyRecordDao.Properties.BpId.columnName + ") FROM "
                + SphyRecordDao.TABLENAME + " WHERE " + SphyRecordDao.Properties.AppUserId.columnName + " = ?", new String[]{String.valueOf(appUserId)});
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);
        return maxId;
    }

    /**
     * The device's newest reading on the device list: "sys/dia" in the reading's unit.
     */
    private void saveLastRecord(Long deviceId) {
        // Records without a device id leave the device list untouched.
        if (deviceId == null) {
            return;
        }
        List<SphyRecord> list = mDBHelper.queryBuilder().where(SphyRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(SphyRecordDao.Properties.CreateTime).limit(1).list();
        if (!list.isEmpty()) {
            SphyRecord record = list.get(0);
            // A sys of 120 and a dia of 80 are saved as 120/80, and a missing unit is passed as 0.
            DBHelper.getInstance().saveDeviceHomeData(deviceId, record.getSys() + "/" + record.getDia(),
                    record.getUnit() == null ? 0 : record.getUnit());
        }
    }
}
