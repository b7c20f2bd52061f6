/*
 * Checks the step screens: today's total, the history by day and a day's records, opened in that
 * order through their started intents. Two tests feed a shadow TYPE_STEP_COUNTER sensor with
 * cumulative totals after the screen has been opened once. Reopening the screen then shows today's
 * phone steps combined with any stored watch steps.
 */
package com.solretro.moduledatacentersecondary.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solretro.moduledatacentersecondary.DataCenterTestBase;
import com.solretro.moduledatacentersecondary.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Today's steps, then the history by day and a day's records. */
public class StepTest extends DataCenterTestBase {

    @Test
    public void todayAndHistory() {
        // 5000 steps stamped now make up today's whole total.
        saveSteps(System.currentTimeMillis(), 5000);

        Activity screen = open(StepSecondaryActivity.class);
        assertEquals("5000", text(screen, R.id.tv_steps));

        // The top-right icon opens the history by day.
        screen.findViewById(R.id.iv_right).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        Activity list = open(StepRecordListActivity.class, history);
        row(list, 1).performClick();
        Intent day = shadowOf(list).getNextStartedActivity();
        assertEquals(StepRecordSecondListActivity.class.getName(), day.getComponent().getClassName());
        Activity records = open(StepRecordSecondListActivity.class, day);
        // A day's record reads the count followed directly by the step unit string.
        assertEquals(true, shows(records.findViewById(R.id.rl_data), "5000" + app.getString(R.string.health_data_details_step)));
    }

    /**
     * The phone's step counter (the /app/serviceSportStep provider) adds, on open, today's steps
     * beyond those stored (a watch's 300 of its 800), and their energy: 800 steps of the 165 cm,
     * 60 kg member are 567.6 m, 27.2 kcal.
     */
    @Test
    public void phoneStepsOfToday() {
        // Watch steps stored a minute ago: 300 that the phone's count is expected to include.
        saveSteps(System.currentTimeMillis() - 60_000, 300);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // The first open comes before the sensor events, so a listener is registered to receive
        // them.
        open(StepSecondaryActivity.class);
        // Cumulative readings 10 000 then 10 800 give 800 steps today.
        for (float total : new float[]{10_000, 10_800}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        }
        Activity screen = open(StepSecondaryActivity.class);
        // 800, not 1100: the stored 300 lie within the phone's 800.
        assertEquals("800", text(screen, R.id.tv_steps));
        androidx.recyclerview.widget.RecyclerView energy = screen.findViewById(R.id.rv_content);
        // The list is laid out at 1080 × 1000 so it creates its rows before one is read.
        layOut(energy, 1080, 1000);
        // Row 1 holds energy: 27.2 kcal for 800 steps at 165 cm and 60 kg, shown as 27.
        assertEquals("27", ((android.widget.TextView) energy.getChildAt(1).findViewById(R.id.tv_value)).getText().toString());
    }

    /** A reboot restarts the counter below its last reading: today's 800 steps stay and the 200 since boot add up. */
    @Test
    public void phoneStepsOfTodayOutliveAReboot() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        open(StepSecondaryActivity.class);
        // The counter falls from 10 800 to 200 after a reboot. The 800 counted before it stay, and
        // the 200 since boot are added.
        for (float total : new float[]{10_000, 10_800, 200}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        }
        // 800 + 200 = 1000, with no stored watch steps in this test.
        assertEquals("1000", text(open(StepSecondaryActivity.class), R.id.tv_steps));
    }
}
