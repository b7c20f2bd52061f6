/*
 * Robolectric tests of adding a leap watch. setUp starts the test server, records the user's
 * agreement, creates a FakeWatch and initialises the app-wide BLE manager before any screen opens.
 * The main test walks from a plain activity through AppStart into the scan screen, fakes
 * advertisements so scan and bind find the watch, completes the handshake and bind info, taps Next
 * on the naming screen, waits for the database row, and checks the home intent it starts. Two
 * smaller tests cover onNewIntent switching the target watch and a server that answers the add
 * with no device.
 */
package com.solretro.moduleleapwatch.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.activity.WatchHomeActivity;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.utils.SPWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.DeviceApi;
import stubserver.StubServer;
import testsupport.TestServer;
import testsupport.UserText;

/**
 * The add-device scan finds a new watch; the watch is bound on the watch, named,
 * registered on the server and in the database, and its home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceWatchActivityTest {
    /**
     * Made new in setUp and closed in tearDown for each test.
     */
    private FakeWatch mWatch;

    @Before
    public void setUp() {
        TestServer.start();
        AppTestSupport.agreed();
        mWatch = new FakeWatch();
        // The app's main screen, under the add-device catalogue, readies the app-wide BLE manager.
        AILinkBleManager.getInstance().init(mWatch.app, null);
    }

    @After
    public void tearDown() {
        mWatch.close();
    }

    @Test
    public void newWatchIsBoundAndRegistered() {
        // Any earlier row for this device is removed so the later findDevice wait can only succeed
        // on the row this run saves.
        DBHelper.getInstance().deleteDevice(FakeWatch.DEVICE_ID);
        Activity catalogue = mWatch.open(Activity.class, null);
        // A plain activity is opened only so AppStart has a context to launch the add flow from.
        AppStart.startAddModuleActivity(catalogue, FakeWatch.CID);
        // FakeWatch.next returns the intent the catalogue started; the MAC is added before the
        // scan screen is opened with it.
        Activity scan = mWatch.open(ScanDeviceActivity.class, FakeWatch.next(catalogue).putExtra("deviceMac", FakeWatch.MAC));
        FakeAilinkDevice.idle(1500);
        // The scan screen sees the watch by CID, VID and PID; the bind screen below is shown an
        // advertisement carrying the service UUID as well.
        mWatch.device.advertise(FakeWatch.CID, FakeWatch.VID, FakeWatch.PID, new byte[0], false);
        FakeAilinkDevice.idle(500);

        BindDeviceWatchActivity bind = mWatch.follow(scan, BindDeviceWatchActivity.class);
        FakeAilinkDevice.idle(1500);
        mWatch.device.advertise(BleConfig.UUID_SERVER_AILINK, FakeWatch.CID, FakeWatch.VID, FakeWatch.PID, new byte[0]);
        mWatch.handshake();
        // The handshake must have led the app to write "02 01 00" to the watch.
        assertTrue(mWatch.commands().contains("02 01 00"));
        mWatch.bindInfo(17);

        BindWatchDeviceOkActivity named = mWatch.follow(bind, BindWatchDeviceOkActivity.class);
        UserText.click(named.findViewById(android.R.id.content), "Next");
        // Saving goes through the server off the test thread, so the test polls until the local
        // database holds the device.
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeWatch.MAC) != null);
        FakeAilinkDevice.idle(1500);
        Device device = DBHelper.getInstance().findDevice(FakeWatch.MAC);
        // Only the end of the generated name is checked.
        assertTrue(device.getDeviceName().endsWith("4462"));
        Intent home = FakeWatch.next(named);
        assertEquals(WatchHomeActivity.class.getName(), home.getComponent().getClassName());
        // The default 0 makes a missing device_id extra fail against the database row's id.
        assertEquals((long) device.getDeviceId(), home.getLongExtra("device_id", 0));
    }

    /** Opened again for another watch, the bind screen takes the new watch as its target. */
    @Test
    public void reopenedForAnotherWatch() {
        BindDeviceWatchActivity bind = mWatch.open(BindDeviceWatchActivity.class, watch(FakeWatch.MAC));
        // onNewIntent is called directly on the open screen, and the stored MAC must follow the
        // new intent.
        bind.onNewIntent(watch("C0:11:22:33:44:99"));
        assertEquals("C0:11:22:33:44:99", SPWatch.getInstance().getDeviceMac());
    }

    /** The server answers the add with no device: the loading ends and no home opens. */
    @Test
    public void addAnsweredWithoutDevice() {
        // The save endpoint is replaced to answer success with a null device.
        mWatch.server.post("api/device/save", c -> StubServer.ok(null));
        try {
            BindWatchDeviceOkActivity named = mWatch.open(BindWatchDeviceOkActivity.class, watch(FakeWatch.MAC));
            UserText.click(named.findViewById(android.R.id.content), "Next");
            TestServer.settle();
            FakeAilinkDevice.idle(1500);
            // The loading dialog must be gone by its tag, and no next screen may be queued.
            assertNull(named.getSupportFragmentManager().findFragmentByTag("LoadingIosDialogFragment"));
            assertNull(FakeWatch.next(named));
        } finally {
            // Restoring the device API in finally keeps the override from reaching later tests
            // even if an assertion fails.
            mWatch.server.add(new DeviceApi());
        }
    }

    /**
     * Builds the intent the bind screens read: MAC plus the fake's CID, VID and PID.
     */
    private Intent watch(String mac) {
        return new Intent(mWatch.app, BindDeviceWatchActivity.class).putExtra("deviceMac", mac)
                .putExtra("deviceCid", FakeWatch.CID).putExtra("deviceVid", FakeWatch.VID).putExtra("devicePid", FakeWatch.PID);
    }
}
