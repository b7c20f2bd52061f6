package com.solretro.modulesportring.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.modulesportring.FakeRing;
import com.solretro.modulesportring.R;

import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.solretro.modulesportring.activity.ota.SportRingFirmwareUpgradeZalvotiaActivity;
import com.solretro.modulesportring.utils.SPSportRing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.UserText;

/**
 * The sport-ring home screen as the device list opens it, with the ring played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingHomeActivityTest {
    private FakeRing mRing;
    private SportRingHomeActivity mHome;

    @Before
    public void setUp() {
        mRing = new FakeRing(53, 67, 19);
        mHome = mRing.openHome().get();
        FakeAilinkDevice.idle(1500);
    }

    @After
    public void tearDown() {
        mRing.close();
    }

    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    /** The home screen connects, logs in, syncs and shows today's steps, calories and distance. */
    @Test
    public void dashboardConnectsAndShowsTodaysData() {
        mRing.connect();
        assertTrue(mRing.commands().toString(), mRing.commands().contains("02 02 00"));
        assertTrue(mRing.commands().contains("04 0B 10"));
        assertEquals(mHome.getString(R.string.zalvotia_0061_connected), text(R.id.tv_watch_home_connect_status));
        // current data: battery 80, steps 4321, distance 2549 m, calories 123456 (thousandths)
        mRing.send(4, 0x0B, 0x10, 80, 0, 0, 0x10, 0xE1, 0, 0, 0x09, 0xF5, 0, 0x01, 0xE2, 0x40);
        FakeAilinkDevice.idle(1500);
        assertEquals("4321", text(R.id.tv_watch_home_step));
        assertEquals("123", text(R.id.tv_watch_home_kcal));
        assertEquals("2.54", text(R.id.tv_watch_home_distance));
        // grid: health monitoring (function 53 supported) and health check (67)
        assertEquals(2, ((RecyclerView) mHome.findViewById(R.id.rv_watch_home_function)).getAdapter().getItemCount());
    }

    /** Taps OK in the confirmation dialog the home screen shows. */
    private void confirm() {
        FakeAilinkDevice.idle(100);
        for (androidx.fragment.app.Fragment f : mHome.getSupportFragmentManager().getFragments()) {
            if (f instanceof HintDataDialogFragment && f.getView() != null) {
                f.getView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
            }
        }
        FakeAilinkDevice.idle(3000);
    }

    /**
     * With enough battery the home screen asks the ring's chip; OTA flag 1 opens the ring's own
     * upgrade, which finds the server's newer package, downloads it and sends it block by block.
     */
    @Test
    public void firmwareUpgradeSendsTheNewPackage() {
        mRing.connect();
        mRing.send(4, 0x0B, 0x10, 80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        byte[] version = new byte[14];
        System.arraycopy("R01V1.0.1".getBytes(), 0, version, 0, 9);
        mRing.send(1, 0x04, 0x10, toInts(version));
        byte[] firmware = new byte[20];
        java.util.Arrays.fill(firmware, (byte) 7);
        mRing.server.store.files.put("ota/ring.bin", firmware);
        JsonObject pack = new JsonObject();
        pack.addProperty("id", 97);
        pack.addProperty("cid", FakeRing.CID);
        pack.addProperty("vid", FakeRing.VID);
        pack.addProperty("pid", FakeRing.PID);
        pack.addProperty("versionHead", "R01V");
        pack.addProperty("version", "1.0.2");
        pack.addProperty("downloadUrl", mRing.server.url() + "ota/ring.bin");
        mRing.server.store.save("otaPackage", pack, "id");

        UserText.click(mHome.findViewById(android.R.id.content), "Firmware upgrade");
        FakeAilinkDevice.idle(3000);
        assertTrue(mRing.commands().contains("00 05 10"));
        // the home screen and the service both hear the reply, in no fixed order: a second reply
        // reaches the home screen once the service has stored the chip
        mRing.send(0, 0x05, 0x00, 1, 0, 8);
        FakeAilinkDevice.idle(3000);
        mRing.send(0, 0x05, 0x00, 1, 0, 8);
        SportRingFirmwareUpgradeZalvotiaActivity upgrade = FakeRing.next(mHome, SportRingFirmwareUpgradeZalvotiaActivity.class);
        TextView status = upgrade.findViewById(R.id.tv_ota_status);
        testsupport.TestServer.waitFor(() -> upgrade.findViewById(R.id.tv_ota_upgrade).isEnabled());
        assertEquals("R01V1.0.2", ((TextView) upgrade.findViewById(R.id.tv_ota_new_version)).getText().toString());
        upgrade.findViewById(R.id.tv_ota_upgrade).performClick();
        int blocks = 0;
        byte[] sent = new byte[0];
        for (int i = 0; i < 500 && !status.getText().toString().equals(upgrade.getString(R.string.zalvotia_0061_ota_success)); i++) {
            FakeAilinkDevice.idle(50);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            byte[] last = mRing.device.written.get(mRing.device.written.size() - 1);
            if ((last[0] & 0xFF) == 0xEE && last[3] > blocks) {
                blocks = last[3];
                sent = java.util.Arrays.copyOfRange(last, 11, last.length);
                mRing.device.notify(com.normevik.bluetoothlib.config.BleConfig.UUID_NOTIFY_AILINK,
                        new byte[]{(byte) 0xEE, 0x10, 0, last[3], 0, last[5], last[6], 0, 0, 0, 1, 0});
            }
        }
        assertEquals(upgrade.getString(R.string.zalvotia_0061_ota_success), status.getText().toString());
        assertEquals(1, blocks);
        org.junit.Assert.assertArrayEquals(firmware, sent);
        assertEquals("R01V1.0.2", SPSportRing.getInstance().getWatchVersion().get(0));
    }

    private static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) ints[i] = bytes[i] & 0xFF;
        return ints;
    }

    /** Factory reset; the ring's status 0 deletes the device on the server. */
    @Test
    public void factoryResetDeletesOnTheServer() {
        mRing.connect();
        UserText.click(mHome.findViewById(android.R.id.content), "Factory reset");
        confirm();
        assertTrue(mRing.commands().contains("01 1B 00"));
        mRing.send(1, 0x1B, 0x00, 0);
        testsupport.TestServer.waitFor(() -> mRing.server.store.query("device", r -> r.get("deviceId").getAsLong() == FakeRing.DEVICE_ID).isEmpty());
    }

    /** Remove: unbind on the ring; once it holds no binding, server, database and stored data go. */
    @Test
    public void removeRing() {
        mRing.connect();
        UserText.click(mHome.findViewById(android.R.id.content), "Remove device");
        confirm();
        assertTrue(mRing.commands().toString(), mRing.commands().contains("02 01 30"));
        mRing.send(2, 0x01, 0x00, 1);
        testsupport.TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeRing.DEVICE_ID) == null);
        assertTrue(mRing.server.store.query("device", r -> r.get("deviceId").getAsLong() == FakeRing.DEVICE_ID).isEmpty());
        assertTrue(SPSportRing.getInstance().getWatchVersion().isEmpty());
    }

    /** Removing one ring keeps what is stored for the user's other ring. */
    @Test
    public void removeRingKeepsTheOtherRing() {
        SPSportRing.init(mRing.app, "C0:11:22:33:44:98");
        SPSportRing.getInstance().setWatchSupportList(java.util.Collections.singletonMap(53, true));
        SPSportRing.init(mRing.app, FakeRing.MAC);
        mRing.connect();
        UserText.click(mHome.findViewById(android.R.id.content), "Remove device");
        confirm();
        mRing.send(2, 0x01, 0x00, 1);
        testsupport.TestServer.waitFor(() -> DBHelper.getInstance().findDevice(FakeRing.DEVICE_ID) == null);
        SPSportRing.init(mRing.app, "C0:11:22:33:44:98");
        assertEquals(true, SPSportRing.getInstance().getWatchSupportList().get(53));
    }
}
