package com.solretro.moduledatacentersecondary.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** S13: last night's sleep, the history by day with a day's records, and delete of a day. */
public class SleepTest extends DataCenterTestBase {

    @Test
    public void nightHistoryAndDelete() {
        // 3 h light, 2 h deep, 1 h REM: 6 h of sleep
        saveSleep(System.currentTimeMillis(), 600, 3 * 3600, 2 * 3600, 3600);

        Activity screen = open(SleepSecondaryActivity.class);
        assertEquals("6", text(screen, R.id.tv_hour_value));

        Activity list = open(SleepRecordListActivity.class);
        row(list, 1).performClick();
        assertEquals(SleepDailyRecordListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        deleteRow(list, 1);
        waitFor(() -> serverRecords("reportSleep") == 0);
        idle();
        assertTrue(DBHelper.getInstance().getSleep()
                .getSleepData(appUserId, subUserId, 0, Long.MAX_VALUE).isEmpty());
    }
}
