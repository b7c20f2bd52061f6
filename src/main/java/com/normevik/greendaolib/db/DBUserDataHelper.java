/*
 * Stores, queries and deletes per-user health measurements (weight, body index, glucose, heart
 * rate, blood oxygen, blood pressure, temperature, height) through a greenDAO DaoSession. Step and
 * sleep records are passed on to helpers reached through DBHelper.getInstance(). Each DAO is taken
 * from the session on first use and cached in a field. The typed sub-helpers are built lazily the
 * same way and reused on later calls. Most queries filter by sub-user id and app-user id, skip
 * rows whose upload time is not before the current clock, and return newest first. Rows whose id
 * is -1 are what the javadoc calls not-yet-uploaded data.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.UserDataBPMDao;
import com.normevik.greendaolib.dao.UserDataBloodOxygenDao;
import com.normevik.greendaolib.dao.UserDataBodyindexDao;
import com.normevik.greendaolib.dao.UserDataGluDao;
import com.normevik.greendaolib.dao.UserDataHeartRateDao;
import com.normevik.greendaolib.dao.UserDataHeightDao;
import com.normevik.greendaolib.dao.UserDataStepDao;
import com.normevik.greendaolib.dao.UserDataTempDao;
import com.normevik.greendaolib.dao.UserDataWeightDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBUserDataHelper {
    /**
     * Every DAO and sub-helper in this class comes from this session. It is set only by the
     * constructor, and the lazy getters dereference it, so it must be non-null before any read or
     * write.
     */
    private DaoSession mDaoSession;

    public DBUserDataHelper(DaoSession daoSession) {
        mDaoSession = daoSession;
    }


    /**
     * insertOrReplace overwrites a row that has the same primary key instead of adding a second
     * copy. A bean with no key gets a new row.
     */
    public void addUserWeightData(UserDataWeight userDataWeight) {
        getUserDataWeightDao().insertOrReplace(userDataWeight);
    }

    /**
     * The list overload uses insertOrReplaceInTx, so the whole list is written inside one database
     * transaction rather than one transaction per item.
     */
    public void addUserWeightData(List<UserDataWeight> userDataWeight) {
        getUserDataWeightDao().insertOrReplaceInTx(userDataWeight);
    }


    /**
     * Same replace-by-key rule as the weight insert, applied to the body-index table.
     */
    public void addUserDataBodyindex(UserDataBodyindex userDataBodyindex) {
        getUserDataBodyindexDao().insertOrReplace(userDataBodyindex);
    }

    /**
     * Same replace-by-key rule, applied to the glucose table.
     */
    public void addUserDataGlu(UserDataGlu userDataGlu) {
        getUserDataGluDao().insertOrReplace(userDataGlu);
    }

    public void addUserDataGlu(List<UserDataGlu> userDataGlu) {
        getUserDataGluDao().insertOrReplaceInTx(userDataGlu);
    }

    public void addUserDataBodyindex(List<UserDataBodyindex> userDataBodyindex) {
        getUserDataBodyindexDao().insertOrReplaceInTx(userDataBodyindex);
    }

    /**
     * Same replace-by-key rule, applied to the heart-rate table. It goes through the DAO directly,
     * while heart-rate reads and deletes go through DBUserDataHeartRateHelper.
     */
    public void addUserDataHeartRate(UserDataHeartRate userData) {
        getUserDataHeartRateDao().insertOrReplace(userData);
    }

    public void addUserDataHeartRate(List<UserDataHeartRate> userData) {
        getUserDataHeartRateDao().insertOrReplaceInTx(userData);
    }

    public void addUserDataBloodOxygen(UserDataBloodOxygen userData) {
        getUserDataBloodOxygenDao().insertOrReplace(userData);
    }

    public void addUserDataBloodOxygen(List<UserDataBloodOxygen> userData) {
        getUserDataBloodOxygenDao().insertOrReplaceInTx(userData);
    }

    /**
     * Same replace-by-key rule, applied to the blood-pressure table.
     */
    public void addBPMData(UserDataBPM userDataBPM) {
        getUserDataBPMDao().insertOrReplace(userDataBPM);
    }

    public void addBPMData(List<UserDataBPM> userDataBPM) {
        getUserDataBPMDao().insertOrReplaceInTx(userDataBPM);
    }


    public void addTempData(List<UserDataTemp> userDataTemps) {
        getUserDataTempDao().insertOrReplaceInTx(userDataTemps);
    }

    /**
     * This is the only single-item add that returns the row id produced by insertOrReplace.
     * Callers can use that id to refer to the stored temperature row.
     */
    public long addTempData(UserDataTemp userDataTemp) {
        return getUserDataTempDao().insertOrReplace(userDataTemp);

    }

    public void addHeightData(UserDataHeight userDataHeight) {
        getUserDataHeightDao().insertOrReplace(userDataHeight);
    }

    public void addHeightData(List<UserDataHeight> userDataHeights) {
        getUserDataHeightDao().insertOrReplaceInTx(userDataHeights);
    }

    /**
     * 添加计步
     *
     * @param watchRecords 列表
     */
    public void addStepData(List<WatchRecord> watchRecords) {
        // Step records are handed to the sport helper on the DBHelper singleton rather than to
        // this class's UserDataStepDao. How they are stored depends on that helper.
        DBHelper.getInstance().getSportHelper().addSportData(watchRecords);
    }

    public boolean addStepData(WatchRecord watchRecord) {
        // Returns whatever boolean the sport helper's single-record add reports.
        return DBHelper.getInstance().getSportHelper().addSportData(watchRecord);
    }

    /**
     * 添加睡眠
     *
     * @param sleepRecords 列表
     */
    public void addSleepData(List<SleepRecord> sleepRecords) {
        // Sleep records go to the sleep helper on the DBHelper singleton. This class keeps no
        // sleep DAO of its own.
        DBHelper.getInstance().getSleep().addSleepRecord(sleepRecords);
    }

    public void addSleepData(SleepRecord sleepRecord) {
        DBHelper.getInstance().getSleep().addSleepRecord(sleepRecord);
    }


    /***
     * 获取最新去掉0的,不为空的数据
     * @param subUserId
     * @param userId
     * @param limit
     * @return
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndex(long subUserId, long userId, int limit) {
        // All where conditions are combined with AND. Weight is matched as text, so empty, null
        // and the exact strings "0", "0.0" and "0.00" are excluded. UploadTime must be earlier
        // than now, which drops rows stamped in the future. Results are newest upload first,
        // capped at limit; for example, limit 5 with 8 matching rows returns the 5 latest.
        return getUserDataBodyindexDao().queryBuilder().where(
                UserDataBodyindexDao.Properties.SubUserId.eq(subUserId),
                UserDataBodyindexDao.Properties.AppUserId.eq(userId),
                UserDataBodyindexDao.Properties.Weight.notEq(""),
                UserDataBodyindexDao.Properties.Weight.isNotNull(),
                UserDataBodyindexDao.Properties.Weight.notEq("0"),
                UserDataBodyindexDao.Properties.Weight.notEq("0.0"),
                UserDataBodyindexDao.Properties.Weight.notEq("0.00"),
                UserDataBodyindexDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataBodyindexDao.Properties.UploadTime).limit(limit).list();
    }

    /**
     * 获取最新去掉0的数据(BMI大于0)
     *
     * @param subUserId
     * @param userId
     * @param limit
     * @return
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndexNoZero(long subUserId, long userId, int limit) {
        // Instead of the text tests on weight, this variant keeps only rows whose Bmi is
        // numerically greater than 0. It keeps the same user filter, time cutoff, newest-first
        // order and limit.
        return getUserDataBodyindexDao().queryBuilder().where(
                UserDataBodyindexDao.Properties.SubUserId.eq(subUserId),
                UserDataBodyindexDao.Properties.AppUserId.eq(userId),
                UserDataBodyindexDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataBodyindexDao.Properties.Bmi.gt(0))
                .orderDesc(UserDataBodyindexDao.Properties.UploadTime)
                .limit(limit).list();
    }

    /***
     * 获取全部未上传数据
     * @param subUserId
     * @param userId
     * @return
     */
    public List<UserDataBodyindex> getUserUserDataBodyIndex(long subUserId, long userId) {
        // Unlike the dated queries, this one has no upload-time cutoff and no limit. It returns
        // every row for the user whose Id is exactly -1, newest first.
        return getUserDataBodyindexDao().queryBuilder().where(
                UserDataBodyindexDao.Properties.SubUserId.eq(subUserId),
                UserDataBodyindexDao.Properties.AppUserId.eq(userId),
                UserDataBodyindexDao.Properties.Id.eq(-1))
                .orderDesc(UserDataBodyindexDao.Properties.UploadTime).list();
    }


    /**
     * 获取心率
     */
    public List<UserDataHeartRate> getUserDataHeartRate(long userId, long subUserId, int limit) {
        // The arguments arrive as userId, subUserId but are passed to the heart-rate helper as
        // subUserId, userId. Keep this order in mind when changing either signature.
        return getDBUserDataHeartRateHelper().getUserData(subUserId, userId, limit);
    }


    /*** 获取血压
     *
     * @param subUserId
     * @param userId
     * @param limit
     * @return
     */
    public List<UserDataBPM> getUserBPMData(long subUserId, long userId, int limit) {
        // Blood-pressure readings for the user with an upload time before now, newest first, at
        // most limit rows.
        return getUserDataBPMDao().queryBuilder().where(
                UserDataBPMDao.Properties.SubUserId.eq(subUserId),
                UserDataBPMDao.Properties.AppUserId.eq(userId),
                UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataBPMDao.Properties.UploadTime).limit(limit).list();
    }

    /**
     * Returns the largest Id among this user's readings with an upload time before now. The query
     * is sorted by Id, not by time, so a reading stored later with a smaller upload time can still
     * win.
     */
    public long getUserBPMDataMaxId(long subUserId, long userId) {
        QueryBuilder<UserDataBPM> queryBuilder = getUserDataBPMDao().queryBuilder();
        queryBuilder.where(
                UserDataBPMDao.Properties.SubUserId.eq(subUserId),
                UserDataBPMDao.Properties.AppUserId.eq(userId),
                UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis()));
        // Sorting by Id descending with limit 1 reduces the result to the single highest-id row.
        // For example, ids 3, 9 and 7 give 9.
        queryBuilder.orderDesc(UserDataBPMDao.Properties.Id).limit(1);
        List<UserDataBPM> userDataBPMS = queryBuilder.list();
        if (userDataBPMS.size() > 0) {
            return userDataBPMS.get(0).getId();
        } else {
            // An empty result becomes 0, so callers cannot tell "no readings" apart from a row
            // whose id is 0.
            return 0;
        }
    }

    /*** 获取全部未上传数据
     * @param subUserId
     * @param userId
     * @return
     */
    public List<UserDataBPM> getUserBPMDataDefeated(long subUserId, long userId) {
        // Unlike the body-index version, this query also applies the upload-time cutoff, so
        // unuploaded rows stamped in the future are not returned.
        return getUserDataBPMDao().queryBuilder().where(
                UserDataBPMDao.Properties.SubUserId.eq(subUserId),
                UserDataBPMDao.Properties.AppUserId.eq(userId),
                UserDataBPMDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataBPMDao.Properties.Id.eq(-1)).orderDesc(UserDataBPMDao.Properties.UploadTime).list();
    }


    /*** 获取身高
     *
     * @param subUserId
     * @param userId
     * @param limit
     * @return
     */
    public List<UserDataHeight> getUserHeightdata(long subUserId, long userId, int limit) {
        // Height rows for the user with an upload time before now, newest first, at most limit
        // rows.
        return getUserDataHeightDao().queryBuilder().where(
                UserDataHeightDao.Properties.SubUserId.eq(subUserId),
                UserDataHeightDao.Properties.AppUserId.eq(userId),
                UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataHeightDao.Properties.UploadTime).limit(limit).list();
    }

    /*** 获取身高未上传数据
     * @param subUserId
     * @param userId
     * @return
     */
    public List<UserDataHeight> getUserHeightdataDefeated(long subUserId, long userId) {
        // Height rows with Id -1 and an upload time before now, in full and newest first.
        return getUserDataHeightDao().queryBuilder().where(
                UserDataHeightDao.Properties.SubUserId.eq(subUserId),
                UserDataHeightDao.Properties.AppUserId.eq(userId),
                UserDataHeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataHeightDao.Properties.Id.eq(-1))
                .orderDesc(UserDataHeightDao.Properties.UploadTime).list();
    }

    /*** 获取体重
     *
     * @param subUserId
     * @param userId
     * @param limit
     * @return
     */
    public List<UserDataWeight> getUserWeightdata(long subUserId, long userId, int limit) {
        // Weight is matched as text here too, with the same exclusions as the body-index query:
        // empty, null, "0", "0.0" and "0.00". The upload-time cutoff, newest-first order and limit
        // also match.
        return getUserDataWeightDao().queryBuilder().where(
                UserDataWeightDao.Properties.SubUserId.eq(subUserId),
                UserDataWeightDao.Properties.AppUserId.eq(userId),
                UserDataWeightDao.Properties.Weight.notEq(""),
                UserDataWeightDao.Properties.Weight.isNotNull(),
                UserDataWeightDao.Properties.Weight.notEq("0"),
                UserDataWeightDao.Properties.Weight.notEq("0.0"),
                UserDataWeightDao.Properties.Weight.notEq("0.00"),
                UserDataWeightDao.Properties.UploadTime.lt(System.currentTimeMillis()))
                .orderDesc(UserDataWeightDao.Properties.UploadTime).limit(limit).list();
    }

    /*** 获取体重未上传数据
     * @param subUserId
     * @param userId
     * @return
     */
    public List<UserDataWeight> getUserWeightdataDefeated(long subUserId, long userId) {
        // Weight rows with Id -1 and an upload time before now, with no limit and newest first.
        return getUserDataWeightDao().queryBuilder().where(
                UserDataWeightDao.Properties.SubUserId.eq(subUserId),
                UserDataWeightDao.Properties.AppUserId.eq(userId),
                UserDataWeightDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                UserDataWeightDao.Properties.Id.eq(-1)).orderDesc(UserDataWeightDao.Properties.UploadTime).list();
    }

    /***
     * 按日期汇总血糖
     * @param subUserId
     * @param userId
     * @param timeType
     * @return
     */
    public List<UserDataGlu> getUserGluDataByData(long subUserId, long userId, int timeType) {
        // Filters glucose rows by user, by the given timeType value and by upload time before now.
        // The final PropertyCondition places the raw text "group by TIME_ALL_DATE" right after
        // that column in the generated WHERE clause. This turns the tail of the SQL into a GROUP
        // BY, so rows come back grouped by their TIME_ALL_DATE value, then ordered by upload time
        // descending.
        return getUserDataGluDao().queryBuilder()
                .where(UserDataGluDao.Properties.SubUserId.eq(subUserId),
                        UserDataGluDao.Properties.AppUserId.eq(userId),
                        UserDataGluDao.Properties.TimeType.eq(timeType),
                        UserDataGluDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                        new WhereCondition.PropertyCondition(UserDataGluDao.Properties.TimeAllDate, "group by TIME_ALL_DATE"))
                .orderDesc(UserDataGluDao.Properties.UploadTime)
                .list();
    }


    public void delUserGlu(UserDataGlu bean) {
        // greenDAO's delete removes the row matching the bean's primary key, so the bean must
        // carry its key.
        getUserDataGluDao().delete(bean);
    }

    /**
     * 删除血压
     *
     * @param userDataBPM
     */
    public void delUserBPM(UserDataBPM userDataBPM) {
        getUserDataBPMDao().delete(userDataBPM);
    }

    /**
     * 删除心率
     *
     * @param userDataHeartRate
     */
    public void delUserHeartRate(UserDataHeartRate userDataHeartRate) {
        // Heart-rate deletion is delegated to the heart-rate helper, the same object that serves
        // getUserDataHeartRate, rather than to the cached DAO.
        getDBUserDataHeartRateHelper().delete(userDataHeartRate);
    }

    public void delUserTemp(UserDataTemp userDataTemp) {
        getUserDataTempDao().delete(userDataTemp);
    }

    public void delUserHeight(UserDataHeight userDataHeight) {
        getUserDataHeightDao().delete(userDataHeight);
    }

    public void delUserWeight(UserDataWeight userDataWeight) {
        getUserDataWeightDao().delete(userDataWeight);
    }

    public void delUserWeightByKey(Long key) {
        // deleteByKey removes a row by primary key alone, so no loaded bean is needed. A key with
        // no matching row changes nothing.
        getUserDataWeightDao().deleteByKey(key);
    }

    public void delUserBodyIndexByKey(Long key) {
        getUserDataBodyindexDao().deleteByKey(key);
    }


    /*************************************   dao获取       ********************************************/
    private UserDataWeightDao userDataWeightDao;
    /**
     * These DAO caches start as null and are filled by their getters on first call. After that,
     * every method reuses the same instance for the life of this helper.
     */
    private UserDataHeightDao userDataHeightDao;
    private UserDataTempDao userDataTempDao;
    private UserDataBodyindexDao userDataBodyindexDao;
    /**
     * This DAO is only exposed through its public getter. Step writes in this class go to the
     * sport helper instead.
     */
    private UserDataStepDao userDataStepDao;
    /**
     * The field name differs from its getter, getUserDataHeartRateDao, which is the only code that
     * sets it.
     */
    private UserDataHeartRateDao userHeartRateDataDao;
    private UserDataBPMDao userDataBPMDao;
    private UserDataBloodOxygenDao userDataBloodOxygenDao;
    private UserDataGluDao userDataGluDao;


    /**
     * This is the lazy pattern shared by all the DAO getters below: ask the session once, store
     * the result, and return the stored copy afterwards.
     */
    private UserDataTempDao getUserDataTempDao() {
        if (userDataTempDao == null) {
            userDataTempDao = mDaoSession.getUserDataTempDao();
        }
        return userDataTempDao;
    }

    private UserDataHeartRateDao getUserDataHeartRateDao() {
        if (userHeartRateDataDao == null) {
            userHeartRateDataDao = mDaoSession.getUserDataHeartRateDao();
        }
        return userHeartRateDataDao;
    }

    private UserDataBPMDao getUserDataBPMDao() {
        if (userDataBPMDao == null) {
            userDataBPMDao = mDaoSession.getUserDataBPMDao();
        }
        return userDataBPMDao;
    }

    private UserDataHeightDao getUserDataHeightDao() {
        if (userDataHeightDao == null) {
            userDataHeightDao = mDaoSession.getUserDataHeightDao();
        }
        return userDataHeightDao;
    }


    private UserDataWeightDao getUserDataWeightDao() {
        if (userDataWeightDao == null) {
            userDataWeightDao = mDaoSession.getUserDataWeightDao();
        }
        return userDataWeightDao;
    }

    /**
     * This getter is public, unlike the weight, height, temperature, blood-pressure, heart-rate
     * and blood-oxygen getters. Outside code can therefore run its own body-index queries.
     */
    public UserDataBodyindexDao getUserDataBodyindexDao() {
        if (userDataBodyindexDao == null) {
            userDataBodyindexDao = mDaoSession.getUserDataBodyindexDao();
        }
        return userDataBodyindexDao;
    }

    public UserDataStepDao getUserDataStepDao() {
        if (userDataStepDao == null) {
            userDataStepDao = mDaoSession.getUserDataStepDao();
        }
        return userDataStepDao;
    }

    public UserDataGluDao getUserDataGluDao() {
        if (userDataGluDao == null) {
            userDataGluDao = mDaoSession.getUserDataGluDao();
        }
        return userDataGluDao;
    }


    private UserDataBloodOxygenDao getUserDataBloodOxygenDao() {
        if (userDataBloodOxygenDao == null) {
            userDataBloodOxygenDao = mDaoSession.getUserDataBloodOxygenDao();
        }
        return userDataBloodOxygenDao;
    }


    /**
     * Each sub-helper below is created once on first request and then returned unchanged. Its DAO
     * is fetched straight from mDaoSession, not through the cached DAO fields above.
     */
    private DBUserDataBPMHelper mDBUserDataBPMHelper;

    /**
     * Built from the blood-pressure DAO; the blood-pressure queries above still use this class's
     * own cached DAO.
     */
    public DBUserDataBPMHelper getDBUserDataBPMHelper() {
        if (mDBUserDataBPMHelper == null) {
            mDBUserDataBPMHelper = new DBUserDataBPMHelper(mDaoSession.getUserDataBPMDao());
        }
        return mDBUserDataBPMHelper;
    }


    private DBUserDataThermometerHelper mDBUserDataThermometerHelper;

    /**
     * The thermometer helper is built on the session's temperature DAO.
     */
    public DBUserDataThermometerHelper getDBUserDataThermometerHelper() {
        if (mDBUserDataThermometerHelper == null) {
            mDBUserDataThermometerHelper = new DBUserDataThermometerHelper(mDaoSession.getUserDataTempDao());
        }
        return mDBUserDataThermometerHelper;
    }

    /**
     * Built from the blood-oxygen DAO, which this class otherwise uses only for inserts.
     */
    private DBUserDataBloodOxygenHelper mDBUserDataBloodOxygenHelper;

    public DBUserDataBloodOxygenHelper getDBUserDataBloodOxygenHelper() {
        if (mDBUserDataBloodOxygenHelper == null) {
            mDBUserDataBloodOxygenHelper = new DBUserDataBloodOxygenHelper(mDaoSession.getUserDataBloodOxygenDao());
        }
        return mDBUserDataBloodOxygenHelper;
    }

    private DBUserDataHeartRateHelper mDBUserDataHeartRateHelper;

    /**
     * getUserDataHeartRate and delUserHeartRate both go through this instance, so all heart-rate
     * reads and deletes share one helper.
     */
    public DBUserDataHeartRateHelper getDBUserDataHeartRateHelper() {
        if (mDBUserDataHeartRateHelper == null) {
            mDBUserDataHeartRateHelper = new DBUserDataHeartRateHelper(mDaoSession.getUserDataHeartRateDao());
        }
        return mDBUserDataHeartRateHelper;
    }

    private DBUserDataGluHelper mDBUserDataGluHelper;

    /**
     * Glucose queries above use the cached DAO directly; this helper is a separate entry point
     * over the same session's glucose DAO.
     */
    public DBUserDataGluHelper getDBUserDataGluHelper() {
        if (mDBUserDataGluHelper == null) {
            mDBUserDataGluHelper = new DBUserDataGluHelper(mDaoSession.getUserDataGluDao());
        }
        return mDBUserDataGluHelper;
    }


    private DBUserDataHRVHelper mDBUserDataHRVHelper;

    /**
     * HRV, stress, tiredness, microcirculation, emotion and menstrual helpers are reachable only
     * through these getters. This class has no direct add, query or delete methods for their data.
     */
    public DBUserDataHRVHelper getDBUserDataHRVHelper() {
        if (mDBUserDataHRVHelper == null) {
            mDBUserDataHRVHelper = new DBUserDataHRVHelper(mDaoSession.getUserDataHRVDao());
        }
        return mDBUserDataHRVHelper;
    }


    private DBUserDataStressHelper mDBUserDataStressHelper;

    public DBUserDataStressHelper getDBUserDataStressHelper() {
        if (mDBUserDataStressHelper == null) {
            mDBUserDataStressHelper = new DBUserDataStressHelper(mDaoSession.getUserDataStressDao());
        }
        return mDBUserDataStressHelper;
    }


    private DBUserDataTiredHelper mDBUserDataTiredHelper;

    public DBUserDataTiredHelper getDBUserDataTiredHelper() {
        if (mDBUserDataTiredHelper == null) {
            mDBUserDataTiredHelper = new DBUserDataTiredHelper(mDaoSession.getUserDataTiredDao());
        }
        return mDBUserDataTiredHelper;
    }


    private DBUserDataMicrocirculationHelper mDBUserDataMicrocirculationHelper;

    public DBUserDataMicrocirculationHelper getDBUserDataMicrocirculationHelper() {
        if (mDBUserDataMicrocirculationHelper == null) {
            mDBUserDataMicrocirculationHelper = new DBUserDataMicrocirculationHelper(mDaoSession.getUserDataMicrocirculationDao());
        }
        return mDBUserDataMicrocirculationHelper;
    }

    private DBUserDataEmotionHelper mDBUserDataEmotionHelper;

    public DBUserDataEmotionHelper getDBUserDataEmotionHelper() {
        if (mDBUserDataEmotionHelper == null) {
            mDBUserDataEmotionHelper = new DBUserDataEmotionHelper(mDaoSession.getUserDataEmotionDao());
        }
        return mDBUserDataEmotionHelper;
    }

    private DBUserDataMenstrualCycleHelper mDBUserDataMenstrualCycleHelper;

    public DBUserDataMenstrualCycleHelper getDBUserDataMenstrualCycleHelper() {
        if (mDBUserDataMenstrualCycleHelper == null) {
            mDBUserDataMenstrualCycleHelper = new DBUserDataMenstrualCycleHelper(mDaoSession.getUserDataMenstrualCycleDao());
        }
        return mDBUserDataMenstrualCycleHelper;
    }

    private DBUserDataMenstrualCyclePhysicalHelper mDBUserDataMenstrualCyclePhysicalHelper;

    public DBUserDataMenstrualCyclePhysicalHelper getDBUserDataMenstrualCyclePhysicalHelper() {
        if (mDBUserDataMenstrualCyclePhysicalHelper == null) {
            mDBUserDataMenstrualCyclePhysicalHelper = new DBUserDataMenstrualCyclePhysicalHelper(mDaoSession.getUserDataMenstrualCyclePhysicalDao());
        }
        return mDBUserDataMenstrualCyclePhysicalHelper;
    }

    private DBUserDataTemperatureHelper mDBUserDataTemperatureHelper;

    /**
     * This helper is also built on the session's temperature DAO, so it and the thermometer helper
     * are two separate objects working over the same temperature table.
     */
    public DBUserDataTemperatureHelper getDBUserDataTemperatureHelper() {
        if (mDBUserDataTemperatureHelper == null) {
            mDBUserDataTemperatureHelper = new DBUserDataTemperatureHelper(mDaoSession.getUserDataTempDao());
        }
        return mDBUserDataTemperatureHelper;
    }

    private DBUserDataHeightHelper mDBUserDataHeightHelper;

    /**
     * Height writes and queries above use the cached DAO; this helper gets its own DAO reference
     * from the session.
     */
    public DBUserDataHeightHelper getDBUserDataHeightHelper() {
        if (mDBUserDataHeightHelper == null) {
            mDBUserDataHeightHelper = new DBUserDataHeightHelper(mDaoSession.getUserDataHeightDao());
        }
        return mDBUserDataHeightHelper;
    }


    private DBUserDataWeightHelper mDBUserDataWeightHelper;

    /**
     * Unlike the other sub-helpers, the weight helper receives the whole DaoSession rather than a
     * single DAO.
     */
    public DBUserDataWeightHelper getDBUserDataWeightHelper() {
        if (mDBUserDataWeightHelper == null) {
            mDBUserDataWeightHelper = new DBUserDataWeightHelper(mDaoSession);
        }
        return mDBUserDataWeightHelper;
    }


    private DBUserDataDeviceHelper mDBUserDataDeviceHelper;

    /**
     * The device helper is built from the session's device DAO, which has no cached field in this
     * class.
     */
    public DBUserDataDeviceHelper getDBUserDataDeviceHelper() {
        if (mDBUserDataDeviceHelper == null) {
            mDBUserDataDeviceHelper = new DBUserDataDeviceHelper(mDaoSession.getUserDataDeviceDao());
        }
        return mDBUserDataDeviceHelper;
    }


    /**
     * Integer codes 0 to 3 naming a day, week, month or year time span. Callers compare against
     * these exact values, so renumbering them would change what stored or passed codes mean.
     */
    public static final int TYPE_DAY = 0;//天
    public static final int TYPE_WEEK = 1;//周
    public static final int TYPE_MONTH = 2;//月
    public static final int TYPE_YEAR = 3;//年

}
