package com.normevik.greendaolib.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEMP_HUMIDITY_OLD": the temperature/humidity records of the earlier app versions,
 * in TempHumidity's columns (empty on a fresh install; MigrateDataService moves what it holds).
 */
public class TempHumidityOldDao extends TempHumidityDao {

    public static final String TABLENAME = "TEMP_HUMIDITY_OLD";

    /** TempHumidity's properties; DaoConfig reads them from this class. */
    public static class Properties {
        public final static Property Id = TempHumidityDao.Properties.Id;
        public final static Property DeviceId = TempHumidityDao.Properties.DeviceId;
        public final static Property MaxId = TempHumidityDao.Properties.MaxId;
        public final static Property CreateTime = TempHumidityDao.Properties.CreateTime;
        public final static Property TempC = TempHumidityDao.Properties.TempC;
        public final static Property TempF = TempHumidityDao.Properties.TempF;
        public final static Property Humidity = TempHumidityDao.Properties.Humidity;
        public final static Property DataOrigin = TempHumidityDao.Properties.DataOrigin;
        public final static Property TimeMin = TempHumidityDao.Properties.TimeMin;
        public final static Property TimeHour = TempHumidityDao.Properties.TimeHour;
        public final static Property TimeDay = TempHumidityDao.Properties.TimeDay;
        public final static Property TimeMoth = TempHumidityDao.Properties.TimeMoth;
    }

    public TempHumidityOldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the legacy table with the columns of "TEMP_HUMIDITY" (created before it). */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TEMP_HUMIDITY_OLD\" AS SELECT * FROM \"TEMP_HUMIDITY\" WHERE 0");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_HUMIDITY_OLD\"");
    }
}
