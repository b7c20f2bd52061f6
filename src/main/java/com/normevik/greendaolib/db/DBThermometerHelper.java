/*
 * Stores and reads thermometer records through a greenDAO DAO passed to the constructor, keyed by
 * sub user, app user and device and ordered newest first by CreateTime. Each add and each id
 * update ends with saveLastRecord. That method looks up the device's newest record and forwards
 * its last reading and unit to DBHelper's device home data. The delete methods do not call it. Raw
 * SQL max queries and TempId -1 filters read the TempId column alongside the entity queries.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.dao.ThermometerRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBThermometerHelper {
    /**
     * Logging tag, the fully qualified class name.
     */
    private static String TAG = DBThermometerHelper.class.getName();
    /**
     * Every query, write and raw SQL call in this class goes through this DAO and its database.
     */
    private ThermometerRecordDao mThermometerRecordDao;

    public DBThermometerHelper(ThermometerRecordDao thermometerRecordDao ){
        this.mThermometerRecordDao = thermometerRecordDao;
    }

    /**
     * 添加数据 本地
     * @param bean
     */
    public void addThermometerData(ThermometerRecord bean){
        // insertOrReplace returns the row id, which is logged, and overwrites an existing row with
        // the same key.
        long isOK = mThermometerRecordDao.insertOrReplace(bean);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert "+ isOK);
        saveLastRecord(bean.getDeviceId());
    }


    /**
     * 添加数据集合
     * @param list 数据集合
     */
    public void addThermometerData(List<ThermometerRecord> list) {
        DbLog.i(TAG, "DbHelper 添加从服务器下载数据到本地 ");
        // All rows of the list are written in one transaction.
        mThermometerRecordDao.insertOrReplaceInTx(list);
        // Only the first element's device is refreshed, so in a list that mixes devices the other
        // devices keep their old home values. An empty list writes nothing and skips the refresh.
        if(!list.isEmpty()){
            saveLastRecord(list.get(0).getDeviceId());
        }
    }

    /**
     * 更新 Id
     * @param thermometerRecord 更新 数据
     */
    public void updateThermometerDataId(ThermometerRecord thermometerRecord){
        DbLog.i(TAG, "DbHelper 更新数据 Id "+thermometerRecord.getTempId());
        // update matches the row by the entity's key, so the record must already carry one.
        mThermometerRecordDao.update(thermometerRecord);
        saveLastRecord(thermometerRecord.getDeviceId());
    }


    /**
     * 删除历史数据
     * @param data 数据集合
     */
    public void deleteThermometerData(List<ThermometerRecord> data){
        mThermometerRecordDao.deleteInTx(data);
    }

    /**
     * 删除历史数据
     * @param data
     */
    public void deleteThermometerData(ThermometerRecord data){
        mThermometerRecordDao.delete(data);
    }

    /**
     * 删除设备下所有历史数据
     * @param deviceId
     * @param subUserId
     */
    public void deleteAllThermometerData(long subUserId, long deviceId){
        // Bound arguments follow the placeholder order, sub user then device, which is also the
        // parameter order even though the javadoc lists deviceId first. Rows are removed in SQL
        // directly, so entities already loaded through the DAO stay in its cache.
        mThermometerRecordDao.getDatabase().execSQL(
                "delete from THERMOMETER_RECORD where "+ThermometerRecordDao.Properties.SubUserId.columnName +" = ? and "
                        +ThermometerRecordDao.Properties.DeviceId.columnName +" = ?", new Object[]{
                        subUserId, deviceId});
    }

    /**
     * 删除用户下所有设备的历史数据
     * @param subUserId
     */
    public void deleteAllThermometerData(long subUserId){
        // Deletes in SQL without detaching loaded entities, so instances of removed rows stay
        // attached to the DAO's cache.
        mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 获取历史数据
     * @param deviceId
     * @param subUserId
     * @return
     */
   public List<ThermometerRecord> getThermometerDataByDeviceAndSubUserId(long deviceId, long subUserId, int limit, int offset){
       // Results come newest first and the offset counts rows in that order. With limit 20 and
       // offset 40 this returns the 41st to 60th newest records.
       return mThermometerRecordDao.queryBuilder().where(
           ThermometerRecordDao.Properties.SubUserId.eq(subUserId),
           ThermometerRecordDao.Properties.DeviceId.eq(deviceId)
           )
           .orderDesc(ThermometerRecordDao.Properties.CreateTime)
           .limit(limit)
           .offset(offset)
           .list();
   }

    /**
     * 获取历史数据
     * @param deviceId
     * @param subUserId
     * @return
     */
    public List<ThermometerRecord> getThermometerDataByDeviceAndSubUserId(long deviceId, long subUserId){
        // Unpaged form: every matching record, newest first.
        return mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.SubUserId.eq(subUserId),
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId)
        )
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .list();
    }


    /**
     * 获取历史数据
     * @param subUserId
     * @param limit 查询数量
     * @param offset 偏移量
     * @return
     */
    public List<ThermometerRecord> getThermometerDataBySubUserId(long subUserId, int limit, int offset){
        // Same paging as the device query, but across all of the sub user's devices.
        return mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .limit(limit)
                .offset(offset)
                .list();
    }

    /**
     * 获取历史数据
     * @param subUserId
     * @return
     */
    public List<ThermometerRecord> getThermometerDataBySubUserId(long subUserId){
        return mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取某条测量数据
     * @param subUserId
     * @param deviceId
     * @param weightTime
     * @return
     */
    public ThermometerRecord getThermometerData(long subUserId, long deviceId, Long weightTime){
        QueryBuilder<ThermometerRecord> builder = mThermometerRecordDao.queryBuilder();

        // weightTime must be non-null, since comparing it with 0 unboxes it. A value of 0 selects
        // the newest record for the device and sub user. Any other value must equal CreateTime
        // exactly.
        if (weightTime == 0){
            List<ThermometerRecord> list = builder.where(
                    ThermometerRecordDao.Properties.DeviceId.eq(deviceId),
                    ThermometerRecordDao.Properties.SubUserId.eq(subUserId))
                    .orderDesc(ThermometerRecordDao.Properties.CreateTime).limit(1).list();
            if (list == null ) return null;
            if (list.size() > 0){
                return list.get(0);
            }

        }else {
            builder.where(
                    ThermometerRecordDao.Properties.CreateTime.eq(weightTime),
                    ThermometerRecordDao.Properties.DeviceId.eq(deviceId),
                    ThermometerRecordDao.Properties.SubUserId.eq(subUserId));
            List<ThermometerRecord> list = builder.list();
            // If several records share that CreateTime, the first the query returns is used, in no
            // specified order.
            if (list.size() > 0){
                return list.get(0);
            }
        }

        // Reached when nothing matched in either branch.
        return null;
    }


    /**
     * 获取最后一条修改好的id
     * @param userId 用户id
     * @return
     */
    public long getMaxIdByUser(long userId){
        long maxId = 0;
        // The aggregate always yields one row, whose value is NULL when the sub user has no
        // records. userId is concatenated into the SQL as a number.
        Cursor cursor = mThermometerRecordDao.getDatabase().rawQuery(
                "select max(" + ThermometerRecordDao.Properties.TempId.columnName + ") from THERMOMETER_RECORD where " + ThermometerRecordDao.Properties.SubUserId.columnName + " = " + userId,
                null
        );
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        // Closed before returning so the cursor does not stay open.
        cursor.close();

        DbLog.i("TAG", "getMaxIdByUser maxId: "+maxId);
        return maxId;
    }

    /**
     * Same as getMaxIdByUser, but filtered on AppUserId rather than SubUserId.
     */
    public long getMaxByUser(long appUser){
        Cursor cursor = mThermometerRecordDao.getDatabase().rawQuery(
                "select max(" + ThermometerRecordDao.Properties.TempId.columnName + ") from THERMOMETER_RECORD where " + ThermometerRecordDao.Properties.AppUserId.columnName + " = " + appUser,
                null
        );
        long maId = 0;
        if (cursor.moveToFirst()) {
            maId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: "+maId);
        return maId;
    }

    /**
     * Returns the app user's records whose TempId is still -1, across all devices and sub users,
     * in no set order.
     */
    public List<ThermometerRecord> getLocalData(long appUserId){
        return mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.TempId.eq(-1),
                ThermometerRecordDao.Properties.AppUserId.eq(appUserId)
        ).list();
    }

    /**
     * 获取最新数据
     * @param deviceId
     * @return
     */
    public ThermometerRecord getNewData(long deviceId){
        // Newest record for the device across all users; limit 1 returns at most one row.
        List<ThermometerRecord> data =  mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(ThermometerRecordDao.Properties.CreateTime)
                .limit(1)
                .offset(0)
                .list();
        if (data == null||data.isEmpty()) return null;
        return data.get(0);
    }

    /**
     * Same as getLocalData, narrowed to one device.
     */
    public List<ThermometerRecord> getLocalDataDevice(long appUserId, long deviceId){
        return mThermometerRecordDao.queryBuilder().where(
                ThermometerRecordDao.Properties.TempId.eq(-1),
                ThermometerRecordDao.Properties.AppUserId.eq(appUserId),
                ThermometerRecordDao.Properties.DeviceId.eq(deviceId)
        ).list();
    }

    /**
     * Refreshes the device's home-screen value from its newest record by CreateTime, which may not
     * be the record just written. Only the last comma-separated field of temp is sent:
     * "36.5,36.8,37.1" gives "37.1", and "36.5," gives "36.5" because split drops trailing empty
     * strings. A temp with no comma is sent whole.
     */
    private void saveLastRecord(long deviceId){
        ThermometerRecord record =  getNewData(deviceId);
        if (record == null) return;
        String value = "";
        String temp = record.getTemp();
        // temp must be non-null here, since contains is called on it.
        if(temp.contains(",")){
            String[] s = temp.split(",");
            value = s[s.length - 1];
        }else {
            value = temp;
        }
        // The value is paired with the unit stored on that same newest record.
        DBHelper.getInstance().saveDeviceHomeData(deviceId,value, record.getTempUnit());
    }
}
