/*
 * Robolectric tests drive the pulse oximeter screen for a device with cid 33 that is bound to a
 * freshly logged-in test account. Before each test, setUp logs in, starts the BLE service and
 * binds the device. Each test then opens the screen with the device id, acts through its views,
 * and checks the outcome in shared preferences, the local database, server rows, toasts, dialogs
 * or started intents. Readings are inserted straight into the greenDAO session before the screen
 * opens, so the screen finds them when it starts.
 */
package com.callatro.moduleblebloodoxygen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity;
import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenShareActivity;
import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenShareSelectActivity;
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenVoice;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.bean.BleBloodOxygenRecord;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;

/** The pulse oximeter (cid 33): its screen with the latest reading and its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleBloodOxygenMainActivityTest {
    /**
     * Holds the test's login, bound device and server access; it is created in setUp and closed in
     * tearDown.
     */
    private MedicalTestSupport t;

    @Before
    public void setUp() {
        // The nanoTime suffix gives every test its own account, so no earlier test's server rows
        // match.
        t = MedicalTestSupport.login("ox-" + System.nanoTime() + "@example.com");
        MedicalTestSupport.bleService();
        t.bindDevice(33, "C0:11:22:33:44:33");
    }

    @After
    public void tearDown() {
        t.close();
    }

    /**
     * Builds the activity through create, start and resume with the bound device's id, then runs
     * the main looper so work posted during startup is done before any view is checked.
     */
    private BleBloodOxygenMainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleBloodOxygenMainActivity.class)
                .putExtra("device_id", t.device.getDeviceId());
        BleBloodOxygenMainActivity screen = Robolectric.buildActivity(BleBloodOxygenMainActivity.class, intent).setup().get();
        FakeAilinkDevice.idle(0);
        return screen;
    }

    /** A reading of the main member in the oximeter's table (nothing in the tree writes one). */
    private void reading(int spo2, int pr) {
        // Uses a fixed stamp; the other overload lets a test place a second reading later, as
        // sharesTheLatestReading does with 60_000 ms more, one minute after this one.
        reading(1_700_000_000_000L, spo2, pr);
    }

    private void reading(long stamp, int spo2, int pr) {
        // The session is read from DBHelper's private field by reflection; the row belongs to the
        // main member's sub-user id, and its two trailing values are fixed.
        DaoSession session = ReflectionHelpers.getField(DBHelper.getInstance(), "mDaoSession");
        session.getBleBloodOxygenRecordDao().insert(new BleBloodOxygenRecord(null, t.mainUser.getSubUserId(), stamp, spo2, pr, 2.5f, 16));
    }

    /** The auto-shutdown switch is kept. */
    @Test
    public void keepsTheAutoShutdownSwitch() {
        // One click is expected to leave the stored auto-shutdown flag false.
        open().findViewById(R.id.sw_auto_shutdown).performClick();
        assertFalse(SPBleBloodOxygen.INSTANCE.getAutoShutdown());
    }

    /** The rename dialog renames the device on the server and locally. */
    @Test
    public void renamesTheDevice() {
        BleBloodOxygenMainActivity screen = open();
        screen.findViewById(R.id.cons_device).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text)).setText("Night oximeter");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The rename completes asynchronously, so the test polls the local device row before
        // checking the server's device table and the shown name.
        TestServer.waitFor(() -> "Night oximeter".equals(DBHelper.getInstance().findDevice(t.device.getDeviceId()).getDeviceName()));
        assertEquals("Night oximeter", t.rows("device").get(0).get("deviceName").getAsString());
        assertEquals("Night oximeter", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Removing the device, once confirmed, deletes it on the server and locally. */
    @Test
    public void removesTheDevice() {
        BleBloodOxygenMainActivity screen = open();
        screen.findViewById(R.id.cons_remove_device).performClick();
        // Running the looper commits the confirm dialog fragment before the fragment list is
        // searched.
        FakeAilinkDevice.idle(0);
        HintDataDialogFragment confirm = null;
        // The last matching fragment wins; if none was shown, confirm stays null and the click
        // below throws.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HintDataDialogFragment) confirm = (HintDataDialogFragment) f;
        }
        // In this dialog the tv_cancel view is the one that confirms, as the wait for the device
        // to disappear shows.
        confirm.requireView().findViewById(com.normevik.modulebase.R.id.tv_cancel).performClick();
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(t.device.getDeviceId()) == null);
        assertTrue(t.rows("device").isEmpty());
    }

    /** The app offers Health Connect (its own application's setting); the row opens its page for oxygen saturation. */
    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void opensHealthConnect() {
        // The app's own Application class plus a stored agreement means MyApplication.init has
        // run, which the Health Connect row needs to be shown.
        com.normevik.elink.AppTestSupport.agreed();
        BleBloodOxygenMainActivity screen = open();
        assertTrue(screen.findViewById(R.id.cons_google_fit).isShown());
        screen.findViewById(R.id.cons_google_fit).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HealthKitActivity.class.getName(), intent.getComponent().getClassName());
        // The started page must carry exactly one permission, for writing oxygen saturation.
        assertArrayEquals(new String[]{"android.permission.health.WRITE_OXYGEN_SATURATION"}, intent.getStringArrayExtra("permission"));
    }

    /** The sixth tap on the version row shows the device's cid, vid and pid. */
    @Test
    public void showsTheIdsAfterSixTaps() {
        BleBloodOxygenMainActivity screen = open();
        // Five taps alone are not enough; toasts are counted after them, so only the sixth tap's
        // toast is measured.
        for (int i = 0; i < 5; i++) screen.findViewById(R.id.cons_version).performClick();
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.cons_version).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The toast text begins with CID, a full-width colon and the device's cid.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CID：33"));
    }

    /** The share icon opens the card of the latest reading; "other" picks another reading of that day for the card. */
    @Test
    public void sharesTheLatestReading() {
        // Two readings a minute apart: 94/70 first and then 97/72, so the card opens on 97/72 as
        // the latest.
        reading(94, 70);
        reading(1_700_000_060_000L, 97, 72);
        BleBloodOxygenMainActivity screen = open();
        screen.findViewById(R.id.iv_share).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleBloodOxygenShareActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the card is built by hand
        // from the recorded intent.
        BleBloodOxygenShareActivity card = Robolectric.buildActivity(BleBloodOxygenShareActivity.class, intent).setup().get();
        assertEquals("97", ((TextView) card.findViewById(R.id.tv_oxygen_num)).getText().toString());
        assertEquals("72", ((TextView) card.findViewById(R.id.tv_heart_num)).getText().toString());
        card.findViewById(R.id.tv_other).performClick();
        Intent pick = shadowOf(card).getNextStartedActivity();
        BleBloodOxygenShareSelectActivity select = Robolectric.buildActivity(BleBloodOxygenShareSelectActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView list = select.findViewById(R.id.rv_blood_oxygen_record);
        // Laying the list out creates its rows; row index 1 is expected to hold the 94/70 reading.
        MedicalTestSupport.layout(list);
        list.getChildAt(1).performClick();
        // Hands the select screen's result back to the card, as Android does when the picker
        // finishes.
        shadowOf(card).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("94", ((TextView) card.findViewById(R.id.tv_oxygen_num)).getText().toString());
    }

    /** A reading below the SpO2 threshold raises the alarm, a looping sound; turning the alert off stops it. */
    @Test
    public void alarmsOnALowReading() {
        // Gives every media source empty info so the shadow player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // SpO2 85 lies below the threshold, so opening the screen should set the alarm flag, start
        // a looping sound and show the alert dialog with 85 and 72.
        reading(85, 72);
        BleBloodOxygenMainActivity screen = open();
        assertTrue(SPBleBloodOxygen.INSTANCE.getAlarm());
        assertTrue(BleBloodOxygenVoice.INSTANCE.getMMediaPlayer().isPlaying());
        assertTrue(BleBloodOxygenVoice.INSTANCE.getMMediaPlayer().isLooping());
        assertEquals(screen.getString(R.string.oximeter_alert_tips, 85, 72),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert)).getText().toString());
        // Switching the alert off must clear the stored flag and stop the player.
        screen.findViewById(R.id.sw_alert).performClick();
        assertFalse(SPBleBloodOxygen.INSTANCE.getAlarm());
        assertFalse(BleBloodOxygenVoice.INSTANCE.getMMediaPlayer().isPlaying());
    }
}
