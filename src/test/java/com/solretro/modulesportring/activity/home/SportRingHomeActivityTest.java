package com.solretro.modulesportring.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sport-ring home screen as the device list opens it, with the ring played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingHomeActivityTest {
    private FakeRing mRing;
    private SportRingHomeActivity mHome;

    @Before
    public void setUp() {
        mRing = new FakeRing(53, 67);
        mHome = mRing.openHome().get();
        FakeAilinkDevice.idle(1500);
    }

    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    /** R1: the home screen connects, logs in, syncs and shows today's steps, calories and distance. */
    @Test
    public void dashboardConnectsAndShowsTodaysData() {
        mRing.connect();
        assertTrue(mRing.commands().toString(), mRing.commands().contains("02 02 00"));
        assertTrue(mRing.commands().contains("04 0B 10"));
        assertEquals(mHome.getString(R.string.zalvotia_0061_connected), text(R.id.tv_watch_home_connect_status));
        // current data: battery 80, steps 4321, distance 2549 m, calories 123456 (thousandths)
        mRing.send(4, 0x0B, 0x10, 80, 0, 0, 0x10, 0xE1, 0, 0, 0x09, 0xF5, 0, 0x01, 0xE2, 0x40);
        FakeAilinkDevice.idle(1500);
        assertEquals("4321", text(R.id.tv_watch_home_step));
        assertEquals("123", text(R.id.tv_watch_home_kcal));
        assertEquals("2.54", text(R.id.tv_watch_home_distance));
        // grid: health monitoring (function 53 supported) and health check (67)
        assertEquals(2, ((RecyclerView) mHome.findViewById(R.id.rv_watch_home_function)).getAdapter().getItemCount());
    }
}
