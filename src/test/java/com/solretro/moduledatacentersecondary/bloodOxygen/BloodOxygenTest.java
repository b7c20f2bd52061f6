package com.solretro.moduledatacentersecondary.bloodOxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** S14: blood-oxygen trend, history by day and a day's readings. */
public class BloodOxygenTest extends DataCenterTestBase {

    @Test
    public void trendAndHistory() {
        long now = System.currentTimeMillis();
        saveBloodOxygen(now - 60_000, 95);
        saveBloodOxygen(now, 98);

        Activity screen = open(BloodOxygenSecondaryActivity.class);
        assertEquals("95", text(screen, R.id.tv_value_start));
        assertEquals("98", text(screen, R.id.tv_value_middle));

        Activity list = open(BloodOxygenSecondaryListActivity.class);
        row(list, 1).performClick();
        Activity day = open(BloodOxygenDailyListActivity.class, shadowOf(list).getNextStartedActivity());
        assertTrue(shows(day.findViewById(R.id.rl_data), "98"));
    }
}
