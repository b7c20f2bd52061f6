/*
 * Defines the greenDAO schema entry point for one SQLite database holding many entity tables: it
 * builds or removes every table, opens the database at a fixed schema version, and hands out
 * sessions. The static createAllTables and dropAllTables each walk the same DAO list in the same
 * order, and the DaoMaster constructor registers that list too. Callers open a Database, usually
 * through an OpenHelper subclass, pass it to a DaoMaster, then call newSession to get a
 * DaoSession. The session gets the master's database and its map of per-DAO configs, which the
 * constructor fills.
 */
package com.normevik.greendaolib.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the open database and the config map that AbstractDaoMaster keeps, so every session made
 * by one master shares that connection and those configs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored as the database version by the open helpers; SQLite's open helper compares it with
     * the version saved in the file. Raising it from 1 to 2 makes an existing file go through
     * onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE statement, in the listed order. With ifNotExists false, a
        // table that already exists makes SQLite throw, and the later tables in the list are never
        // reached. A DAO added to the schema must be added here, to dropAllTables and to the
        // constructor, or its table or config will be missing.
        AlarmDataDao.createTable(db, ifNotExists);
        AnemometerRecordDao.createTable(db, ifNotExists);
        BM40DataDao.createTable(db, ifNotExists);
        BabyRecordDao.createTable(db, ifNotExists);
        BcnsFoodDao.createTable(db, ifNotExists);
        BcnsRecordDao.createTable(db, ifNotExists);
        BleBloodOxygenRecordDao.createTable(db, ifNotExists);
        BlensFoodDao.createTable(db, ifNotExists);
        BlensRecordDao.createTable(db, ifNotExists);
        BloodSugarRecordDao.createTable(db, ifNotExists);
        BodyFatRecordDao.createTable(db, ifNotExists);
        ClampMeterDataDao.createTable(db, ifNotExists);
        CoffeeDataDao.createTable(db, ifNotExists);
        CustomizeInfoDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        EarphoneEqDataDao.createTable(db, ifNotExists);
        EightBodyFatRecordDao.createTable(db, ifNotExists);
        ElectricScooterDataDao.createTable(db, ifNotExists);
        FamilyDao.createTable(db, ifNotExists);
        FoodTempDataDao.createTable(db, ifNotExists);
        FoodTempRecordDao.createTable(db, ifNotExists);
        ForeHeadRecordDao.createTable(db, ifNotExists);
        HeightBodyFatRecordDao.createTable(db, ifNotExists);
        HeightRecordDao.createTable(db, ifNotExists);
        HomeRecordDao.createTable(db, ifNotExists);
        HpInfraredTempDao.createTable(db, ifNotExists);
        HpInfraredTempSubDao.createTable(db, ifNotExists);
        LockDecodeInfoDao.createTable(db, ifNotExists);
        LockKeyDao.createTable(db, ifNotExists);
        LockRecordDao.createTable(db, ifNotExists);
        NaviInfoDataDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        RopeSkipChallengeDao.createTable(db, ifNotExists);
        RopeSkipRecordDao.createTable(db, ifNotExists);
        RopeSkipStatisticsDao.createTable(db, ifNotExists);
        SleepRecordDao.createTable(db, ifNotExists);
        SphyRecordDao.createTable(db, ifNotExists);
        TempBodyRecordDao.createTable(db, ifNotExists);
        TempHumidityDao.createTable(db, ifNotExists);
        TempHumidityNewDao.createTable(db, ifNotExists);
        TempHumidityWiFiDao.createTable(db, ifNotExists);
        TempInstrumentRecordDayReportTableDao.createTable(db, ifNotExists);
        TempInstrumentRecordTableDao.createTable(db, ifNotExists);
        ThermometerRecordDao.createTable(db, ifNotExists);
        ToothBrushRecordDao.createTable(db, ifNotExists);
        TpmsRecordDao.createTable(db, ifNotExists);
        TpmsSettingDao.createTable(db, ifNotExists);
        TpmsThemeDataDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserBodyFatDataDao.createTable(db, ifNotExists);
        UserDataBPMDao.createTable(db, ifNotExists);
        UserDataBloodOxygenDao.createTable(db, ifNotExists);
        UserDataBodyindexDao.createTable(db, ifNotExists);
        UserDataDeviceDao.createTable(db, ifNotExists);
        UserDataEmotionDao.createTable(db, ifNotExists);
        UserDataGluDao.createTable(db, ifNotExists);
        UserDataHRVDao.createTable(db, ifNotExists);
        UserDataHeartRateDao.createTable(db, ifNotExists);
        UserDataHeightDao.createTable(db, ifNotExists);
        UserDataMenstrualCycleDao.createTable(db, ifNotExists);
        UserDataMenstrualCyclePhysicalDao.createTable(db, ifNotExists);
        UserDataMicrocirculationDao.createTable(db, ifNotExists);
        UserDataStepDao.createTable(db, ifNotExists);
        UserDataStressDao.createTable(db, ifNotExists);
        UserDataTempDao.createTable(db, ifNotExists);
        UserDataTiredDao.createTable(db, ifNotExists);
        UserDataWeightDao.createTable(db, ifNotExists);
        UserHeartRateDataDao.createTable(db, ifNotExists);
        WatchPhoneBookTableDao.createTable(db, ifNotExists);
        WatchRecordDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table absent from the file is skipped and no error is raised.
        // Without it, dropping a table that an older file never had would throw and stop the loop.
        // That would leave the remaining tables in place.
        AlarmDataDao.dropTable(db, ifExists);
        AnemometerRecordDao.dropTable(db, ifExists);
        BM40DataDao.dropTable(db, ifExists);
        BabyRecordDao.dropTable(db, ifExists);
        BcnsFoodDao.dropTable(db, ifExists);
        BcnsRecordDao.dropTable(db, ifExists);
        BleBloodOxygenRecordDao.dropTable(db, ifExists);
        BlensFoodDao.dropTable(db, ifExists);
        BlensRecordDao.dropTable(db, ifExists);
        BloodSugarRecordDao.dropTable(db, ifExists);
        BodyFatRecordDao.dropTable(db, ifExists);
        ClampMeterDataDao.dropTable(db, ifExists);
        CoffeeDataDao.dropTable(db, ifExists);
        CustomizeInfoDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        EarphoneEqDataDao.dropTable(db, ifExists);
        EightBodyFatRecordDao.dropTable(db, ifExists);
        ElectricScooterDataDao.dropTable(db, ifExists);
        FamilyDao.dropTable(db, ifExists);
        FoodTempDataDao.dropTable(db, ifExists);
        FoodTempRecordDao.dropTable(db, ifExists);
        ForeHeadRecordDao.dropTable(db, ifExists);
        HeightBodyFatRecordDao.dropTable(db, ifExists);
        HeightRecordDao.dropTable(db, ifExists);
        HomeRecordDao.dropTable(db, ifExists);
        HpInfraredTempDao.dropTable(db, ifExists);
        HpInfraredTempSubDao.dropTable(db, ifExists);
        LockDecodeInfoDao.dropTable(db, ifExists);
        LockKeyDao.dropTable(db, ifExists);
        LockRecordDao.dropTable(db, ifExists);
        NaviInfoDataDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        RopeSkipChallengeDao.dropTable(db, ifExists);
        RopeSkipRecordDao.dropTable(db, ifExists);
        RopeSkipStatisticsDao.dropTable(db, ifExists);
        SleepRecordDao.dropTable(db, ifExists);
        SphyRecordDao.dropTable(db, ifExists);
        TempBodyRecordDao.dropTable(db, ifExists);
        TempHumidityDao.dropTable(db, ifExists);
        TempHumidityNewDao.dropTable(db, ifExists);
        TempHumidityWiFiDao.dropTable(db, ifExists);
        TempInstrumentRecordDayReportTableDao.dropTable(db, ifExists);
        TempInstrumentRecordTableDao.dropTable(db, ifExists);
        ThermometerRecordDao.dropTable(db, ifExists);
        ToothBrushRecordDao.dropTable(db, ifExists);
        TpmsRecordDao.dropTable(db, ifExists);
        TpmsSettingDao.dropTable(db, ifExists);
        TpmsThemeDataDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserBodyFatDataDao.dropTable(db, ifExists);
        UserDataBPMDao.dropTable(db, ifExists);
        UserDataBloodOxygenDao.dropTable(db, ifExists);
        UserDataBodyindexDao.dropTable(db, ifExists);
        UserDataDeviceDao.dropTable(db, ifExists);
        UserDataEmotionDao.dropTable(db, ifExists);
        UserDataGluDao.dropTable(db, ifExists);
        UserDataHRVDao.dropTable(db, ifExists);
        UserDataHeartRateDao.dropTable(db, ifExists);
        UserDataHeightDao.dropTable(db, ifExists);
        UserDataMenstrualCycleDao.dropTable(db, ifExists);
        UserDataMenstrualCyclePhysicalDao.dropTable(db, ifExists);
        UserDataMicrocirculationDao.dropTable(db, ifExists);
        UserDataStepDao.dropTable(db, ifExists);
        UserDataStressDao.dropTable(db, ifExists);
        UserDataTempDao.dropTable(db, ifExists);
        UserDataTiredDao.dropTable(db, ifExists);
        UserDataWeightDao.dropTable(db, ifExists);
        UserHeartRateDataDao.dropTable(db, ifExists);
        WatchPhoneBookTableDao.dropTable(db, ifExists);
        WatchRecordDao.dropTable(db, ifExists);
    }

    /**
     * Declared abstract, so it must be subclassed before use; DevOpenHelper below is the subclass
     * here, and it supplies onUpgrade. Both constructors pin the helper to SCHEMA_VERSION, so
     * callers cannot open at another version.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * A null name gives an in-memory database under Android's SQLiteOpenHelper, and its tables
         * vanish when it is closed.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * The cursor factory goes to the platform helper, which uses it for query cursors; null
         * means the default cursor.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Called by the platform helper only when the file has no stored version yet, i.e. on
         * first creation. It is not called on each open.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is sound here because a fresh database has no tables yet. A leftover
            // table would surface as an exception rather than being skipped.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and this is the point where onCreate or
        // onUpgrade runs. The helper itself is not kept, so only the returned session gives access
        // to the database afterwards.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // Building the master registers every DAO config, which newSession needs.
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the default Session identity scope set in newSession().
        return daoMaster.newSession();
    }

    /**
     * Upgrades by discarding all data. For example, with a version 1 file and SCHEMA_VERSION 2,
     * onUpgrade(db, 1, 2) drops every table and recreates them empty. No rows survive the upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The log line records both versions, so a wipe can be traced in the device log.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop pass even when the old file lacks some of the current
            // tables.
            dropAllTables(db, true);
            // Recreation reuses onCreate, so the fresh tables match what a new install would get.
            onCreate(db);
        }
    }

    /**
     * Creates a new DAO master.
     *
     * @param db The SQLiteDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase adapter and reuses the
        // Database constructor, so both entry points register the same DAOs.
        this(new StandardDatabase(db));
    }

    /**
     * Creates a new DAO master.
     *
     * @param db The database.
     */
    public DaoMaster(Database db) {
        // Passes SCHEMA_VERSION to AbstractDaoMaster, which keeps it with the database for later
        // queries of the schema version.
        super(db, SCHEMA_VERSION);
        // registerDaoClass reads each DAO class and stores its config in daoConfigMap keyed by
        // that class. A DAO left out here has no config, so sessions cannot build it even if its
        // table exists.
        registerDaoClass(AlarmDataDao.class);
        registerDaoClass(AnemometerRecordDao.class);
        registerDaoClass(BM40DataDao.class);
        registerDaoClass(BabyRecordDao.class);
        registerDaoClass(BcnsFoodDao.class);
        registerDaoClass(BcnsRecordDao.class);
        registerDaoClass(BleBloodOxygenRecordDao.class);
        registerDaoClass(BlensFoodDao.class);
        registerDaoClass(BlensRecordDao.class);
        registerDaoClass(BloodSugarRecordDao.class);
        registerDaoClass(BodyFatRecordDao.class);
        registerDaoClass(ClampMeterDataDao.class);
        registerDaoClass(CoffeeDataDao.class);
        registerDaoClass(CustomizeInfoDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(EarphoneEqDataDao.class);
        registerDaoClass(EightBodyFatRecordDao.class);
        registerDaoClass(ElectricScooterDataDao.class);
        registerDaoClass(FamilyDao.class);
        registerDaoClass(FoodTempDataDao.class);
        registerDaoClass(FoodTempRecordDao.class);
        registerDaoClass(ForeHeadRecordDao.class);
        registerDaoClass(HeightBodyFatRecordDao.class);
        registerDaoClass(HeightRecordDao.class);
        registerDaoClass(HomeRecordDao.class);
        registerDaoClass(HpInfraredTempDao.class);
        registerDaoClass(HpInfraredTempSubDao.class);
        registerDaoClass(LockDecodeInfoDao.class);
        registerDaoClass(LockKeyDao.class);
        registerDaoClass(LockRecordDao.class);
        registerDaoClass(NaviInfoDataDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(RopeSkipChallengeDao.class);
        registerDaoClass(RopeSkipRecordDao.class);
        registerDaoClass(RopeSkipStatisticsDao.class);
        registerDaoClass(SleepRecordDao.class);
        registerDaoClass(SphyRecordDao.class);
        registerDaoClass(TempBodyRecordDao.class);
        registerDaoClass(TempHumidityDao.class);
        registerDaoClass(TempHumidityNewDao.class);
        registerDaoClass(TempHumidityWiFiDao.class);
        registerDaoClass(TempInstrumentRecordDayReportTableDao.class);
        registerDaoClass(TempInstrumentRecordTableDao.class);
        registerDaoClass(ThermometerRecordDao.class);
        registerDaoClass(ToothBrushRecordDao.class);
        registerDaoClass(TpmsRecordDao.class);
        registerDaoClass(TpmsSettingDao.class);
        registerDaoClass(TpmsThemeDataDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserBodyFatDataDao.class);
        registerDaoClass(UserDataBPMDao.class);
        registerDaoClass(UserDataBloodOxygenDao.class);
        registerDaoClass(UserDataBodyindexDao.class);
        registerDaoClass(UserDataDeviceDao.class);
        registerDaoClass(UserDataEmotionDao.class);
        registerDaoClass(UserDataGluDao.class);
        registerDaoClass(UserDataHRVDao.class);
        registerDaoClass(UserDataHeartRateDao.class);
        registerDaoClass(UserDataHeightDao.class);
        registerDaoClass(UserDataMenstrualCycleDao.class);
        registerDaoClass(UserDataMenstrualCyclePhysicalDao.class);
        registerDaoClass(UserDataMicrocirculationDao.class);
        registerDaoClass(UserDataStepDao.class);
        registerDaoClass(UserDataStressDao.class);
        registerDaoClass(UserDataTempDao.class);
        registerDaoClass(UserDataTiredDao.class);
        registerDaoClass(UserDataWeightDao.class);
        registerDaoClass(UserHeartRateDataDao.class);
        registerDaoClass(WatchPhoneBookTableDao.class);
        registerDaoClass(WatchRecordDao.class);
    }

    /**
     * The Session scope keeps loaded entities in a per-session cache. Loading the same key twice
     * in one session therefore returns the same object instead of two copies.
     */
    @Override
    public DaoSession newSession() {
        // Each call builds a new session on the shared db and config map; its identity cache is
        // not shared with other sessions.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip the entity
        // cache and get a fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

}
