/*
 * Handles EightBodyFatRecord rows the way the body-fat helper handles its records, without
 * filtering on IsofflineRecord. Single writes and non-empty batch writes replace rows by key, then
 * refresh the device's home summary through saveLastRecord. Single-record reads sort newest first,
 * cap at one row and return null when nothing matches. getOffLineData selects rows whose BodyFatId
 * is -1.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.dao.EightBodyFatRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;

public class DBEightBodyFatHelper extends BaseDBHelper<EightBodyFatRecordDao> {

    public DBEightBodyFatHelper(EightBodyFatRecordDao ecdao) {
        super(ecdao);
    }
    /**
     * 添加体脂数据
     * @param eightBodyFatRecord
     */
    public void addEightBodyFat(EightBodyFatRecord eightBodyFatRecord){
        // Replaces any row with the same primary key; the returned row id is logged below.
        long insert = mDBHelper.insertOrReplace(eightBodyFatRecord);
        // Runs after the insert, so the summary reflects this record if it is now the device's
        // newest.
        saveLastRecord(eightBodyFatRecord.getDeviceId());
        DbLog.i(TAG,"DbHelper 添加数据到本地 insert " + insert);
    }
    /**
     * 添加体脂数据
     * @param eightBodyFatRecordList 历史记录
     */
    public void addEightBodyFat(List<EightBodyFatRecord> eightBodyFatRecordList){
        DbLog.i(TAG,"DbHelper 添加从服务器下载的baby数据到本地 ");
        // One transaction for the whole list.
        mDBHelper.insertOrReplaceInTx(eightBodyFatRecordList);
        // Skipped for an empty list. Otherwise only the first element's device gets its summary
        // refreshed.
        if (!eightBodyFatRecordList.isEmpty()){
            saveLastRecord(eightBodyFatRecordList.get(0).getDeviceId());
        }
    }

    /**
     * 更新体脂数据Id
     * @param eightBodyFatRecord
     */
    public void updateEightBodyFat(EightBodyFatRecord eightBodyFatRecord){
        // The same replace-and-refresh sequence as the single-record add.
        long insert = mDBHelper.insertOrReplace(eightBodyFatRecord);
        saveLastRecord(eightBodyFatRecord.getDeviceId());
        DbLog.i(TAG,"DbHelper 更新数据 Id " + insert);
    }

    /**
     * 删除体脂数据列表
     */
    public void deleteEightBodyFat(List<EightBodyFatRecord> eightBodyFatRecordList){
        // Transactional delete with no summary refresh.
        mDBHelper.deleteInTx(eightBodyFatRecordList);
    }
    /**
     * 删除数据
     */
    public void deleteBodyData(EightBodyFatRecord eightBodyFatRecord){

        // The record's creation time is passed as the primary key. No summary refresh follows the
        // delete.
        mDBHelper.deleteByKey(eightBodyFatRecord.getCreateTime());
    }
    /**
     * 筛选出管理员指定小孩的信息
     * @param subUserId 用户id
     */
    public List<EightBodyFatRecord> getBodyDataByDeviceAndSubUserId(long deviceId, long subUserId, int page_size, int current_page) {
        // Newest first, with at most page_size rows. No offline filter applies here.
        return mDBHelper
                .queryBuilder()
                .where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(page_size)
                .offset(current_page)
                .list();

    }
    /**
     * 获取用户最新的数据
     * @param  subUserId 用户id
     * @return 最新的数据
     */
    public EightBodyFatRecord getNewData(long subUserId,long deviceId){

        // Newest record of the sub-user on this device, or null when there is none.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);

        }
        return null;
    }
    /**
     * 首页 获取体脂记录
     * @param  subUserId 用户id
     * @param createTime 用户选择的时间戳
     */
    public EightBodyFatRecord getOneData(long subUserId,long deviceId,long createTime){

        // Exact creation-time match with no ordering; null when absent.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                ,EightBodyFatRecordDao.Properties.CreateTime.eq(createTime))
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取设备最新的数据
     * @return 最新的数据
     */
    public EightBodyFatRecord getNewData(long deviceId){

        // Used by saveLastRecord. It takes the newest record on the device from any sub-user, with
        // no SubUserId exclusion.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取管理员的最近数据
     * @return 历史数据
     */
    public EightBodyFatRecord getLastData(long appUserId,long deviceId){

        // Newest record for this app user on this device, from any sub-user.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取管理员的最近数据
     * @return 历史数据
     */
    public EightBodyFatRecord getLastData(long subUserId,long deviceId,long appUserId){

        // Like the two-argument getLastData, narrowed to one sub-user.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);

        }
        return null;
    }

    public List<EightBodyFatRecord> getNewSecondData(long subUserId,long deviceId) {
        // The query caps at one row, so the returned list holds only the newest record. It is null
        // when none exist.
        List<EightBodyFatRecord> list = mDBHelper.queryBuilder().
                where(EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                )
                //降序排列
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list;
        }
        return null;
    }

    /**
     * There is no try/catch here, so an exception from the lookup or from DBHelper propagates to
     * the insert or update that called this.
     */
    private void saveLastRecord(long deviceId) {
        EightBodyFatRecord record = getNewData(deviceId);
        if (record == null) {
            return;
        }
        // The weight is concatenated with an empty string, so it is passed as text.
        DBHelper.getInstance().saveDeviceHomeData(deviceId, record.getWeight() + "", record.getWeightUnit());
    }
    /***
     * 获取离线的数据
     */
    public List<EightBodyFatRecord> getOffLineData(long appUserId,long subUserId,long deviceId){
        // Rows for this app user, sub-user and device whose BodyFatId is -1, newest first. Returns
        // an empty list when none match.
        return mDBHelper.queryBuilder()
                .where(EightBodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,EightBodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,EightBodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        ,EightBodyFatRecordDao.Properties.BodyFatId.eq(-1))
                .orderDesc(EightBodyFatRecordDao.Properties.CreateTime)
                .list();
    }
}
