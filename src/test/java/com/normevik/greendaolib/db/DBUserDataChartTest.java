/*
 * Checks the chart queries of DBUserDataHelper on HRV and blood pressure rows for app user 1 and
 * sub-user 2. setUp fixes day to a local midnight, so hour and minute offsets fall in known days
 * and quarter hours. HRV covers the daily min/max/avg query and a reading dated in the future;
 * blood pressure covers 15-minute segments, the oldest reading and the raw range query.
 */
package com.normevik.greendaolib.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.normevik.greendaolib.bean.DailySegmentData;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataMinMaxAvg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/**
 * The chart queries: daily min/max/avg, 15-minute segments, latest/oldest without future rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBUserDataChartTest {
    private DBUserDataHelper helper;
    private long day;

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication());
        helper = DBHelper.getInstance().getsDBUserDataHelper();
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        day = calendar.getTimeInMillis();
    }

    private static UserDataHRV hrv(long time, String value) {
        // Uses the same time for both time fields and fixed ids 1, 2 and 3; the queries below pass
        // 1 and 2 as their first two ids.
        return new UserDataHRV(null, time, time, 1L, 2L, 3L, null, value, 0);
    }

    @Test
    public void hrvMinMaxAvgPerDay() {
        long hour = 3600_000L;
        // 40 and 60 fall on the first day, 90 on the next day, and 500 lies ten hours after the
        // current time.
        helper.getDBUserDataHRVHelper().addUserData(hrv(day + hour, "40"), hrv(day + 2 * hour, "60"),
                hrv(day + 26 * hour, "90"), hrv(System.currentTimeMillis() + 10 * hour, "500"));

        // The window runs to 30 hours past midnight and gives one entry per day, newest day first.
        List<UserDataMinMaxAvg> days = helper.getDBUserDataHRVHelper().getUserDataAvg(1, 2, day, day + 30 * hour, 0);
        assertEquals(2, days.size());
        assertEquals(90.0, Double.parseDouble(days.get(0).getMax()), 0.01);
        UserDataMinMaxAvg first = days.get(1);
        assertEquals(40.0, Double.parseDouble(first.getMin()), 0.01);
        assertEquals(60.0, Double.parseDouble(first.getMax()), 0.01);
        // Average of the first day: (40 + 60) / 2 = 50.
        assertEquals(50.0, Double.parseDouble(first.getAvg()), 0.01);
        // the reading dated in the future is never the latest
        assertEquals(day + 26 * hour, (long) helper.getDBUserDataHRVHelper().getUserDataLatest(1, 2).getUploadTime());
        // Rows added locally are expected to carry dataId -1.
        assertEquals(-1L, (long) helper.getDBUserDataHRVHelper().getLocalUserData(1).get(0).getDataId());
    }

    @Test
    public void bloodPressureSegmentsKeepLatestOfEachQuarterHour() {
        long minute = 60_000L;
        // Readings at minutes 1, 10 and 40: the first two fall in quarter hour 0, the last in
        // quarter hour 2 (40 / 15 = 2).
        helper.addBPMData(bpm(day + minute, 120, 80));
        helper.addBPMData(bpm(day + 10 * minute, 130, 85));
        helper.addBPMData(bpm(day + 40 * minute, 110, 70));

        DBUserDataBPMHelper bpmHelper = helper.getDBUserDataBPMHelper();
        // One entry per quarter hour that has data, newest segment first.
        List<DailySegmentData<Integer>> segments = bpmHelper.getDailySegmentData(1, 2, day, day + 60 * minute);
        assertEquals(2, segments.size());
        assertEquals(2, segments.get(0).getSegment());
        assertEquals(110, (int) segments.get(0).getData());
        // Segment 0 keeps the minute-10 reading (130/85) over the minute-1 one; getData is
        // systolic and getData1 diastolic.
        assertEquals(130, (int) segments.get(1).getData());
        assertEquals(85, (int) segments.get(1).getData1());
        assertEquals(day + minute, bpmHelper.getUserDataOldest(1, 2).getUploadTime());
        // The raw query returns all three readings, not one per segment.
        assertEquals(3, bpmHelper.getUserData(1, 2, day, day + 60 * minute).size());
    }

    private static UserDataBPM bpm(long time, int sbp, int dbp) {
        UserDataBPM bpm = new UserDataBPM(time);
        bpm.setAppUserId(1L);
        bpm.setSubUserId(2L);
        bpm.setSbpStandard(sbp);
        bpm.setDbpStandard(dbp);
        return bpm;
    }
}
