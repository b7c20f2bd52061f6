package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.normevik.elink.R;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulehygrothermograph.HumitureMainActivity;
import com.normevik.modulehygrothermograph.HumitureMainActivityWiFi;
import com.normevik.sphygmometer.MedicalTestSupport;
import com.normevik.sphygmometer.SphygmoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.TestServer;
import zalvotia.net.modulebletoothbrush.Activity.ToothBrushMainActivity;

/**
 * The medical devices from the program's start: the device tab lists the bound device, a tap opens
 * its module through AppStart.startModuleActivity, and the module does its first job.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MedicalDevicesTest {
    private static final String MAC = "C0:11:22:33:44:66";
    private MedicalTestSupport t;

    @Before
    public void setUp() {
        t = MedicalTestSupport.login("med-" + System.nanoTime() + "@example.com");
        MedicalTestSupport.bleService();
    }

    @After
    public void tearDown() {
        t.close();
    }

    /** Cid 1 whose maker's theme is 02 opens the new monitor screen, which binds the main member. */
    @Test
    public void bloodPressureMeterOfTheme02() {
        CustomizeInfo info = new CustomizeInfo();
        info.setCid(1);
        info.setVid(0);
        info.setPid(0);
        info.setThemeNo("100_02");
        DBHelper.getInstance().getCustomize().setCustomizeInfo(info);
        t.bindDevice(1, MAC);
        t.tap(SphygmoMainActivity.class);
        assertEquals(t.mainUser.getSubUserId(), (long) DBHelper.getInstance().findDevice(t.device.getDeviceId()).getSubUserId());
    }

    private void syncs(int cid, Class<? extends Activity> screen) {
        t.bindDevice(cid, MAC);
        t.serverRecord(1_700_000_000_000L, "121", "79", 66);
        t.tap(screen);
        TestServer.waitFor(() -> !DBHelper.getInstance().getSphy().getSphyDataBySubUserId(t.mainUser.getSubUserId(), 10, 0).isEmpty());
    }

    /** Cid 1 with no maker's theme opens the default monitor screen, which syncs the server's readings. */
    @Test
    public void bloodPressureMeterOfTheDefaultTheme() {
        syncs(1, com.normevik.sphygmometer.SphyMainNewActivity.class);
    }

    /** The Wi-Fi monitor (cid 56) opens and syncs the readings it sent to the server. */
    @Test
    public void wifiBloodPressureMeter() {
        syncs(56, com.normevik.moduleWifiSphygmometer.SphyMainNewActivity.class);
    }

    /** The 4G monitor (cid 48) opens and syncs the readings it sent to the server. */
    @Test
    public void fourGBloodPressureMeter() {
        syncs(48, com.normevik.module4GSphygmometer.SphyMainNewActivity.class);
    }

    /** The thermo-hygrometer (cid 46) opens its screen; its records tab charts the stored readings by day, week, month and year. */
    @Test
    public void thermoHygrometer() {
        t.bindDevice(46, MAC);
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        long[] ago = {0, 20 * hour, 6 * 24 * hour, 20 * 24 * hour, 200 * 24 * hour};
        for (int i = 0; i < ago.length; i++) t.reading(now - ago[i], new float[]{25, 22, 18, 15, 10}[i]);
        Activity screen = t.tap(HumitureMainActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        TestServer.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        // the charts are built on a worker thread, the year's last
        TestServer.waitFor(() -> {
            TabLayout periods = screen.findViewById(R.id.tb_day);
            if (periods == null || periods.getTabCount() < 4) return false;
            periods.getTabAt(0).select();
            periods.getTabAt(3).select();
            return ((TextView) screen.findViewById(R.id.tv_temp_startTime)).getText().toString().matches("\\d{4}/\\d{2}");
        });
        TabLayout periods = screen.findViewById(R.id.tb_day);
        // the oldest reading in each period's window lies at the chart's left edge
        String[] oldest = {"22.0", "18.0", "15.0", "10.0"};
        for (int i = 0; i < 4; i++) {
            periods.getTabAt(i).select();
            android.view.View chart = screen.findViewById(R.id.gsv_temp);
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
            String selected = ((TextView) screen.findViewById(R.id.tv_select_temp)).getText().toString();
            assertTrue(selected, selected.startsWith(oldest[i] + "℃ "));
        }
    }

    /** D: the Wi-Fi thermo-hygrometer (cid 54) opens its screen. */
    @Test
    public void wifiThermoHygrometer() {
        t.bindDevice(54, MAC);
        t.tap(HumitureMainActivityWiFi.class);
    }

    /** The pulse oximeter (cid 33) opens with its settings; the alert switch is stored. */
    @Test
    public void pulseOximeter() {
        t.bindDevice(33, MAC);
        Activity screen = t.tap(BleBloodOxygenMainActivity.class);
        boolean alert = SPBleBloodOxygen.INSTANCE.getAlert();
        screen.findViewById(com.callatro.moduleblebloodoxygen.R.id.sw_alert).performClick();
        assertNotEquals(alert, SPBleBloodOxygen.INSTANCE.getAlert());
    }

    /** The BLE toothbrush (cid 45) opens the toothbrush screen, which downloads the member's brushings. */
    @Test
    public void bleToothbrush() {
        t.bindDevice(45, MAC);
        JsonObject r = new JsonObject();
        r.addProperty("appUserId", t.appUserId);
        r.addProperty("deviceId", t.device.getDeviceId());
        r.addProperty("subUserId", t.mainUser.getSubUserId());
        r.addProperty("uploadTime", 1_700_000_000_000L);
        r.addProperty("brushTimeDefault", 120);
        r.addProperty("brushTime", 110);
        t.server.store.save("toothbrush", r, "id");
        t.tap(ToothBrushMainActivity.class);
        TestServer.waitFor(() -> DBHelper.getDbToothBrushHelper()
                .getTootBrushRecordList(t.appUserId, t.mainUser.getSubUserId(), t.device.getDeviceId()).size() == 1);
    }

    /** F: the Wi-Fi toothbrush (cid 18) opens the same toothbrush screen. */
    @Test
    public void wifiToothbrush() {
        t.bindDevice(18, MAC);
        t.tap(ToothBrushMainActivity.class);
    }
}
