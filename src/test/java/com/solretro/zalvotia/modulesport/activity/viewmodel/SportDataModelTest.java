package com.solretro.zalvotia.modulesport.activity.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.elink.AppConfig;
import com.normevik.httplib.HttpConfig;
import com.solretro.modulewatch.FakeWatch;
import com.solretro.modulewatch.ble.ZalvoTiaWatchData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import testsupport.TestServer;

/**
 * S4 for an outdoor session: the outdoor screen's map cannot run here (AMap's native engine), so
 * its session model is fed the locations that screen hands it. The finished ride's track is
 * uploaded as GeoJSON and the record saved with the track's address; a failed upload still saves
 * the ride, without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportDataModelTest {
    private FakeWatch mWatch;
    private SportDataModel mModel;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ZalvoTiaWatchData.class, "sZalvoTiaWatchData", null);
        mWatch = new FakeWatch();
        mWatch.server.store.table("reportRun").clear();
    }

    @After
    public void tearDown() {
        if (mModel != null) {
            mModel.onCleared();
        }
        uploadTo(AppConfig.INSTANCE.getUPLOAD_ENDPOINT());
        mWatch.close();
    }

    /** The upload settings the application gives httplib at its start, to the given endpoint. */
    private static void uploadTo(String endpoint) {
        AppConfig config = AppConfig.INSTANCE;
        HttpConfig.initUploadConfig(config.getUPLOAD_ACCESSKEY(), config.getUPLOAD_SECRETKEY(), endpoint,
                config.getUPLOAD_BUCKETNAME(), config.getUPLOAD_FILEROOT(), config.getUPLOAD_PLATFORM());
    }

    /** A ride without a watch: 30 fixes 20 m apart northwards, one every 5 s; returns its record. */
    private JsonObject ride() {
        List<JsonObject> saved = mWatch.server.store.table("reportRun");
        int before = saved.size();
        if (mModel != null) {
            mModel.onCleared();
        }
        mModel = new SportDataModel();
        mModel.initModel(mWatch.app, HttpConfig.sAppId);
        mModel.setSportType(3);
        mModel.startPlay(false);
        for (int i = 0; i < 30; i++) {
            assertTrue(mModel.addLatLng(52.5 + i * 0.00018, 13.4));
            FakeAilinkDevice.idle(5000);
        }
        mModel.stopPlay(false);
        TestServer.waitFor(() -> saved.size() > before);
        return saved.get(before);
    }

    @Test
    public void outdoorRideTrackIsUploadedWithItsRecord() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        uploadTo("http://127.0.0.1:" + closedPort + "/upload");
        JsonObject unsent = ride();
        assertEquals(3, unsent.get("runType").getAsInt());
        assertEquals("", unsent.get("mapTraceUrl").getAsString());

        uploadTo(AppConfig.INSTANCE.getUPLOAD_ENDPOINT());
        JsonObject saved = ride();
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
