/*
 * Drives a ring bind from the scan result to the home screen, with the ring and server both faked.
 * The found device becomes the intent for the bind screen. The ring answers the bind command, and
 * Next on the bind-ok screen adds the device. The home screen then opens with the new device id. A
 * second test stubs the save endpoint to answer with no device and checks that the loading ends
 * and no screen opens. Both tests record their activity controllers in mScreens, and tearDown
 * calls close on mRing, so each test must assign mRing first.
 */
package com.solretro.modulesportring.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.activity.device.BindDeviceWayUtil;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;
import com.solretro.modulesportring.activity.home.SportRingHomeActivity;
import com.solretro.modulesportring.utils.SPSportRing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.DeviceApi;
import stubserver.StubServer;
import testsupport.TestServer;
import testsupport.UserText;

/**
 * Binding a new ring, as the add-device scan opens it: connect, the ring accepts the bind
 * and lists its functions, the ring is added on the server and in the database and its home
 * screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindDeviceSportRingActivityTest {
    private FakeRing mRing;
    /**
     * Every controller built in a test, kept so tearDown can end any activity still alive.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            // Only live screens go through pause, stop and destroy, in that lifecycle order.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        // The fake ring is closed only after its screens are gone.
        mRing.close();
    }

    @Test
    public void ringIsBoundAndAdded() {
        mRing = new FakeRing();
        // a ring not yet bound: not in the database, not on the server
        DBHelper.getInstance().deleteDevice(mRing.ring);
        // Removes any row left by an earlier run under the same cid and MAC, so the later
        // findDevice wait can only be satisfied by the row this bind adds.
        Device earlier = DBHelper.getInstance().findDevice(FakeRing.CID, FakeRing.MAC);
        if (earlier != null) DBHelper.getInstance().deleteDevice(earlier);
        // Drops the fake server's record with the fixed device id for the same reason.
        mRing.server.store.delete("device", r -> r.get("deviceId").getAsLong() == FakeRing.DEVICE_ID);
        // what ScanDeviceActivity starts for a found cid-97 device
        ScanDevicesBean found = new ScanDevicesBean();
        found.setType(FakeRing.CID);
        found.setVid(FakeRing.VID);
        found.setPid(FakeRing.PID);
        found.setMac(FakeRing.MAC);
        found.setDeviceName("Ring");
        // getConnectWay chooses the screen for this scan bean; the test adds the cid, vid, pid,
        // MAC and name extras on top of the intent it returns.
        Intent intent = BindDeviceWayUtil.getConnectWay(false, mRing.app, found)
                .putExtra("deviceCid", FakeRing.CID).putExtra("deviceVid", FakeRing.VID)
                .putExtra("devicePid", FakeRing.PID).putExtra("deviceMac", FakeRing.MAC)
                .putExtra("device_name", "Ring");
        assertEquals(BindDeviceSportRingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BindDeviceSportRingActivity> bind = Robolectric.buildActivity(BindDeviceSportRingActivity.class, intent).setup();
        mScreens.add(bind);
        // Gives the bind screen time to start connecting before the ring accepts.
        FakeAilinkDevice.idle(1500);
        mRing.connect();
        // The bind request "02 01 00" must already be written; on failure the message lists every
        // command seen.
        assertTrue(mRing.commands().toString(), mRing.commands().contains("02 01 00"));
        // bound to user 8101, BT address, functions 53 and 67 supported
        int[] reply = new int[20];
        // The sub-user id goes big-endian into bytes 3 and 4 of the 20-byte reply.
        reply[3] = (int) (FakeRing.SUB_USER_ID >> 8);
        reply[4] = (int) FakeRing.SUB_USER_ID;
        // The support bitmap starts at byte 11 with one bit per function: 53 sets bit 5 (32) of
        // byte 17, and 67 sets bit 3 (8) of byte 19, the last byte.
        reply[11 + 53 / 8] = 1 << (53 % 8);
        reply[11 + 67 / 8] = 1 << (67 % 8);
        mRing.send(2, 1, 0, reply);
        FakeAilinkDevice.idle(1000);
        // Bit 53 of the reply is read back as true from the stored support map.
        assertTrue(SPSportRing.getInstance().getWatchSupportList().get(53));

        // The bind screen's next started activity is the bind-ok screen; the test builds that
        // screen from the same intent.
        Intent ok = shadowOf(bind.get()).getNextStartedActivity();
        assertEquals(BindSportRingDeviceOkActivity.class.getName(), ok.getComponent().getClassName());
        ActivityController<BindSportRingDeviceOkActivity> done = Robolectric.buildActivity(BindSportRingDeviceOkActivity.class, ok).setup();
        mScreens.add(done);
        FakeAilinkDevice.idle(500);
        UserText.click(done.get().findViewById(android.R.id.content), "Next");
        // Next starts the add; this polls until the database holds the new row.
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeRing.CID, FakeRing.MAC) != null);
        FakeAilinkDevice.idle(1500);
        Device added = DBHelper.getInstance().findDevice(FakeRing.CID, FakeRing.MAC);
        // The server record with the new row's device id carries the ring's MAC, so both sides
        // describe the same ring.
        assertEquals(FakeRing.MAC, mRing.server.store.find("device", r -> r.get("deviceId").getAsLong() == added.getDeviceId()).get("mac").getAsString());
        // named after the found device and the end of its address
        assertEquals("Ring4497", added.getDeviceName());
        // The ok screen then opens home, passing the new id as "device_id".
        Intent home = shadowOf(done.get()).getNextStartedActivity();
        assertEquals(SportRingHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals((long) added.getDeviceId(), home.getLongExtra("device_id", 0));
    }

    /** The server answers the add with no device: the loading ends and no home opens. */
    @Test
    public void addAnsweredWithoutDevice() {
        mRing = new FakeRing();
        // Replaces the save handler with one answering success and a null body.
        mRing.server.post("api/device/save", c -> StubServer.ok(null));
        try {
            // Starts straight at the bind-ok screen; no bind with the ring is needed for the add.
            Intent intent = new Intent(mRing.app, BindSportRingDeviceOkActivity.class)
                    .putExtra("deviceCid", FakeRing.CID).putExtra("deviceVid", FakeRing.VID)
                    .putExtra("devicePid", FakeRing.PID).putExtra("deviceMac", FakeRing.MAC)
                    .putExtra("device_name", "Ring");
            ActivityController<BindSportRingDeviceOkActivity> done = Robolectric.buildActivity(BindSportRingDeviceOkActivity.class, intent).setup();
            mScreens.add(done);
            FakeAilinkDevice.idle(500);
            UserText.click(done.get().findViewById(android.R.id.content), "Next");
            TestServer.settle();
            FakeAilinkDevice.idle(1500);
            // No fragment tagged LoadingIosDialogFragment remains, so the loading was dismissed.
            assertNull(done.get().getSupportFragmentManager().findFragmentByTag("LoadingIosDialogFragment"));
            assertNull(shadowOf(done.get()).getNextStartedActivity());
        } finally {
            // Restores the normal device handlers on the stub server, even when an assertion above
            // fails.
            mRing.server.add(new DeviceApi());
        }
    }
}
