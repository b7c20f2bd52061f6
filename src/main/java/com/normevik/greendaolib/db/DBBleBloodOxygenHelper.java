/*
 * Reads blood oxygen records through its DAO: one sub-user's list ordered by time, and single
 * records by id.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BleBloodOxygenRecord;
import com.normevik.greendaolib.dao.BleBloodOxygenRecordDao;

import java.util.List;

/**
 * 蓝牙血氧仪记录
 */
public class DBBleBloodOxygenHelper extends BaseDBHelper<BleBloodOxygenRecordDao> {

    public DBBleBloodOxygenHelper(BleBloodOxygenRecordDao dao) {
        super(dao);
    }

    /**
     * The user's records, newest first.
     */
    public List<BleBloodOxygenRecord> getListDesc(long subUserId) {
        // Filters by sub-user only, so the records of every device are included.
        return mDBHelper.queryBuilder().where(BleBloodOxygenRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(BleBloodOxygenRecordDao.Properties.Stamp).list();
    }

    public BleBloodOxygenRecord getRecordById(long id) {
        // Loads by primary key and returns null when no record has this id.
        return mDBHelper.load(id);
    }
}
