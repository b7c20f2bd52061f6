package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.dao.TempHumidityDao;

import java.util.List;

/**
 * The temperature/humidity table of the earlier app versions, read to decide whether its records
 * still need moving.
 */
public class DBTempHumidityOldHelper extends BaseDBHelper<TempHumidityDao> {

    public DBTempHumidityOldHelper(TempHumidityDao dao) {
        super(dao);
    }

    /**
     * The newest record, or null when the table is empty.
     */
    public TempHumidity getNewsRecord() {
        List<TempHumidity> list = mDBHelper.queryBuilder().orderDesc(TempHumidityDao.Properties.CreateTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Removes every record of the table and returns them, for moving them to the current table.
     */
    public List<TempHumidity> takeAllRecord() {
        List<TempHumidity> list = mDBHelper.loadAll();
        mDBHelper.deleteAll();
        return list;
    }
}
