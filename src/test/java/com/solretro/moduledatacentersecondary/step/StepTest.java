package com.solretro.moduledatacentersecondary.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;

/** S12: today's steps, then the history by day and a day's records. */
public class StepTest extends DataCenterTestBase {

    @Test
    public void todayAndHistory() {
        saveSteps(System.currentTimeMillis(), 5000);

        Activity screen = open(StepSecondaryActivity.class);
        assertEquals("5000", text(screen, R.id.tv_steps));

        screen.findViewById(R.id.iv_right).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        Activity list = open(StepRecordListActivity.class, history);
        row(list, 1).performClick();
        Intent day = shadowOf(list).getNextStartedActivity();
        assertEquals(StepRecordSecondListActivity.class.getName(), day.getComponent().getClassName());
        Activity records = open(StepRecordSecondListActivity.class, day);
        assertEquals(true, shows(records.findViewById(R.id.rl_data), "5000" + app.getString(R.string.health_data_details_step)));
    }
}
