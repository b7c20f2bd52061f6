package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.dao.ToothBrushRecordDao;

import java.util.List;

/**
 * 牙刷记录: a record waits with toothbrushId -1 until the server has it.
 */
public class DBToothBrushHelper extends BaseDBHelper<ToothBrushRecordDao> {

    public DBToothBrushHelper(ToothBrushRecordDao dao) {
        super(dao);
    }

    public void addTootBrushRecord(ToothBrushRecord record) {
        mDBHelper.insertOrReplace(record);
    }

    public void addTootBrushRecord(List<ToothBrushRecord> records) {
        mDBHelper.insertOrReplaceInTx(records);
    }

    /**
     * The user's newest record on the device, or null.
     */
    public ToothBrushRecord getTootBrushRecord(long appUserId, long subUserId, long deviceId) {
        List<ToothBrushRecord> list = mDBHelper.queryBuilder().where(ToothBrushRecordDao.Properties.AppUserId.eq(appUserId),
                ToothBrushRecordDao.Properties.SubUserId.eq(subUserId), ToothBrushRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ToothBrushRecordDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The user's records not yet uploaded, saved under the device's id or, before it had one, its
     * mac.
     */
    public List<ToothBrushRecord> getTootBrushRecordNeedUpLocalList(long appUserId, long subUserId, long deviceId, String mac) {
        return mDBHelper.queryBuilder().where(ToothBrushRecordDao.Properties.ToothbrushId.eq(-1),
                ToothBrushRecordDao.Properties.AppUserId.eq(appUserId), ToothBrushRecordDao.Properties.SubUserId.eq(subUserId))
                .whereOr(ToothBrushRecordDao.Properties.DeviceId.eq(deviceId), ToothBrushRecordDao.Properties.Mac.eq(mac == null ? "" : mac))
                .orderAsc(ToothBrushRecordDao.Properties.CreateTime).list();
    }

    /**
     * The user's records on the device, newest first.
     */
    public List<ToothBrushRecord> getTootBrushRecordList(long appUserId, long subUserId, long deviceId) {
        return mDBHelper.queryBuilder().where(ToothBrushRecordDao.Properties.AppUserId.eq(appUserId),
                ToothBrushRecordDao.Properties.SubUserId.eq(subUserId), ToothBrushRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ToothBrushRecordDao.Properties.CreateTime).list();
    }
}
