package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.dao.TempHumidityDao;

import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 温湿度计记录: one row per minute and device; the records read from the device keep its record
 * index in maxId.
 */
public class DBTempHumidityHelper extends BaseDBHelper<TempHumidityDao> {

    public DBTempHumidityHelper(TempHumidityDao dao) {
        super(dao);
    }

    /**
     * Stores the records; a record of a minute already stored for the device replaces it.
     */
    public void addTempHumidityRecord(final List<TempHumidity> list) {
        mDBHelper.getSession().runInTx(() -> {
            for (TempHumidity record : list) {
                List<TempHumidity> old = mDBHelper.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(record.getDeviceId()),
                        TempHumidityDao.Properties.CreateTime.eq(record.getCreateTime())).limit(1).list();
                if (!old.isEmpty()) {
                    record.setId(old.get(0).getId());
                }
                mDBHelper.insertOrReplace(record);
            }
        });
    }

    /**
     * Index of the newest record read from the device (dataOrigin 1), 0 when none.
     */
    public long getOffLineRecordMaxId(long deviceId) {
        Cursor cursor = mDBHelper.getDatabase().rawQuery("SELECT MAX(" + TempHumidityDao.Properties.MaxId.columnName + ") FROM "
                + TempHumidityDao.TABLENAME + " WHERE " + TempHumidityDao.Properties.DeviceId.columnName + " = ? AND "
                + TempHumidityDao.Properties.DataOrigin.columnName + " = 1", new String[]{String.valueOf(deviceId)});
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        return maxId;
    }

    /**
     * One record a minute, newest first.
     */
    public List<TempHumidity> getMinRecord(long deviceId) {
        return getRecordGroupBy(deviceId, 0, TempHumidityDao.Properties.TimeMin);
    }

    /**
     * One record an hour, newest first.
     */
    public List<TempHumidity> getHourRecord(long deviceId) {
        return getRecordGroupBy(deviceId, 0, TempHumidityDao.Properties.TimeHour);
    }

    /**
     * Today's records, one an hour, newest first.
     */
    public List<TempHumidity> getTodayHourRecord(long deviceId) {
        return getRecordGroupBy(deviceId, getZeroStamp(System.currentTimeMillis()), TempHumidityDao.Properties.TimeHour);
    }

    /**
     * Every record of a chart's window, from its newest edge startTime back to endTime (inclusive), oldest first.
     */
    public List<TempHumidity> getAllRecord(long deviceId, long startTime, long endTime) {
        return mDBHelper.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(deviceId),
                TempHumidityDao.Properties.CreateTime.between(endTime, startTime))
                .orderAsc(TempHumidityDao.Properties.CreateTime).list();
    }

    private List<TempHumidity> getRecordGroupBy(long deviceId, long startTime, Property group) {
        return mDBHelper.queryBuilder().where(TempHumidityDao.Properties.DeviceId.eq(deviceId),
                TempHumidityDao.Properties.CreateTime.ge(startTime),
                new WhereCondition.StringCondition("1 GROUP BY T." + group.columnName))
                .orderDesc(TempHumidityDao.Properties.CreateTime).list();
    }
}
