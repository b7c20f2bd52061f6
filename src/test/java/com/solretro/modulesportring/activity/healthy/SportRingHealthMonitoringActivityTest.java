/*
 * Reaches the health-monitoring list from home for a ring supporting seven setting functions.
 * setUp connects, taps the first grid item and keeps the opened list in mMonitoring. list() lays
 * the RecyclerView out at a fixed size before every lookup, so rows reached by position have
 * holders. open() taps a row and returns the screen it starts. The tests check the query commands
 * sent on opening, a stress reply landing in SPSportRing, and the bytes that switches and
 * calibrations write back to the ring.
 */
package com.solretro.modulesportring.activity.healthy;

import static com.solretro.modulesportring.FakeRing.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;
import com.solretro.modulesportring.utils.SPSportRing;
import com.solretro.modulesportring.view.TextScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.UserText;

/**
 * The health-monitoring list opened from the home grid, its switches and the detail screens
 * of temperature, glucose and blood pressure with their calibrations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingHealthMonitoringActivityTest {
    private FakeRing mRing;
    private SportRingHealthMonitoringActivity mMonitoring;

    @Before
    public void setUp() {
        // heart-rate timer 14, temperature 46, glucose 52/53, BP 58/66, stress 56
        mRing = new FakeRing(14, 46, 52, 53, 56, 58, 66);
        SportRingHomeActivity home = mRing.openHome().get();
        FakeAilinkDevice.idle(1500);
        mRing.connect();
        FakeAilinkDevice.idle(1000);
        ((RecyclerView) home.findViewById(R.id.rv_watch_home_function)).findViewHolderForAdapterPosition(0).itemView.performClick();
        mMonitoring = next(home, SportRingHealthMonitoringActivity.class);
    }

    private RecyclerView list() {
        RecyclerView rv = mMonitoring.findViewById(R.id.rv_health_monitoring);
        // EXACTLY specs force 1080 by 4000 pixels, tall enough for the rows the tests reach by
        // position, up to row 3.
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The screen asks for every supported setting, shows the replies and sends a switch. */
    @Test
    public void monitoringRowsFollowTheRingAndSwitchesAreSent() {
        // Opening the screen must have written all seven query commands, in any order.
        assertTrue(mRing.commands().containsAll(java.util.Arrays.asList("01 16 10", "01 28 10", "01 2D 10", "01 2C 10", "01 2F 10", "01 31 10", "01 35 10")));
        assertEquals(5, list().getAdapter().getItemCount());
        // the ring's timed stress measurement: on, 08:00-20:00, every 60 min
        mRing.send(1, 0x2F, 0x10, 1, 8, 0, 20, 0, 60);
        // The stress reply is stored as a reminder of type 7, switched on, starting at 8 × 60 + 0
        // = 480 minutes.
        assertEquals(true, SPSportRing.getInstance().getWatchRemindData().stream().anyMatch(b -> b.getType() == 7 && b.isSwitchStatus() && b.getStartTimeMin() == 480));
        // switch the heart-rate timer (first row) on
        CompoundButton heart = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_health_monitoring_status);
        // The switch is marked pressed before the click, as a finger would leave it.
        heart.setPressed(true);
        heart.performClick();
        FakeAilinkDevice.idle(500);
        // Written in the stress reply's layout: on, 00:00 to 23:59, every 30 minutes.
        assertArrayEquals(new byte[]{1, 0, 0, 23, 59, 30}, mRing.lastValue("01 16 00"));
    }

    private <T extends android.app.Activity> T open(int row, Class<T> type) {
        // A fresh layout first, since a previous click may have left the list unlaid.
        list().findViewHolderForAdapterPosition(row).itemView.performClick();
        return next(mMonitoring, type);
    }

    /** The temperature timer is edited and sent. */
    @Test
    public void temperatureTimerIsSent() {
        // Row 3 of the list opens the temperature settings.
        SportRingTempSetActivity temp = open(3, SportRingTempSetActivity.class);
        CompoundButton monitoring = temp.findViewById(R.id.sw_monitoring);
        monitoring.setPressed(true);
        monitoring.performClick();
        UserText.click(temp.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new byte[]{1, 0, 0, 23, 59, 30}, mRing.lastValue("01 28 00"));
    }

    /** Glucose monitoring and its calibration (meal time, value in tenths) are sent. */
    @Test
    public void glucoseCalibrationIsSent() {
        // Row 1 opens the glucose settings.
        SportRingBloodSugarSetActivity sugar = open(1, SportRingBloodSugarSetActivity.class);
        UserText.click(sugar.findViewById(android.R.id.content), "Calibration value");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextScrollView) dialog.findViewById(R.id.text_scroll_left)).moveTo("6");
        ((TextScrollView) dialog.findViewById(R.id.text_scroll_right)).moveTo("2");
        UserText.click(dialog.findViewById(android.R.id.content), "Confirm");
        UserText.click(sugar.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        // The value 62 is in the last two bytes, big-endian; only the screen's Confirm sends it,
        // after the dialog's Confirm.
        assertArrayEquals(new byte[]{8, 30, 0, 62}, mRing.lastValue("01 2C 00"));
        // The calibration is also stored locally in tenths.
        assertEquals(62, SPSportRing.getInstance().getBloodSugarCalibrationData().getValue());
    }

    /** Blood-pressure calibration (reference systolic/diastolic) is sent. */
    @Test
    public void bloodPressureCalibrationIsSent() {
        SportRingBloodPressureSetActivity bp = open(2, SportRingBloodPressureSetActivity.class);
        UserText.click(bp.findViewById(android.R.id.content), "Calibration value");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextScrollView) dialog.findViewById(R.id.text_scroll_left)).moveTo("120");
        ((TextScrollView) dialog.findViewById(R.id.text_scroll_right)).moveTo("80");
        UserText.click(dialog.findViewById(android.R.id.content), "Confirm");
        UserText.click(bp.findViewById(android.R.id.content), "Confirm");
        FakeAilinkDevice.idle(500);
        // Systolic 120 and diastolic 80 are written as two big-endian byte pairs, followed by two
        // zero bytes.
        assertArrayEquals(new byte[]{0, 120, 0, 80, 0, 0}, mRing.lastValue("01 31 00"));
    }
}
