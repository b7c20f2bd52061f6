/*
 * Checks that turning raise-to-wake on, once the watch has logged in, sends a command to the watch
 * and stores the setting locally. The test drives the fake watch through connect and login, then
 * opens the settings screen for that watch's address. It toggles the switch and confirms the
 * dialog. Finally it reads the last value written under one command header and the saved reminder
 * list.
 */
package com.solretro.modulewatch.activity.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.R;
import com.solretro.modulewatch.bean.WatchRemindBean;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsupport.UserText;

/**
 * Raise-to-wake, opened from the watch settings, with the watch connected by the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchRaiseWristActivityTest {
    private FakeWatch mWatch;

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
    }
    private ActivityController<WatchRaiseWristActivity> mScreen;

    @After
    public void tearDown() {
        // mScreen is only set inside the test, so this teardown expects every test to open the
        // screen; the screen is destroyed before the watch is closed.
        mScreen.pause().stop().destroy();
        mWatch.close();
    }

    @Test
    public void switchOnIsSentAndSaved() {
        // Fake time first lets the service's reconnect loop scan before the watch accepts the
        // connection, and the reply answers the login command.
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        mWatch.send(2, 2, 0, 0);
        // Five seconds of fake time let the login sync finish before the screen opens for this
        // watch's address.
        FakeAilinkDevice.idle(5000);
        mScreen = Robolectric.buildActivity(WatchRaiseWristActivity.class,
                new Intent(mWatch.app, WatchRaiseWristActivity.class).putExtra("deviceMac", FakeWatch.MAC)).setup();
        FakeAilinkDevice.idle(500);
        View sw = mScreen.get().findViewById(R.id.sw_watch_raise_wrist);
        // The switch is marked pressed before the click, as a touch would leave it.
        sw.setPressed(true);
        sw.performClick();
        UserText.click(mScreen.get().findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new byte[]{1, 9, 0, 18, 0}, mWatch.lastValue("01 0C 00"));
        boolean saved = false;
        for (WatchRemindBean bean : SPWatch.getInstance().getWatchRemindData()) {
            // Because of the |= over all entries, the check passes if any saved bright-screen
            // entry is switched on.
            saved |= bean.getType() == WatchRemindBean.WATCH_BRIGHT_SCREEN && bean.isSwitchStatus();
        }
        assertTrue(saved);
    }
}
