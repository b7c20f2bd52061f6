/*
 * Loads the current sub-user and their weighings for the stored device once, keeps the weighings
 * in memory, and answers every day or month query by scanning that list with Calendar in the
 * device's default time zone. Results go back only through baseModel.showData, so the screen must
 * wait for downDataSuccess before querying. Local removal and server deletion are separate calls,
 * and neither touches the database.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import android.os.Handler;
import android.os.Looper;

import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The current user's weighings on the scale by calendar day: type 1 the user, 0 the weighings
 * of a day (newest first), 2 the days of a month that have weighings.
 */
public class HistoryCalendarModel extends ModelBase {
    /**
     * Passed as the row limit of the database query, so in practice every weighing of the user on
     * the device is loaded.
     */
    private static final int MAX_RECORDS = 100000;
    private final List<BodyFatRecord> records = new ArrayList<>();

    /**
     * The weighings are loaded once the screen has its model (posted to the main thread).
     */
    public HistoryCalendarModel(BaseModel baseModel) {
        super(baseModel);
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    private void load() {
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        if (user != null) {
            baseModel.showData(1, user);
        }
        List<BodyFatRecord> list = DBHelper.getInstance().getBodyFat().getBodyDataSelfAndLimit(
                SPbodyfat.getInstance().getDeviceId(), SPbodyfat.getInstance().getDataSubUserId(), MAX_RECORDS);
        // records is filled only here, and load runs once per model from the constructor's post,
        // so weighings are not duplicated.
        if (list != null) {
            records.addAll(list);
        }
        // Called even when the user or the list is missing, so the screen always learns that the
        // load ended.
        baseModel.downDataSuccess();
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Both year and day of year must match: 1 January and 1 January of the next year share day 1
     * but differ by year.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public void getDataRecord(long time) {
        Calendar day = calendar(time);
        List<BodyFatRecord> list = new ArrayList<>();
        for (BodyFatRecord record : records) {
            if (sameDay(day, calendar(record.getCreateTime()))) {
                list.add(record);
            }
        }
        baseModel.showData(0, list);
    }

    public void getDayRecord(long time) {
        Calendar month = calendar(time);
        HashSet<Integer> days = new HashSet<>();
        for (BodyFatRecord record : records) {
            Calendar c = calendar(record.getCreateTime());
            // A set of day numbers, so three weighings on the 5th of the month yield just {5}.
            if (c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                days.add(c.get(Calendar.DAY_OF_MONTH));
            }
        }
        baseModel.showData(2, days);
    }

    public void removeData(BodyFatRecord record) {
        // Drops the in-memory copy only, so later day and month queries stop showing it.
        records.remove(record);
    }

    /**
     * Deletes the weighings on the server too (those it knows).
     */
    public void DelDataRecord(Map<Long, BodyFatRecord> map) {
        for (BodyFatRecord record : map.values()) {
            // Records without a positive server id never reached the server and are skipped; the
            // null callback means the outcome is ignored.
            if (record.getBodyFatId() != null && record.getBodyFatId() > 0) {
                HttpUtil.getHttpUtil().delHistoryRecord(record.getBodyFatId(), null);
            }
        }
    }
}
