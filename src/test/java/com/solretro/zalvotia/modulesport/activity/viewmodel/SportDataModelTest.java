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

import testsupport.TestServer;

/**
 * S4's error path: when the track of a finished outdoor ride can't be uploaded, the ride is saved
 * all the same, without a track address (the session model, fed the locations the ride screen
 * hands it).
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

    @Test
    public void rideIsSavedWhenItsTrackUploadFails() throws IOException {
        int closedPort;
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
            assertTrue(mModel.addLatLng(52.5 + i * 0.00018, 13.4));
            FakeAilinkDevice.idle(5000);
        }
        mModel.stopPlay(false);
        List<JsonObject> saved = mWatch.server.store.table("reportRun");
        TestServer.waitFor(() -> !saved.isEmpty());
        assertEquals(3, saved.get(0).get("runType").getAsInt());
        assertTrue(saved.get(0).toString(), saved.get(0).get("runLength").getAsInt() >= 500);
        assertEquals("", saved.get(0).get("mapTraceUrl").getAsString());
    }
}
