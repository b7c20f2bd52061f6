/*
 * Exercises the temperature screens: the trend shows the newest of two readings, and the history
 * opens a day and deletes it on the server and locally. Manual entry confirmed without typing
 * uploads one record with the form's starting value and returns a refresh extra.
 */
package com.solretro.moduledatacentersecondary.temperature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.normevik.modulebase.userdata.UserDataHelper;
import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;
import com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputActivity;

import org.junit.Test;

/** Temperature trend, history by day with delete of a day, and manual entry. */
public class TemperatureTest extends DataCenterTestBase {

    @Test
    public void historyOpensTheDayAndDeletesIt() {
        long now = System.currentTimeMillis();
        // Two readings a minute apart; the later one, 37.6, is expected on the trend.
        saveTemperature(now - 60_000, "36.4");
        saveTemperature(now, "37.6");

        Activity screen = open(TemperatureSecondaryActivity.class);
        assertEquals("37.6", text(screen, R.id.tv_value));

        Activity list = open(TemperatureSecondaryListActivity.class);
        // The first history row opens that day's list.
        row(list, 1).performClick();
        assertEquals(TemperatureDailyListActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Deleting the day is expected to remove both readings from the server and the local
        // store.
        deleteRow(list, 1);
        waitFor(() -> serverRecords("reportTemperature") == 0);
        idle();
        assertTrue(UserDataHelper.getInstance().getUserTemp(appUserId, subUserId, 10).isEmpty());
    }

    @Test
    public void manualEntryIsSavedAndUploaded() {
        Activity screen = open(TemperatureSecondaryActivity.class);
        screen.findViewById(R.id.btn_secondary_temperature).performClick();
        Intent input = shadowOf(screen).getNextStartedActivity();
        assertEquals(TemperatureInputActivity.class.getName(), input.getComponent().getClassName());

        Activity entry = open(TemperatureInputActivity.class, input);
        // Confirm without typing uploads one record, and the value read back is expected to be
        // 36.5, the form's starting value.
        entry.findViewById(R.id.btn_secondary_temperature_input_confirm).performClick();
        waitFor(() -> serverRecords("reportTemperature") == 1);
        idle();

        assertEquals("36.5", UserDataHelper.getInstance().getUserTemp(appUserId, subUserId, 1).get(0).getTemperatureValue());
        // Only the presence of REFRESH_UI_TIME is checked, not its value.
        assertTrue(shadowOf(entry).getResultIntent().hasExtra("REFRESH_UI_TIME"));
    }
}
