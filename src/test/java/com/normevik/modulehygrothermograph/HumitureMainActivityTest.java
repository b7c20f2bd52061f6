package com.normevik.modulehygrothermograph;

import static com.normevik.sphygmometer.MedicalTestSupport.mcu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.normevik.sphygmometer.MedicalTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The thermo-hygrometer (cid 46), its device played over BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HumitureMainActivityTest {
    private static final String MAC = "C0:11:22:33:44:46";
    private MedicalTestSupport t;

    @After
    public void tearDown() {
        t.close();
    }

    /** D1: the screen finds and connects the device and shows its live values; the records and settings tabs open (D4, D6-D10). */
    @Test
    public void showsTheLiveValues() {
        t = MedicalTestSupport.login("th-" + System.nanoTime() + "@example.com");
        MedicalTestSupport.bleService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FakeAilinkDevice dev = new FakeAilinkDevice(MAC);
        t.bindDevice(46, MAC);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HumitureMainActivity.class).putExtra("device_id", t.device.getDeviceId());
        HumitureMainActivity screen = Robolectric.buildActivity(HumitureMainActivity.class, intent).setup().get();
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FakeAilinkDevice.idle(600);
        // the screen's own first scan (0.5 s after binding) does not start under Robolectric: start it as its reconnect does
        screen.startScan();
        dev.advertise(46, 0, 0, new byte[0], false);
        dev.acceptConnection();
        FakeAilinkDevice.idle(900);
        mcu(dev, 46, 0x02, 80, 0, 0, 0, 0, 0x00, 0xEB, 0x01, 0xC2);
        FakeAilinkDevice.idle(100);
        assertEquals("23.5", ((TextView) screen.findViewById(R.id.tv_temp_value)).getText().toString());
        assertEquals("45.0", ((TextView) screen.findViewById(R.id.tv_humidity_value)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        FakeAilinkDevice.idle(100);
        assertTrue(screen.findViewById(R.id.gsv_temp).isShown());
        tabs.getTabAt(2).select();
        FakeAilinkDevice.idle(100);
        assertTrue(screen.findViewById(R.id.tv_mac).isShown());
    }
}
