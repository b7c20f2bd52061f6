package com.solretro.modulesportring.service;

import com.solretro.modulesportring.ble.bean.SportRingStepDataBean;
import com.solretro.modulesportring.ble.bean.SportRingSleepDataBean;
import com.solretro.modulesportring.utils.SportRingTimeUtils;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns raw ring history into the records the app stores.
 */
public class SportRingRecordLoadUtils {

    public interface onRecordListener<T> {
        void onRecord(List<T> list);
    }

    /**
     * Sleep states into sleep records. A record opens at state 4 (falls asleep) and closes at state
     * 5 (wakes up); each state in between adds the seconds since the previous state to deep (1),
     * light (2) or awake (3) time, and the total is their sum. States outside an open record, and
     * a record still open at the end, are dropped.
     */
    public void getSleepRecord(List<SportRingSleepDataBean> data, long appUserId, long deviceId, long subUserId,
                               onRecordListener<SleepRecord> listener) {
        List<SleepRecord> dataList = new ArrayList<>();
        long lastTimeStamp = 0;
        SleepRecord sleepRecord = null;
        for (SportRingSleepDataBean bean : data) {
            if (lastTimeStamp != 0) {
                bean.setDurationTime((int) ((bean.getTimestamp() - lastTimeStamp) / 1000));
            }
            lastTimeStamp = bean.getTimestamp();
            if (bean.getStatus() == 4) {
                sleepRecord = new SleepRecord();
                sleepRecord.setSleepId(-1L);
                sleepRecord.setCreateTime(bean.getTimestamp());
                sleepRecord.setAppUserId(appUserId);
                sleepRecord.setDeviceId(deviceId);
                sleepRecord.setSubUserId(subUserId);
                sleepRecord.setUploadTime(bean.getTimestamp());
                sleepRecord.setSleepTimeUnit(0);
                sleepRecord.setSleepIn(0L);
                sleepRecord.setSleepHeavy(0L);
                sleepRecord.setSleepLight(0L);
                sleepRecord.setSleepUp(0L);
            } else if (sleepRecord != null) {
                if (bean.getStatus() == 5) {
                    sleepRecord.setSleepIn(sleepRecord.getSleepHeavy() + sleepRecord.getSleepLight() + sleepRecord.getSleepUp());
                    dataList.add(sleepRecord);
                    sleepRecord = null;
                } else if (bean.getStatus() == 1) {
                    sleepRecord.setSleepHeavy(sleepRecord.getSleepHeavy() + bean.getDurationTime());
                } else if (bean.getStatus() == 2) {
                    sleepRecord.setSleepLight(sleepRecord.getSleepLight() + bean.getDurationTime());
                } else if (bean.getStatus() == 3) {
                    sleepRecord.setSleepUp(sleepRecord.getSleepUp() + bean.getDurationTime());
                }
            }
        }
        listener.onRecord(dataList);
    }

    /**
     * Old-format step history carries the running totals of the day. The app stores step
     * increments and sums them per day, so each total becomes the part not stored yet: the total
     * less the steps already saved for that day and less the earlier totals of the same day in
     * this batch. Totals that add nothing are dropped.
     */
    public void getStepRecord(long appUserId, long subUserId, List<SportRingStepDataBean> data,
                              onRecordListener<SportRingStepDataBean> listener) {
        Map<String, long[]> dayTotals = new HashMap<>();
        List<SportRingStepDataBean> result = new ArrayList<>();
        for (SportRingStepDataBean bean : data) {
            String day = SportRingTimeUtils.getTimeDay(bean.getStamp());
            long[] saved = dayTotals.get(day);
            if (saved == null) {
                saved = new long[3];
                WatchRecord record = DBHelper.getInstance().getSportHelper().getSportDataByStepDayAll(appUserId, subUserId, day);
                if (record != null) {
                    saved[0] = record.getStepNumber() == null ? 0 : record.getStepNumber();
                    saved[1] = parseLong(record.getRunLength());
                    saved[2] = parseLong(record.getRunCalories()) * 1000;
                }
                dayTotals.put(day, saved);
            }
            long step = bean.getStep() - saved[0];
            if (step <= 0) {
                continue;
            }
            long distance = Math.max(0, bean.getDistance() - saved[1]);
            long cal = Math.max(0, bean.getCal() - saved[2]);
            result.add(new SportRingStepDataBean(bean.getStamp(), step, distance, cal));
            saved[0] = bean.getStep();
            saved[1] = Math.max(saved[1], bean.getDistance());
            saved[2] = Math.max(saved[2], bean.getCal());
        }
        listener.onRecord(result);
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
