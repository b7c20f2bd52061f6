/*
 * Keeps a table's DAO in mDBHelper for subclasses. It derives local-time day and month bounds
 * through Calendar in the default time zone.
 */
package com.normevik.greendaolib.db;

import org.greenrobot.greendao.AbstractDao;

import java.util.Calendar;

/**
 * Base of the table helpers: holds the table's DAO and the day/month bounds (local time) that the
 * chart queries group by.
 */
public class BaseDBHelper<T extends AbstractDao<?, ?>> {
    /**
     * A fixed 24 hours: a range from a zero stamp to zero stamp + DAY_MILLIS − 1 has this length
     * even on days the local clock shifts.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    protected String TAG = getClass().getName();
    protected T mDBHelper;

    public BaseDBHelper(T dao) {
        mDBHelper = dao;
    }

    /**
     * 当天0点时间戳
     */
    protected long getZeroStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当月第一天0点时间戳
     */
    protected long getMonthStartStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the day's midnight leaves only the day of month to set.
        calendar.setTimeInMillis(getZeroStamp(time));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 当月最后一毫秒
     */
    protected long getMonthEndStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonthStartStamp(time));
        // One month after the month's first midnight, minus 1 ms, is the month's last millisecond.
        // Calendar handles month length and leap years.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
