/*
 * Drives the device tab and the add-device flow of MainActivity against the stub server and fake
 * Bluetooth devices. signedIn gives each test its own account, an agreed policy and the
 * permissions a scan uses. deviceTab opens the main screen on the device tab once server replies
 * have settled. Nearby devices are simulated with FakeAilinkDevice advertisements, and
 * FakeAilinkDevice.idle gives the scan time to report them. bound opens the no-connection bind
 * screen directly and returns the success screen, which two tests build on.
 */
package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.viewlib.dialog.ListPageDialogFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;
import testsupport.TestServer;

/**
 * The device tab, adding a nearby device, binding a device that needs no connection, and
 * the main screen's popup for a nearby earphone.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Gives tests direct access to the server's record store, both to seed shared devices and to
     * check saved devices and measurements.
     */
    private static StubServer sServer;

    @BeforeClass
    public static void server() {
        sServer = TestServer.start();
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    /**
     * Each test passes its own address, because the server and its accounts live for the whole
     * class.
     */
    private static void signedIn(String account) {
        AppTestSupport.register(account);
        AppTestSupport.login(account);
        AppTestSupport.agreed();
        // The scan-related permissions are granted up front, so no permission request interrupts
        // the flows below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static MainActivity deviceTab() {
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.device_menu);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.settle();
        return main;
    }

    @Test
    public void deviceTabShowsFamilyRoomsAndSharedDevices() {
        signedIn("c1@example.com");
        // The record names the signed-in user as shareToAppUserId and a different user as owner,
        // so it is a device shared to this user; save keys it by deviceId.
        JsonObject shared = new JsonObject();
        shared.addProperty("appUserId", 4242);
        shared.addProperty("shareToAppUserId", SP.getInstance().getAppUserId());
        shared.addProperty("deviceName", "Kitchen scale");
        shared.addProperty("type", 14);
        shared.addProperty("mac", "C0:00:00:00:00:C1");
        sServer.store.save("shareDevice", shared, "deviceId");

        MainActivity main = deviceTab();

        assertEquals(DBHelper.getInstance().findFamilyMain().getHomeName(), ((TextView) main.findViewById(R.id.add_home)).getText().toString());
        int rooms = DBHelper.getInstance().findRoomListAndDevice(SP.getInstance().getSelectedHomeId()).size();
        assertTrue(rooms > 0);
        // One tab more than the number of rooms is expected: for example, 2 rooms should give 3
        // tabs.
        assertEquals(1 + rooms, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Kitchen scale", DBHelper.getInstance().findShareDeviceList().get(0).getDeviceName());
        main.findViewById(R.id.add_device).performClick();
        assertEquals(AddDeviceStyleTwoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearbyDeviceShowsAndATapTakesItsBindWay() {
        signedIn("c2@example.com");
        FakeAilinkDevice scale = new FakeAilinkDevice("C0:00:00:00:00:C2");
        scale.name = "Scale";
        MainActivity main = deviceTab();
        main.findViewById(R.id.add_device).performClick();
        Activity add = AppTestSupport.startNext(main);
        // The first idle lets the add screen start scanning before the advertisement is sent.
        FakeAilinkDevice.idle(100);

        scale.advertise(14, 1, 2, new byte[0], false);
        FakeAilinkDevice.idle(100);

        ViewPager2 pages = add.findViewById(R.id.vp_auto);
        // A single page means the advertised scale was listed once.
        assertEquals(1, pages.getAdapter().getItemCount());
        // The label is the device list's name for cid 14, not the advertised name "Scale".
        AppTestSupport.tap(add.findViewById(android.R.id.content), "Body fat scale(Bluetooth)");
        Intent bind = shadowOf(add).getNextStartedActivity();
        assertEquals(NotConnectBindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(14, bind.getIntExtra("deviceCid", 0));
        assertEquals(scale.mac, bind.getStringExtra("deviceMac"));
    }

    /** The code entered on the add-device screen (a MAC, no type) finds that device for binding. */
    @Test
    public void deviceOfTheEnteredCodeIsFound() {
        signedIn("c3@example.com");
        FakeAilinkDevice scale = new FakeAilinkDevice("C0:00:00:00:00:C3");
        scale.name = "Scale";
        MainActivity main = deviceTab();
        main.findViewById(R.id.add_device).performClick();
        Activity add = AppTestSupport.startNext(main);
        add.findViewById(R.id.img_scan_add_device).performClick();
        Activity code = AppTestSupport.startNext(add);
        ((EditText) code.findViewById(R.id.et_scan_code)).setText("c0:00:00:00:00:c3");
        code.findViewById(R.id.tv_scan_code_ok).performClick();
        Activity scan = AppTestSupport.startNext(code);
        // The longer 1.5-second idle gives the scan screen time to start before the device
        // advertises.
        FakeAilinkDevice.idle(1500);

        scale.advertise(14, 1, 2, new byte[0], false);
        FakeAilinkDevice.idle(100);
        Intent bind = shadowOf(scan).getNextStartedActivity();
        assertEquals(NotConnectBindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(14, bind.getIntExtra("deviceCid", 0));
        assertEquals(scale.mac, bind.getStringExtra("deviceMac"));
    }

    /** For a broadcast scale, its code finds it under the broadcast type that the list gives it. */
    @Test
    public void broadcastScaleOfTheEnteredCodeKeepsItsBroadcastType() {
        signedIn("c7@example.com");
        FakeAilinkDevice scale = new FakeAilinkDevice("C0:00:00:00:00:C7");
        MainActivity main = deviceTab();
        main.findViewById(R.id.add_device).performClick();
        Activity add = AppTestSupport.startNext(main);
        add.findViewById(R.id.img_scan_add_device).performClick();
        Activity code = AppTestSupport.startNext(add);
        ((EditText) code.findViewById(R.id.et_scan_code)).setText(scale.mac);
        code.findViewById(R.id.tv_scan_code_ok).performClick();
        Activity scan = AppTestSupport.startNext(code);
        FakeAilinkDevice.idle(1500);

        // The advertised cid is 1, yet the bind screen must receive 65536, so the value handed on
        // comes from the list entry rather than the advertisement.
        scale.advertise(1, 1, 1, new byte[]{0, 2, (byte) 0xBC, 0x10, 0, 0, 0, 0, 1}, true);
        FakeAilinkDevice.idle(100);
        assertEquals(65536, shadowOf(scan).getNextStartedActivity().getIntExtra("deviceCid", 0));
    }

    /** The add-device screen closes and the device tab rebuilds its rooms' pages. */
    @Test
    public void deviceBoundWithoutConnectionIsAddedAndOpens() {
        signedIn("c4@example.com");
        MainActivity main = deviceTab();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        main.findViewById(R.id.add_device).performClick();
        Activity add = AppTestSupport.startNext(main);
        Activity ok = bound(14, "C0:00:00:00:00:C4");

        // The device is saved both locally and on the server. Its name keeps only the text before
        // the newline of the device_name extra: "Body fat scale\n(Bluetooth)" becomes "Body fat
        // scale".
        Device device = DBHelper.getInstance().findDevice(14).get(0);
        assertEquals("C0:00:00:00:00:C4", device.getMac());
        assertEquals("Body fat scale", device.getDeviceName());
        assertNotNull(sServer.store.find("device", r -> "C0:00:00:00:00:C4".equals(r.get("mac").getAsString())));
        assertEquals("cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity",
                shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // Pressing back on the main screen returns the pager from the room page to page 0.
        AppTestSupport.back(main);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Binds a device that needs no connection as the scan hands it on; returns the result screen
     * once its "next" has opened the device's module through AppStart.
     */
    private static Activity bound(int cid, String mac) {
        // The extras use the same keys that the scan screens put on the bind intent, as the other
        // tests assert for deviceCid and deviceMac.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotConnectBindDeviceActivity.class)
                .putExtra("deviceCid", cid).putExtra("deviceVid", 1).putExtra("devicePid", 2)
                .putExtra("deviceMac", mac).putExtra("device_name", "Body fat scale\n(Bluetooth)");
        Activity binding = AppTestSupport.open(NotConnectBindDeviceActivity.class, intent);
        // Two seconds on the clock let the binding complete and the screen finish, which is
        // asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(binding.isFinishing());

        Activity ok = AppTestSupport.startNext(binding);
        ok.findViewById(R.id.tv_add_device_next).performClick();
        // The module is not started synchronously by the click, so the test waits until a started
        // activity is recorded.
        TestServer.waitFor(() -> shadowOf(ok).peekNextStartedActivity() != null);
        return ok;
    }

    /** The broadcast body-fat scale's weighing shows on its measure tab, in the scale's unit. */
    @Test
    public void broadcastScaleShowsItsWeighing() {
        signedIn("c6@example.com");
        // The BLE service is created in the test and registered for its component name, so the
        // app's bindService receives this instance and the test can destroy it at the end.
        ELinkBleServer service = Robolectric.setupService(ELinkBleServer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ELinkBleServer.class), service.onBind(null));
        User me = DBHelper.getInstance().findUserMain();
        me.setBirthday("1990-05-01");
        me.setHeight("170");
        me.setHeightUnit("0");
        DBHelper.getInstance().updateUser(me);
        FakeAilinkDevice scale = new FakeAilinkDevice("C0:00:00:00:00:C6");
        // The success screen's next has started the scale's home screen, which startNext brings
        // up.
        Activity home = AppTestSupport.startNext(bound(65536, scale.mac));
        long deviceId = DBHelper.getInstance().findDevice(65536).get(0).getDeviceId();
        // the measure tab comes with the reply to the member's history
        TestServer.waitFor(() -> home.findViewById(R.id.test_weight) != null);
        FakeAilinkDevice.idle(1000);
        // stage (0 weighing, 2 impedance, FF done), weight 70.0 in tenths, kg, sign, people type, impedance, algorithm
        for (int[] stage : new int[][]{{0, 0, 0}, {2, 0, 500}, {0xFF, 1, 500}}) {
            // For the last stage, the row {0xFF, 1, 500} gives the bytes FF 02 BC 10 00 01 01 F4
            // 01. Here 0x02BC is 700 tenths, which shows as 70.0, and 500 splits into 0x01 and
            // 0xF4.
            scale.advertise(65536, 1, 1, new byte[]{(byte) stage[0], 2, (byte) 0xBC, 0x10, 0, (byte) stage[1], (byte) (stage[2] >> 8), (byte) stage[2], 1}, true);
            FakeAilinkDevice.idle(100);
        }
        // The final stage makes the app upload a bodyFat record for this device. Waiting for it on
        // the server and then settling ensures the measure tab has been refreshed before its texts
        // are read.
        TestServer.waitFor(() -> sServer.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == deviceId) != null);
        TestServer.settle();

        assertEquals("70.0", ((TextView) home.findViewById(R.id.test_weight)).getText().toString());
        assertEquals("kg", ((TextView) home.findViewById(R.id.test_weightunit)).getText().toString());
        service.onDestroy();
    }

    @Test
    public void homePopupOffersANearbyEarphone() {
        signedIn("c5@example.com");
        FakeAilinkDevice earphone = new FakeAilinkDevice("C0:00:00:00:00:C5");
        earphone.name = "Buds";
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        // The idle before advertising lets the main screen begin listening for nearby devices.
        FakeAilinkDevice.idle(100);

        earphone.advertise(87, 1, 2, new byte[0], false);
        FakeAilinkDevice.idle(100);

        // The popup is a dialog fragment found by type among the main screen's fragments; get()
        // fails the test if none was shown.
        ListPageDialogFragment popup = (ListPageDialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListPageDialogFragment).findFirst().get();
        AppTestSupport.withText(popup.getView(), "Devices found: 1");
        AppTestSupport.tap(popup.getView(), "Add");
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(NotConnectBindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(87, bind.getIntExtra("deviceCid", 0));
    }
}
