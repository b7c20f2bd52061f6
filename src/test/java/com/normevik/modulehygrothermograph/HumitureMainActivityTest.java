package com.normevik.modulehygrothermograph;

import static com.normevik.sphygmometer.MedicalTestSupport.mcu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.UserText;

/** The thermo-hygrometer (cid 46), opened from the device list, its device played over BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.normevik.elink.MyApplication.class)
public class HumitureMainActivityTest {
    private static final String MAC = "C0:11:22:33:44:46";
    private MedicalTestSupport t;
    private FakeAilinkDevice dev;
    private HumitureMainActivity screen;

    @Before
    public void setUp() {
        t = MedicalTestSupport.login("th-" + System.nanoTime() + "@example.com");
        com.normevik.elink.AppTestSupport.agreed();
        MedicalTestSupport.bleService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dev = new FakeAilinkDevice(MAC);
        t.bindDevice(46, MAC);
        screen = t.tap(HumitureMainActivity.class);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FakeAilinkDevice.idle(0);
    }

    @After
    public void tearDown() {
        t.close();
    }

    /**
     * The screen's own first scan (0.5 s after binding) finds and connects the device. The scan
     * turns the status icon without end, and Robolectric's frames each move the clock on, so they
     * would play the scan's 30 s out at once: until connected, frames run only as the clock moves.
     */
    private void connect() {
        connect(46);
    }

    private void connect(int cid) {
        ShadowChoreographer.setPaused(true);
        FakeAilinkDevice.idle(600);
        dev.advertise(cid, 0, 0, new byte[0], false);
        FakeAilinkDevice.idle(20);
        dev.acceptConnection();
        FakeAilinkDevice.idle(900);
        ShadowChoreographer.setPaused(false);
    }

    /** Opened from the device list, the screen's own first scan finds and connects the device and shows its live values; the records and settings tabs open. */
    @Test
    public void showsTheLiveValues() {
        connect();
        mcu(dev, 46, 0x02, 80, 0, 0, 0, 0, 0x00, 0xEB, 0x01, 0xC2);
        FakeAilinkDevice.idle(100);
        assertEquals("23.5", ((TextView) screen.findViewById(R.id.tv_temp_value)).getText().toString());
        assertEquals("45.0", ((TextView) screen.findViewById(R.id.tv_humidity_value)).getText().toString());
        assertEquals("Temperature(℃)", ((TextView) screen.findViewById(R.id.tv_temp_tip)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        FakeAilinkDevice.idle(100);
        assertTrue(screen.findViewById(R.id.gsv_temp).isShown());
        settings();
    }

    /** The Wi-Fi model (cid 54), opened from the device list, is read over BLE the same way: its live values show. */
    @Test
    public void wifiModelShowsTheLiveValues() {
        DBHelper.getInstance().deleteDevice(t.device.getDeviceId());
        t.bindDevice(54, "C0:11:22:33:44:54");
        ShadowChoreographer.setPaused(true);   // the first screen's scan is due: its icon turns (see connect)
        screen = t.tap(HumitureMainActivityWiFi.class);
        dev = new FakeAilinkDevice("C0:11:22:33:44:54");
        connect(54);
        mcu(dev, 54, 0x02, 80, 0, 0, 0, 0, 0x00, 0xEB, 0x01, 0xC2);
        FakeAilinkDevice.idle(100);
        assertEquals("23.5", ((TextView) screen.findViewById(R.id.tv_temp_value)).getText().toString());
        assertEquals("45.0", ((TextView) screen.findViewById(R.id.tv_humidity_value)).getText().toString());
        // the status request went out under the device's cid
        assertTrue(dev.written.stream().anyMatch(w -> (w[0] & 0xff) == 0xA7 && w[1] == 0 && w[2] == 54 && w[4] == 0x01));
    }

    /** After the first status the app reads the device's records after the stored ones; today's chart on Home shows them. */
    @Test
    public void syncsTheOfflineHistory() {
        sync();
        // the gap minutes are written on a worker thread, which then asks the screen to redraw
        TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(100);
            return screen.findViewById(R.id.cl_data).getVisibility() == android.view.View.VISIBLE;
        });
    }

    private void sync() {
        connect();
        mcu(dev, 46, 0x02, 80, 0, 0, 0x02, 0x58, 0x00, 0xEB, 0x01, 0xC2);   // 600 records
        FakeAilinkDevice.idle(100);
        assertTrue(MedicalTestSupport.wrote(dev, 0xA7, 0x03, 0, 0, 0, 0));
        mcu(dev, 46, 0x04, 0, 0, 0x01, 0xE0, 0x00, 0xC8, 0x01, 0x90);         // no. 480: 20.0 °C 40.0 %
        mcu(dev, 46, 0x04, 0, 0, 0x02, 0x58, 0x00, 0xD2, 0x01, 0x9A);         // no. 600: 21.0 °C 41.0 %
        mcu(dev, 46, 0x05, 0, 0, 0, 2, 0, 0, 0, 2);
        TestServer.waitFor(() -> DBHelper.getDBTempHumidityHelper().getOffLineRecordMaxId(t.device.getDeviceId()) == 600);
    }

    /** The share icon writes the readings of the chart's window (the last day), oldest first, to an .xls workbook and shares it. */
    @Test
    public void exportsTheRecordsToExcel() throws Exception {
        long now = System.currentTimeMillis();
        t.reading(now, 25);
        t.reading(now - 20 * 3_600_000L, 22);
        t.reading(now - 3 * 86_400_000L, 18);
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestServer.waitFor(() -> {
            FakeAilinkDevice.idle(0);
            return ((TextView) screen.findViewById(R.id.tv_temp_startTime)).getText().length() > 0;
        });
        screen.findViewById(R.id.iv_share).performClick();
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        android.net.Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(new java.io.File(screen.getExternalFilesDir(null), "Ailink/" + file.getLastPathSegment())).getSheet(0);
        assertEquals(3, sheet.getRows());
        assertEquals("temp", sheet.getCell(2, 0).getContents());
        assertEquals("22.0℃", sheet.getCell(2, 1).getContents());
        assertEquals("25.0℃", sheet.getCell(2, 2).getContents());
        assertEquals("50.0%", sheet.getCell(3, 2).getContents());
    }

    /** The settings tab's fragment. */
    private Fragment settings() {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
        FakeAilinkDevice.idle(100);
        assertTrue(screen.findViewById(R.id.tv_mac).isShown());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.normevik.modulehygrothermograph.fragment.SettingFragment) return f;
        }
        throw new AssertionError("no settings");
    }

    private static DialogFragment dialog(FragmentManager fm) {
        FakeAilinkDevice.idle(0);
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }

    /** The temperature alarm switch is kept for the device; °F is stored; five taps on the version show vid and pid. */
    @Test
    public void settingsKeepAlarmAndUnit() {
        View settings = settings().requireView();
        UserText.click(settings, "Temperature alarm");
        assertTrue(SPHumiture.getInstance().isOpenTempWarm());
        ((RadioGroup) screen.findViewById(R.id.rb_unit)).check(R.id.rb_f);
        assertEquals(TempStatusUtils.TEMPUnit_F, (int) DBHelper.getInstance().findDevice(t.device.getDeviceId()).getUnit1());
        for (int i = 0; i < 5; i++) UserText.click(settings, "Firmware version");
        assertEquals("vid:0 pid:0", ShadowToast.getTextOfLatestToast());
    }

    /** The device is renamed on the server and locally. */
    @Test
    public void renamesTheDevice() {
        settings();
        screen.findViewById(R.id.tv_mac).performClick();
        DialogFragment rename = dialog(screen.getSupportFragmentManager());
        ((EditText) rename.requireView().findViewById(com.normevik.modulebase.R.id.et_content)).setText("Cellar");
        rename.requireView().findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        TestServer.waitFor(() -> "Cellar".equals(t.rows("device").get(0).get("deviceName").getAsString()));
        assertEquals("Cellar", DBHelper.getInstance().findDevice(t.device.getDeviceId()).getDeviceName());
    }

    /** Deleting, once confirmed, removes the device on the server and locally. */
    @Test
    public void deletesTheDevice() {
        Fragment settings = settings();
        UserText.click(settings.requireView(), "Delete device");
        dialog(settings.getChildFragmentManager()).requireView().findViewById(com.normevik.modulebase.R.id.tv_cancel).performClick();
        TestServer.waitFor(() -> DBHelper.getInstance().findDevice(t.device.getDeviceId()) == null);
        assertTrue(t.rows("device").isEmpty());
    }

    /** With location services off, the scan waits behind a prompt that opens the location settings. */
    @Test
    public void asksForLocationBeforeScanning() {
        LocationManager location = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen.startScan();
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.open_location),
                ((TextView) prompt.findViewById(com.normevik.modulebase.R.id.tv_content)).getText().toString());
        prompt.findViewById(com.normevik.modulebase.R.id.tv_ok).performClick();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
