package com.solretro.modulechargingcase.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.solretro.modulechargingcase.FakeChargingCase;
import com.solretro.modulechargingcase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The charging case's home screen as the device list opens it, with the case played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargingCaseHomeActivityTest {
    private final FakeChargingCase mCase = new FakeChargingCase();

    @After
    public void tearDown() {
        mCase.close();
    }

    /** The dashboard connects to the case and shows the case's and the earbuds' battery. */
    @Test
    public void dashboardConnectsAndShowsBattery() {
        ChargingCaseHomeActivity home = mCase.start(ChargingCaseHomeActivity.class).get();
        mCase.connect();
        assertEquals(home.getString(R.string.zalvotia_0063_connected), text(home, R.id.tv_watch_home_connect_status));
        mCase.send(1, 3, 0x10, 80, 60, 70);
        assertEquals("80%", text(home, R.id.tvCaseBattery));
        assertEquals("60%", text(home, R.id.tvLeftBattery));
        assertEquals("70%", text(home, R.id.tvRightBattery));
    }

    private static String text(ChargingCaseHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
