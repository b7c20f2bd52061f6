package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.dao.AlarmDataDao;

import java.util.List;

/**
 * 称重闹钟: the alarms of the scales, times in minutes since midnight.
 */
public class DBAlarmHelper extends BaseDBHelper<AlarmDataDao> {

    public DBAlarmHelper(AlarmDataDao dao) {
        super(dao);
    }

    /**
     * Saves the alarm with the given time; a new alarm gets its id here.
     */
    public void addBabyData(AlarmData alarmData, Long timeHm) {
        alarmData.setTimeHm(timeHm);
        mDBHelper.insertOrReplace(alarmData);
    }

    public List<AlarmData> getAlarmData(long deviceId) {
        return mDBHelper.queryBuilder().where(AlarmDataDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(AlarmDataDao.Properties.Id).list();
    }

    /**
     * All alarms of every device.
     */
    public List<AlarmData> getAlarmData() {
        return mDBHelper.queryBuilder().orderAsc(AlarmDataDao.Properties.Id).list();
    }
}
