package com.solretro.modulewatch.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The watch home screen as the device list opens it, with the watch played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchHomeActivityTest {
    private FakeWatch mWatch;
    private WatchHomeActivity mHome;

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
        mHome = mWatch.openHome().get();
        FakeAilinkDevice.idle(1500);
    }

    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    /** W1: the home screen connects to the watch and shows today's steps, calories and distance. */
    @Test
    public void dashboardConnectsAndShowsTodaysData() {
        mWatch.connect();
        assertEquals(mHome.getString(R.string.watch_connected), text(R.id.tv_watch_home_connect_status));
        // current data: status, steps 4321, distance 2549 m, calories 123456
        mWatch.send(4, 0x0B, 0x10, 0, 0, 0, 0x10, 0xE1, 0, 0, 0x09, 0xF5, 0, 0x01, 0xE2, 0x40);
        FakeAilinkDevice.idle(1500);
        assertEquals("4321", text(R.id.tv_watch_home_step));
        assertEquals("123", text(R.id.tv_watch_home_kcal));
        assertEquals("2.54", text(R.id.tv_watch_home_distance));
        assertTrue(mWatch.commands().contains("02 02 00"));
    }
}
