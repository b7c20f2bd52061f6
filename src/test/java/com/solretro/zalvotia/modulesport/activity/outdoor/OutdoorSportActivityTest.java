package com.solretro.zalvotia.modulesport.activity.outdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.AppConfig;
import com.normevik.httplib.HttpConfig;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;
import com.solretro.zalvotia.modulesport.activity.SportStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import testsupport.TestServer;

/**
 * An outdoor ride as the Sport tab starts it (countdown, then the ride screen; AMap's map
 * stays blank here, without its native engine), without a watch: the phone's locations make the
 * track and the distance; the finished ride's track is uploaded and the record saved with its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutdoorSportActivityTest {
    private FakeWatch mWatch;
    private ActivityController<OutdoorSportActivity> mRun;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        mWatch = new FakeWatch();
        mWatch.server.store.table("reportRun").clear();
        // the upload settings the application gives httplib at its start
        AppConfig config = AppConfig.INSTANCE;
        HttpConfig.initUploadConfig(config.getUPLOAD_ACCESSKEY(), config.getUPLOAD_SECRETKEY(),
                config.getUPLOAD_ENDPOINT(), config.getUPLOAD_BUCKETNAME(), config.getUPLOAD_FILEROOT(), config.getUPLOAD_PLATFORM());
    }

    @After
    public void tearDown() {
        if (mRun != null && !mRun.get().isDestroyed()) {
            mRun.pause().stop().destroy();
        }
        mWatch.close();
    }

    /** The location service's fix (what AMap's location client hands the screen). */
    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setLocationType(1);
        location.setTrustedLevel(1);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        return location;
    }

    @Test
    public void outdoorRideTrackIsUploadedAndSaved() {
        Application app = mWatch.app;
        SportStartActivity countdown = Robolectric.buildActivity(SportStartActivity.class,
                new Intent(app, SportStartActivity.class).putExtra("sport_type", 3)).setup().get();
        FakeAilinkDevice.idle(4500);
        Intent intent = shadowOf(countdown).getNextStartedActivity();
        assertEquals(OutdoorSportActivity.class.getName(), intent.getComponent().getClassName());
        mRun = Robolectric.buildActivity(OutdoorSportActivity.class, intent).setup();
        OutdoorSportActivity run = mRun.get();
        FakeAilinkDevice.idle(500);
        // 30 fixes 20 m apart northwards, one every 5 s (a ride's distance is the track's)
        for (int i = 0; i < 30; i++) {
            run.onLocationChanged(fix(52.5 + i * 0.00018, 13.4));
            FakeAilinkDevice.idle(5000);
        }
        run.stopPlay();
        TestServer.waitFor(() -> !mWatch.server.store.table("reportRun").isEmpty());
        JsonObject saved = mWatch.server.store.table("reportRun").get(0);
        assertEquals(3, saved.get("runType").getAsInt());
        assertTrue(saved.toString(), saved.get("runLength").getAsInt() >= 500);
        String trace = saved.get("mapTraceUrl").getAsString();
        // the uploaded GeoJSON track, stored under the key the trace URL ends with
        boolean uploaded = false;
        for (Map.Entry<String, byte[]> file : mWatch.server.store.files.entrySet()) {
            String track = new String(file.getValue());
            uploaded |= trace.endsWith(file.getKey()) && track.contains("LineString") && track.contains("[13.4,52.5]");
        }
        assertTrue(trace + " " + mWatch.server.store.files.keySet(), uploaded);
    }
}
