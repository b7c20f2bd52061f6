/*
 * Reads and writes WatchRecord rows through the WatchRecordDao given to the constructor, keyed by
 * app user, sub-user and device. Rows with RunType 0 are what the step queries read, and other
 * RunType values are what the workout queries read. A WatchId of -1 selects rows for the upload
 * and offline lists, and -2 selects rows that deleteTempSportData removes. Entity reads use
 * greenDAO QueryBuilder. The summary reads run raw SQL aggregates and build new, unsaved
 * WatchRecord or ValueTimeBean objects from the cursor. Several reads call detachAll first, so
 * they get entities loaded fresh from the table rather than instances from the DAO cache.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.dao.WatchRecordDao;
import com.normevik.greendaolib.utils.DbLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * @Description 手环数据
 */
public class DBSportDataHelper extends BaseDBHelper<WatchRecordDao> {
    /**
     * Log tag holding the full class name; addSportData and getMaxByUser write their log lines
     * under it.
     */
    private static String TAG = DBSportDataHelper.class.getName();

    /**
     * The DAO is handed to the base class, and every method below calls WatchRecordDao operations
     * on mDBHelper.
     */
    public DBSportDataHelper(WatchRecordDao mDBHelper) {
        super(mDBHelper);
    }

    /**
     * 去除未来时间数据
     *
     * @return
     */
    private WhereCondition getWhereRemoveFutureData() {
        // Built anew on each call, so the cutoff is the clock at query time. The test is strictly
        // less-than, so a row stamped exactly now is left out, while the raw SQL queries below use
        // <= and keep it.
        return WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis());
    }

    /**
     * 保存数据
     *
     * @param watchRecord
     */
    public boolean addSportData(WatchRecord watchRecord) {
        // Guards a stored map trace. The check runs only when the incoming record has no map trace
        // URL. Example: a row at the same upload time already has a URL and the incoming record
        // has none, so the method returns false and nothing is written. If the incoming record
        // does have a URL, the check is skipped and the row is replaced.
        if (null != watchRecord && TextUtils.isEmpty(watchRecord.getMapTraceUrl())) {
            // load looks the row up by primary key, using the record's upload time as that key, so
            // a same-time record counts as the same row.
            WatchRecord watchRecord1 = mDBHelper.load(watchRecord.getUploadTime());
            if (null != watchRecord1) {
                // An existing row without a URL gives no reason to refuse, so the code falls
                // through to the replace.
                if (!TextUtils.isEmpty(watchRecord1.getMapTraceUrl())) {
                    return false;
                }
            }

        }
        // insertOrReplace writes the whole entity, so every column of an existing row with the
        // same key is overwritten. The return value is the row id, which is only logged.
        long id = mDBHelper.insertOrReplace(watchRecord);
        DbLog.i(TAG, "添加运动数据id: " + id + "  设备类型:" + watchRecord.getRunType());
        return true;
    }

    /**
     * 保存数据，批量
     *
     * @param watchRecordList
     */
    public void addSportData(List<WatchRecord> watchRecordList) {
        // All rows are written in one transaction and replace any rows with the same key. Unlike
        // the single-record version, there is no map-trace check, so a stored URL can be
        // overwritten with an empty one.
        mDBHelper.insertOrReplaceInTx(watchRecordList);
    }

    /**
     * 更新运动数据
     *
     * @param watchRecord
     */
    public void updateSportDataId(WatchRecord watchRecord) {
        // update finds the row by the entity's key and writes all of its columns. The entity must
        // already exist in the table.
        mDBHelper.update(watchRecord);
    }

    /**
     * 删除数据,批量
     *
     * @param watchRecordList
     */
    public void deleteSportData(List<WatchRecord> watchRecordList) {
        // Deletes the given entities in one transaction, each one matched by its key.
        mDBHelper.deleteInTx(watchRecordList);
    }

    /**
     * 删除数据
     *
     * @param watchRecord
     */
    public void deleteSportData(WatchRecord watchRecord) {
        mDBHelper.delete(watchRecord);
    }

    /**
     * 根据用户id，设备id删除运动数据
     *
     * @param subUserId 子用户ID
     * @param deviceId  设备ID
     */
    public void deleteAllSportData(long subUserId, long deviceId) {
        // Both ids are bound as parameters. The delete goes through raw SQL, so unlike
        // deleteTempSportData it does not detach cached entities.
        mDBHelper.getDatabase().execSQL("delete from " + WatchRecordDao.TABLENAME + " where " +
                        WatchRecordDao.Properties.SubUserId.columnName + " = ? and " +
                        WatchRecordDao.Properties.DeviceId.columnName + " = ?",
                new Object[]{subUserId, deviceId});
    }

    /**
     * 删除WatchId为-2的临时数据
     */
    public void deleteTempSportData() {
        // Rows are deleted and cached entities are then detached, so a later load by key reads
        // the table again.
        mDBHelper.queryBuilder().where(WatchRecordDao.Properties.WatchId.eq(-2)).buildDelete().executeDeleteWithoutDetachingEntities();
        mDBHelper.detachAll();
    }

    /**
     * 根据设备id，用户ID查询运动数据
     *
     * @param deviceId          设备ID
     * @param subUserId         子用户ID
     * @param count             查询条数
     * @param countSynchronized 已同步条数
     * @return
     */
    public List<WatchRecord> getSportDataByDeviceAndSubUserId(long deviceId, long subUserId,
                                                              int count, int countSynchronized) {

        // Newest rows come first, and countSynchronized rows are skipped before count rows are
        // taken. Example: count 20 and countSynchronized 40 return the 41st to 60th newest rows
        // for that sub-user and device. Future-dated rows are included here.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(count).offset(countSynchronized).list();
    }
    /**
     * 根据设备id，用户ID查询运动数据
     *
     * @param deviceId          设备ID
     * @param subUserId         子用户ID
     * @return
     */
    public List<WatchRecord> getSportDataByDeviceAndSubUserId(long deviceId, long subUserId) {

        // Same filter and order as the paged version, but every matching row is returned, with no
        // limit and no future-time filter.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }

    /**
     * 根据子用户ID查询运动数据
     *
     * @param appUserId         app用户ID
     * @param subUserId         子用户ID
     * @param count             查询条数
     * @param countSynchronized 已同步条数
     * @return
     */
    public List<WatchRecord> getSportDataBySubUserId(long appUserId, long subUserId, int count, int countSynchronized) {
        // Reads non-step rows only (RunType not 0), dropping future-dated ones, newest first.
        // Paging works as in getSportDataByDeviceAndSubUserId: 20 and 40 give the 41st to 60th
        // newest rows.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId),
                        WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                        WatchRecordDao.Properties.RunType.notEq(0))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(count).offset(countSynchronized).list();
    }

    /**
     * 查询计步数据
     *
     * @param appUserId         app用户ID
     * @param subUserId         子用户ID
     * @param count             查询条数
     * @param countSynchronized 已同步条数
     * @return
     */
    public List<WatchRecord> getSportDataByStep(long appUserId, long subUserId, int count, int countSynchronized) {

        // PropertyCondition appends its text right after the column name. The WHERE clause
        // therefore ends with the TIME_ALL_DATE column as its last AND term, followed by "group by
        // TIME_ALL_DATE". This condition must stay last in the list. The result has one row per
        // TIME_ALL_DATE value, and SQLite chooses which row of each group is returned. Ordering,
        // limit and offset then apply to those grouped rows.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                        new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeAllDate, "group by TIME_ALL_DATE "))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(count).offset(countSynchronized).list();
    }

    /**
     * 根据计步，过滤计步0的数据
     *
     * @param appUserId         用户ID
     * @param subUserId         子用户ID
     * @param count             查询条数
     * @param countSynchronized 已同步条数
     * @return
     */
    public List<WatchRecord> getSportDataByStepNoZero(long appUserId, long subUserId, int count, int countSynchronized) {
        // Clears the DAO's entity cache so that list() builds new objects from the current table
        // contents instead of returning instances already in memory.
        mDBHelper.detachAll();

        // Step rows with more than zero steps, past-dated only, newest first. They are paged with
        // count and countSynchronized in the same way as the other paged queries.
        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId),
                        WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis()),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.StepNumber.gt(0))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(count).offset(countSynchronized);

        return queryBuilder.list();
    }

    /**
     * 每天计步数据
     *
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getSportDataByStepNoZero(long appUserId, long subUserId, String date, int count) {
        // Same fresh-load reason as the paged variant. Here the rows are narrowed to a single
        // TIME_ALL_DATE value that must match date exactly.
        mDBHelper.detachAll();

        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.RunType.eq(0)
                        , WatchRecordDao.Properties.UploadTime.lt(System.currentTimeMillis())
                        , WatchRecordDao.Properties.StepNumber.gt(0)
                        , WatchRecordDao.Properties.TimeAllDate.eq(date)
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime);
        // A count of 0 or less sets no limit, so every matching row of that date comes back.
        // Example: 5 keeps the five newest, and 0 keeps all of them.
        if (count > 0) {
            queryBuilder.limit(count);
        }

        return queryBuilder.list();
    }

    /**
     * 根据日期获取每天的总计步数
     *
     * @param appUserId 用户ID
     * @param date      日期
     * @return
     */
    public WatchRecord getSportDataByStepDayAll(long appUserId, long subUserId, String date) {
        try {
            // The SUM calls have no GROUP BY, so SQLite returns exactly one row, even when nothing
            // matches. In that case the sums are NULL. Calories are divided by 1000 in SQL.
            // Integer sums are truncated, so 2500/1000 yields 2. Only date is bound as a
            // parameter, while the numeric ids and the time are concatenated into the text.
            String sql = "SELECT " + WatchRecordDao.Properties.UploadTime.columnName + "," +
                    " SUM(" + WatchRecordDao.Properties.StepNumber.columnName + ")," +
                    " SUM(" + WatchRecordDao.Properties.RunLength.columnName + ")," +
                    " SUM(" + WatchRecordDao.Properties.RunCalories.columnName + ")/1000" +
                    " FROM " + WatchRecordDao.TABLENAME + " WHERE " + WatchRecordDao.Properties.TimeAllDate.columnName + "=?" +
                    " AND " + WatchRecordDao.Properties.AppUserId.columnName + "=" + appUserId +
                    " AND " + WatchRecordDao.Properties.RunType.columnName + "=0" +
                    " AND " + WatchRecordDao.Properties.UploadTime.columnName + "<= " + System.currentTimeMillis() +
                    " AND " + WatchRecordDao.Properties.SubUserId.columnName + "=" + subUserId +
                    " ";
            // The single bound argument fills the TIME_ALL_DATE placeholder.
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, new String[]{String.valueOf(date)});
            WatchRecord watchRecord = null;
            // Columns follow the SELECT: 0 time, 1 steps, 2 length, 3 calories. A NULL or negative
            // step sum drops the row.
            if (cursor.moveToNext() && !cursor.isNull(1) && cursor.getInt(1) >= 0) {
                // The result is a new, unsaved record carrying only the totals. Its create and
                // upload times both take the UPLOAD_TIME value SQLite returned for the aggregate,
                // which comes from one of the matched rows.
                watchRecord = new WatchRecord();
                long time = cursor.getLong(0);
                watchRecord.setCreateTime(time);
                watchRecord.setUploadTime(time);
                watchRecord.setStepNumber(cursor.getInt(1));
                // Length and calories are read back as strings, so the summed numeric values reach
                // the record as text.
                watchRecord.setRunLength(cursor.getString(2));
                watchRecord.setRunCalories(cursor.getString(3));
            }
            cursor.close();
            return watchRecord;
        } catch (Exception ex) {
            // Any failure is printed and the method returns null, the same value it returns for a
            // day with no step rows.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据天数获取总计步数
     *
     * @param appUserId 用户ID
     * @param day       天数
     * @return
     */
    public List<WatchRecord> getSportDataByStepDayAll(long appUserId, long subUserId, int day, boolean isDesc) {
        try {

            // Builds one row per TIME_ALL_DATE value, holding that day's step, length and calorie
            // sums. The calorie sum is divided by 1000 as in the single-day version.
            // RUN_LENGTH_UNIT and UPLOAD_TIME are bare columns, so SQLite takes them from one row
            // of each day's group.
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ");
            sql.append(WatchRecordDao.Properties.UploadTime.columnName);
            sql.append(", ");
            sql.append(WatchRecordDao.Properties.RunLengthUnit.columnName);
            sql.append(", ");
            sql.append(" SUM(");
            sql.append(WatchRecordDao.Properties.StepNumber.columnName);
            sql.append("),");
            sql.append(" SUM(");
            sql.append(WatchRecordDao.Properties.RunLength.columnName);
            sql.append("), SUM(");
            sql.append(WatchRecordDao.Properties.RunCalories.columnName);
            sql.append(")/1000 FROM ");
            sql.append(WatchRecordDao.TABLENAME);
            sql.append(" WHERE ");
            sql.append(WatchRecordDao.Properties.AppUserId.columnName);
            sql.append("=");
            sql.append(appUserId);
            sql.append(" AND ");
            sql.append(WatchRecordDao.Properties.SubUserId.columnName);
            sql.append("=");
            sql.append(subUserId);
            sql.append(" AND ");
            sql.append(WatchRecordDao.Properties.UploadTime.columnName);
            sql.append("<= ");
            sql.append(System.currentTimeMillis());
            sql.append(" AND ");
            sql.append(WatchRecordDao.Properties.RunType.columnName);
            sql.append("=0");
            sql.append(" GROUP BY ");
            sql.append(WatchRecordDao.Properties.TimeAllDate.columnName);
            sql.append(" ORDER BY ");
            sql.append(WatchRecordDao.Properties.UploadTime.columnName);
            sql.append(" ");
            // isDesc picks the direction on the grouped rows' upload time. With LIMIT, true keeps
            // the latest days and false keeps the earliest.
            if (isDesc) {
                sql.append("DESC ");
            } else {
                sql.append("ASC ");
            }
            // day counts grouped day rows, not raw records. Example: 7 gives at most seven dates,
            // and 0 or less gives every date.
            if (day > 0) {
                sql.append("LIMIT ");
                sql.append(day);
            }

            // Every value is already concatenated into the SQL, so no arguments are bound.
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sql.toString(), null);
            List<WatchRecord> list = new ArrayList<>();
            WatchRecord watchRecord;
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order: 0 time, 1 length unit, 2 steps, 3
                // length, 4 calories. A day whose step sum is negative is skipped.
                int steps = cursor.getInt(2);
                if (steps < 0) {
                    continue;
                }
                watchRecord = new WatchRecord();
                long time = cursor.getLong(0);
                watchRecord.setCreateTime(time);
                watchRecord.setUploadTime(time);
                watchRecord.setRunLengthUnit(cursor.getString(1));
                watchRecord.setStepNumber(steps);
                watchRecord.setRunLength(cursor.getString(3));
                watchRecord.setRunCalories(cursor.getString(4));
                list.add(watchRecord);
            }
            cursor.close();
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据计步，过滤计步0的数据,根据上传时间区间
     *
     * @param appUserId 用户ID
     * @param subUserId 子用户ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param count     查询条数
     * @return
     */
    public List<WatchRecord> getSportDataByStepNoZeroWithTimeRange(
            long appUserId, long subUserId, long startTime, long endTime, int count) {
        // The cache is cleared so that list() builds fresh entities, the same reason as in the
        // other step reads.
        mDBHelper.detachAll();

        // Adjusting the bounds by one turns the strict comparisons into inclusive ones on
        // millisecond values. Example: start 1000 and end 2000 match 1000 through 2000, both ends
        // included. There is no check against the current time here.
        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.UploadTime.lt(endTime + 1),
                        WatchRecordDao.Properties.UploadTime.gt(startTime - 1),
                        WatchRecordDao.Properties.StepNumber.gt(0))
                .orderDesc(WatchRecordDao.Properties.UploadTime);
        // A count of 0 or less leaves the result unbounded.
        if (count > 0) {
            queryBuilder.limit(count);
        }
        return queryBuilder.list();

    }

    /**
     * 获取计步数据，按上传时间分组，并过滤未来的时间数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public List<WatchRecord> getStepUserDataList(long appUserId, long subUserId) {
        // The second where() is joined to the first with AND. Its leading 1 is an always-true term
        // that keeps the AND valid, and the GROUP BY text that follows merges rows with equal
        // upload time into one entity each.
        QueryBuilder queryBuilder = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId))
                .where(new WhereCondition.StringCondition("1 GROUP BY T." + WatchRecordDao.Properties.UploadTime.columnName))
                .orderDesc(WatchRecordDao.Properties.UploadTime);

        return queryBuilder.list();
    }

    /**
     * 获取最新的历史数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public WatchRecord getStepUserDataLatest(long appUserId, long subUserId) {
        // At most one row: the newest past-dated step record for this app user and sub-user, or
        // null if there are none.
        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(1);

        List<WatchRecord> list = queryBuilder.list();
        return !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * 获取最久的历史数据
     *
     * @param appUserId
     * @param subUserId
     * @return
     */
    public WatchRecord getStepUserDataOldest(long appUserId, long subUserId) {
        // The mirror of getStepUserDataLatest, sorted ascending, so it returns the oldest
        // past-dated step record, or null.
        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId))
                .orderAsc(WatchRecordDao.Properties.UploadTime)
                .limit(1);

        List<WatchRecord> list = queryBuilder.list();
        return !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * 根据计步，过滤计步0的数据
     *
     * @param appUserId 用户ID
     * @param sort      true，倒序，false，正序
     * @return
     */
    public List<WatchRecord> getSportDataByStepNoZeroSort(long appUserId, long subUserId, boolean sort) {
        // Returns a list of at most one element. sort=true gives the newest step record with steps
        // above zero, and false gives the oldest. Unlike the other step reads, future-dated rows
        // are not excluded.
        mDBHelper.detachAll();

        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.SubUserId.eq(subUserId),
                        WatchRecordDao.Properties.RunType.eq(0),
                        WatchRecordDao.Properties.StepNumber.gt(0));
        // Only the sort direction changes which single row limit(1) keeps.
        if (sort) {
            queryBuilder.orderDesc(WatchRecordDao.Properties.UploadTime);
        } else {
            queryBuilder.orderAsc(WatchRecordDao.Properties.UploadTime);
        }
        return queryBuilder.limit(1).list();
    }


    /**
     * 根据计步，过滤计步0的数据.并按天分组返回
     *
     * @param appUserId 用户ID
     * @return
     */
    public List<ValueTimeBean> getSportDataByStepNoZeroGroupDay(long appUserId, long subUserId) {
        // The method reads raw SQL only, so clearing the cache has no effect on its own result. It
        // only drops cached entities held for the other methods.
        mDBHelper.detachAll();

        String uploadTime = WatchRecordDao.Properties.UploadTime.columnName;
        // UPLOAD_TIME is in milliseconds, so it is divided by 1000 to get unix seconds and then
        // turned into a local calendar date. Each local day becomes one group whose step sum is
        // aliased SUM. Example: 3000 and 4000 steps on the same local day give one
        // ValueTimeBean(7000, time). Here the time is a bare column that SQLite takes from one row
        // of that day.
        String sql = "SELECT SUM(" + WatchRecordDao.Properties.StepNumber.columnName + ") AS SUM, " + uploadTime + " FROM " + WatchRecordDao.TABLENAME +
                " WHERE " + WatchRecordDao.Properties.AppUserId.columnName + "=" + appUserId +
                " AND " + WatchRecordDao.Properties.SubUserId.columnName + "=" + subUserId +
                " AND " + WatchRecordDao.Properties.RunType.columnName + "=0" +
                " AND " + WatchRecordDao.Properties.StepNumber.columnName + ">0" +
                " AND " + uploadTime + "<" + System.currentTimeMillis() +
                " GROUP BY DATE(" + uploadTime + "/1000, 'unixepoch', 'localtime')" +
                " ORDER BY " + uploadTime + " DESC";
        // No try/catch here, so a query failure propagates to the caller instead of yielding an
        // empty list.
        Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);
        List<ValueTimeBean> list = new ArrayList<>();

        while (cursor.moveToNext()) {
            // Looks up the column by the SUM alias and by the upload-time column name, so renaming
            // either one in the SQL means changing it here too.
            int index = cursor.getColumnIndex("SUM");
            int indexTime = cursor.getColumnIndex(uploadTime);
            list.add(new ValueTimeBean(cursor.getInt(index), cursor.getLong(indexTime)));
        }
        cursor.close();
        return list;
    }

    /**
     * 查询所有总计数据
     *
     * @param appUserId  app用户ID
     * @param subUserId  子用户ID
     * @param deviceType 设备类型
     * @return
     */
    public List<WatchRecord> getSportDataAll(long appUserId, long subUserId, int deviceType) {
        try {
            // No GROUP BY, so the query produces a single aggregate row covering every past-dated
            // row of the given RunType. Calories are summed without the /1000 the daily queries
            // apply. RunType is compared with deviceType.
            String sql = "SELECT "
                    + WatchRecordDao.Properties.UploadTime.columnName + ", "
                    + WatchRecordDao.Properties.RunLengthUnit.columnName + ", "
                    + " SUM(" + WatchRecordDao.Properties.StepNumber.columnName + "),"
                    + " SUM(" + WatchRecordDao.Properties.RunLength.columnName + "),"
                    + " SUM(" + WatchRecordDao.Properties.RunCalories.columnName + ") FROM " + WatchRecordDao.TABLENAME +
                    " WHERE " + WatchRecordDao.Properties.AppUserId.columnName + "=" + appUserId +
                    " AND " + WatchRecordDao.Properties.SubUserId.columnName + "=" + subUserId +
                    " AND " + WatchRecordDao.Properties.UploadTime.columnName + "<= " + System.currentTimeMillis() +
                    " AND " + WatchRecordDao.Properties.RunType.columnName + "= " + deviceType;

            // The returned list holds at most one record, since the SQL yields one row and a
            // negative step sum drops it.
            Cursor cursor = mDBHelper.getDatabase().rawQuery(sql, null);
            List<WatchRecord> list = new ArrayList<>();
            WatchRecord watchRecord;
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order: 0 time, 1 unit, 2 steps, 3 length, 4
                // calories.
                int steps = cursor.getInt(2);
                if (steps < 0) {
                    continue;
                }
                watchRecord = new WatchRecord();
                long time = cursor.getLong(0);
                watchRecord.setCreateTime(time);
                watchRecord.setUploadTime(time);
                watchRecord.setRunLengthUnit(cursor.getString(1));
                watchRecord.setStepNumber(steps);
                watchRecord.setRunLength(cursor.getString(3));
                watchRecord.setRunCalories(cursor.getString(4));
                list.add(watchRecord);
            }
            cursor.close();
            return list;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取所有需要上传到app的运动数据
     *
     * @param appUserId 用户ID
     * @return
     */
    public List<WatchRecord> getSportDataSportNoToNet(long appUserId, long subUserId) {
        // Non-step rows whose WatchId is -1, the same marker getLocalSportData selects, newest
        // first, with no future-time filter.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.WatchId.eq(-1)
                        , WatchRecordDao.Properties.RunType.notEq(0)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }


    /**
     * 获取所有需要上传到app的计步数据
     *
     * @param appUserId 用户ID
     * @param subUserId 子用户ID
     * @return
     */
    public List<WatchRecord> getSportDataStepNoToNet(long appUserId, long subUserId) {
        // The step counterpart of the previous query. The trailing PropertyCondition injects a
        // GROUP BY on TIME_ALL_DATE, so it returns one row per date and must remain the last
        // condition.
        List<WatchRecord> list = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.WatchId.eq(-1)
                        , WatchRecordDao.Properties.RunType.eq(0)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeAllDate, "group by TIME_ALL_DATE ")
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
        return list;
    }

    /**
     * 根据UploadTIme查询
     *
     * @param appUserId
     * @param uploadTime
     * @return
     */
    public WatchRecord getSportData(long appUserId, long subUserId, Long uploadTime) {
        // Matches an exact upload time within one app user and sub-user. With no ordering, if
        // several rows match, the one returned is whichever SQLite lists first.
        List<WatchRecord> list = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.UploadTime.eq(uploadTime)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                )
                .list();
        // An empty result gives null, not an exception.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据id查询
     *
     * @param appUserId
     * @param id
     * @return
     */
    public WatchRecord getSportDataToId(long appUserId, long subUserId, long id) {
        // Matches WatchId exactly. Passing -1 or -2 returns an arbitrary row carrying that marker
        // rather than a specific record.
        QueryBuilder<WatchRecord> queryBuilder = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.WatchId.eq(id)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                );
        List<WatchRecord> list = queryBuilder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取月运动数据，每月一条
     *
     * @param appUserId 用户ID
     * @return List<WatchRecord>
     */
    public List<WatchRecord> getSportDataGroupByMonth(long appUserId, long subUserId) {
        // Non-step, past-dated rows with the group-by text injected after TIME_DATE, so one row
        // per TIME_DATE value is returned, newest first. SQLite picks which row represents each
        // group.
        List<WatchRecord> list = mDBHelper.queryBuilder()
                .where(getWhereRemoveFutureData(),
                        WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.RunType.notEq(0)
                        , new WhereCondition.PropertyCondition(WatchRecordDao.Properties.TimeDate, "group by TIME_DATE")
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
        return list;
    }

    /**
     * 查询月份运动数据
     *
     * @param appUserId 用户ID
     * @param time      时间
     * @return List<WatchRecord>
     */
    public List<WatchRecord> getSportDataInMonthByType(long appUserId, long subUserId, String time, int type) {
        // Every row of a single TIME_DATE value and a single RunType, newest first. Both type 0
        // (step) and workout types can be requested, and no future-time filter is applied.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.TimeDate.eq(time)
                        , WatchRecordDao.Properties.RunType.eq(type)
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
    }

    /**
     * 获取月运动数据
     *
     * @param appUserId 用户ID
     * @return List<WatchRecord>
     */
    public List<WatchRecord> getSportDataInMonthAllDay(long appUserId, long subUserId, String time) {
        // Every non-step row whose TIME_DATE equals time, newest first, including future-dated
        // ones.
        List<WatchRecord> list = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.AppUserId.eq(appUserId)
                        , WatchRecordDao.Properties.SubUserId.eq(subUserId)
                        , WatchRecordDao.Properties.TimeDate.eq(time)
                        , WatchRecordDao.Properties.RunType.notEq(0)
                        , WatchRecordDao.Properties.RunType.notEq(0)
                )
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .list();
        return list;
    }

    /**
     * 查询当前子用户最大的WatchId
     *
     * @param subUserId 子用户id
     */
    public long getMaxIdByUser(long subUserId) {
        // MAX over no matching rows still yields one row holding NULL. The marker values -1 and -2
        // also take part in the maximum.
        Cursor cursor = mDBHelper.getDatabase().rawQuery("select max(" + WatchRecordDao.Properties.WatchId.columnName + ") from " + WatchRecordDao.TABLENAME + " where " + WatchRecordDao.Properties.SubUserId.columnName + " = " + subUserId, null);
        long maxId = 0;
        // If moveToFirst fails, maxId keeps its starting value of 0.
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i("TAG", "getMaxIdByUser maxId: " + maxId);
        return maxId;
    }
    /**
     * 获取当前用户的最大id
     * @param appUserId 用户id
     * @return
     */
    public long getMaxByUser(long appUserId) {
        // Same computation as getMaxIdByUser, but scoped by app user instead of sub-user.
        Cursor cursor = mDBHelper.getDatabase().rawQuery("select max(" + WatchRecordDao.Properties.WatchId.columnName + ") from " + WatchRecordDao.TABLENAME + " where " + WatchRecordDao.Properties.AppUserId.columnName + " = " + appUserId, null);
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        DbLog.i(TAG, "getMaxByUser maxId: " + maxId);
        return maxId;
    }

    /***
     * 查询本地未同步的数据
     * @param appUserId
     * @return
     */
    public List<WatchRecord> getLocalSportData(long appUserId) {
        // Every row with WatchId -1 for the app user, across all sub-users, devices and run types,
        // in no defined order.
        return mDBHelper.queryBuilder().where(WatchRecordDao.Properties.WatchId.eq(-1), WatchRecordDao.Properties.AppUserId.eq(appUserId)).list();
    }

    /***
     * 获取设备的最新数据
     * @param deviceId 设备ID
     * @return
     */
    public WatchRecord getNewSportData(long deviceId) {
        // The newest row for a device by upload time, across all users and run types, including
        // future-dated rows. The offset of 0 leaves the result unchanged.
        List<WatchRecord> list = mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(WatchRecordDao.Properties.UploadTime)
                .limit(1)
                .offset(0)
                .list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /***
     * 查询需要离线同步的数据
     * @param appUserId 用户ID
     * @return
     */
    public List<WatchRecord> getLocalSportDataToOffline(long appUserId, long deviceId) {
        // The same WatchId -1 selection as getLocalSportData, narrowed to one device.
        return mDBHelper.queryBuilder()
                .where(WatchRecordDao.Properties.WatchId.eq(-1),
                        WatchRecordDao.Properties.AppUserId.eq(appUserId),
                        WatchRecordDao.Properties.DeviceId.eq(deviceId)).list();
    }

    /**
     * A plain holder pairing a value with a time. getSportDataByStepNoZeroGroupDay fills it with a
     * local day's summed step count and one upload time in milliseconds from that day.
     */
    public static class ValueTimeBean {
        private int value;
        private long time;

        public ValueTimeBean(int value, long time) {
            this.value = value;
            this.time = time;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

}
