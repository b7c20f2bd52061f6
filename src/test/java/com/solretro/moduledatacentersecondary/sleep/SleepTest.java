package com.solretro.moduledatacentersecondary.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils;

import org.junit.Test;

/** Last night's sleep, the history by day with a day's records, and delete of a day. */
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

    /** A night without stage data and a half hour that overlaps its end: the week shows the night's 6 h. */
    @Test
    public void weekMergesAnOverlappingRecord() {
        long end = DataCenterTimeUtils.INSTANCE.getZeroStamp(System.currentTimeMillis()) - 17 * 3600_000L;
        saveSleep(end, 600, 3 * 3600, 2 * 3600, 3600);
        saveSleep(end + 1800_000L, 0, 3600, 0, 0);

        Activity screen = open(SleepSecondaryActivity.class);
        screen.findViewById(R.id.tv_tab_week).performClick();
        idle();
        TextView hours = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("RECORD_WEEK").requireView().findViewById(R.id.tv_hour_value);
        assertEquals("6", hours.getText().toString());
    }
}
