/*
 * Checks that the main screen has five bottom-navigation tabs in order, and that selecting each
 * one makes only its own fragment visible. The check runs after registering and logging in on the
 * local test server.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.solretro.zalvotia.modulesport.activity.SportFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestServer;

/**
 * The main screen and its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    @Test
    public void fiveTabsEachShowTheirScreen() {
        // A fixed account is registered, logged in and its terms agreed, which must happen before
        // the main screen opens.
        AppTestSupport.register("b1@example.com");
        AppTestSupport.login("b1@example.com");
        AppTestSupport.agreed();
        MainActivity activity = AppTestSupport.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        Menu menu = navigation.getMenu();
        // The menu holds exactly five items.
        assertEquals(5, menu.size());
        int[] tabs = {R.id.health_menu, R.id.sport_menu, R.id.discover_menu, R.id.device_menu, R.id.me_menu};
        // screens[i] is the fragment expected for tabs[i]; the two arrays must keep the same
        // order.
        Class<?>[] screens = {HealthDataManagerFragment.class, SportFragment.class, DiscoverFragment.class,
                HomeFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], menu.getItem(i).getItemId());
            navigation.setSelectedItemId(tabs[i]);
            // Idling commits the fragment transaction the tab change started, before visibility is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                for (int j = 0; j < screens.length; j++) {
                    if (screens[j].isInstance(fragment)) {
                        // Of the tab fragments present, only the one at the selected index is
                        // visible and every other one is hidden.
                        assertEquals(screens[j].getSimpleName(), i == j, fragment.isVisible());
                    }
                }
            }
        }
        // The loop ends on the Me tab, so its name view is on screen.
        assertTrue(activity.findViewById(R.id.tv_me_name).isShown());
    }
}
