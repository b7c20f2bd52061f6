/*
 * Walks the ring settings from the home screen with a connected fake ring that lists function 53
 * as supported. It changes the step goal and do-not-disturb through their screens and checks the
 * values written to the ring.
 */
package com.solretro.modulesportring.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.solretro.modulesportring.FakeRing.next;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;
import com.solretro.modulesportring.activity.set.SportRingNotDisturbSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.normevik.modulebase.widget.wheel.WheelView;

import testsupport.UserText;

/**
 * The ring settings reached from the home screen: step goal and do-not-disturb go to the ring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingSettingActivityTest {

    /**
     * Idles 100 ms so the dialog's transaction completes, then takes the last fragment in the
     * manager, which relies on the dialog having been added last.
     */
    static Fragment dialog(FragmentActivity activity) {
        FakeAilinkDevice.idle(100);
        return activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void goalAndDoNotDisturbAreSentToTheRing() {
        FakeRing ring = new FakeRing(53);
        SportRingHomeActivity home = ring.openHome().get();
        FakeAilinkDevice.idle(1500);
        ring.connect();
        UserText.click(home.findViewById(android.R.id.content), "Settings");
        SportRingSettingActivity settings = next(home, SportRingSettingActivity.class);

        UserText.click(settings.findViewById(android.R.id.content), "Step goal");
        View goal = dialog(settings).getView();
        ((WheelView) goal.findViewById(R.id.wv_watch_select_goal)).setCurrentItem(6);
        // Confirms wheel item 6; the goal then goes out as a four-byte big-endian value.
        UserText.click(goal, "Confirm");
        FakeAilinkDevice.idle(500);
        // 0x1F40 read big-endian is 8000.
        assertArrayEquals(new byte[]{0, 0, 0x1F, 0x40}, ring.lastValue("01 07 00"));

        UserText.click(settings.findViewById(android.R.id.content), "Do not disturb");
        SportRingNotDisturbSetActivity disturb = next(settings, SportRingNotDisturbSetActivity.class);
        CompoundButton allDay = disturb.findViewById(R.id.sw_watch_not_disturb);
        // Marked pressed before the click, as a real touch would leave it.
        allDay.setPressed(true);
        allDay.performClick();
        // Confirming sends the do-not-disturb settings under header 01 0A 00.
        UserText.click(disturb.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        // all day on; the one timed period (off, 22:00-09:00)
        assertArrayEquals(new byte[]{1, 0, 22, 0, 9, 0}, ring.lastValue("01 0A 00"));
    }
}
