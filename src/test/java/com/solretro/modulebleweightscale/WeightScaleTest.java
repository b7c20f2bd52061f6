package com.solretro.modulebleweightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.solretro.modulebleweightscale.activity.MainActivity;
import com.solretro.modulebleweightscale.util.SPWeightScale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import testsupport.ScaleFixture;
import testsupport.TestServer;

/**
 * The weight scale's home screen, reached as AppStart opens it for a device of cid 86, with the
 * scale played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeightScaleTest {
    private static final String MAC = "C0:11:22:33:44:86";
    private ScaleFixture fixture;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        fixture = new ScaleFixture(86, MAC, 0);
        SPWeightScale.init(fixture.app);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }

    @Test
    public void stableWeighingIsSavedWithBmiAndUploaded() {
        FakeAilinkDevice scale = new FakeAilinkDevice(MAC);
        controller = Robolectric.buildActivity(MainActivity.class, fixture.intent(MainActivity.class)).setup();
        // the app's lifecycle callbacks (MyApplication) keep the activity in front
        ReflectionHelpers.setField(fixture.app, "curActivity", controller.get());
        FakeAilinkDevice.idle(600);
        scale.advertise(86, 1, 1, new byte[0], false);
        scale.acceptConnection();
        // 70.0 kg (one decimal place, kg), stable; then the end of the measurement
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(86, 0x01, 0x02, 0x00, 0x02, 0xBC, 0x10));
        scale.notify(BleConfig.UUID_NOTIFY_AILINK, ScaleFixture.a7(86, 0x02));
        TestServer.waitFor(() -> fixture.server.store.find("bodyFat", r -> r.get("deviceId").getAsLong() == fixture.device.getDeviceId()) != null);
        FakeAilinkDevice.idle(100);

        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getLastData(fixture.user.getSubUserId(), fixture.device.getDeviceId(), fixture.user.getAppUserId());
        assertNotNull(record);
        assertEquals("70.0", record.getWeight());
        assertEquals(22.9f, record.getBmi(), 0.01f);
        assertTrue(record.getBodyFatId() > 0);
    }
}
