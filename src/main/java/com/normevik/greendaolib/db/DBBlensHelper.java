/*
 * Foods go through mFoodDao and weighed records through the inherited mDBHelper. Custom foods are
 * filtered by IsCustom and sub-user, get new ids from getNextCustomFoodId, and are checked for
 * duplicate names by hasCustomFood. Record queries filter by device and sub-user, and getZeroStamp
 * bounds their days.
 */
package com.normevik.greendaolib.db;

import android.database.Cursor;

import com.normevik.greendaolib.bean.BlensFood;
import com.normevik.greendaolib.bean.BlensRecord;
import com.normevik.greendaolib.dao.BlensFoodDao;
import com.normevik.greendaolib.dao.BlensRecordDao;

import java.util.List;

/**
 * 营养秤: the foods (library and custom) and the weighed records of the nutrition scale.
 */
public class DBBlensHelper extends BaseDBHelper<BlensRecordDao> {
    private final BlensFoodDao mFoodDao;

    public DBBlensHelper(BlensFoodDao foodDao, BlensRecordDao recordDao) {
        super(recordDao);
        mFoodDao = foodDao;
    }

    public void addFood(BlensFood food) {
        // insertOrReplace: a food with an existing FoodId overwrites that row.
        mFoodDao.insertOrReplace(food);
    }

    public void deleteFood(long foodId) {
        mFoodDao.deleteByKey(foodId);
    }

    public BlensFood getFoodByFoodId(Long foodId) {
        // A null id returns null without touching the database.
        return foodId == null ? null : mFoodDao.load(foodId);
    }

    public List<BlensFood> getAllCustomFood(long subUserId) {
        // Sorts by highest FoodId first, so with ids from getNextCustomFoodId the latest custom
        // food leads.
        return mFoodDao.queryBuilder().where(BlensFoodDao.Properties.IsCustom.eq(true), BlensFoodDao.Properties.SubUserId.eq(subUserId))
                .orderDesc(BlensFoodDao.Properties.FoodId).list();
    }

    /**
     * Whether the user already has a custom food of this name.
     */
    public boolean hasCustomFood(long subUserId, String name) {
        // Counts exact name matches among this user's custom foods only; a non-custom food with
        // the same name does not count.
        return mFoodDao.queryBuilder().where(BlensFoodDao.Properties.IsCustom.eq(true), BlensFoodDao.Properties.SubUserId.eq(subUserId),
                BlensFoodDao.Properties.Name.eq(name)).count() > 0;
    }

    /**
     * An id after every stored food's, so a new custom food replaces none.
     */
    public long getNextCustomFoodId(long subUserId) {
        // MAX spans every stored food of all users, not only subUserId's, so the result is above
        // any id in the table.
        Cursor cursor = mFoodDao.getDatabase().rawQuery("SELECT MAX(" + BlensFoodDao.Properties.FoodId.columnName + ") FROM " + BlensFoodDao.TABLENAME, null);
        long maxId = 0;
        if (cursor.moveToFirst()) {
            maxId = cursor.getLong(0);
        }
        cursor.close();
        // Example: a largest id of 120 gives 121, and a negative maximum is lifted to 0, giving 1.
        // The cursor is closed before returning.
        return Math.max(maxId, 0) + 1;
    }

    public void addRecord(BlensRecord record) {
        mDBHelper.insertOrReplace(record);
    }

    public void deleteRecord(long id) {
        mDBHelper.deleteByKey(id);
    }

    /**
     * The records of the day of stamp (local time), oldest first.
     */
    public List<BlensRecord> getRecordByDay(long deviceId, long subUserId, long stamp) {
        // between is inclusive, so a stamp in mid-afternoon gives midnight through midnight +
        // DAY_MILLIS − 1 of UploadTime.
        long start = getZeroStamp(stamp);
        return mDBHelper.queryBuilder().where(BlensRecordDao.Properties.DeviceId.eq(deviceId), BlensRecordDao.Properties.SubUserId.eq(subUserId),
                BlensRecordDao.Properties.UploadTime.between(start, start + DAY_MILLIS - 1))
                .orderAsc(BlensRecordDao.Properties.UploadTime).list();
    }

    /**
     * The records of one meal (timeType) of the day of stamp.
     */
    public List<BlensRecord> getRecordByDayAndTimeType(long deviceId, long subUserId, long stamp, int timeType) {
        long start = getZeroStamp(stamp);
        // Uses the same day range as getRecordByDay, narrowed to one timeType.
        return mDBHelper.queryBuilder().where(BlensRecordDao.Properties.DeviceId.eq(deviceId), BlensRecordDao.Properties.SubUserId.eq(subUserId),
                BlensRecordDao.Properties.TimeType.eq(timeType),
                BlensRecordDao.Properties.UploadTime.between(start, start + DAY_MILLIS - 1))
                .orderAsc(BlensRecordDao.Properties.UploadTime).list();
    }

    public List<BlensRecord> getAllRecordAsc(long deviceId, long subUserId) {
        return mDBHelper.queryBuilder().where(BlensRecordDao.Properties.DeviceId.eq(deviceId), BlensRecordDao.Properties.SubUserId.eq(subUserId))
                .orderAsc(BlensRecordDao.Properties.UploadTime).list();
    }
}
