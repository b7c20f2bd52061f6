/*
 * Opens home for a ring supporting function 53. The ring then pushes one blood-oxygen record, and
 * the service must save it to the server table under the ring's device id. The service must also
 * broadcast a refresh carrying type 2, which a local receiver collects. The link is then dropped,
 * and the ring advertises and accepts again. The last frame written must be the app's new
 * handshake.
 */
package com.solretro.modulesportring.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.modulebase.config.BroadcastConfig;
import com.solretro.modulesportring.FakeRing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

/**
 * The ring service saves the ring's history (here blood oxygen) on the server, tells the
 * screens to refresh, and reconnects when the link is lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRingServerTest {
    private FakeRing mRing;

    @After
    public void tearDown() {
        mRing.close();
    }

    @Test
    public void historyIsSavedAndTheLinkComesBack() {
        mRing = new FakeRing(53);
        // Empties the table so the wait below can only be satisfied by this record.
        mRing.server.store.table("reportOximeter").clear();
        List<Integer> refreshes = new ArrayList<>();
        // Collects the int extra of each refresh broadcast, 0 when it is absent.
        LocalBroadcastManager.getInstance(mRing.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent.getIntExtra(BroadcastConfig.REFRESH_WATCH_DATE, 0));
            }
        }, new IntentFilter(BroadcastConfig.REFRESH_WATCH_DATE));
        mRing.openHome();
        FakeAilinkDevice.idle(1500);
        mRing.connect();
        // one blood-oxygen record: time, 97.5 %, check, heart rate 70, PR 7.0
        long t = System.currentTimeMillis() / 1000 - 600;
        // Bytes 0x03, 0xCF make 975, which is 97.5 %. Heart rate and PR follow as two-byte values
        // of 70 each.
        mRing.send(4, 3, 0, (int) (t >> 24), (int) (t >> 16), (int) (t >> 8), (int) t, 0x03, 0xCF, 0, 70, 0, 70);
        TestServer.waitFor(() -> !mRing.server.store.table("reportOximeter").isEmpty());
        JsonObject saved = mRing.server.store.table("reportOximeter").get(0);
        assertEquals(FakeRing.DEVICE_ID, saved.get("deviceId").getAsLong());
        // The saved JSON must contain 97 in some form.
        assertTrue(saved.toString(), saved.toString().contains("97"));
        TestServer.waitFor(() -> refreshes.contains(2));

        // the link drops: the service scans again and reconnects to the ring
        int connections = mRing.device.written.size();
        mRing.device.dropConnection(8);
        FakeAilinkDevice.idle(2000);
        // The ring advertises again so the service's new scan can find it.
        mRing.device.advertise(FakeRing.CID, FakeRing.VID, FakeRing.PID, new byte[0], false);
        FakeAilinkDevice.idle(1000);
        mRing.device.acceptConnection();
        FakeAilinkDevice.idle(2000);
        // the new session starts with the app's handshake challenge
        byte[] last = mRing.device.written.get(mRing.device.written.size() - 1);
        // Frames must have been written since the drop, and the newest starts with 0xDD.
        assertTrue(mRing.device.written.size() > connections);
        assertEquals(0xDD, last[0] & 0xFF);
    }
}
