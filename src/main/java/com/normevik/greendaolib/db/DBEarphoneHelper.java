/*
 * Saves, deletes and looks up earphone EQ entries through an EarphoneEqDataDao the class holds
 * itself rather than through BaseDBHelper. Saves replace rows by key. Deletes go by entity, list,
 * id, or app user plus device. Lookups use the same keys, and two of them expect at most one row.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.EarphoneEqData;
import com.normevik.greendaolib.dao.EarphoneEqDataDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

public class DBEarphoneHelper  {
    private static String TAG = "com.normevik.greendaolib.db.DBEarphoneHelper";

    private EarphoneEqDataDao mEarphoneEqDataDao;
    public DBEarphoneHelper(EarphoneEqDataDao earphoneEqDataDao){
        mEarphoneEqDataDao = earphoneEqDataDao;
    }
    /**
     * 保存耳机EQ数据
     * @param earphoneEqData 设备数据
     */
    public void setEarphoneEqData(EarphoneEqData earphoneEqData){
        // Replaces any row with the same key and logs the returned row id.
        long insert = mEarphoneEqDataDao.insertOrReplace(earphoneEqData);
        DbLog.i(TAG,"DbHelper 添加数据到本地 insert " + insert);
    }

    public void setEarphoneEqData(List<EarphoneEqData> earphoneEqDataList){
        DbLog.i(TAG,"DbHelper 添加数据到本地 ");
        // The whole list is written in one transaction.
        mEarphoneEqDataDao.insertOrReplaceInTx(earphoneEqDataList);
    }
    public void deleteEarphoneEqData(List<EarphoneEqData> earphoneEqDataList){
        // Deletes the whole list in one transaction.
        mEarphoneEqDataDao.deleteInTx(earphoneEqDataList);
    }
    public void deleteEarphoneEqData(EarphoneEqData earphoneEqData){
        mEarphoneEqDataDao.delete(earphoneEqData);
    }
    public void deleteEarphoneEqData(long id){
        // Bulk DELETE by Id that leaves any cached entity objects attached.
        mEarphoneEqDataDao.queryBuilder().where(EarphoneEqDataDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllEarphoneEqData(long appUserId, long deviceId) {
        // Removes every entry for this app user on this device in one statement.
        mEarphoneEqDataDao.queryBuilder().where(EarphoneEqDataDao.Properties.AppUserId.eq(appUserId), EarphoneEqDataDao.Properties.DeviceId.eq(deviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<EarphoneEqData> getEarphoneEqData(long appUserId,long deviceId){
        // The identity scope is cleared first, so the list holds fresh objects read from the
        // database rather than cached ones.
        mEarphoneEqDataDao.detachAll();
        return mEarphoneEqDataDao.queryBuilder()
                .where(EarphoneEqDataDao.Properties.AppUserId.eq(appUserId),EarphoneEqDataDao.Properties.DeviceId.eq(deviceId))
                .list();
    }
    public EarphoneEqData getEarphoneEqData(long appUserId, long deviceId, long modelId){

        // unique() returns null when no row matches and throws a DaoException when more than one
        // does.
        return mEarphoneEqDataDao.queryBuilder().where(EarphoneEqDataDao.Properties.AppUserId.eq(appUserId), EarphoneEqDataDao.Properties.DeviceId.eq(deviceId), EarphoneEqDataDao.Properties.Id.eq(modelId)).unique();
    }
    public EarphoneEqData getEarphoneEqData(long modelId){

        // Matches on Id alone, with the same null-or-throw behaviour of unique().
        return mEarphoneEqDataDao.queryBuilder().where(EarphoneEqDataDao.Properties.Id.eq(modelId)).unique();
    }
}
