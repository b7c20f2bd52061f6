/*
 * Checks an outdoor session against a FakeWatch and its stub server in two ways: by feeding
 * SportDataModel location points directly, and by driving OutdoorSportActivity after the countdown
 * screen and handing it location fixes. Fake time is advanced with FakeAilinkDevice.idle between
 * fixes. The session is then stopped, and the test waits until the server's reportRun table holds
 * a record whose type and length it checks. setUp and tearDown reset the process-wide pieces the
 * tests touch: the watch data static, the reportRun table, and the upload endpoint, which one test
 * points at a closed port.
 */
package com.solretro.zalvotia.modulesport.activity.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.AppConfig;
import com.normevik.httplib.HttpConfig;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.zalvotia.modulesport.R;
import com.solretro.zalvotia.modulesport.activity.SportStartActivity;
import com.solretro.zalvotia.modulesport.activity.outdoor.OutdoorSportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import testsupport.TestServer;

/**
 * The error path of a finished ride: when the track of a finished outdoor ride can't be uploaded, the ride is saved
 * all the same, without a track address (the session model, fed the locations the ride screen
 * hands it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportDataModelTest {
    private FakeWatch mWatch;
    private SportDataModel mModel;
    private ActivityController<OutdoorSportActivity> mRun;

    @Before
    public void setUp() {
        // Clears the watch-data instance an earlier test left in this static field, so none is
        // reused here.
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        mWatch = new FakeWatch();
        // Emptied before each test so that get(0) in the assertions is the record this test saved.
        mWatch.server.store.table("reportRun").clear();
    }

    @After
    public void tearDown() {
        // The activity may already be destroyed, so only one that is not yet destroyed is driven
        // through pause, stop and destroy.
        if (mRun != null && !mRun.get().isDestroyed()) {
            mRun.pause().stop().destroy();
        }
        if (mModel != null) {
            // The model here is made with new rather than by an activity, so the test calls
            // onCleared itself.
            mModel.onCleared();
        }
        // Puts the upload endpoint back to AppConfig's after rideIsSavedWhenItsTrackUploadFails
        // pointed it at a closed port; HttpConfig is static, so later tests would otherwise upload
        // there.
        uploadTo(AppConfig.INSTANCE.getUPLOAD_ENDPOINT());
        mWatch.close();
    }

    /** The upload settings the application gives httplib at its start, to the given endpoint. */
    private static void uploadTo(String endpoint) {
        AppConfig config = AppConfig.INSTANCE;
        HttpConfig.initUploadConfig(config.getUPLOAD_ACCESSKEY(), config.getUPLOAD_SECRETKEY(), endpoint,
                config.getUPLOAD_BUCKETNAME(), config.getUPLOAD_FILEROOT(), config.getUPLOAD_PLATFORM());
    }

    @Test
    public void rideIsSavedWhenItsTrackUploadFails() throws IOException {
        int closedPort;
        // Port 0 lets the system pick a free port, and try-with-resources closes the socket at
        // once, so nothing in this test listens at the address given to the upload settings and
        // the track upload fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        uploadTo("http://127.0.0.1:" + closedPort + "/upload");
        mModel = new SportDataModel();
        mModel.initModel(mWatch.app, HttpConfig.sAppId);
        mModel.setSportType(3);
        mModel.startPlay(false);
        // 30 fixes 20 m apart, one every 5 s
        for (int i = 0; i < 30; i++) {
            // Each fix must be accepted by the model; 30 fixes 0.00018° of latitude apart make 29
            // steps of about 20 m, about 580 m, above the 500 m the assertion below needs.
            assertTrue(mModel.addLatLng(52.5 + i * 0.00018, 13.4));
            FakeAilinkDevice.idle(5000);
        }
        mModel.stopPlay(false);
        List<JsonObject> saved = mWatch.server.store.table("reportRun");
        TestServer.waitFor(() -> !saved.isEmpty());
        assertEquals(3, saved.get(0).get("runType").getAsInt());
        assertTrue(saved.get(0).toString(), saved.get(0).get("runLength").getAsInt() >= 500);
        // The failed upload leaves the trace address empty, while the record is still saved with
        // its type and length.
        assertEquals("", saved.get(0).get("mapTraceUrl").getAsString());
    }

    /** A ride as the Sport tab starts it: the countdown, then the ride screen. */
    private OutdoorSportActivity startRide() {
        return startSport(3);
    }

    /** An outdoor sport of the given type as the Sport tab starts it: the countdown, then its screen. */
    private OutdoorSportActivity startSport(int sportType) {
        com.normevik.elink.AppTestSupport.agreed();
        SportStartActivity countdown = Robolectric.buildActivity(SportStartActivity.class,
                new Intent(mWatch.app, SportStartActivity.class).putExtra("sport_type", sportType)).setup().get();
        // The countdown gets 4500 ms of idling to run out and start the ride screen, whose intent
        // is then taken from the countdown's started activities.
        FakeAilinkDevice.idle(4500);
        mRun = Robolectric.buildActivity(OutdoorSportActivity.class, shadowOf(countdown).getNextStartedActivity()).setup();
        return mRun.get();
    }

    /** The phone's location fix, 20 m further north for each step of i. */
    private static AMapLocation fix(int i) {
        // Step i lies i × 0.00018° north of 52.5°, about 20 m per step; for example, fix(5) is at
        // 52.5009°.
        return fix(52.5 + i * 0.00018);
    }

    /** The phone's location fix at the given latitude. */
    private static AMapLocation fix(double latitude) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLocationType(1);
        location.setTrustedLevel(1);
        location.setLatitude(latitude);
        // The longitude is the same for every fix, so the track runs straight north and its length
        // comes from the latitude steps alone.
        location.setLongitude(13.4);
        location.setAccuracy(5);
        return location;
    }

    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void ridePausedAndStoppedAtOnceClosesTheScreen() {
        OutdoorSportActivity run = startRide();
        // The pause tap and stopPlay come with no idling between them; the 500 ms afterwards lets
        // the screen act on both before its finishing state is checked.
        run.findViewById(R.id.iv_sport_data_pause).performClick();
        run.stopPlay();
        FakeAilinkDevice.idle(500);
        assertTrue(run.isFinishing());
    }

    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void rideWithoutWatchGoesOnWhenBluetoothIsTurnedOff() {
        OutdoorSportActivity run = startRide();
        // The same broadcast the system sends when Bluetooth goes off; no watch is connected in
        // this test.
        mWatch.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        FakeAilinkDevice.idle(500);
        // Six fixes make five steps of about 20 m, about 100 m, which the distance field shows as
        // starting with "0.1"; the screen must still be open after them.
        for (int i = 0; i < 6; i++) {
            run.onLocationChanged(fix(i));
            FakeAilinkDevice.idle(5000);
        }
        assertFalse(run.isFinishing());
        assertTrue(((TextView) run.findViewById(R.id.tv_sport_data_distance)).getText().toString().startsWith("0.1"));
    }

    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void rideCountsTheTrackOnceWhenTheWatchDropsOut() {
        // The watch is opened, connected and bound before the ride starts, so the ride begins with
        // a watch that sends live data and then drops out halfway.
        mWatch.openHome();
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        mWatch.bindInfo(47);
        OutdoorSportActivity run = startRide();
        for (int i = 0; i < 15; i++) {
            run.onLocationChanged(fix(i));
            FakeAilinkDevice.idle(5000);
        }
        // the watch's live data after 75 s of riding: it measures no riding distance (0xFFFFFFFF)
        mWatch.send(4, 7, 0, 0x65, 0x53, 0xF1, 0x00, 2, 3, 0, 0, 0, 75, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0);
        // After the drop, the second 15 fixes reach the ride from the phone alone.
        mWatch.device.dropConnection(8);
        for (int i = 15; i < 30; i++) {
            run.onLocationChanged(fix(i));
            FakeAilinkDevice.idle(5000);
        }
        run.stopPlay();
        List<JsonObject> saved = mWatch.server.store.table("reportRun");
        TestServer.waitFor(() -> !saved.isEmpty());
        assertEquals(3, saved.get(0).get("runType").getAsInt());
        // The 30 fixes make 29 steps of about 20 m, so 580 is the phone's track counted a single
        // time; counting the part before the drop again would give more.
        assertEquals(580, saved.get(0).get("runLength").getAsInt());
    }

    @Test
    @Config(application = com.normevik.elink.MyApplication.class)
    public void walkCountsTheWholeOfCloseFixes() {
        mWatch.openHome();
        FakeAilinkDevice.idle(1500);
        mWatch.connect();
        mWatch.bindInfo(47);
        // Sport type 2 is the walk, which the saved record's runType is checked against below.
        OutdoorSportActivity run = startSport(2);
        // 101 fixes 1.5 m apart, one a second
        for (int i = 0; i <= 100; i++) {
            // Steps of 0.0000135° are about 1.5 m, and 101 fixes make 100 steps, so the 150
            // asserted below is the sum of every step with none dropped for being short.
            run.onLocationChanged(fix(52.5 + i * 0.0000135));
            FakeAilinkDevice.idle(1000);
        }
        // the watch's live data after 150 s of walking: it measures no distance (0xFFFFFFFF)
        mWatch.send(4, 7, 0, 0x65, 0x53, 0xF1, 0x00, 2, 2, 0, 0, 0, 150, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0);
        run.stopPlay();
        FakeAilinkDevice.idle(3500);
        List<JsonObject> saved = mWatch.server.store.table("reportRun");
        TestServer.waitFor(() -> !saved.isEmpty());
        assertEquals(2, saved.get(0).get("runType").getAsInt());
        assertEquals(150, saved.get(0).get("runLength").getAsInt());
    }
}
