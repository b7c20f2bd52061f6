/*
 * Runs an indoor session end to end with a fake watch. The watch is connected from its home
 * screen, a step-counter sensor is added, and the countdown starts the run screen; the test then
 * checks what the watch receives for start, pause and resume. After the watch connection is
 * dropped, two step-counter readings drive the phone-side count. Stopping the run must post it to
 * the stub server, finish the screen and store one record. ZalvoTiaWatchData is cleared before and
 * after each test, and the server's reportRun table is cleared in setUp.
 */
package com.solretro.zalvotia.modulesport.activity.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.SportStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import testsupport.TestServer;

/**
 * An indoor run as the Sport tab starts it (countdown, then the run screen), with the watch
 * connected: start, pause and resume go to the watch; when the watch drops out the phone's step
 * counter goes on; the finished run is saved on the server and in the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndoorSportActivityTest {
    private FakeWatch mWatch;
    private ActivityController<IndoorSportActivity> mRun;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        mWatch = new FakeWatch();
        // Cleared so that the first row read after the run is this run's upload.
        mWatch.server.store.table("reportRun").clear();
    }

    @After
    public void tearDown() {
        // Destroys the run screen only if it is not destroyed already, so the controller never
        // destroys it twice.
        if (mRun != null && !mRun.get().isDestroyed()) {
            mRun.pause().stop().destroy();
        }
        mWatch.close();
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
    }

    private int lastStatus() {
        // Byte 4 of the latest value the fake watch holds for this prefix, read here as the run
        // status; byte 5 carries the sport type.
        return mWatch.lastValue("04 07 00")[4];
    }

    @Test
    public void indoorRunIsSaved() {
        // the watch is connected from its home screen
        mWatch.openHome();
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        mWatch.bindInfo(47);
        Application app = mWatch.app;
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The step-counter sensor is registered before the run screen opens, so it already exists
        // whenever the screen looks for it.
        shadowOf(sensors).addSensor(stepCounter);

        SportStartActivity countdown = Robolectric.buildActivity(SportStartActivity.class,
                new Intent(app, SportStartActivity.class).putExtra("sport_type", 13)).setup().get();
        // Gives the countdown the idle time it needs before starting the run screen.
        FakeAilinkDevice.idle(4500);
        Intent intent = shadowOf(countdown).getNextStartedActivity();
        assertEquals(IndoorSportActivity.class.getName(), intent.getComponent().getClassName());
        mRun = Robolectric.buildActivity(IndoorSportActivity.class, intent).setup();
        IndoorSportActivity run = mRun.get();
        FakeAilinkDevice.idle(500);
        // The expected status is 1 after the start, 3 after the pause and 5 after the resume, with
        // sport type 13 alongside.
        assertEquals(1, lastStatus());
        assertEquals(13, mWatch.lastValue("04 07 00")[5]);

        run.findViewById(R.id.iv_sport_data_pause).performClick();
        FakeAilinkDevice.idle(500);
        assertEquals(3, lastStatus());
        run.findViewById(R.id.iv_sport_data_start).performClick();
        FakeAilinkDevice.idle(500);
        assertEquals(5, lastStatus());

        // the watch drops out: the phone counts the steps from here on
        mWatch.device.dropConnection(8);
        FakeAilinkDevice.idle(500);
        // The first reading of 5000 acts as the baseline and the second of 5600 gives the 600
        // steps; the idles between let the screen process each reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[]{5000}).setTimestamp(1).build());
        FakeAilinkDevice.idle(3000);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[]{5600}).setTimestamp(2).build());
        FakeAilinkDevice.idle(3000);
        // 600 steps of a 175 cm runner: the distance makes the run long enough to keep
        assertTrue(((android.widget.TextView) run.findViewById(R.id.tv_sport_data_distance)).getText().toString().startsWith("0.4"));
        // A height above 1 shows the time field is still laid out during the phone-side count.
        assertTrue(run.findViewById(R.id.tv_sport_data_time).getHeight() > 1);

        run.stopPlay();
        // The upload runs asynchronously, so the table is polled until the run's row appears; the
        // idle afterwards lets the screen finish.
        TestServer.waitFor(() -> !mWatch.server.store.table("reportRun").isEmpty());
        FakeAilinkDevice.idle(500);
        assertTrue(run.isFinishing());
        JsonObject saved = mWatch.server.store.table("reportRun").get(0);
        assertEquals(13, saved.get("runType").getAsInt());
        assertEquals(600, saved.get("stepNumber").getAsInt());
        // Reads the stored runs of the fake watch's user and sub-user for type 13 only.
        List<WatchRecord> records = DBHelper.getInstance().getSportHelper().getSportDataAll(FakeWatch.APP_USER_ID, FakeWatch.SUB_USER_ID, 13);
        assertEquals(1, records.size());
        assertEquals(Integer.valueOf(600), records.get(0).getStepNumber());
    }
}
