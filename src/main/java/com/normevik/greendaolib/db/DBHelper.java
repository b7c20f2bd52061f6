/*
 * Holds the single greenDAO session over the app database and the queries and writes for users,
 * families, rooms, devices and the device list's latest values. init builds the session and
 * replaces the static instance. getInstance and the two static helper getters read that instance,
 * so init must run before any of them. The user data helper is built with the instance. Every
 * other table helper is created on its first getter call and kept for that instance, so after a
 * new init callers must fetch helpers again. clean empties the session's tables and its cached
 * entities.
 */
package com.normevik.greendaolib.db;

import android.content.Context;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.dao.TempHumidityOldDao;
import org.greenrobot.greendao.internal.DaoConfig;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.DeviceDao;
import com.normevik.greendaolib.dao.FamilyDao;
import com.normevik.greendaolib.dao.RoomDao;
import com.normevik.greendaolib.dao.UserDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * The app's database: users, families, rooms and devices of the logged-in account, and the table
 * helpers of every data type. init() once from the Application, then getInstance().
 */
public class DBHelper {
    private static final String TAG = DBHelper.class.getName();
    private static final String DB_NAME = "elink.db";

    /**
     * Replaced by each init and null until the first one.
     */
    private static DBHelper sInstance;

    /**
     * Every DAO and helper of this instance comes from this session. Its database is closed when
     * init runs again.
     */
    private final DaoSession mDaoSession;

    /**
     * Built eagerly in the constructor and exposed as a public field, unlike the lazily created
     * helpers below.
     */
    public final DBUserDataHelper sDBUserDataHelper;
    private DBBodyFatHelper mBodyFatHelper;
    private DBEightBodyFatHelper mEightBodyFatHelper;
    private DBSleepHelper mSleepHelper;
    private DBSportDataHelper mSportHelper;
    private DBWatchHelper mWatchHelper;
    private DBEarphoneHelper mEarphoneHelper;
    private DBCustomizeHelper mCustomizeHelper;
    private DBSphyHelper mSphyHelper;
    private DBBlensHelper mBlensHelper;
    private DBAlarmHelper sDBAlarmHelper;
    private DBBm40Helper mBm40Helper;
    private DBBleBloodOxygenHelper mBleBloodOxygenHelper;
    private DBNaviInfoDataHelper mNaviInfoDataHelper;
    private DBToothBrushHelper mToothBrushHelper;
    private DBTempHumidityHelper mTempHumidityHelper;
    private DBTempHumidityOldHelper mTempHumidityOldHelper;

    /**
     * Private, so instances come only from init.
     */
    private DBHelper(DaoSession daoSession) {
        mDaoSession = daoSession;
        sDBUserDataHelper = new DBUserDataHelper(daoSession);
    }

    /**
     * Opens the database (creating its tables on first use); a database opened before is closed.
     */
    public static synchronized void init(Context context) {
        if (sInstance != null) {
            // Closes the previous instance's database first. Helpers obtained from the old
            // instance then sit on a closed database, so callers must re-fetch them through
            // getInstance.
            sInstance.mDaoSession.getDatabase().close();
        }
        // The application context outlives any activity passed in.
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // getWritableDb opens the file, creating it if needed, and the new session wraps that
        // connection.
        sInstance = new DBHelper(new DaoMaster(openHelper.getWritableDb()).newSession());
        DbLog.i(TAG, "init " + DB_NAME);
    }

    public static DBHelper getInstance() {
        // Returns null before the first init.
        return sInstance;
    }

    /**
     * Wipes every table, as on logout or when the token is no longer valid.
     */
    public void clean() {
        // Deletes the rows DAO by DAO. clear() then drops the session's cached entities, so later
        // loads read the now-empty tables instead of stale objects.
        for (AbstractDao<?, ?> dao : mDaoSession.getAllDaos()) {
            dao.deleteAll();
        }
        mDaoSession.clear();
    }

    /*************************************   用户       ********************************************/

    /**
     * 主用户 (userFlag 1), or null before login
     */
    public User findUserMain() {
        // If several users have flag 1, the database's first match is returned.
        List<User> list = getUserDao().queryBuilder().where(UserDao.Properties.UserFlag.eq(1)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All users of the account, the main user first.
     */
    public List<User> findUser() {
        // Users with equal UserFlag are ordered by SubUserId, lowest first.
        return getUserDao().queryBuilder().orderDesc(UserDao.Properties.UserFlag).orderAsc(UserDao.Properties.SubUserId).list();
    }

    public User findUserId(long subUserId) {
        // Loads by primary key and returns null when no row has it.
        return getUserDao().load(subUserId);
    }

    public User findUserId(String subUserId) {
        // A null, empty or non-numeric string makes parseLong throw NumberFormatException, which
        // maps to null. For example, "12a" gives null and "12" loads key 12.
        try {
            return findUserId(Long.parseLong(subUserId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int findUserNum() {
        // The DAO's long count is cast to int.
        return (int) getUserDao().count();
    }

    public void addUser(User user) {
        getUserDao().insertOrReplace(user);
    }

    public void addUser(List<User> users) {
        // Writes the whole list in one transaction.
        getUserDao().insertOrReplaceInTx(users);
    }

    public void updateUser(User user) {
        // Performs the same write as addUser, an insertOrReplace by key, so updating a user not
        // yet stored inserts it.
        getUserDao().insertOrReplace(user);
    }

    /*************************************   家庭 房间       ********************************************/

    public void addFamily(List<Family> families) {
        // Replaces families with the same key in one transaction and leaves families not in the
        // list untouched.
        mDaoSession.getFamilyDao().insertOrReplaceInTx(families);
    }

    public Family findFamily(long homeId) {
        return mDaoSession.getFamilyDao().load(homeId);
    }

    /**
     * The first family of the account (lowest homeId), or null.
     */
    public Family findFamilyMain() {
        // Orders by HomeId ascending and takes one row; an empty table gives null.
        List<Family> list = mDaoSession.getFamilyDao().queryBuilder().orderAsc(FamilyDao.Properties.HomeId).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The account's families, lowest homeId first.
     */
    public List<Family> findFamilyList() {
        return mDaoSession.getFamilyDao().queryBuilder().orderAsc(FamilyDao.Properties.HomeId).list();
    }

    public void addRoom(List<Room> rooms) {
        mDaoSession.getRoomDao().insertOrReplaceInTx(rooms);
    }

    /**
     * The rooms of a family, its main room (roomFlag 1) first.
     */
    public List<Room> findRoomListAndDevice(long homeId) {
        // RoomFlag descending puts flag 1 ahead of lower flags; ties go by RoomId ascending.
        return mDaoSession.getRoomDao().queryBuilder().where(RoomDao.Properties.HomeId.eq(homeId))
                .orderDesc(RoomDao.Properties.RoomFlag).orderAsc(RoomDao.Properties.RoomId).list();
    }

    /**
     * The main room of a family, or its first room when none is marked.
     */
    public Room findRoomMain(long homeId) {
        // Takes the head of that ordered list, so with no flagged room the lowest RoomId is
        // returned. A family without rooms gives null.
        List<Room> list = findRoomListAndDevice(homeId);
        return list.isEmpty() ? null : list.get(0);
    }

    /*************************************   设备       ********************************************/

    public void addDevice(Device device) {
        getDeviceDao().insertOrReplace(device);
    }

    public void addDevice(List<Device> devices) {
        getDeviceDao().insertOrReplaceInTx(devices);
    }

    public void updateDevice(Device device) {
        getDeviceDao().insertOrReplace(device);
    }

    public void deleteDevice(Device device) {
        // Delegates by id so the device's home record is removed too.
        deleteDevice(device.getDeviceId());
    }

    public void deleteDevice(long deviceId) {
        // The HomeRecord uses the device id as its key (see saveDeviceHomeData), so the removed
        // device's list value is dropped with it. An absent key deletes nothing.
        getDeviceDao().deleteByKey(deviceId);
        mDaoSession.getHomeRecordDao().deleteByKey(deviceId);
    }

    public Device findDevice(long deviceId) {
        return getDeviceDao().load(deviceId);
    }

    public Device findDevice(String mac) {
        // If several devices share a mac, the first match is returned.
        List<Device> list = getDeviceDao().queryBuilder().where(DeviceDao.Properties.Mac.eq(mac)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The devices of one type (cid).
     */
    public List<Device> findDevice(int type) {
        return getDeviceDao().queryBuilder().where(DeviceDao.Properties.Type.eq(type)).list();
    }

    /**
     * The device of one type with this mac, or null.
     */
    public Device findDevice(int type, String mac) {
        List<Device> list = getDeviceDao().queryBuilder().where(DeviceDao.Properties.Type.eq(type), DeviceDao.Properties.Mac.eq(mac)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Device> findDevice(int cid, int vid, int pid) {
        // The cid is matched against the Type column, the same column findDevice(int) filters.
        return getDeviceDao().queryBuilder().where(DeviceDao.Properties.Type.eq(cid), DeviceDao.Properties.Vid.eq(vid),
                DeviceDao.Properties.Pid.eq(pid)).list();
    }

    /**
     * 别人分享给我的设备
     */
    public List<Device> findShareDeviceList() {
        // Rows whose ShareId is null or 0 are left out by the > 0 comparison.
        return getDeviceDao().queryBuilder().where(DeviceDao.Properties.ShareId.gt(0)).list();
    }

    /**
     * The devices in the rooms of a family.
     */
    public List<Device> findFamilyDeviceListSQL(long homeId) {
        // queryRaw appends this clause to greenDAO's select over the device table, aliased T. The
        // subquery picks the family's room ids, and homeId is bound to the single placeholder.
        return getDeviceDao().queryRaw("WHERE T." + DeviceDao.Properties.RoomId.columnName + " IN (SELECT "
                + RoomDao.Properties.RoomId.columnName + " FROM " + RoomDao.TABLENAME + " WHERE "
                + RoomDao.Properties.HomeId.columnName + " = ?)", String.valueOf(homeId));
    }

    /**
     * The devices of the account: its own and those in the rooms of its families.
     */
    public List<Device> findUserDeviceListSQL(long appUserId) {
        String id = String.valueOf(appUserId);
        // The same id string fills both placeholders in order: the first matches devices whose
        // AppUserId is the account, the second rooms of families with that AppUserId. A device
        // matching both is returned once, since the WHERE filters device rows.
        return getDeviceDao().queryRaw("WHERE T." + DeviceDao.Properties.AppUserId.columnName + " = ? OR T."
                + DeviceDao.Properties.RoomId.columnName + " IN (SELECT " + RoomDao.Properties.RoomId.columnName + " FROM "
                + RoomDao.TABLENAME + " WHERE " + RoomDao.Properties.HomeId.columnName + " IN (SELECT "
                + FamilyDao.Properties.HomeId.columnName + " FROM " + FamilyDao.TABLENAME + " WHERE "
                + FamilyDao.Properties.AppUserId.columnName + " = ?))", id, id);
    }

    /**
     * The latest value a device shows on the device list, with its unit.
     */
    public void saveDeviceHomeData(long deviceId, String value, int unit) {
        // A new HomeRecord keyed by the device id replaces any earlier one, so each device keeps a
        // single latest value and unit.
        HomeRecord homeRecord = new HomeRecord(deviceId);
        homeRecord.setHomeData(value);
        homeRecord.setHomeUnit(unit);
        mDaoSession.getHomeRecordDao().insertOrReplace(homeRecord);
    }

    /*************************************   数据表帮助类       ********************************************/

    public DBUserDataHelper getsDBUserDataHelper() {
        return sDBUserDataHelper;
    }

    public DBBodyFatHelper getBodyFat() {
        // Created on first call and reused for this instance; each getter below follows the same
        // pattern for its own DAO.
        if (mBodyFatHelper == null) {
            mBodyFatHelper = new DBBodyFatHelper(mDaoSession.getBodyFatRecordDao());
        }
        return mBodyFatHelper;
    }

    public DBEightBodyFatHelper getEightBodyFat() {
        if (mEightBodyFatHelper == null) {
            mEightBodyFatHelper = new DBEightBodyFatHelper(mDaoSession.getEightBodyFatRecordDao());
        }
        return mEightBodyFatHelper;
    }

    public DBSleepHelper getSleep() {
        if (mSleepHelper == null) {
            mSleepHelper = new DBSleepHelper(mDaoSession.getSleepRecordDao());
        }
        return mSleepHelper;
    }

    public DBSportDataHelper getSportHelper() {
        if (mSportHelper == null) {
            mSportHelper = new DBSportDataHelper(mDaoSession.getWatchRecordDao());
        }
        return mSportHelper;
    }

    public DBWatchHelper getWatch() {
        if (mWatchHelper == null) {
            mWatchHelper = new DBWatchHelper(mDaoSession.getWatchPhoneBookTableDao());
        }
        return mWatchHelper;
    }

    public DBEarphoneHelper getEarphoneHelper() {
        if (mEarphoneHelper == null) {
            mEarphoneHelper = new DBEarphoneHelper(mDaoSession.getEarphoneEqDataDao());
        }
        return mEarphoneHelper;
    }

    public DBCustomizeHelper getCustomize() {
        if (mCustomizeHelper == null) {
            mCustomizeHelper = new DBCustomizeHelper(mDaoSession.getCustomizeInfoDao());
        }
        return mCustomizeHelper;
    }

    public DBSphyHelper getSphy() {
        if (mSphyHelper == null) {
            mSphyHelper = new DBSphyHelper(mDaoSession.getSphyRecordDao());
        }
        return mSphyHelper;
    }

    public DBBlensHelper getBlensHelper() {
        if (mBlensHelper == null) {
            // This helper takes both the food DAO and the record DAO.
            mBlensHelper = new DBBlensHelper(mDaoSession.getBlensFoodDao(), mDaoSession.getBlensRecordDao());
        }
        return mBlensHelper;
    }

    public DBAlarmHelper getsDBAlarmHelper() {
        if (sDBAlarmHelper == null) {
            sDBAlarmHelper = new DBAlarmHelper(mDaoSession.getAlarmDataDao());
        }
        return sDBAlarmHelper;
    }

    public DBBm40Helper getDbBm40Helper() {
        if (mBm40Helper == null) {
            mBm40Helper = new DBBm40Helper(mDaoSession.getBM40DataDao());
        }
        return mBm40Helper;
    }

    public DBBleBloodOxygenHelper getBleBloodOxygenHelper() {
        if (mBleBloodOxygenHelper == null) {
            mBleBloodOxygenHelper = new DBBleBloodOxygenHelper(mDaoSession.getBleBloodOxygenRecordDao());
        }
        return mBleBloodOxygenHelper;
    }

    public DBNaviInfoDataHelper getDbNaviInfoDataHelper() {
        if (mNaviInfoDataHelper == null) {
            mNaviInfoDataHelper = new DBNaviInfoDataHelper(mDaoSession.getNaviInfoDataDao());
        }
        return mNaviInfoDataHelper;
    }

    public DBTempHumidityOldHelper getDBTempHumidityOldHelper() {
        if (mTempHumidityOldHelper == null) {
            // The legacy DAO is built here on the session's database with a fresh DaoConfig,
            // instead of being taken from the session.
            mTempHumidityOldHelper = new DBTempHumidityOldHelper(new TempHumidityOldDao(new DaoConfig(mDaoSession.getDatabase(), TempHumidityOldDao.class), mDaoSession));
        }
        return mTempHumidityOldHelper;
    }

    public static DBToothBrushHelper getDbToothBrushHelper() {
        // Static, so it goes through getInstance. Calling it before init throws
        // NullPointerException on the next line.
        DBHelper helper = getInstance();
        if (helper.mToothBrushHelper == null) {
            helper.mToothBrushHelper = new DBToothBrushHelper(helper.mDaoSession.getToothBrushRecordDao());
        }
        return helper.mToothBrushHelper;
    }

    public static DBTempHumidityHelper getDBTempHumidityHelper() {
        // Has the same init precondition as getDbToothBrushHelper.
        DBHelper helper = getInstance();
        if (helper.mTempHumidityHelper == null) {
            helper.mTempHumidityHelper = new DBTempHumidityHelper(helper.mDaoSession.getTempHumidityDao());
        }
        return helper.mTempHumidityHelper;
    }

    private UserDao getUserDao() {
        return mDaoSession.getUserDao();
    }

    private DeviceDao getDeviceDao() {
        return mDaoSession.getDeviceDao();
    }
}
