/*
 * Wraps three greenDAO DAOs, passed in through the constructor, to store and query lock records,
 * lock keys and per-MAC decode info in SQLite. Records and keys are mostly filtered by device id
 * and app user id. The value -1 has two uses: as a user id it switches off the user filter, and as
 * a stored record or key id it marks the rows that getLocalData and getLocalKey pick out. Before a
 * key is inserted, an existing matching row is looked up and its primary key copied into the new
 * entity, so insertOrReplace overwrites that row instead of adding a duplicate. clearKey removes
 * both the keys and the decode info of one device.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.LockDecodeInfo;
import com.normevik.greendaolib.bean.LockKey;
import com.normevik.greendaolib.bean.LockRecord;
import com.normevik.greendaolib.dao.LockDecodeInfoDao;
import com.normevik.greendaolib.dao.LockKeyDao;
import com.normevik.greendaolib.dao.LockRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBLockHelper {
    private LockRecordDao mLockRecordDao;
    private LockKeyDao mLockKeyDao;
    private LockDecodeInfoDao mLockDecodeInfoDao;


    private String TAG = DBLockHelper.class.getName();

    /**
     * The constructor does not check the DAOs for null; only deleteAllKey and deleteAllDecodeInfo
     * guard against a null DAO.
     */
    public DBLockHelper(LockKeyDao mLockKeyDao, LockRecordDao mLockRecordDao, LockDecodeInfoDao mLockDecodeInfoDao) {
        this.mLockKeyDao = mLockKeyDao;
        this.mLockRecordDao = mLockRecordDao;
        this.mLockDecodeInfoDao = mLockDecodeInfoDao;
    }

    public void addLockRecord(LockRecord record) {
        // insertOrReplace runs INSERT OR REPLACE, so a record whose primary key already exists
        // replaces that row; the returned row id is only logged.
        long insert = mLockRecordDao.insertOrReplace(record);
        DbLog.i(TAG, "DbHelper 添加数据到本地 insert " + insert);
    }

    public void addLockRecord(List<LockRecord> lockRecords) {
        DbLog.i(TAG, "插入保存数据");
        // The whole list is written in one transaction, so a failure leaves none of the list
        // stored.
        mLockRecordDao.insertOrReplaceInTx(lockRecords);
    }

    public void updateLockRecord(LockRecord lockRecord) {
        mLockRecordDao.update(lockRecord);
    }

    public void deleteLockRecord(List<LockRecord> lockRecords) {
        mLockRecordDao.deleteInTx(lockRecords);
    }

    public List<LockRecord> getLockRecordByDevice(long deviceId) {
        QueryBuilder<LockRecord> builder = mLockRecordDao.queryBuilder();
        return builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(LockRecordDao.Properties.CreateTime).list();
    }

    /**
     * A userId of -1 means all users of the device; any other value adds an AppUserId filter. In
     * both cases the newest CreateTime comes first.
     */
    public List<LockRecord> getLockRecordByDevice(long deviceId, long userId) {
        QueryBuilder<LockRecord> builder = mLockRecordDao.queryBuilder();
        if (userId == -1) {
            return builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(LockRecordDao.Properties.CreateTime).list();
        }
        return builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId), LockRecordDao.Properties.AppUserId.eq(userId)).orderDesc(LockRecordDao.Properties.CreateTime).list();
    }
    public long getLockRecordCount(long deviceId) {
        QueryBuilder<LockRecord> builder = mLockRecordDao.queryBuilder();
        // The ordering has no effect on the count; the result is the number of records stored for
        // the device.
        return builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(LockRecordDao.Properties.CreateTime).count();
    }
    public long getMaxByUser(long userId) {
        Database db = mLockRecordDao.getDatabase();
        // The aggregate max() always yields one row, holding NULL when the user has no records.
        // userId is a long, so it is concatenated into the SQL as digits.
        Cursor cursor = db.rawQuery("select max(" + LockRecordDao.Properties.RecordId.columnName + ") from LOCK_RECORD where " + LockRecordDao.Properties.AppUserId.columnName + " = " + userId, null);
        long maxId = 0;
        // moveToFirst only fails on an empty result, and maxId then stays 0.
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);
        return maxId;
    }
    public List<LockRecord> getLocalData(long userId) {
        // Returns the user's records whose RecordId is still -1, across all devices.
        return mLockRecordDao.queryBuilder()
                .where(LockRecordDao.Properties.RecordId.eq(-1), LockRecordDao.Properties.AppUserId.eq(userId)).list();
    }

    public List<LockKey> getLocalKey(long deviceId) {
        // Same -1 selection as getLocalData, but for keys, and scoped by device instead of user.
        return mLockKeyDao.queryBuilder()
                .where(LockKeyDao.Properties.KeyId.eq(-1), LockKeyDao.Properties.DeviceId.eq(deviceId)).list();
    }

    public LockRecord getNewData(long deviceId, long userId) {
        QueryBuilder<LockRecord> builder = mLockRecordDao.queryBuilder();
        List<LockRecord> lockRecords;
        if (userId == -1) {
            // limit(1) with offset(0) fetches only the newest record by CreateTime. userId -1
            // again drops the user filter.
            lockRecords = builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId)).orderDesc(LockRecordDao.Properties.CreateTime).limit(1).offset(0).list();
        } else {
            lockRecords = builder.where(LockRecordDao.Properties.DeviceId.eq(deviceId), LockRecordDao.Properties.AppUserId.eq(userId)).orderDesc(LockRecordDao.Properties.CreateTime).limit(1).offset(0).list();
        }
        // An empty result yields null rather than throwing, so callers must check for null.
        if (lockRecords == null || lockRecords.isEmpty()) {
            return null;
        }
        return lockRecords.get(0);
    }

    /**
     * 添加数据
     *
     * @param lockDecodeInfo 数据
     */
    public void addLockDecodeInfo(LockDecodeInfo lockDecodeInfo) {
        // There is no lookup by DeviceMac first, so the row is replaced only when the entity's own
        // primary key matches a stored one.
        long insert = mLockDecodeInfoDao.insertOrReplace(lockDecodeInfo);
        DbLog.i(TAG, "addLockDecodeInfo 添加数据到本地 insert " + insert);

    }

    /**
     * 查询数据
     *
     * @return LockDecodeInfo
     */
    public LockDecodeInfo getLockDecodeInfo(String deviceMac) {
        QueryBuilder<LockDecodeInfo> builder = mLockDecodeInfoDao.queryBuilder();
        builder.where(LockDecodeInfoDao.Properties.DeviceMac.eq(deviceMac));
        List<LockDecodeInfo> list = builder.list();
        // If several rows share the MAC, the first one returned by the query is used, without any
        // ordering.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }



    /*--------------------------------------------------------key--------------------------------------------------*/

    /**
     * 新增锁匙,按设备和userId查重
     */
    public void addLockKey(long deviceId, LockKey lockKey) {
        // getUserId() is unboxed and narrowed to int, so it must be non-null. A device/user pair
        // that is already stored supplies its id, which makes the insert below overwrite that row.
        LockKey lockKeyTemp = getLockKey(deviceId, lockKey.getUserId().intValue());
        if (lockKeyTemp != null) {
            //根据id
            lockKey.setId(lockKeyTemp.getId());
        }
        long insert = mLockKeyDao.insertOrReplace(lockKey);
        DbLog.i(TAG, "addLockKey 添加数据到本地 insertOrReplace " + insert);
    }

    /**
     * 新增锁匙,按keyId查重
     */
    public void addLockKey(LockKey lockKey) {
        // The same dedup as above, but matched on keyId alone and across all devices; getKeyId()
        // must be non-null.
        LockKey lockKeyTemp = getLockKey(lockKey.getKeyId().longValue());
        if (lockKeyTemp != null) {
            //根据id
            lockKey.setId(lockKeyTemp.getId());

        }
        long insert = mLockKeyDao.insertOrReplace(lockKey);
        DbLog.i(TAG, "addLockKey 添加数据到本地 insertOrReplace " + insert);
    }

    /**
     * 本地新增门锁锁匙数据
     */
    public void addOneTimeLockKey(LockKey lockKey) {
        // No lookup is made, so a second call with a fresh entity adds another row. A row is
        // replaced only if the entity already carries an existing id.
        long insert = mLockKeyDao.insertOrReplace(lockKey);
        DbLog.i(TAG, "addLockKey 添加数据到本地 insertOrReplace " + insert);
    }

    /**
     * 新增锁匙
     */
    public void addLockKey(long deviceId, List<LockKey> lockKeyList) {
        // Each key is looked up and written separately, outside any transaction, so a failure
        // midway keeps the keys written so far.
        for (LockKey lockKey : lockKeyList) {
            addLockKey(deviceId, lockKey);
        }
    }
    /**
     * 新增锁匙
     */
    public void addLockKey( List<LockKey> lockKeyList) {
        for (LockKey lockKey : lockKeyList) {
            addLockKey(lockKey);
        }
    }
    /**
     * 删除
     */
    public void deleteLockKey(LockKey lockKey) {
        mLockKeyDao.delete(lockKey);
    }

    /**
     * 删除
     */
    public void deleteLockKey(List<LockKey> lockKeyList) {
        mLockKeyDao.deleteInTx(lockKeyList);
    }

    /**
     * 更新
     */
    public void updateLockKey(LockKey lockKey) {
        // update() needs the stored primary key, so it is copied from the row with the same keyId,
        // except for local keys (keyId -1), which keep their own id.
        // If there is no such row, the key is inserted instead, so this never leaves the key
        // unsaved.
        LockKey lockKeyTemp = lockKey.getKeyId().longValue() == -1 ? null : getLockKey(lockKey.getKeyId().longValue());
        // With keyId -1 lockKeyTemp is forced to null, so local keys always take the
        // insertOrReplace path.
        if (lockKeyTemp != null) {
            lockKey.setId(lockKeyTemp.getId());
            mLockKeyDao.update(lockKey);
        } else {
            mLockKeyDao.insertOrReplace(lockKey);
        }
    }

    /**
     * 查询数量
     */
    public long getLockKeyCount(long deviceId) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        return builder.where(LockKeyDao.Properties.DeviceId.eq(deviceId)).count();
    }

    /**
     * 查询
     */
    public List<LockKey> getLockKeyList(long deviceId) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        builder.where(LockKeyDao.Properties.DeviceId.eq(deviceId));
        // Keys of the device, ordered by ascending UserId.
        builder.orderAsc(LockKeyDao.Properties.UserId);
        return builder.list();
    }

    public List<LockKey> getLockKeySynchronizeList(long deviceId, int keyType) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        // Every key of the device whose KeyType differs from keyType, in ascending UserId order.
        builder.where(builder.and(LockKeyDao.Properties.DeviceId.eq(deviceId), LockKeyDao.Properties.KeyType.notEq(keyType)));
        builder.orderAsc(LockKeyDao.Properties.UserId);
        return builder.list();
    }

    /**
     * 查询 根据userId查询
     */
    public LockKey getLockKey(long deviceId, int userId) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        // userId is an int here; if several rows match, the first one returned is used.
        builder.where(LockKeyDao.Properties.DeviceId.eq(deviceId), LockKeyDao.Properties.UserId.eq(userId));
        List<LockKey> list = builder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询 根据keyId查询
     */
    public LockKey getLockKey(long lockKeyId) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        builder.where(LockKeyDao.Properties.KeyId.eq(lockKeyId));
        List<LockKey> list = builder.list();
        // keyId is matched across every device, so the first row wins if two devices share a
        // keyId.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询用户Type列表
     */
    public List<LockKey> getLockKeyList(long deviceId, int keyType) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        builder.where(LockKeyDao.Properties.DeviceId.eq(deviceId), LockKeyDao.Properties.KeyType.eq(keyType));
        builder.orderAsc(LockKeyDao.Properties.UserId);
        return builder.list();
    }

    public List<LockKey> getLockKeyPwd(long deviceId, int keyType, int RemotePwd) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        // Selects keys of the device whose type is either keyType or RemotePwd; this is equivalent
        // to DeviceId = deviceId AND KeyType IN (keyType, RemotePwd).
        builder.whereOr(
                builder.and(LockKeyDao.Properties.DeviceId.eq(deviceId),LockKeyDao.Properties.KeyType.eq(keyType)),
                builder.and(LockKeyDao.Properties.DeviceId.eq(deviceId),LockKeyDao.Properties.KeyType.eq(RemotePwd)));
        builder.orderAsc(LockKeyDao.Properties.UserId);
        return builder.list();
    }

    /**
     * 根据attach判断是否存在锁匙
     */
    public boolean isLockKeyRemote(String keyAttach) {
        QueryBuilder<LockKey> builder = mLockKeyDao.queryBuilder();
        builder.where(LockKeyDao.Properties.Attach.eq(keyAttach));
        // Checks the whole key table, not one device: a single row with this Attach value is
        // enough for true.
        return builder.count() > 0;
    }

    /**
     * 删除本地key表所有数据
     */
    public void deleteAllKey() {
        if (mLockKeyDao != null) {
            // Every key of every device is removed.
            mLockKeyDao.deleteAll();
        }
    }

    /**
     * 删除本地LockDecodeInfo表所有数据
     */
    public void deleteAllDecodeInfo() {
        if (mLockDecodeInfoDao != null) {
            mLockDecodeInfoDao.deleteAll();
        }
    }

    /**
     * 删除根据DeviceId所有数据
     *
     * @param deviceId
     */
    public void clearKey(long deviceId) {
        DeleteQuery<LockDecodeInfo> buildDelete = mLockDecodeInfoDao.queryBuilder().where(LockDecodeInfoDao.Properties.DeviceId.eq(deviceId)).buildDelete();
        // The delete runs as SQL; entities already loaded into the DAO session are not detached,
        // so cached objects for those rows can still be handed out.
        buildDelete.executeDeleteWithoutDetachingEntities();

        // The device's decode info is removed first, then its keys, as two separate statements
        // without a shared transaction.
        DeleteQuery<LockKey> lockKeyDeleteQuery = mLockKeyDao.queryBuilder().where(LockKeyDao.Properties.DeviceId.eq(deviceId)).buildDelete();
        lockKeyDeleteQuery.executeDeleteWithoutDetachingEntities();
    }
}
