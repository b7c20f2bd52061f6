/*
 * Keeps tyre pressure monitoring settings and readings per device, using two greenDAO DAOs. A
 * setting read comes back with defaults filled in when none is stored, and insertOrReplace saves
 * it. A reading is identified by device id plus DeviceName. insertTpmsRecord updates the matching
 * row or inserts a new one, and deleteTpmsRecord clears all readings of a device.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TpmsRecord;
import com.normevik.greendaolib.bean.TpmsSetting;
import com.normevik.greendaolib.dao.TpmsRecordDao;
import com.normevik.greendaolib.dao.TpmsSettingDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBTpmsHelper {

    /**
     * 胎压单位：1：PSI
     */
    public static final int PRESSURE_PSI = 1;
    /**
     * 胎压单位：0：KPA
     */
    public static final int PRESSURE_KPA = 0;

    /**
     * 胎压单位：2：bar
     */
    public static final int PRESSURE_BAR = 2;

    /**
     * 胎温单位：0：℃
     */
    public static final int TEM_C = 0;
    /**
     * 胎温单位：1：℉
     */
    public static final int TEM_F = 1;

    /**
     * 胎压阈值下限： 2bar
     */
    public static final float TPMS_PRESSURE_LOWER = 2.0f;
    /**
     * 胎压阈值上限： 3bar
     */
    public static final float TPMS_PRESSURE_UPPER = 3.0f;
    /**
     * 胎温最大值   65℃
     */
    public static final int TPMS_TEMP_UPPER = 65;

    /**
     * 异常报警
     */
    public static final int TPMS_STATUS_LEAK = 1;



    /**
     * Settings DAO; the queries below select its rows by device id.
     */
    private TpmsSettingDao mTpmsSettingDao;
    private TpmsRecordDao mTpmsRecordDao;

    public DBTpmsHelper(TpmsSettingDao tpmsSettingDao, TpmsRecordDao tpmsRecordDao) {
        mTpmsSettingDao = tpmsSettingDao;
        mTpmsRecordDao = tpmsRecordDao;
    }


    /**
     * When several settings rows share the device id, the first one returned is used.
     */
    public TpmsSetting getTpmsSetting(long deviceId) {
        QueryBuilder<TpmsSetting> builder = mTpmsSettingDao.queryBuilder();
        builder.where(TpmsSettingDao.Properties.DeviceId.eq(deviceId));
        List<TpmsSetting> list = builder.list();
        TpmsSetting tpmsSetting = null;
        if (list.size() > 0) {
            tpmsSetting = list.get(0);
        }
        // A default setting is built in memory and not saved, so callers persist it with
        // insertTpmsSetting. It uses pressure in bar, temperature in Celsius, front and back wheel
        // limits of 2.0 to 3.0, a maximum temperature of 65 and voice alarm on.
        if (tpmsSetting == null) {
            tpmsSetting = new TpmsSetting();
            tpmsSetting.setDeviceId(deviceId);
            tpmsSetting.setTyreUnit(PRESSURE_BAR);
            tpmsSetting.setTempUnit(TEM_C);
            tpmsSetting.setFrontWheelTypeMin(TPMS_PRESSURE_LOWER);
            tpmsSetting.setFrontWheelTypeMax(TPMS_PRESSURE_UPPER);
            tpmsSetting.setBackWheelTypeMin(TPMS_PRESSURE_LOWER);
            tpmsSetting.setBackWheelTypeMax(TPMS_PRESSURE_UPPER);
            tpmsSetting.setTempMax(TPMS_TEMP_UPPER);
            tpmsSetting.setVoiceAlarm(true);
        }

        return tpmsSetting;
    }

    public void insertTpmsSetting(TpmsSetting tpmsSetting) {
        // Overwrites a row with the same key, so saving a setting that was read back updates it in
        // place.
        mTpmsSettingDao.insertOrReplace(tpmsSetting);
    }

    public void deleteTpmsSetting(TpmsSetting tpmsSetting) {
        mTpmsSettingDao.delete(tpmsSetting);
    }

    public TpmsRecord getTpmsRecord(long deviceId, String macAddress) {
        QueryBuilder<TpmsRecord> builder = mTpmsRecordDao.queryBuilder();
        // The macAddress argument is matched against the DeviceName column.
        builder.where(TpmsRecordDao.Properties.DeviceName.eq(macAddress), TpmsRecordDao.Properties.DeviceId.eq(deviceId));
        List<TpmsRecord> list = builder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void insertTpmsRecord(TpmsRecord tpmsRecord) {
        TpmsRecord record = null;
        try {
            // unique returns null when no row matches and throws when more than one does. The
            // throw is caught and printed, which leaves record null, so one more row is inserted.
            record = mTpmsRecordDao.queryBuilder().where(TpmsRecordDao.Properties.DeviceName.eq(tpmsRecord.getDeviceName()),
                    TpmsRecordDao.Properties.DeviceId.eq(tpmsRecord.getDeviceId())).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (record != null) {
            // The existing row's id is copied onto the caller's object so update replaces that
            // row; this changes the argument as a side effect.
            tpmsRecord.setId(record.getId());
            mTpmsRecordDao.update(tpmsRecord);
        } else {
            mTpmsRecordDao.insert(tpmsRecord);
        }
    }

    /**
     * Newest reading for the device by CreateTime, or null when it has none.
     */
    public TpmsRecord getNewData(long deviceId) {
        List<TpmsRecord> data = mTpmsRecordDao.queryBuilder().where(
                TpmsRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(TpmsRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (data == null || data.isEmpty()) return null;
        return data.get(0);
    }

    public void deleteTpmsRecord(long deviceId) {
        // Removes every reading for the device in SQL; loaded entities stay attached to the DAO's
        // cache.
        mTpmsRecordDao.queryBuilder().where(
                TpmsRecordDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }


}
