package com.solretro.moduledatacentersecondary.heartRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** S3, S4: heart-rate trend; history by day, the day's list, and delete of a whole day. */
public class HeartRateTest extends DataCenterTestBase {

    @Test
    public void dayLineShowsMinMaxAverage() {
        long now = System.currentTimeMillis();
        saveHeartRate(now - 60_000, 70);
        saveHeartRate(now, 80);

        Activity screen = open(HeartRateSecondaryActivity.class);

        assertEquals("70", text(screen, R.id.tv_value_start));
        assertEquals("80", text(screen, R.id.tv_value_middle));
        assertEquals("75", text(screen, R.id.tv_value_end));
    }

    @Test
    public void historyOpensTheDayAndDeletesIt() {
        long now = System.currentTimeMillis();
        saveHeartRate(now - 60_000, 70);
        saveHeartRate(now, 80);
        assertEquals(2, serverRecords("reportHr"));

        Activity list = open(HeartRateSecondaryListActivity.class);
        row(list, 1).performClick();
        assertEquals(HeartRateDailyListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        deleteRow(list, 1);
        waitFor(() -> serverRecords("reportHr") == 0);
        idle();
        assertTrue(DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHeartRateHelper()
                .getUserData(appUserId, subUserId, 10).isEmpty());
    }
}
