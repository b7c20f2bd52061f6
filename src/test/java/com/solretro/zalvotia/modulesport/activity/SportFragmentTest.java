/*
 * Drives the main screen to the Sport tab as a logged-in user and presses start three times. The
 * first press comes with no device saved, the second with a watch device saved for that user, and
 * the third after switching to the second tab. Each press checks the dialog or the started screen.
 * The account goes through AppTestSupport, the watch record through DBHelper, and the licence
 * answer through the shared TestServer.
 */
package com.solretro.zalvotia.modulesport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.zalvotia.modulesport.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;

/**
 * The Sport tab of the main screen: a sport starts only with a watch bound, an outdoor sport
 * only past the licence check (which the server replacement refuses), the indoor run without it.
 */
@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {

    /**
     * The server starts once for the whole class; the account calls below depend on it.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void startNeedsAWatchAndTheLicence() {
        // Clears the static watch data so no watch state from an earlier test carries over.
        ReflectionHelpers.setStaticField(com.solretro.modulewatch.ble.ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        AppTestSupport.register("s1@example.com");
        AppTestSupport.login("s1@example.com");
        AppTestSupport.agreed();
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(com.normevik.elink.R.id.bottomNavigationView)).setSelectedItemId(com.normevik.elink.R.id.sport_menu);
        // Runs the pending main-thread work so the Sport fragment is attached before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        SportFragment sport = null;
        // If no SportFragment is attached, sport stays null and the click below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) sport = (SportFragment) f;
        }
        sport.getView().findViewById(R.id.iv_sport_start).performClick();
        assertNotNull(FakeWatch.dialog(main, main.getString(R.string.zalvotia_path_particle_no_blind_device_alert_title)));

        Device watch = new Device();
        watch.setDeviceId(4601L);
        // The device carries the logged-in user's id so it belongs to this user; its MAC is the
        // fake watch's.
        watch.setAppUserId(SP.getInstance().getAppUserId());
        watch.setType(62);
        watch.setVid(0x12);
        watch.setPid(1);
        watch.setMac(FakeWatch.MAC);
        DBHelper.getInstance().addDevice(watch);
        sport.getView().findViewById(R.id.iv_sport_start).performClick();
        // The refusal comes only after a server round trip, so the dialog is polled for rather
        // than checked at once.
        TestServer.waitFor(() -> FakeWatch.dialog(main, main.getString(R.string.zalvotia_path_particle_no_outdoor_running)) != null);

        TabLayout tabs = sport.getView().findViewById(R.id.tab_sport_title);
        tabs.getTabAt(1).select();
        sport.getView().findViewById(R.id.iv_sport_start).performClick();
        FakeAilinkDevice.idle(100);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SportStartActivity.class.getName(), start.getComponent().getClassName());
        // Tab 1 starts sport type 13, the type the indoor run test hands to the countdown, with no
        // licence dialog in between.
        assertEquals(13, start.getIntExtra("sport_type", 0));
    }
}
