/*
 * Robolectric tests that drive the earphone home screen (MainActivity) through a FakeEarphone.
 * Each test connects, then either clicks views or injects earphone messages with send, and checks
 * the commands captured by last or commands, the values kept in EarphoneConfigHelper or
 * SPEarphone, or the dialogs shown. setUp builds a new fake and home before every test and
 * tearDown closes it. FakeAilinkDevice.idle advances simulated time so delayed work runs before a
 * check. The helpers dialog, chooseEar and tap wrap the repeated steps of finding child dialogs
 * and clicking.
 */
package com.solretro.moduleearphone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.moduleearphone.FakeEarphone;
import com.solretro.moduleearphone.R;
import com.solretro.moduleearphone.dialog.EarphoneWearingDialogFragment;
import com.solretro.moduleearphone.dialog.SelectFindDeviceDialogFragment;
import com.solretro.moduleearphone.utils.EarphoneConfigHelper;
import com.solretro.moduleearphone.utils.SPEarphone;
import com.solretro.viewlib.dialog.WithImageDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The earphone screen as the device list opens it, with the earphone played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneHomeTest {
    /**
     * Replaced in setUp before every test, so no captured command or injected report carries over
     * from one test to the next.
     */
    private FakeEarphone mEarphone;
    private MainActivity mHome;

    @Before
    public void setUp() {
        mEarphone = new FakeEarphone();
        // get() takes the opened home activity out of what openHome returns; every click and view
        // lookup below runs on it.
        mHome = mEarphone.openHome().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, because JUnit calls @After whatever the
        // outcome.
        mEarphone.close();
    }

    /**
     * Reads a view's shown text on the home screen; an id that is not a TextView fails with
     * ClassCastException, and a missing id fails with NullPointerException.
     */
    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    /** The screen connects and shows both buds' battery and connection. */
    @Test
    public void connectsAndShowsBatteryAndConnection() {
        // The percentages and the full-opacity logo checked next come from connecting alone,
        // because the test injects no battery report first.
        mEarphone.connect();
        assertEquals("80%", text(R.id.tv_earphone_main_left_electricity));
        assertEquals("70%", text(R.id.tv_earphone_main_right_electricity));
        // A delta of 0f demands exact equality, so opacity 1 and, later, 0.5 must match precisely.
        assertEquals(1f, mHome.findViewById(R.id.img_earphone_main_left_electricity_logo).getAlpha(), 0f);
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.cl_earphone_home_noise_control).getVisibility());
        // the right bud goes back into the case
        mEarphone.send(302, 0x10, 1, 0, 1);
        assertEquals(0.5f, mHome.findViewById(R.id.img_earphone_main_right_electricity_logo).getAlpha(), 0f);
    }

    /** Noise control: a tap sends the mode, the earphone's answer selects it. */
    @Test
    public void noiseControl() {
        mEarphone.connect();
        mHome.findViewById(R.id.img_earphone_home_noise_control_transparent).performClick();
        // 500 ms of simulated time pass before last(269) is read, so a write the click posts for
        // later is already captured.
        FakeAilinkDevice.idle(500);
        // The click only sends the mode; the config value is read only after the reply with status
        // 0x00, so it shows what the earphone answered.
        assertArrayEquals(new int[]{0, 2}, mEarphone.last(269));
        mEarphone.send(269, 0x00, 2);
        assertEquals(2, EarphoneConfigHelper.getInstance().getNoiseControlSyn());
    }

    /** Spatial audio: head tracking is sent and the earphone's answer is kept. */
    @Test
    public void spatialAudio() {
        mEarphone.connect();
        mHome.findViewById(R.id.img_earphone_home_head_tracking).performClick();
        FakeAilinkDevice.idle(500);
        // Same pattern as noise control: the click's command is checked first, then the stored
        // value only after the earphone's reply.
        assertArrayEquals(new int[]{0, 2}, mEarphone.last(300));
        mEarphone.send(300, 0x00, 2);
        assertEquals(2, EarphoneConfigHelper.getInstance().getSpatialAudio());
    }

    /** Low latency and ear detection follow the user's taps, and the earphone's own reports are not echoed back. */
    @Test
    public void lowLatencyAndEarDetection() {
        mEarphone.connect();
        tap(R.id.sw_earphone_home_reduced_latency);
        tap(R.id.sw_earphone_home_auto_ear_detection);
        assertArrayEquals(new int[]{0, 1}, mEarphone.last(301));
        assertArrayEquals(new int[]{0, 1}, mEarphone.last(286));
        // The command count is taken before the earphone's own report so the check below can prove
        // the report caused no write.
        int sent = mEarphone.commands().size();
        mEarphone.send(301, 0x10, 0);
        assertFalse(((Switch) mHome.findViewById(R.id.sw_earphone_home_reduced_latency)).isChecked());
        // The switch turned off after the report, yet the count is unchanged, so the report
        // reached the screen without being sent back.
        assertEquals(sent, mEarphone.commands().size());
    }

    /** Finding a worn earbud asks first; the confirmation rings it. */
    @Test
    public void findWornEarbud() {
        mEarphone.connect();
        chooseEar(R.id.ll_earphone_find_left_ear);
        assertNotNull(mEarphone.last(303));
        mEarphone.send(303, 0x10, 1, 0);
        // Nothing rings yet: the reply about the left ear leaves the ring command unsent until the
        // user confirms.
        assertNull(mEarphone.last(273));
        EarphoneWearingDialogFragment tips = dialog(EarphoneWearingDialogFragment.class);
        tips.getView().findViewById(R.id.tv_confirm).performClick();
        FakeAilinkDevice.idle(500);
        // The trailing 1 matches the left ear chosen in this test; the right ear below ends in 2.
        assertArrayEquals(new int[]{0, 1, 1}, mEarphone.last(273));
    }

    /** An earbud that is not worn rings at once; with no answer about wearing it rings after 2 s. */
    @Test
    public void findEarbudWithoutWearingCheck() {
        mEarphone.connect();
        chooseEar(R.id.ll_earphone_find_right_ear);
        mEarphone.send(303, 0x10, 1, 0);
        // The reply that made the left ear ask first lets the right ear ring at once, so the ear
        // that was chosen decides what the reply does.
        assertArrayEquals(new int[]{0, 1, 2}, mEarphone.last(273));
        chooseEar(R.id.ll_earphone_find_left_ear);
        // No reply is sent this time; 2100 ms covers the 2 s wait with 100 ms to spare, after
        // which the left ear rings.
        FakeAilinkDevice.idle(2100);
        assertArrayEquals(new int[]{0, 1, 1}, mEarphone.last(273));
    }

    /** When the earphone reports its classic address, the app offers pairing and then pairs it. */
    @Test
    public void classicBluetoothPairing() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mEarphone.connect();
        // The six address bytes arrive in reverse: 0x66 … 0x11 are stored as "11:22:33:44:55:66",
        // and the name characters follow them.
        mEarphone.send(305, 0x10, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11, 'B', 'u', 'd', 's');
        assertEquals("11:22:33:44:55:66", SPEarphone.getInstance().getDeviceMacBt());
        // The pairing prompt sits on the activity's fragment manager, not on HomeFragment's child
        // manager that dialog() searches.
        WithImageDialogFragment prompt = (WithImageDialogFragment) mHome.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WithImageDialogFragment).findFirst().orElse(null);
        assertNotNull(prompt);
        prompt.getView().findViewById(R.id.tv_ok).performClick();
        FakeAilinkDevice.idle(500);
        assertTrue(adapter.isDiscovering());
        BluetoothDevice classic = adapter.getRemoteDevice("11:22:33:44:55:66");
        // The shadow is made a classic device and setCreatedBond(true) makes its createBond report
        // success; the broadcast then hands it to the screen as a discovery result.
        shadowOf(classic).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(classic).setCreatedBond(true);
        mHome.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic));
        FakeAilinkDevice.idle(500);
        assertEquals(BluetoothDevice.BOND_BONDED, classic.getBondState());
    }

    /** The location tab. */
    @Test
    public void locationTab() {
        ((BottomNavigationView) mHome.findViewById(R.id.bottomNavigationView_earphone_main)).setSelectedItemId(R.id.earphone_menu_location);
        FakeAilinkDevice.idle(100);
        // Fragments are read by index: 0 is the home fragment and 1 the location tab's, so this
        // depends on the order the activity adds them.
        assertTrue(home().isHidden());
        assertTrue(mHome.getSupportFragmentManager().getFragments().get(1).isVisible());
    }

    /**
     * Index 0 of the activity's fragments is taken to be the HomeFragment; the cast fails if that
     * order changes.
     */
    private HomeFragment home() {
        return (HomeFragment) mHome.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Searches only HomeFragment's child fragments and returns the first instance of the type;
     * when none is found it throws AssertionError, so the test fails with the missing dialog's
     * name.
     */
    private <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : home().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Opens the find-earphone picker, chooses the given ear, then waits 500 ms so the query that
     * follows the choice is captured.
     */
    private void chooseEar(int ear) {
        mHome.findViewById(R.id.ll_earphone_home_find_earphone).performClick();
        FakeAilinkDevice.idle(100);
        dialog(SelectFindDeviceDialogFragment.class).getView().findViewById(ear).performClick();
        FakeAilinkDevice.idle(500);
    }

    /**
     * The view is pressed around the click, as a finger would leave it, and released afterwards;
     * the 500 ms idle lets the resulting command be written.
     */
    private void tap(int id) {
        View view = mHome.findViewById(id);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        FakeAilinkDevice.idle(500);
    }
}
