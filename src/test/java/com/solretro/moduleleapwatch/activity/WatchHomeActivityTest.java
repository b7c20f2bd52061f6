/*
 * Robolectric tests of WatchHomeActivity driven by a FakeWatch. openConnected stores the supported
 * features, opens the home with the device id and name, waits, connects, and sends bind info for
 * the same two features. Tests then click rows by their visible text with UserText and check the
 * last value the watch received for a command, or the setting kept in SPWatch.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import testsupport.UserText;

/**
 * The leap watch's home, as its bind screen opens it after a watch was registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchHomeActivityTest {
    /**
     * Made new in setUp and closed in tearDown, so each test starts with no captured commands.
     */
    private FakeWatch mWatch;

    @Before
    public void setUp() {
        mWatch = new FakeWatch();
    }

    @After
    public void tearDown() {
        mWatch.close();
    }

    /**
     * The support map is written before the activity opens, in the order the bind screen leaves
     * it.
     */
    private WatchHomeActivity openConnected() {
        // the bind screen has stored what the watch supports: find watch (17) and notifications (12)
        Map<Integer, Boolean> support = new HashMap<>();
        support.put(17, true);
        support.put(12, true);
        SPWatch.getInstance().setWatchSupportList(support);
        WatchHomeActivity home = mWatch.open(WatchHomeActivity.class, new Intent(mWatch.app, WatchHomeActivity.class)
                .putExtra("device_id", FakeWatch.DEVICE_ID).putExtra("device_name", mWatch.watch.getDeviceName()));
        // 1500 ms pass before connecting so the home's startup work runs first.
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        // Bind info names the same features, 17 and 12, as the stored support map.
        mWatch.bindInfo(17, 12);
        return home;
    }

    @Test
    public void connectsAndFindsTheWatch() {
        WatchHomeActivity home = openConnected();
        UserText.click(home.findViewById(android.R.id.content), "Find watch");
        FakeAilinkDevice.idle(500);
        // Index 0 of the last value sent under "01 19 00" must be 1 after the click.
        assertEquals(1, mWatch.lastValue("01 19 00")[0]);
    }

    /** Without the phone's notification access, the notification row says forwarding is off. */
    @Test
    public void notificationRowOffWithoutAccess() {
        WatchHomeActivity home = openConnected();
        MyTextHintImage row = home.findViewById(R.id.ll_watch_notification);
        assertEquals(home.getString(R.string.watch_closed), row.getText());
    }

    /** Its notification row opens its forwarding screen; turning forwarding on reaches the watch and is kept. */
    @Test
    public void notificationForwardingOn() {
        WatchHomeActivity home = openConnected();
        UserText.click(home.findViewById(android.R.id.content), "Notifications");
        // follow picks up the screen the click started and opens it, so the switch below belongs
        // to the forwarding screen.
        WatchNotificationActivity screen = mWatch.follow(home, WatchNotificationActivity.class);
        View all = screen.findViewById(R.id.sw_notification_all);
        // Pressed around the click, as a finger would leave it; the 300 ms idle lets the command
        // go out.
        all.setPressed(true);
        all.performClick();
        FakeAilinkDevice.idle(300);
        assertEquals(1, mWatch.lastValue("01 14 00")[0]);
        // Both the watch command and the locally kept setting must read 1.
        assertEquals(1, SPWatch.getInstance().getWatchNotificationAll());
    }
}
