/*
 * Drives the device scan screen under Robolectric for cid 14. Each test starts the test server,
 * accepts the agreement, grants the Bluetooth and location permissions and readies the BLE
 * manager. It then opens the scan through scanFor and lets a FakeAilinkDevice advertise, stay
 * silent, or outlive a detach and reattach of the list fragment. scanFor is the shared path: it
 * launches the scan from a bare activity, checks that the launched intent targets
 * ScanDeviceActivity, opens that intent with the MAC added and idles the fake device before
 * returning. Outcomes are read from the intent the scan screen starts next.
 */
package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.AppTestSupport;
import com.normevik.elink.R;
import com.normevik.elink.utils.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

/**
 * The scan for one device type, as the catalogue starts it (AppStart.startAddModuleActivity),
 * here for the one scale whose MAC is known.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceActivityTest {
    /**
     * The same MAC is given to the fake scale and passed to the scan as the deviceMac extra.
     */
    private static final String MAC = "C0:00:00:00:00:C3";

    @Before
    public void signedIn() {
        TestServer.start();
        AppTestSupport.agreed();
        // The permissions are granted on the application before any screen opens, so every
        // activity opened afterwards sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The app's main screen, under the add-device catalogue, readies the app-wide BLE manager.
        AILinkBleManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void close() {
        AppTestSupport.close();
    }

    private static Activity scanFor(int cid, String mac) {
        // A bare Activity serves as the catalogue; its shadow records the intent that
        // startAddModuleActivity launches, and Robolectric does not start it.
        Activity catalogue = AppTestSupport.open(Activity.class, null);
        AppStart.startAddModuleActivity(catalogue, cid);
        Intent scan = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());
        // The intent built by AppStart is reused, so the scan screen gets its extras plus
        // deviceMac.
        Activity activity = AppTestSupport.open(ScanDeviceActivity.class, scan.putExtra("deviceMac", mac));
        // Lets 1500 ms pass on the fake device's clock before the test advertises or waits.
        FakeAilinkDevice.idle(1500);
        return activity;
    }

    @Test
    public void foundDeviceGoesToItsBindWay() {
        // The scale exists before the scan opens but stays silent until advertise is called.
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        Activity scan = scanFor(14, MAC);
        // The scale advertises with cid 14, the type the scan was started for, and then 100 ms
        // pass so the scan screen can react.
        scale.advertise(14, 1, 2, new byte[0], false);
        FakeAilinkDevice.idle(100);

        Intent bind = shadowOf(scan).getNextStartedActivity();
        assertEquals(NotConnectBindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(MAC, bind.getStringExtra("deviceMac"));
        // getIntExtra falls back to 0, so a bind intent without deviceCid fails this check.
        assertEquals(14, bind.getIntExtra("deviceCid", 0));
    }

    @Test
    public void scanListComesBackWithItsView() {
        new FakeAilinkDevice(MAC);
        FragmentManager fragments = ((FragmentActivity) scanFor(14, MAC)).getSupportFragmentManager();
        Fragment scanList = fragments.findFragmentById(R.id.frameLayout);
        // Detaching a fragment destroys its view and attaching it builds a new one; the check is
        // that the rebuilt RecyclerView has an adapter again.
        fragments.beginTransaction().detach(scanList).commitNow();
        fragments.beginTransaction().attach(scanList).commitNow();

        RecyclerView devices = scanList.requireView().findViewById(R.id.img_scan_device_list);
        assertNotNull(devices.getAdapter());
    }

    @Test
    public void noDeviceTimesOutToTheResultScreen() {
        // The fake device is created but never advertises.
        new FakeAilinkDevice(MAC);
        Activity scan = scanFor(14, MAC);
        // 31 000 ms pass with no advertisement; by then the scan is expected to have opened the
        // result screen with BIND_FAILURE.
        FakeAilinkDevice.idle(31_000);

        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(BindDeviceResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(BindDeviceResultActivity.BIND_FAILURE, result.getIntExtra("result", 0));
    }
}
