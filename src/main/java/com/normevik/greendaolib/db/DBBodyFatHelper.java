/*
 * Wraps the body-fat record DAO with inserts, deletes and queries filtered by device, sub-user,
 * app user, creation time and offline state. Single-record inserts and updates, and batch inserts
 * with at least one element, finish by calling saveLastRecord. That call re-reads the device's
 * newest qualifying record through getNewData(deviceId) and hands its weight and unit to the
 * DBHelper singleton, so the stored device summary follows each write. Single-record reads cap the
 * query at one row and return null when nothing matches. List reads return greenDAO's list as is.
 */
package com.normevik.greendaolib.db;

import android.util.Log;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.dao.BodyFatRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBBodyFatHelper extends BaseDBHelper<BodyFatRecordDao> {

    public DBBodyFatHelper(BodyFatRecordDao bodyFatRecordDao) {
        super(bodyFatRecordDao);
    }

    /**
     * 添加宝宝数据
     * @param bodyFatRecord
     */
    public void addBabyData(BodyFatRecord bodyFatRecord) {
        // insertOrReplace overwrites any row with the same primary key and returns the row id that
        // is logged below.
        long insert = mDBHelper.insertOrReplace(bodyFatRecord);
        // Runs after the write, so the device summary picks up this record when it is now the
        // device's newest qualifying one.
        saveLastRecord(bodyFatRecord.getDeviceId());
        DbLog.i(TAG,"DbHelper 添加数据到本地 insert " + insert);
    }

    /**
     * 添加宝宝数据
     * @param bodyFatRecordList 历史记录
     */
    public void addBabyData(List<BodyFatRecord> bodyFatRecordList) {
        DbLog.i(TAG,"DbHelper 添加从服务器下载的baby数据到本地 ");
        // The whole batch is written in one transaction.
        mDBHelper.insertOrReplaceInTx(bodyFatRecordList);
        // An empty list skips the refresh, which would otherwise fail on get(0). Only the first
        // element's device id is refreshed, so a list spanning several devices updates the summary
        // of that one device only.
        if (!bodyFatRecordList.isEmpty()){
            saveLastRecord(bodyFatRecordList.get(0).getDeviceId());
        }
    }
    /**
     * 更新宝宝数据Id
     * @param bodyFatRecord
     */
    public void updateBabyDataId(BodyFatRecord bodyFatRecord) {
        // The same write as addBabyData: replace by primary key, then refresh the device summary.
        long insert = mDBHelper.insertOrReplace(bodyFatRecord);
        saveLastRecord(bodyFatRecord.getDeviceId());
        DbLog.i(TAG,"DbHelper 更新数据 Id " + insert);
    }


    /**
     * 删除宝宝数据列表
     */
    public void deleteBabyData(List<BodyFatRecord> bodyFatRecordList) {
        // Deletes in one transaction and, unlike the insert paths, does not refresh the device
        // summary.
        mDBHelper.deleteInTx(bodyFatRecordList);
    }

    /**
     * 删除宝宝数据
     */
    public void deleteBabyData(BodyFatRecord bodyFatRecord) {
        // Logs creation time and weight before the entity delete, which removes the row by the
        // entity's key.
        DbLog.i("删除四电极历史记录:"+bodyFatRecord.getCreateTime()+"  weight:"+bodyFatRecord.getWeight());
        mDBHelper.delete(bodyFatRecord);
    }

    /**
     * 删除宝宝数据
     */
    public void deleteBabyData(long cratetime) {
        // The creation time is passed as the primary key, so this removes the row whose key equals
        // it. No summary refresh follows.
        mDBHelper.deleteByKey(cratetime);
    }

    /**
     * 获取指定离线状态的数据
     * @param offlineRecord 离线状态
     * @return 查询到的数据
     */
    public List<BodyFatRecord> getAllofflineRecord(int offlineRecord,long deviceId) {
        // Matches the given offline state on one device, newest first. Returns an empty list, not
        // null, when nothing matches.
        return mDBHelper.queryBuilder()
                .where(BodyFatRecordDao.Properties.IsofflineRecord.eq(offlineRecord),BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .list();
    }
    /**
     * 筛选出每台设备需要上传到服务器的数据
     */
    public List<BodyFatRecord> getAllDataNeedUpDate(long appUserID, long bodyFatId) {
        // Rows must have this bodyFatId, a DeviceId equal to appUserID and IsofflineRecord 0, and
        // come back newest first.
        return mDBHelper
                .queryBuilder()
                .where(BodyFatRecordDao.Properties.BodyFatId.eq(bodyFatId),
                        BodyFatRecordDao.Properties.DeviceId.eq(appUserID),
                        BodyFatRecordDao.Properties.IsofflineRecord.eq(0))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .list();
    }
    /**
     * 筛选出每台设备需要上传到服务器的数据
     */
    public List<BodyFatRecord> getAllDataNeedUpDate(long appUserID, long bodyFatId,long deviceId) {
        // Unlike the two-argument overload there is no IsofflineRecord filter; instead AppUserId
        // must equal the deviceId argument.
        return mDBHelper
                .queryBuilder()
                .where(BodyFatRecordDao.Properties.BodyFatId.eq(bodyFatId),
                        BodyFatRecordDao.Properties.DeviceId.eq(appUserID),
                        BodyFatRecordDao.Properties.AppUserId.eq(deviceId))
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                .list();
    }

    /**
     * 筛选出管理员指定小孩的信息
     * @param subUserId 用户id
     */
    public List<BodyFatRecord> getBabyDataByDeviceAndSubUserId(long deviceId, long subUserId, int page_size, int current_page) {
        // current_page is zero-based, so page_size 20 with current_page 0 returns the 20 newest
        // rows, and offline rows are excluded.
        QueryBuilder<BodyFatRecord> queryBuilder = mDBHelper
                .queryBuilder();
        // detachAll clears the DAO's identity scope before the query runs. The returned entities
        // are then built fresh from the database rather than taken from cached instances a caller
        // may have changed.
        mDBHelper.detachAll();
        // Returns page_size rows, skipping current_page * page_size rows.
        return queryBuilder.where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                        BodyFatRecordDao.Properties.IsofflineRecord.eq(0)
                )
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(page_size)
                .offset(current_page * page_size)
                .list();

    }

    /**
     * 获取用户最新的非离线数据
     * @param  subUserId 用户 id
     * @return 最新的数据
     */
    public BodyFatRecord getNewData(long subUserId, long deviceId) {
        // Newest record of one sub-user on one device with IsofflineRecord 0.
        QueryBuilder<BodyFatRecord> queryBuilder = mDBHelper
                .queryBuilder();
        // The cache is cleared as in getBabyDataByDeviceAndSubUserId, so the newest row is
        // reloaded from disk.
        mDBHelper.detachAll();
        List<BodyFatRecord> list = queryBuilder.where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                BodyFatRecordDao.Properties.IsofflineRecord.eq(0)
                )
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        // Null when the sub-user has no record with IsofflineRecord 0 on this device.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 获取设备最新的数据
     * @return 最新的数据
     */
    public BodyFatRecord getNewData( long deviceId) {
        // Used by saveLastRecord. It picks the newest record on the device with IsofflineRecord 0
        // whose SubUserId is not "1". It returns null when there is none.
        List<BodyFatRecord> list = mDBHelper.queryBuilder().
                where(BodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        , BodyFatRecordDao.Properties.SubUserId.notEq("1")
                        ,BodyFatRecordDao.Properties.IsofflineRecord.eq(0))
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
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
    public BodyFatRecord getLastData(long appUserId,long deviceId){
        // Newest record for this app user on this device, with IsofflineRecord 0 and SubUserId
        // other than "1".
        List<BodyFatRecord> list = mDBHelper.queryBuilder().
                where(BodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,BodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                ,BodyFatRecordDao.Properties.SubUserId.notEq("1")
                ,BodyFatRecordDao.Properties.IsofflineRecord.eq(0))
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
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
    public BodyFatRecord getLastData(long subUserId,long deviceId,long appUserId){
        // Like the two-argument getLastData, but it matches one given sub-user instead of
        // excluding SubUserId "1".
        List<BodyFatRecord> list = mDBHelper.queryBuilder().
                where(BodyFatRecordDao.Properties.AppUserId.eq(appUserId)
                        ,BodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,BodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                        ,BodyFatRecordDao.Properties.IsofflineRecord.eq(0))
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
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
     * 获取指定的一条记录
     * @param subUserId 宝宝id
     * @param deviceId 设备id
     * @param createTime 记录id
     */
    public BodyFatRecord getDataById(long subUserId, long deviceId, long createTime){
        // This is an exact creation-time match, so the sort and limit only matter if several rows
        // share that time; the first of them is returned.
        List<BodyFatRecord> list = mDBHelper.queryBuilder().
                where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId)
                        ,BodyFatRecordDao.Properties.DeviceId.eq(deviceId)
                ,BodyFatRecordDao.Properties.CreateTime.eq(createTime)
                )
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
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
     * Returns the newest two records for the sub-user on the device. When isOffLineRecord is true,
     * only rows with IsofflineRecord 0 qualify. When it is false, offline state is not filtered.
     */
    public List<BodyFatRecord> getNewSecondData(long subUserId, long deviceId,boolean isOffLineRecord) {
        QueryBuilder<BodyFatRecord> queryBuilder = mDBHelper
                .queryBuilder();
        List<BodyFatRecord> list;
        if (isOffLineRecord){
             list = queryBuilder.where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.IsofflineRecord.eq(0),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                   .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                   .limit(2)
                   .offset(0)
                   .list();
        }else {
            list = queryBuilder.where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                            BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                    .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                    .limit(2)
                    .offset(0)
                    .list();
        }

        // Callers get a list of one or two rows, or null rather than an empty list.
        if (list != null && !list.isEmpty()) {
            return list;
        }
        return null;
    }

    /**
     * Refreshes the device summary after a write. It stores the newest qualifying record's weight
     * and unit through the DBHelper singleton, and stores nothing when the device has no such
     * record.
     */
    private void saveLastRecord(long deviceId) {
        // Any failure in the lookup or the store is printed and swallowed, so the write that
        // triggered the refresh still returns normally.
        try {
            BodyFatRecord record = getNewData(deviceId);
            if (record == null) {
                return;
            }
            DBHelper.getInstance().saveDeviceHomeData(deviceId, record.getWeight(), record.getWeightUnit());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页 获取所有自己的记录
     * @return 历史数据
     */
    public List<BodyFatRecord>getBodyDataSelfAndLimit(long deviceId,long subUserId,int size){
        // size caps the result. There is no offset, and offline rows are included.
        return mDBHelper.queryBuilder()
                .where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId))
                //降序排列
                .orderDesc(BodyFatRecordDao.Properties.CreateTime)
                //分页显示
                .limit(size)
                .list();
    }
    /**
     * 首页 获取所有自己的记录 按天分组,每天取最后一条
     * @return 历史数据
     */
    public List<BodyFatRecord>getBodyDataSelfByDayEnd(long deviceId, long subUserId){
        try {
            // Column names come from the DAO properties, so the SQL follows the generated schema.
            String bodyDeviceId = BodyFatRecordDao.Properties.DeviceId.columnName;
            String bodyTime = BodyFatRecordDao.Properties.CreateTime.columnName;
            String bodySubUserId = BodyFatRecordDao.Properties.SubUserId.columnName;
            // The subquery turns each millisecond creation time into a local calendar date and
            // keeps the largest creation time per date for this device and sub-user. The join
            // keeps rows whose creation time equals one of those maxima, newest first. Example:
            // records at 08:00 and 21:00 on one day and 10:00 the next day yield the 10:00 row,
            // then the 21:00 row.
            String sql = String.format(Locale.US,"join (select date(%s / 1000, 'unixepoch', 'localtime') as date, max(%s) max_time from %s where %s = %d and %s = %d group by date) b on b.max_time = %s order by %s desc",
                    bodyTime, bodyTime,"BODY_FAT_RECORD", bodyDeviceId, deviceId, bodySubUserId, subUserId, bodyTime, bodyTime);
            Log.e(TAG, "getBodyDataSelfByDayEnd: "+sql );
            // greenDAO's queryRaw puts its select of all columns from the table, aliased T, in
            // front of this string, so the text starts at the join.
            return mDBHelper.queryRaw(sql);
        }catch (Exception e){
            // Any SQL or mapping failure is printed, and the method then returns null instead of a
            // list.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 首页 获取体脂记录
     * @param createTime 用户选择的时间戳
     */
    public BodyFatRecord getOneData(long subUserId,long deviceId,long createTime){
        // Exact match on creation time, with no ordering; null when absent.
        List<BodyFatRecord> list = mDBHelper.queryBuilder()
                .where(BodyFatRecordDao.Properties.SubUserId.eq(subUserId),
                        BodyFatRecordDao.Properties.DeviceId.eq(deviceId),
                        BodyFatRecordDao.Properties.CreateTime.eq(createTime))
                //分页显示
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
