/*
 * Robolectric tests that open the charging case's home activity through FakeChargingCase, play the
 * case's connection and messages, and check the shown text, the next started intent and the saved
 * MAC. The mCase field is built anew for each test, since JUnit makes a new instance per test
 * method, and @After closes it. Two tests deliver a second intent to the running activity with the
 * device_id of a Device row that otherCase adds to DBHelper first.
 */
package com.solretro.modulechargingcase.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulechargingcase.FakeChargingCase;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.utils.SPCharging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The charging case's home screen as the device list opens it, with the case played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargingCaseHomeActivityTest {
    /**
     * One fake case per test instance, so no test shares a fake with another.
     */
    private final FakeChargingCase mCase = new FakeChargingCase();

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed, so every fake is released.
        mCase.close();
    }

    /** The dashboard connects to the case and shows the case's and the earbuds' battery. */
    @Test
    public void dashboardConnectsAndShowsBattery() {
        ChargingCaseHomeActivity home = mCase.start(ChargingCaseHomeActivity.class).get();
        mCase.connect();
        assertEquals(home.getString(R.string.zalvotia_0063_connected), text(home, R.id.tv_watch_home_connect_status));
        // The last three values are read as case, left and right percentages: 80 gives "80%", 60
        // gives "60%" and 70 gives "70%".
        mCase.send(1, 3, 0x10, 80, 60, 70);
        assertEquals("80%", text(home, R.id.tvCaseBattery));
        assertEquals("60%", text(home, R.id.tvLeftBattery));
        assertEquals("70%", text(home, R.id.tvRightBattery));
    }

    /** Opened again for another case, the dashboard's pages are for the new case. */
    @Test
    public void reopenedForAnotherCase() {
        ActivityController<ChargingCaseHomeActivity> home = mCase.start(ChargingCaseHomeActivity.class);
        mCase.connect();
        // otherCase() runs while the intent is built, so the Device row exists before newIntent
        // hands the intent to the live activity.
        home.newIntent(new Intent(mCase.app, ChargingCaseHomeActivity.class).putExtra("device_id", otherCase()));
        home.get().findViewById(R.id.tv_weather).performClick();
        // The default 0 makes a missing extra fail the assertion instead of throwing.
        assertEquals(9004L, mCase.lastStarted().getLongExtra("device_id", 0));
    }

    /** Opened again for another case, the case's settings are kept under the new case. */
    @Test
    public void reopenedForAnotherCaseKeepsItsSettings() {
        ActivityController<ChargingCaseHomeActivity> home = mCase.start(ChargingCaseHomeActivity.class);
        // No connect() here: only the switch of intent decides which MAC is stored.
        home.newIntent(new Intent(mCase.app, ChargingCaseHomeActivity.class).putExtra("device_id", otherCase()));
        assertEquals("C0:11:22:33:44:64", SPCharging.getInstance().getDeviceMac());
    }

    /**
     * Same user, type, vid and pid as the fake, so it is the same kind of case, but it has its own
     * id and MAC; the returned literal matches setDeviceId.
     */
    private static long otherCase() {
        Device other = new Device();
        other.setDeviceId(9004L);
        other.setAppUserId(FakeChargingCase.APP_USER_ID);
        other.setType(FakeChargingCase.CID);
        other.setVid(FakeChargingCase.VID);
        other.setPid(FakeChargingCase.PID);
        other.setMac("C0:11:22:33:44:64");
        other.setDeviceName("Case 2");
        DBHelper.getInstance().addDevice(other);
        return 9004L;
    }

    private static String text(ChargingCaseHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
