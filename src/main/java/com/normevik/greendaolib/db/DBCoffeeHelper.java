/*
 * Stores and reads coffee data rows per device through the CoffeeData DAO. Deletes run as bulk SQL
 * statements, and the reads include a one-day time window and a monthly row count worked out in
 * local time.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.CoffeeData;
import com.normevik.greendaolib.dao.CoffeeDataDao;

import java.util.List;

public class DBCoffeeHelper extends BaseDBHelper<CoffeeDataDao> {
    public DBCoffeeHelper(CoffeeDataDao coffeeDataDao) {
        super(coffeeDataDao);
    }

    /**
     * 添加或替换数据
     * @param record 数据
     */
    public void add(CoffeeData record){
        mDBHelper.insertOrReplace(record);
    }
    
    /**
     * 根据ID删除数据
     * @param id 数据ID
     */
    public void delete(long id){
        // Runs a DELETE statement directly. Entities already held in the DAO's identity scope stay
        // attached rather than being cleared.
        mDBHelper.queryBuilder().where(CoffeeDataDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllData(long deviceId) {
        mDBHelper.queryBuilder().where(CoffeeDataDao.Properties.DeviceId.eq(deviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取指定某天数据
     * @param day 指定哪天的数据
     * @return 当天所有的数据
     */
    public List<CoffeeData> getListByDay(long deviceId,long day){
        // The window runs from zeroStamp up to but not including zeroStamp + DAY_MILLIS, so a row
        // exactly at the next start belongs to the next day.
        long zeroStamp = getZeroStamp(day);
        return mDBHelper.queryBuilder()
                .where(CoffeeDataDao.Properties.DeviceId.eq(deviceId),CoffeeDataDao.Properties.CreateTime.ge(zeroStamp), CoffeeDataDao.Properties.CreateTime.lt(zeroStamp + DAY_MILLIS))
                .orderDesc(CoffeeDataDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取最后的一条数据
     */
    public CoffeeData getLastData(){
        // Loads every row across all devices, newest first, and keeps the first. Returns null on
        // an empty table.
        List<CoffeeData> list = mDBHelper.queryBuilder().orderDesc(CoffeeDataDao.Properties.CreateTime).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 根据ID 获取数据
     */
    public CoffeeData getDataById(long id){
        List<CoffeeData> list = mDBHelper.queryBuilder().where(CoffeeDataDao.Properties.Id.eq(id)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    /**
         * 获取指定设备的所有数据
         * @param deviceId 设备ID
         * @return 所有数据
         */
        public List<CoffeeData> getAll(long deviceId){
    
            // Every row for the device, in no set order.
            return mDBHelper.queryBuilder().where(CoffeeDataDao.Properties.DeviceId.eq(deviceId)).list();
        }

    /**
     * 获取指定月份的记录数
     * @param deviceId 设备ID
     */
    public int getMonthCount(long deviceId, int year, int month) {
        String blueId = CoffeeDataDao.Properties.DeviceId.columnName;
        String createTime = CoffeeDataDao.Properties.CreateTime.columnName;
        // The month is zero-padded to two digits to match strftime's %m, so month 3 gives the
        // suffix -03 and month 11 gives -11.
        String date = year + "-" + (month < 10 ? "0" : "") + month;
        // Each row's creation time is turned from milliseconds into local time before its
        // year-month is compared with the built string.
        String sql = "where " + blueId + " = '" + deviceId + "' and " +
                "strftime('%Y-%m', datetime(" + createTime + " / 1000, 'unixepoch', 'localtime')) = '" + date + "'";
        // All matching rows are loaded and counted in memory.
        List<CoffeeData> list = mDBHelper.queryRaw(sql);
        return list.size();
    }
}
