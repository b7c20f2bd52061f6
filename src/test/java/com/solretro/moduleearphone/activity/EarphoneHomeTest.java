package com.solretro.moduleearphone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.normevik.bluetoothlib.FakeAilinkDevice;
import com.solretro.moduleearphone.FakeEarphone;
import com.solretro.moduleearphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The earphone screen as the device list opens it, with the earphone played over BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarphoneHomeTest {
    private FakeEarphone mEarphone;
    private MainActivity mHome;

    @Before
    public void setUp() {
        mEarphone = new FakeEarphone();
        mHome = mEarphone.openHome().get();
    }

    @After
    public void tearDown() {
        mEarphone.close();
    }

    private String text(int id) {
        return ((TextView) mHome.findViewById(id)).getText().toString();
    }

    /** E1: the screen connects and shows both buds' battery and connection. */
    @Test
    public void connectsAndShowsBatteryAndConnection() {
        mEarphone.connect();
        assertEquals("80%", text(R.id.tv_earphone_main_left_electricity));
        assertEquals("70%", text(R.id.tv_earphone_main_right_electricity));
        assertEquals(1f, mHome.findViewById(R.id.img_earphone_main_left_electricity_logo).getAlpha(), 0f);
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.cl_earphone_home_noise_control).getVisibility());
        // the right bud goes back into the case
        mEarphone.send(302, 0x10, 1, 0, 1);
        assertEquals(0.5f, mHome.findViewById(R.id.img_earphone_main_right_electricity_logo).getAlpha(), 0f);
    }

    /** E2: noise control: a tap sends the mode, the earphone's answer selects it. */
    @Test
    public void noiseControl() {
        mEarphone.connect();
        mHome.findViewById(R.id.img_earphone_home_noise_control_transparent).performClick();
        FakeAilinkDevice.idle(500);
        assertArrayEquals(new int[]{0, 2}, mEarphone.last(269));
        mEarphone.send(269, 0x00, 2);
        assertEquals(2, com.solretro.moduleearphone.utils.EarphoneConfigHelper.getInstance().getNoiseControlSyn());
    }
}
