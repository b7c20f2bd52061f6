/*
 * Checks the ring metrics shown in the data center: stress, fatigue, emotion, HRV and
 * microcirculation. Each test uploads two readings through UserDataHelper's upload…RecordAll. It
 * then runs check(), which waits for both on the stub server's reportRing table, expects the newer
 * value 53 on the trend and deletes the day from the history until the server count is back to
 * zero. One HRV test uploads two members' readings at the same moment and expects both to be kept.
 */
package com.solretro.moduledatacentersecondary.ring;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.normevik.greendaolib.bean.UserDataEmotion;
import com.normevik.greendaolib.bean.UserDataHRV;
import com.normevik.greendaolib.bean.UserDataMicrocirculation;
import com.normevik.greendaolib.bean.UserDataStress;
import com.normevik.greendaolib.bean.UserDataTired;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.emotion.EmotionSecondaryActivity;
import com.solretro.moduledatacentersecondary.emotion.EmotionSecondaryListActivity;
import com.solretro.moduledatacentersecondary.hrv.HRVRecordListActivity;
import com.solretro.moduledatacentersecondary.hrv.HRVSecondaryActivity;
import com.solretro.moduledatacentersecondary.microcirculation.MicrocirculationRecordListActivity;
import com.solretro.moduledatacentersecondary.microcirculation.MicrocirculationSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressSecondaryActivity;
import com.solretro.moduledatacentersecondary.stress.StressSecondaryListActivity;
import com.solretro.moduledatacentersecondary.tired.TiredSecondaryActivity;
import com.solretro.moduledatacentersecondary.tired.TiredSecondaryListActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * The health ring's metrics (readings 47 and 53 uploaded as the ring module does): each trend
 * shows them, and the history deletes the day on the server and locally.
 */
public class RingMetricsTest extends DataCenterTestBase {
    /**
     * Taken once per test instance, so every record in a test shares the same timestamp base.
     */
    private final long now = System.currentTimeMillis();

    /**
     * metric is the property name each reportRing row carries for that reading, so one table
     * serves all five metrics.
     */
    private void check(String metric, Class<? extends Activity> trend, Class<? extends Activity> history) {
        // Both readings must reach the server before the trend is opened.
        waitFor(() -> ringRecords(metric) == 2);
        idle();
        Activity screen = open(trend);
        // 53 is the reading stamped now, one minute after 47, so the trend is expected to show the
        // newer one.
        assertTrue(shows(screen.getWindow().getDecorView(), "53"));

        // Deleting the first history row is expected to remove both readings, bringing the count
        // back to zero.
        deleteRow(open(history), 1);
        waitFor(() -> ringRecords(metric) == 0);
    }

    private int ringRecords(String metric) {
        // Counts rows for this appUserId that carry the metric's property, with no filter on the
        // member, so in the two-member test both members' rows count.
        return server.store.query("reportRing", r -> r.get("appUserId").getAsLong() == appUserId && r.has(metric)).size();
    }

    @Test
    public void stress() {
        // Two readings 60 000 ms apart, 47 first and 53 at now. The trailing null argument is
        // passed unchanged in every upload here.
        UserDataHelper.getInstance().uploadStressRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataStress(null, now - 60_000, now, appUserId, subUserId, 0L, null, "47", 0),
                new UserDataStress(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        check("stress", StressSecondaryActivity.class, StressSecondaryListActivity.class);
    }

    @Test
    public void fatigue() {
        UserDataHelper.getInstance().uploadTiredRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataTired(null, now - 60_000, now, appUserId, subUserId, 0L, null, "47", 0),
                new UserDataTired(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        check("tired", TiredSecondaryActivity.class, TiredSecondaryListActivity.class);
    }

    @Test
    public void emotion() {
        UserDataHelper.getInstance().uploadEmotionRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataEmotion(null, now - 60_000, now, appUserId, subUserId, 0L, null, "47", 0),
                new UserDataEmotion(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        check("emotion", EmotionSecondaryActivity.class, EmotionSecondaryListActivity.class);
    }

    @Test
    public void hrv() {
        UserDataHelper.getInstance().uploadHRVRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataHRV(null, now - 60_000, now, appUserId, subUserId, 0L, null, "47", 0),
                new UserDataHRV(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        check("hrv", HRVSecondaryActivity.class, HRVRecordListActivity.class);
    }

    /** Two family members' rings read at the same moment: each keeps their own reading. */
    @Test
    public void hrvOfTwoMembersAtTheSameTime() {
        // A second member under the same app user, reading at the identical timestamp.
        long member = subUserId + 1;
        UserDataHelper.getInstance().uploadHRVRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataHRV(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        // The first upload is awaited before the second, so the two rows reach the server in turn.
        waitFor(() -> ringRecords("hrv") == 1);
        UserDataHelper.getInstance().uploadHRVRecordAll(appUserId, member, Arrays.asList(
                new UserDataHRV(null, now, now, appUserId, member, 0L, null, "61", 0)), null);
        // Two rows mean the second member's reading did not replace the first, even at the same
        // time.
        waitFor(() -> ringRecords("hrv") == 2);
        idle();
        // The trend for the test's own member still shows its 53.
        assertTrue(shows(open(HRVSecondaryActivity.class).getWindow().getDecorView(), "53"));
    }

    @Test
    public void microcirculation() {
        UserDataHelper.getInstance().uploadMicrocirculationRecordAll(appUserId, subUserId, Arrays.asList(
                new UserDataMicrocirculation(null, now - 60_000, now, appUserId, subUserId, 0L, null, "47", 0),
                new UserDataMicrocirculation(null, now, now, appUserId, subUserId, 0L, null, "53", 0)), null);
        // Microcirculation readings sit under the property name bk.
        check("bk", MicrocirculationSecondaryActivity.class, MicrocirculationRecordListActivity.class);
    }
}
